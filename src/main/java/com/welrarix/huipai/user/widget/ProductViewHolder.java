/*
 * Holds the views of one product row so ProductListAdapter can bind a recycled row without looking
 * them up again; it is stored as the row view's tag.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ProductViewHolder {

    ProductViewHolder(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView integralIcon;
    LinearLayout putawayLayout;
    final ProductListAdapter adapter;
    TextView soldOutLabel;
    ImageView image;
    TextView name;
    TextView validityTime;
    TextView integralCount;
}
