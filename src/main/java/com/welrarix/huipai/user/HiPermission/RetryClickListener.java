/*
 * Confirm-button action of the rationale dialog: it dismisses the dialog and asks again for just
 * this one permission under request code 3. PermissionActivity handles that result by advancing on
 * a grant or by offering the settings page on a denial.
 */
package com.welrarix.huipai.user.HiPermission;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;
    final String permission;

	RetryClickListener(PermissionActivity activity, String permission) {
		super();
        this.activity = activity;
        this.permission = permission;
    }

	// click on "ensure" button
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(this.activity, new String[]{this.permission}, 3);
    }
}
