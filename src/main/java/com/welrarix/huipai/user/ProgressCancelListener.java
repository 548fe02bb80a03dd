/*
 * When the progress dialog is canceled, dismisses details.progressDialog, the field, rather than
 * the dialog argument.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * 进度条取消监听器——在 IntegralProductDetails 中使用。
 * 关闭进度弹窗。
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final IntegralProductDetails details;

    ProgressCancelListener(IntegralProductDetails p) {
        this.details = p;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.details.progressDialog.dismiss();
    }
}
