/*
 * When AppPrefs.isPaused() is true, opens the followed-companies screen. Otherwise it opens the
 * login screen with request code 513, so the activity can handle the login result.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for inform companies action.
 */
final class CompaniesInformClickListener implements View.OnClickListener {
    final CompaniesInformActivity activity;

    CompaniesInformClickListener(CompaniesInformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The same isPaused() flag also chooses between the user-specific and the fixed-value
        // requests in the inform load and submit tasks.
        if (!AppPrefs.isPaused()) {
            Intent login = new Intent();
            login.setAction("com.welrarix.huipai.user.LOGIN");
            activity.startActivityForResult(login, 513);
            activity.overridePendingTransition(R.anim.login_enter, R.anim.alpha);
        } else {
            Intent cg = new Intent();
            cg.setAction("com.welrarix.huipai.user.COMPANIES_ALREADY_ATTENTION_ACTIVITY");
            activity.startActivity(cg);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }
}
