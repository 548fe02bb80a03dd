/*
 * Carries out ExamineProduct's UI work on the thread whose looper it was created on, choosing by
 * message what. 0 dismisses the progress dialog and may reopen the apply screen. 1 reports a
 * successful cancel and closes the screen, and 2 reports a failed one. 3 reports a network error,
 * and 4 reports a failed load-more. These codes match the ones ExamineResponseCallback and
 * ExamineQueryCallback send to the product's handler.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class ExamineHandler extends Handler {
    final ExamineProduct product;

    ExamineHandler(ExamineProduct product) {
        this.product = product;
    }

    @Override
    public final void handleMessage(Message msg) {
        Toast toast;
        switch (msg.what) {
            case 0:
                this.product.progressDialog.dismiss();
                // Only when needsReload is set does it reopen the apply screen, with the same
                // extras as ExamineApplyListener, and then clear the flag, so the next reload does
                // not reopen it again. Otherwise it just dismisses the dialog.
                if (this.product.needsReload) {
                    Intent intent = new Intent();
                    intent.putExtra("name", this.product.productInfo.getName());
                    intent.putExtra("activity_id", this.product.productInfo.getActivityId());
                    intent.putExtra("start_time", this.product.productInfo.getStartTime());
                    intent.putExtra("end_time", this.product.productInfo.getEndTime());
                    intent.putExtra("address", this.product.productInfo.getAddress());
                    intent.putExtra("user_name", this.product.productInfo.getUserName());
                    intent.putExtra("sex", this.product.productInfo.getSex());
                    intent.putExtra("user_statr_time", this.product.productInfo.getUserStartTime());
                    intent.putExtra("phone_number", this.product.productInfo.getPhoneNumber());
                    intent.putExtra("area", this.product.productInfo.getArea());
                    intent.putExtra("modify", this.product.changed);
                    intent.putExtra("time_show", this.product.timeRange);
                    intent.putStringArrayListExtra("activity_time", this.product.timeRanges);
                    Log.i("info", "result" + this.product.productInfo.getArea().toString());
                    intent.setAction("com.welrarix.huipai.user.EXAMINE_APPLY");
                    // Uses request code 256, the same code as the apply branch of
                    // ExamineApplyListener.
                    this.product.startActivityForResult(intent, 256);
                    // Slides the apply screen in from the right, while the detail screen slides
                    // out to the left.
                    this.product.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    this.product.needsReload = false;
                }
                break;
            case 1:
                toast = Toast.makeText(this.product, R.string.examine_product_cancleOk, Toast.LENGTH_SHORT);
                toast.show();
                // A successful cancel shows its toast and then closes the detail screen; a failed
                // cancel (2) leaves the screen open.
                this.product.finish();
                break;
            case 2:
                toast = Toast.makeText(this.product, R.string.examine_product_cancleFail, Toast.LENGTH_SHORT);
                toast.show();
                break;
            case 3:
                toast = Toast.makeText(this.product, this.product.getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT);
                toast.show();
                // Like case 0, this case also dismisses the progress dialog.
                this.product.progressDialog.dismiss();
                break;
            case 4:
                // With no items yet, the message is ignored and the progress dialog stays up. Only
                // when items are already listed is the dialog dismissed and a load-more failure
                // toast shown.
                if (this.product.items.size() != 0) {
                    this.product.progressDialog.dismiss();
                    toast = Toast.makeText(this.product, this.product.getResources().getString(R.string.load_more_fail), Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                }
                break;
        }
        // Every message, including unknown codes, is also passed to Handler's default handling.
        super.handleMessage(msg);
    }
}
