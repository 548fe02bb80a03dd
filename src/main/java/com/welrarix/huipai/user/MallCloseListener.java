/*
 * Closes the dialog, then finishes the mall activity, so the dialog is dismissed before its
 * activity goes away.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭积分商城页监听器——在 IntegralMall 中使用。
 * 关闭弹窗并结束 Activity。
 */
final class MallCloseListener implements View.OnClickListener {
    final IntegralMall mall;
    final Dialog dialog;

    MallCloseListener(IntegralMall m, Dialog d) {
        this.mall = m;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        mall.finish();
    }
}
