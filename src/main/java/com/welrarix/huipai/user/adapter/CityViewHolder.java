/*
 * Holds the city name and section header views of one recycled row.
 */
package com.welrarix.huipai.user.adapter;

import android.widget.TextView;

public final class CityViewHolder {
	
    public TextView cityName;
    public TextView header;

    public CityViewHolder() {
        super();
    }
}
