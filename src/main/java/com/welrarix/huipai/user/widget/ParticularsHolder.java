/*
 * Caches the detail, time and icon views of one particulars row together with the
 * ParticularsAdapter that created it.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class ParticularsHolder {
	TextView detail;
	TextView time;
	ImageView icon;
	
	final ParticularsAdapter adapter;
	
	ParticularsHolder(ParticularsAdapter particularsAdapter){
		super();
		adapter=particularsAdapter;
	}
}
