/*
 * Caches the icon and text views of one PrizeAdapter row, stored as the row view's tag.
 */
package com.welrarix.huipai.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PrizeViewHolder {
    ImageView icon;
    final PrizeAdapter adapter;
    TextView text;

    PrizeViewHolder(PrizeAdapter adapter) {
    	super();
        this.adapter = adapter;
    }
}
