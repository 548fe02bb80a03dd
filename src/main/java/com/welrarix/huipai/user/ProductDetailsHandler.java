/*
 * Turns message codes posted to the details page's handler into UI changes: error toasts, result
 * dialogs, login follow-up, the exchange check and the quantity stepper. Known senders include
 * LoginSubmitCallback (2) and OrderSubmitCallback (23). Each case reads and writes fields on the
 * held IntegralProductDetails, such as count, maxCount and product. Whatever the code, a showing
 * progress dialog is closed at the end.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 商品详情页消息处理器——在 IntegralProductDetails 的 handler 中使用。
 * 处理网络错误、库存不足、登录完成/失败、数量变化等消息。
 */
final class ProductDetailsHandler extends Handler {
    final IntegralProductDetails details;

    ProductDetailsHandler(IntegralProductDetails details) {
        this.details = details;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by LoginSubmitCallback when the login request fails.
            case 2:
                this.details.onNetworkError();
                break;
            // Hides the whole content layout, then shows the no-network toast, so the page body
            // stays hidden afterwards.
            case 3:
                this.details.rootLayout.setVisibility(View.GONE);
                this.details.hideLoadingAndToast(this.details.getResources().getString(R.string.network_not_valid));
                break;
            // msg.obj is cast to String, so the sender must put a String or null there.
            case 14:
                // 下单成功——通知刷新用户信息并更新库存显示
                if ("1".equals((String) msg.obj)) {
                    // Reached only when obj is "1"; other values, including null, skip the
                    // broadcast but still show the dialog and lower the stock.
                    Intent intent = new Intent();
                    intent.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
                    this.details.sendBroadcast(intent);
                }
                this.details.showSuccessDialog("");
                // The shown stock drops by the chosen count on the client: inventory 10 with count
                // 3 becomes 7, and the label reads the inventory text followed by 7.
                this.details.product.setInventory(this.details.product.getInventory() - this.details.count);
                this.details.inventoryText.setText(this.details.getResources().getString(R.string.inventory) + this.details.product.getInventory());
                break;
            case 15:
                // Marks now as the login time, then starts the refresh task through the static
                // helper.
                HoidApplication.getInstance().setLoginTime(System.currentTimeMillis());
                IntegralProductDetails.startRefreshTask(this.details);
                break;
            case 16:
                IntegralProductDetails.showWarningDialog(this.details, R.string.login_fail);
                break;
            case 17:
                // 积分库存检查
                this.details.priceText.setText("" + this.details.integralCount);
                IntegralProductDetails.showProductDetails(this.details);
                // Integral is checked before inventory, so when both are short only the integral
                // warning appears; exchange runs only when both checks pass.
                if (this.details.hasEnoughIntegral()) {
                    if (this.details.hasEnoughInventory()) {
                        IntegralProductDetails.exchange(this.details);
                    } else {
                        IntegralProductDetails.showWarningDialog(this.details, R.string.inventory_insufficient);
                    }
                } else {
                    IntegralProductDetails.showWarningDialog(this.details, R.string.jifen_insufficient);
                }
                break;
            case 18:
                this.details.showSuccessDialog(this.details.getString(R.string.integralproduct_countlacking));
                break;
            case 19:
                this.details.showSuccessDialog(this.details.getString(R.string.integralproduct_goodsinvalid));
                break;
            case 20:
                this.details.showSuccessDialog(this.details.getString(R.string.integralproduct_fixing));
                break;
            case 21:
                IntegralProductDetails.showProductDetails(this.details);
                break;
            case 22:
                // A finishing activity has no usable window for a new dialog, so the case stops;
                // the progress dialog is still closed after the switch.
                if (this.details.isFinishing())
                    break;
                String tipText = this.details.getResources().getString(R.string.service_tain);
                final Dialog tipDialog = new Dialog(this.details, R.style.register_dialog_theme);
                View tipView = LayoutInflater.from(this.details).inflate(R.layout.dialog, null);
                ((TextView) tipView.findViewById(R.id.warn_two_text)).setText(tipText);
                tipDialog.setContentView(tipView);
                // With cancel hidden, the only way out is the submit button, whose
                // ServiceDialogListener also finishes the page.
                tipView.findViewById(R.id.warn_two_cancel).setVisibility(View.GONE);
                tipView.findViewById(R.id.warn_two_submit).setOnClickListener(
                        new ServiceDialogListener(this.details, tipDialog));
                tipDialog.show();
                break;
            // 23 comes from OrderSubmitCallback when the order request fails; both codes show the
            // same buy-failed dialog.
            case 23:
            case 24:
                this.details.showSuccessDialog(this.details.getString(R.string.integralproduct_buyfailed));
                break;
            case 4112:
                // 增加数量
                if (this.details.count < this.details.maxCount) {
                    this.details.countText.setText(Integer.toString(++this.details.count));
                    if (this.details.count == this.details.maxCount) {
                        this.details.addButton.setEnabled(false);
                    }
                    this.details.minusButton.setEnabled(true);
                }
                break;
            case 4113:
                // 减少数量
                if (this.details.count > 1) {
                    --this.details.count;
                    this.details.addButton.setEnabled(true);
                    if (this.details.count == 1) {
                        this.details.minusButton.setEnabled(false);
                    } else {
                        this.details.minusButton.setEnabled(true);
                    }
                    this.details.countText.setText(Integer.toString(this.details.count));
                }
                break;
        }

        // Runs after every message, including unknown codes, so any message closes a showing
        // progress dialog.
        if (this.details.progressDialog != null && this.details.progressDialog.isShowing()) {
            this.details.progressDialog.dismiss();
        }
    }
}
