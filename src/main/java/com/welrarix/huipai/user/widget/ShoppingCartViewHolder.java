/*
 * Caches the views of one inflated cart row, so getView can rebind a recycled row through its tag
 * without repeating findViewById lookups.
 */
package com.welrarix.huipai.user.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class ShoppingCartViewHolder {
	ImageView productImage;
    TextView productName;
    TextView validityTime;
    TextView deleteButton;
    ImageView arrowImage;
    FrameLayout deleteFrame;
    ImageView productBgImage;

    final ShoppingCartAdapter adapter;

    ShoppingCartViewHolder(ShoppingCartAdapter shoppingCartAdapter) {
        this.adapter = shoppingCartAdapter;
    }
}
