/*
 * When the mall's loading dialog is canceled, dismisses mall.loadingDialog, the field, rather than
 * the dialog passed in.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * 加载弹窗取消监听器——在 IntegralMall 中使用。
 * 取消时关闭加载弹窗。
 */
final class IntegralMallCancelListener implements DialogInterface.OnCancelListener {
    final IntegralMall mall;

    IntegralMallCancelListener(IntegralMall m) {
        this.mall = m;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        mall.loadingDialog.dismiss();
    }
}
