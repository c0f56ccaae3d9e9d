/*
 * Builds a three-wheel province, city and county picker from one nested list of AreaModel entries.
 * setupView gives each wheel its own adapter and attaches the two change listeners of this
 * package. Those listeners reach into the package-visible wheel and adapter fields, swap the city
 * or county list and reset the lower wheel, so the lower wheels are refilled when a wheel above
 * them moves. The getters then read names or ids straight from the wheels' current positions.
 */
package com.fenrevex.hermione.ui.selector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.AreaModel;
import com.fenrevex.hermione.ui.selector.wheelview.WheelAdapter;
import com.fenrevex.hermione.ui.selector.wheelview.WheelChangeListener;
import com.fenrevex.hermione.ui.selector.wheelview.WheelView;

import java.util.ArrayList;

/**
 * 地区选择控件
 * 
 */
public class AreasSelectorWheelView extends LinearLayout {

	private Context context;

	/**
	 * The wheels and the city and county adapters are package-visible because
	 * ProvinceChangeListener and CityChangeListener read and replace them through their owner
	 * reference; the province adapter stays private since no listener touches it.
	 */
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView countyWheel;

	private ProvinceAdapter provinceAdapter;
	CityAdapter cityAdapter;
	CountyAdapter countyAdapter;

	private WheelChangeListener provinceListener;
	private WheelChangeListener cityListener;

	public AreasSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public AreasSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public AreasSelectorWheelView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflating with attachToRoot true makes this view the parent, so the findViewById calls
		// below find the three wheels; every constructor runs this, so the wheels exist before
		// setupView is called.
		LayoutInflater.from(context).inflate(R.layout.province_city_selector_layout, this, true);
		provinceWheel = (WheelView) findViewById(R.id.wv_province);
		cityWheel = (WheelView) findViewById(R.id.wv_city);
		countyWheel = (WheelView) findViewById(R.id.wv_county);
	}

	/**
	 * Requires a non-empty list whose first entry has at least one city, because the city and
	 * county wheels start from provinces.get(0).city.get(0). The same list goes to both listeners,
	 * which index it by wheel position.
	 */
	public void setupView(ArrayList<AreaModel> provinces) {
		provinceAdapter = new ProvinceAdapter(context, provinces);
		provinceWheel.setAdapter(provinceAdapter);
		provinceWheel.setCyclic(false);
		provinceWheel.setVisibleItems(5);
		provinceWheel.setCurrentItem(0);// 初始显示第一个省

		cityAdapter = new CityAdapter(context, provinces.get(0).city);
		cityWheel.setAdapter(cityAdapter);
		cityWheel.setCyclic(false);
		cityWheel.setVisibleItems(5);

		countyAdapter = new CountyAdapter(context, provinces.get(0).city.get(0).county);
		countyWheel.setAdapter(countyAdapter);
		countyWheel.setCyclic(false);
		countyWheel.setVisibleItems(5);
		
		// The listeners are attached only after all three adapters exist, because both listeners
		// call setCities or setCounties on them.
		provinceListener = new ProvinceChangeListener(this, provinces);
		provinceWheel.addChangingListener(provinceListener);
		cityListener = new CityChangeListener(this, provinces);
		cityWheel.addChangingListener(cityListener);
	}

	public String getArea() {
		// Joins the three current values with single spaces, so names "P", "C" and "X" give "P C
		// X".
		return provinceWheel.getCurrentItemValue() + " " + cityWheel.getCurrentItemValue() + " " + countyWheel.getCurrentItemValue();
	}

	public String getProvinceId() {
		return provinceWheel.getCurrentItemId();
	}

	public String getCityId() {
		return cityWheel.getCurrentItemId();
	}

	public String getCountyId() {
		return countyWheel.getCurrentItemId();
	}

	public class ProvinceAdapter implements WheelAdapter {
		private ArrayList<AreaModel> provinces;

		public ProvinceAdapter(Context context, ArrayList<AreaModel> provinces) {
			this.provinces = provinces;
		}

		@Override
		public int getItemsCount() {
			// A null list reports zero items; getItemName and getItemId index the list directly.
			return (provinces == null) ? 0 : provinces.size();
		}

		@Override
		public String getItemName(int index) {
			return provinces.get(index).name;
		}

		@Override
		public int getLabelWidth() {
			return 7;
		}

		@Override
		public String getItemId(int index) {
			return provinces.get(index).id;
		}
	}

	public class CityAdapter implements WheelAdapter {
		private Context context;
		private ArrayList<AreaModel.City> cities;

		public CityAdapter(Context context, ArrayList<AreaModel.City> cities) {
			this.context = context;
			this.cities = cities;
		}

		@Override
		public int getItemsCount() {
			return (cities == null) ? 0 : cities.size();
		}

		@Override
		public String getItemName(int index) {
			// A null or empty list yields "" instead of indexing; on a non-empty list, an index
			// past the end still throws from ArrayList.get.
			return (cities == null || cities.size() == 0) ? "" : cities.get(index).name;
		}

		@Override
		public int getLabelWidth() {
			return 7;
		}

		/**
		 * Replaces the backing list on this same instance; the listeners then hand the adapter to
		 * setAdapter again and reset the wheel to 0.
		 */
		public void setCities(ArrayList<AreaModel.City> cities) {
			this.cities = cities;
		}

		@Override
		public String getItemId(int index) {
			return (cities == null || cities.size() == 0) ? "" : cities.get(index).id;
		}
	}

	public class CountyAdapter implements WheelAdapter {
		private Context context;
		private ArrayList<AreaModel.City.County> counties;

		public CountyAdapter(Context context, ArrayList<AreaModel.City.County> counties) {
			this.context = context;
			this.counties = counties;
		}

		@Override
		public int getItemsCount() {
			// Null counts as zero items, the same rule as the city adapter.
			return (counties == null) ? 0 : counties.size();
		}

		@Override
		public String getItemName(int index) {
			return (counties == null || counties.size() == 0) ? "" : counties.get(index).name;
		}

		@Override
		public int getLabelWidth() {
			return 7;
		}

		/**
		 * Called by both change listeners with the county list of the newly chosen city.
		 */
		public void setCounties(ArrayList<AreaModel.City.County> counties) {
			this.counties = counties;
		}

		@Override
		public String getItemId(int index) {
			return (counties == null || counties.size() == 0) ? "" : counties.get(index).id;
		}
	}

}
