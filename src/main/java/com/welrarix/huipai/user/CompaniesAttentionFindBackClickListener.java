/*
 * Makes the on-screen back button behave like the system back key by delegating to the activity's
 * onBackPressed.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * Back button click listener.
 */
final class CompaniesAttentionFindBackClickListener implements View.OnClickListener {
    final CompaniesAttentionFindActivity activity;

    CompaniesAttentionFindBackClickListener(CompaniesAttentionFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
