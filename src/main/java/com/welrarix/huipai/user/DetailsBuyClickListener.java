/*
 * Confirm button of a product details dialog. It closes the dialog and then starts the exchange
 * through ProductDetailsActivity.startExchange, the same step the handler takes after its checks
 * on message 18.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class DetailsBuyClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;
    final Dialog dialog;

    DetailsBuyClickListener(ProductDetailsActivity productDetailsActivity, Dialog dialog) {
        activity = productDetailsActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ProductDetailsActivity.startExchange(activity);
    }
}
