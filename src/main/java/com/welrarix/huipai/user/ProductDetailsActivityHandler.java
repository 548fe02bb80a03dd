/*
 * Turns result codes posted by the details screen's callbacks and tasks into UI changes on
 * ProductDetailsActivity. Each message.what selects one case: product loaded (0), network error
 * (3), balance loaded (200), quantity up (11) and down (22), and the pre-exchange check (18). It
 * also covers exchange outcomes (100, 215, 216, 217), a prompt (16) and a keyboard toggle (30).
 * Codes not listed are ignored. Fields such as quantity, maxExchangeable and bobiBalance are
 * shared with the activity and its other helpers.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welrarix.huipai.user.tools.AppUtils;

final class ProductDetailsActivityHandler extends Handler {
    final ProductDetailsActivity activity;

    ProductDetailsActivityHandler(ProductDetailsActivity productDetailsActivity) {
        activity = productDetailsActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // A message can arrive after the screen is closing, so no view is touched or dialog shown
        // in that case.
        if (activity.isFinishing()) {
            return;
        }
        int what = message.what;
        switch (what) {
            case 0: {
                activity.showProduct();
                return;
            }
            case 3: {
                activity.showNetworkError();
                return;
            }
            case 11: {
                // The count is raised before the cap is compared. For example, with
                // maxExchangeable 3 and quantity 2 it becomes 3 and the add button is disabled.
                // Minus is enabled in both branches.
                activity.quantity++;
                if (activity.quantity >= activity.maxExchangeable) {
                    activity.minusButton.setEnabled(true);
                    activity.addButton.setEnabled(false);
                } else {
                    activity.minusButton.setEnabled(true);
                    activity.addButton.setEnabled(true);
                }
                activity.numberView.setText("" + activity.quantity);
                return;
            }
            case 16: {
                ProductDetailsActivity.showSuccessDialog(activity, activity.getResources().getString(R.string.to_conversion_pwd));
                return;
            }
            case 18: {
                // The login time is refreshed first. Balance is checked before stock, so when both
                // fall short only the bobi_insufficient warning appears.
                HoidApplication.getInstance().setLoginTime(HoidApplication.getCurrentTime());
                if (activity.hasEnoughBobi()) {
                    if (activity.hasEnoughStock()) {
                        ProductDetailsActivity.startExchange(activity);
                    } else {
                        activity.showWarning(R.string.inventory_insufficient);
                    }
                } else {
                    activity.showWarning(R.string.bobi_insufficient);
                }
                return;
            }
            case 216: {
                // Codes 216, 217, 100 and 215 are exchange outcomes, and each closes loadingDialog
                // before its result dialog appears.
                activity.loadingDialog.dismiss();
                ProductDetailsActivity.showSuccessDialog(activity, activity.getResources().getString(R.string.bobi_insufficient));
                return;
            }
            case 217: {
                activity.loadingDialog.dismiss();
                // The title refresh and hiding contentLayout happen only when limitReached is set.
                // The bobi_service_tain dialog is shown either way.
                if (activity.limitReached) {
                    activity.setTitleCount(activity.bobiBalance);
                    activity.contentLayout.setVisibility(View.GONE);
                }
                ProductDetailsActivity.showSuccessDialog(activity, activity.getResources().getString(R.string.bobi_service_tain));
                return;
            }
            // For example, balance "50" and Bo-coin price "20" give maxExchangeable 2. parseInt throws
            // NumberFormatException on non-integer text. When the amount is not above the value,
            // the add button and the maximum are left unchanged.
            case 200: {
                activity.setTitleCount(activity.bobiBalance);
                AppPrefs.setSelectedState(activity.bobiBalance);
                int amount = Integer.parseInt(activity.bobiBalance);
                int value = Integer.parseInt(activity.product.getBobiPrice());
                // The value > 0 test also keeps the division from dividing by zero.
                if (amount > value && value > 0) {
                    activity.addButton.setEnabled(true);
                    activity.maxExchangeable = amount / value;
                }
                return;
            }
            case 22: {
                // Quantity never drops below 1, because a message at 1 is ignored. For example, 3
                // becomes 2 with minus still enabled, and 2 becomes 1 with minus disabled. Add is
                // re-enabled on every step down.
                if (activity.quantity > 1) {
                    activity.addButton.setEnabled(true);
                    activity.quantity--;
                    if (activity.quantity == 1) {
                        activity.minusButton.setEnabled(false);
                    } else {
                        activity.minusButton.setEnabled(true);
                    }
                    activity.numberView.setText("" + activity.quantity);
                }
                return;
            }
            case 100: {
                AppUtils.reportStatusEvent(activity.quantity, activity.productId);
                activity.loadingDialog.dismiss();
                ProductDetailsActivity.showSuccessDialog(activity, "");
                // The stock shown is lowered locally by the exchanged quantity rather than
                // reloaded; for example, stock 10 and quantity 3 display 7. The UPDATE_USER_INFO
                // broadcast then goes to any receiver registered for that action.
                activity.product.setStock(activity.product.getStock() - activity.quantity);
                activity.inventoryView.setText(activity.getResources().getString(R.string.inventory) + activity.product.getStock());
                HoidApplication.getInstance().setLoginTime(HoidApplication.getCurrentTime());
                Intent intent = new Intent();
                intent.setAction("com.welrarix.huipai.user.UPDATE_USER_INFO");
                activity.sendBroadcast(intent);
                return;
            }
            case 215: {
                activity.loadingDialog.dismiss();
                ProductDetailsActivity.showSuccessDialog(activity, activity.getResources().getString(R.string.inventory_insufficient));
                return;
            }
            case 30: {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flags 0 and 2 (HIDE_NOT_ALWAYS) make the soft keyboard show when hidden and hide
                // when shown.
                inputMethodManager.toggleSoftInput(0, 2);
                return;
            }
        }
    }
}
