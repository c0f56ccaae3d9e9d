/*
 * Refills the county wheel when the city wheel moves. It finds the province from the province
 * wheel's current position and the city from the new city position. The province list is raw, so
 * each read is cast to AreaModel.
 */
package com.fenrevex.hermione.ui.selector.widget;

import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.model.AreaModel;
import com.fenrevex.hermione.ui.selector.wheelview.WheelChangeListener;
import com.fenrevex.hermione.ui.selector.wheelview.WheelView;

import java.util.ArrayList;

class CityChangeListener implements WheelChangeListener {
		CityChangeListener(AreasSelectorWheelView owner, ArrayList provinces) {
			this.owner = owner;
			this.provinces = provinces;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			DebugLog.log("city change old value = " + oldValue + " new value = " + newValue + " wv_city.getCurrentItem() = "
					+ owner.cityWheel.getCurrentItem());

			// With the province wheel at 2 and newValue 4, this loads
			// provinces.get(2).city.get(4).county; the county wheel then goes back to its first
			// entry.
			owner.countyAdapter.setCounties(((AreaModel) provinces.get(owner.provinceWheel.getCurrentItem())).city.get(newValue).county);
			owner.countyWheel.setAdapter(owner.countyAdapter);
			owner.countyWheel.setCurrentItem(0);
		}
		
		final AreasSelectorWheelView owner;
		final ArrayList provinces;
	}
