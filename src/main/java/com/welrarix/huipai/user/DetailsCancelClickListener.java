/*
 * Cancel button of a product details dialog. A click only dismisses the dialog it was built with,
 * and the stored activity is not used.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class DetailsCancelClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;
    final Dialog dialog;

    DetailsCancelClickListener(ProductDetailsActivity productDetailsActivity, Dialog dialog1) {
        activity = productDetailsActivity;
        dialog = dialog1;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
