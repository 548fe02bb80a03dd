/*
 * Finishes the user-info activity when the dialog this listener is attached to is cancelled.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

final class UserInfoCancelListener implements DialogInterface.OnCancelListener {
    final ModifyUserInfoActivity activity;

   UserInfoCancelListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
