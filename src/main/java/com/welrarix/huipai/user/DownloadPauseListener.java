/*
 * Toggles the download between paused and running from the banner button, sending the matching
 * request to the download service and swapping the icon.
 */
package com.welrarix.huipai.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DownloadPauseListener implements View.OnClickListener {
    final ManageDownloadActivity activity;

    DownloadPauseListener(ManageDownloadActivity manageDownloadActivity) {
        this.activity = manageDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The resume check comes first so that a click in state 1, which sets state 2 below, is
        // not resumed again in the same call. Resuming leaves status at 2;
        // DownloadProgressReceiver moves it back to 1 on the next DOWNLOADING broadcast.
        if (activity.status == 2) {
            activity.pauseButton.setImageResource(R.drawable.download_pause);
            intent.setAction("com.welrarix.huipai.user.UPDATE_DOWNLOAD_SERVICE");
            intent.setPackage(activity.getPackageName());
            activity.startService(intent);
        }
        if (activity.status == 1) {
            activity.status = 2;
            activity.pauseButton.setImageResource(R.drawable.download_restore);
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(65537);
            intent.setAction("com.welrarix.huipai.user.UPDATE_DOWNLOAD_SERVICE");
            intent.setPackage(activity.getPackageName());
            // The resume branch above sends the same action without this extra.
            intent.putExtra("pause", true);
            activity.startService(intent);
        }
    }
}
