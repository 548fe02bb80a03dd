/*
 * Negative-button action for PermissionActivity's dialogs: it dismisses the dialog and finishes
 * the activity without running the permission callback, because only notifyAndFinish runs that
 * callback.
 */
package com.welrarix.huipai.user.HiPermission;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    CancelClickListener(PermissionActivity activity) {
    	super();
        this.activity = activity;
    }
    
    // click on left button
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
