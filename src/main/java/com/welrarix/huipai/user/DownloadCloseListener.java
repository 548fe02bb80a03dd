/*
 * Handles the close control of the download banner. It hides the banner, tells the download
 * service to close only while a download is running, and cancels notification 65537 in every case.
 */
package com.welrarix.huipai.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DownloadCloseListener implements View.OnClickListener {
    final ManageDownloadActivity activity;

    DownloadCloseListener(ManageDownloadActivity manageDownloadActivity) {
        this.activity = manageDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.notifyView.setVisibility(View.GONE);
        // Status 1 is what DownloadProgressReceiver sets while it sees DOWNLOADING; paused or
        // finished downloads are sent no close request.
        if (activity.status == 1) {
            Intent intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.UPDATE_DOWNLOAD_SERVICE");
            intent.setPackage(activity.getPackageName());
            intent.putExtra("close", true);
            activity.startService(intent);
        }
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(65537);
    }
}
