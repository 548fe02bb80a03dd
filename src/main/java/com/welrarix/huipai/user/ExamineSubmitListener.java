/*
 * Starts ExamineProduct's action task straight away with the user level text and the screen's own
 * activityId field, with no confirmation dialog first.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class ExamineSubmitListener implements View.OnClickListener {
    final ExamineProduct product;

    ExamineSubmitListener(ExamineProduct product) {
        this.product = product;
    }

    public final void onClick(View v) {
        ExamineProduct.startActionTask(this.product, AppPrefs.getUserLevelText(), this.product.activityId);
    }
}
