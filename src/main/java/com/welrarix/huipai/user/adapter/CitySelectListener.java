package com.welrarix.huipai.user.adapter;

// interface of city select listener
public interface CitySelectListener {
	
	/**
	 * Receives the value of the first visible row on every scroll callback.
	 */
	void onCitySelected(String currentCity);
}
