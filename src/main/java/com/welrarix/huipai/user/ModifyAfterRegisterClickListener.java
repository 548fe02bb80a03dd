/*
 * Click listener on the registration success dialog that dismisses the dialog and opens the
 * modify-user-info screen with the userRegistActivity extra set to true. It then finishes the
 * registration activity.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ModifyAfterRegisterClickListener implements View.OnClickListener {

    final UserRegistActivity activity;

    ModifyAfterRegisterClickListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.successDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.MODIFY_USER_INFO");
        intent.putExtra("userRegistActivity", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
