/*
 * Caches the icon, title and subtitle views of one row and keeps the BigLottoActivityListAdapter
 * that created it.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder
{

	ImageView icon;
	TextView title;
	TextView subtitle;
	final BigLottoActivityListAdapter owner;

	ItemHolder(BigLottoActivityListAdapter biglottoactivitylistadapter)
	{
		super();
		owner = biglottoactivitylistadapter;
	}
	
}
