/*
 * Closes the dialog it was built with; the held details page is not touched.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 弹窗关闭监听器——在 IntegralProductDetails 中使用。
 * 只关闭弹窗。
 */
final class ProductDismissListener implements View.OnClickListener {
    final IntegralProductDetails details;
    final Dialog dialog;

    ProductDismissListener(IntegralProductDetails p, Dialog d) {
        this.details = p;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
