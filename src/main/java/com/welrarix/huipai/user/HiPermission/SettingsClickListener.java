/*
 * Confirm-button action of the denial dialog, which opens the system app-details settings page for
 * this package.
 */
package com.welrarix.huipai.user.HiPermission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    SettingsClickListener(PermissionActivity activity) {
    	super();
        this.activity = activity;
    }

    // jump to "Settings Activity"
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	try {
            Uri data = Uri.parse("package:" + this.activity.getPackageName());
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", data);
            // Code 110 makes PermissionActivity.onActivityResult re-check the list when the user
            // comes back. If launching throws, the trace is printed and the activity closes.
            this.activity.startActivityForResult(intent, 110);
        }
        catch(Exception e) {
            e.printStackTrace();
            this.activity.finish();
        }

    }
}
