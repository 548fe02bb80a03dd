/*
 * Closes the dialog when its OK button is pressed; nothing on the details page changes.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 弹窗确认按钮监听器——在 IntegralProductDetails 中使用。
 * 关闭弹窗。
 */
final class ProductOkListener implements View.OnClickListener {
    final IntegralProductDetails details;
    final Dialog dialog;

    ProductOkListener(IntegralProductDetails p, Dialog d) {
        this.details = p;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
