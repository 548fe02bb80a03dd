/*
 * Opens the company search screen by implicit action and waits for its result with request code
 * 256, which the activity must match when the result arrives. It uses the same slide transition as
 * the handler's enterprise culture navigation.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for finding new companies to follow.
 */
final class CompaniesAlreadyFindClickListener implements View.OnClickListener {
    final CompaniesAlreadyAttentionActivity activity;

    CompaniesAlreadyFindClickListener(CompaniesAlreadyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.COMPANIES_ALREADY_FIND_ACTIVITY");
        activity.startActivityForResult(intent, 256);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
