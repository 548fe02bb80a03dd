/*
 * Closes the maintenance dialog built in ProductDetailsHandler, then finishes the details
 * activity, so the dialog goes before its window.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 服务对话框监听器——在 IntegralProductDetails 中使用。
 * 关闭弹窗并结束 Activity。
 */
final class ServiceDialogListener implements View.OnClickListener {
    final IntegralProductDetails details;
    final Dialog dialog;

    ServiceDialogListener(IntegralProductDetails p, Dialog d) {
        this.details = p;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.details.finish();
    }
}
