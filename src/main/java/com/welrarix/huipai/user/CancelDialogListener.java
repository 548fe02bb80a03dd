/*
 * Closes the dialog and does nothing else; unlike BuyConfirmListener, no exchange is started.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 弹窗取消按钮监听器——在 IntegralProductDetails 中使用。
 * 关闭弹窗。
 */
final class CancelDialogListener implements View.OnClickListener {
    final IntegralProductDetails details;
    final Dialog dialog;

    CancelDialogListener(IntegralProductDetails p, Dialog d) {
        this.details = p;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
