/*
 * OK button of a product details dialog. The click dismisses the dialog and nothing else; the
 * stored activity is left untouched.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

final class DetailsOkClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;
    final Dialog dialog;

    DetailsOkClickListener(ProductDetailsActivity productDetailsActivity, Dialog dialog) {
        activity = productDetailsActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
