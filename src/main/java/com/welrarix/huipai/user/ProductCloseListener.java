/*
 * Closes the dialog only; the details activity stays open, unlike ServiceDialogListener, which
 * also finishes it.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭弹窗监听器——在 IntegralProductDetails 中使用。
 * 关闭对话框（不结束 Activity）。
 */
final class ProductCloseListener implements View.OnClickListener {
    final IntegralProductDetails details;
    final Dialog dialog;

    ProductCloseListener(IntegralProductDetails p, Dialog d) {
        this.details = p;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
