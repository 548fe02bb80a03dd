/*
 * Holds the four child views of one grid cell so GridMenuAdapter can reuse them without new
 * lookups.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder
{
	ImageView icon;
	TextView info;
	ImageView notify;
	TextView text;
	
	GridItemHolder() {
		super();
	}
	
}
