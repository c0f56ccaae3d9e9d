/*
 * Resets the city and county wheels when the province wheel moves. It points the city adapter at
 * the new province's cities and the county adapter at the counties of that province's first city,
 * then puts both wheels back to position 0.
 */
package com.fenrevex.hermione.ui.selector.widget;

import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.model.AreaModel;
import com.fenrevex.hermione.ui.selector.wheelview.WheelChangeListener;
import com.fenrevex.hermione.ui.selector.wheelview.WheelView;

import java.util.ArrayList;

class ProvinceChangeListener implements WheelChangeListener {

	final AreasSelectorWheelView owner;
	final ArrayList provinces;

	ProvinceChangeListener(AreasSelectorWheelView owner, ArrayList provinces) {
		this.owner = owner;
		this.provinces = provinces;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		DebugLog.log("old value = " + oldValue + " new value = " + newValue);
		// The city wheel is refilled first; newValue indexes the same list that was given to
		// setupView.
		owner.cityAdapter.setCities(((AreaModel) provinces.get(newValue)).city);
		owner.cityWheel.setAdapter(owner.cityAdapter);
		owner.cityWheel.setCurrentItem(0);

		// The new province must have at least one city, since city.get(0) is read; with newValue
		// 3, this loads provinces.get(3).city.get(0).county.
		owner.countyAdapter.setCounties(((AreaModel) provinces.get(newValue)).city.get(0).county);
		owner.countyWheel.setAdapter(owner.countyAdapter);
		owner.countyWheel.setCurrentItem(0);
	}
}
