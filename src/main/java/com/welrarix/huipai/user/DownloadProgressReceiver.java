/*
 * Mirrors broadcasts from AppDownloadService onto ManageDownloadActivity's banner and keeps its
 * status field, which the pause and close listeners read. DOWNLOADING sets 1, CANCEL_DOWNLOAD sets
 * 2, DOWNLOAD_FINISHED sets 3, and DOWNLOAD_QUIT only hides the banner. Missing extras read as 0.
 */
package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrarix.huipai.user.tools.AppUtils;

//更新下载进度
final class DownloadProgressReceiver extends BroadcastReceiver {
    final ManageDownloadActivity activity;

    DownloadProgressReceiver(ManageDownloadActivity manageDownloadActivity) {
        this.activity = manageDownloadActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int istate = intent.getIntExtra("state", 0);
        //正在下载
        if (istate == AppDownloadService.DOWNLOADING) {
            // Resets the icon only on a change into the downloading state, such as after a resume,
            // not on every progress broadcast.
            if (activity.status != 1) {
                activity.status = 1;
                activity.pauseButton.setImageResource(R.drawable.download_pause);
            }
            long downLength = intent.getLongExtra("downLength", 0);
            // Shows the downloaded size over the total size, both run through
            // AppUtils.formatMegabytes and followed by "M".
            String sizeText = new StringBuilder(AppUtils.formatMegabytes(downLength) + "M/" + AppUtils.formatMegabytes(activity.fileLength) + "M").toString();
            activity.sizeText.setText(sizeText);

            int progress = intent.getIntExtra("progress", 0);
            activity.progressBar.setProgress(progress);
            // A progress of 42 is shown as "42%".
            String per = new StringBuilder().append(progress).append("%").toString();
            activity.percentText.setText(per);
        }

        //暂停下载，可以恢复
        if (istate == AppDownloadService.CANCEL_DOWNLOAD) {
            activity.pauseButton.setImageResource(R.drawable.download_restore);
            int progress = intent.getIntExtra("progress", 0);
            activity.progressBar.setProgress(progress);
            String per = new StringBuilder().append(progress).append("%").toString();
            activity.percentText.setText(per);
            activity.status = 2;
        }

        //下载完成，隐藏暂停按钮
        if (istate == AppDownloadService.DOWNLOAD_FINISHED) {
            activity.status = 3;
            // Both sides use fileLength, so the finished text shows total over total whatever
            // downLength was last received.
            String sizeText = new StringBuilder(AppUtils.formatMegabytes(activity.fileLength) + "M/" + AppUtils.formatMegabytes(activity.fileLength) + "M").toString();
            activity.sizeText.setText(sizeText);
            // Hiding the button leaves nothing to pause once the download is complete.
            activity.pauseButton.setVisibility(View.GONE);
            activity.progressBar.setProgress(100);
            activity.percentText.setText(R.string.all_percent);
        }

        //收到关闭通知
        if (istate == AppDownloadService.DOWNLOAD_QUIT) {
            activity.notifyView.setVisibility(View.GONE);
        }
    }
}
