/*
 * Confirms a purchase: closes the dialog first, then runs the same static exchange call that
 * ProductDetailsHandler makes once its integral and inventory checks pass.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.View;

/**
 * 购买确认监听器——在 IntegralProductDetails 中使用。
 * 关闭弹窗并提交订单。
 */
final class BuyConfirmListener implements View.OnClickListener {
    final IntegralProductDetails details;
    final Dialog dialog;

    BuyConfirmListener(IntegralProductDetails p, Dialog d) {
        this.details = p;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        IntegralProductDetails.exchange(this.details);
    }
}
