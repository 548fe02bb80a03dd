/*
 * Handles the apply button on the product detail screen by branching on AppPrefs.isPaused(). When
 * it is true, the apply screen opens with extras: the product's fields, the changed flag, the
 * shown time range and the list of time ranges. Otherwise the time ranges are cleared and the
 * login screen opens. Both screens start for a result, with request codes 256 and 1281, so
 * ExamineProduct can tell which one returned.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ExamineApplyListener implements View.OnClickListener {
    final ExamineProduct product;

    ExamineApplyListener(ExamineProduct product) {
        this.product = product;
    }

    /**
     * The detail is marked as loaded before the branch, so returning from either screen does not
     * fetch it again in onResume (a successful apply or login reloads it explicitly).
     */
    public final void onClick(View v) {
        this.product.loaded = true;
        if (AppPrefs.isPaused()) {
            Intent intent = new Intent();
            intent.putExtra("name", this.product.productInfo.getName());
            intent.putExtra("activity_id", this.product.productInfo.getActivityId());
            intent.putExtra("start_time", this.product.productInfo.getStartTime());
            intent.putExtra("end_time", this.product.productInfo.getEndTime());
            intent.putExtra("address", this.product.productInfo.getAddress());
            intent.putExtra("user_name", this.product.productInfo.getUserName());
            intent.putExtra("sex", this.product.productInfo.getSex());
            // The key is spelled "user_statr_time", and the receiving screen must read that exact
            // spelling.
            intent.putExtra("user_statr_time", this.product.productInfo.getUserStartTime());
            intent.putExtra("phone_number", this.product.productInfo.getPhoneNumber());
            intent.putExtra("area", this.product.productInfo.getArea());
            intent.putExtra("modify", this.product.changed);
            intent.putExtra("time_show", this.product.timeRange);
            intent.putStringArrayListExtra("activity_time", this.product.timeRanges);
            intent.setAction("com.welrarix.huipai.user.EXAMINE_APPLY");
            this.product.startActivityForResult(intent, 256);
            return;
        }
        this.product.timeRanges.clear();
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.LOGIN");
        this.product.startActivityForResult(intent, 1281);
        // Only the login branch sets a custom enter animation; the apply branch keeps the default
        // transition.
        this.product.overridePendingTransition(R.anim.login_enter, R.anim.alpha);
    }
}
