/*
 * Downloads an app update in a started service, either as a full APK or as a patch merged with the
 * installed APK, and then installs the result. onCreate reads the update source and saved progress
 * from the appUpdateUrl preferences and derives the file paths. It then stops early when a
 * finished APK or a complete patch is already on disk; otherwise it sets up the notification, the
 * close-button receiver and a restart Handler. Each onStartCommand installs, cancels or starts a
 * DownloadTask according to the static downloadState. Progress is saved to preferences, shown in
 * an ongoing notification and broadcast locally to the UI.
 */
package com.welrarix.huipai.user;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.PatchUtil;

import java.io.File;

public class AppDownloadService extends Service implements Handler.Callback {
    // 设置下载状态标记
    // 未开始
    public static final int NOT_STARTED = 0;
    // 下载进行中
    public static final int DOWNLOADING = 1;
    // 终止下载
    public static final int CANCEL_DOWNLOAD = 2;
    // 下载结束
    public static final int DOWNLOAD_FINISHED = 3;
    //下载终止
    public static final int DOWNLOAD_QUIT = 4;
    /**
     * Static so that isDownloading and any later instance of the service see the same value; this
     * class sets it only to the constants above.
     */
    static int downloadState = NOT_STARTED;
	String url;
	String apkFilePath;
	String patchFilePath;
	String downloadDir;
	/**
	 * Total and received byte counts, restored from preferences in onCreate so the progress shown
	 * starts from the last saved values.
	 */
	long fileLength;
	long downLength;
	SharedPreferences prefs;
    private Notification notification;
	NotificationManager notificationManager;
	boolean cancelled;
	private RemoteViews remoteViews;
	/**
	 * In patch mode patchUrl and patchMd5 are read instead of url, and the file at apkFilePath is
	 * written by applyPatch instead of being downloaded.
	 */
	boolean hasPatch;
	String patchUrl;
	String patchMd5;
	/**
	 * Set in onCreate when a complete patch is already on disk; that path returns before the
	 * notification, receiver and handler are created, which onStartCommand and onDestroy check
	 * for.
	 */
	boolean patchReady;
    /**
     * Set first in onDestroy so that handleMessage ignores messages that arrive afterwards.
     */
    private boolean destroyed;
	private DownloadTask downloadTask;
    private BroadcastReceiver progressReceiver;
    Handler handler;

	final void showToast(int resId) {
		Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}

	// 返回 1: 补丁校验失败, -1: 合成失败, 0: 成功
	final int applyPatch() {
		// The patch is applied only when its MD5 is non-empty and equals patchMd5 ignoring case;
		// patchApk merges it with the installed APK from getSourceDir and writes apkFilePath, and
		// any non-zero result is collapsed to -1.
		String md5 = PatchUtil.fileMd5(patchFilePath);
		if (!TextUtils.isEmpty(md5) && patchMd5.equalsIgnoreCase(md5.trim())) {
			int result = PatchUtil.patchApk(getSourceDir(), patchFilePath, apkFilePath);
			return result != 0 ? -1 : result;
		}
		return 1;
	}

	/**
	 * Stores both byte counts for onCreate to restore. Only a full download marks itself complete
	 * here, when the counts are equal, e.g. 10485760 of 10485760; in patch mode the downComplete
	 * flag is left as it is.
	 */
	final void saveProgress() {
		prefs.edit().putLong("fileLength", fileLength)
				.putLong("downLength", downLength).apply();
		if (!hasPatch) {
			prefs.edit().putBoolean("downComplete", fileLength == downLength).apply();
		}
	}

	/**
	 * Removes from the download folder each file the PatchFileFilter accepts; listFiles gives null
	 * when the folder is missing or unreadable, and then nothing is deleted.
	 */
	private void deleteFiles(File file) {
		File[] files = file.listFiles(new PatchFileFilter(this));
		if (files == null) return;
		for (File f : files) {
			f.delete();
		}
	}
	
	public static boolean isDownloading() {
		return downloadState == DOWNLOADING;
	}

	/**
	 * Shows received and total megabytes, the percent text and a 0 to 100 bar, then reposts under
	 * one fixed id so the existing notification is replaced, not duplicated;
	 * createNotificationView and createNotification must have run first.
	 */
	final void updateNotification(int progress) {
		String progressTdc = AppUtils.formatMegabytes(downLength) + "M/"
                + AppUtils.formatMegabytes(fileLength) + "M";
		remoteViews.setTextViewText(R.id.notify_size, progressTdc);
		remoteViews.setTextViewText(R.id.notify_percent, progress + "%");
		remoteViews.setProgressBar(R.id.progress, 100, progress, false);
		notification.contentView = remoteViews;
		notificationManager.notify(65537, notification);
	}

	/**
	 * Builds the custom layout from the saved counts; the close button fires a broadcast with the
	 * action onCreate registers DownloadUpdateReceiver for, so a tap reaches the service without
	 * opening a screen.
	 */
	private void createNotificationView() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.notify);

        String progressTdc = AppUtils.formatMegabytes(downLength) + "M/"
                + AppUtils.formatMegabytes(fileLength) + "M";
		remoteViews.setTextViewText(R.id.notify_size, progressTdc);

        int percent = getPercent();
		remoteViews.setTextViewText(R.id.notify_percent, percent + "%");
		remoteViews.setProgressBar(R.id.progress, 100, percent, false);

		// 向广播下载控制器发送广播
		Intent closeIntent = new Intent("com.welrarix.huibai.LOCAL_RECEIVER");
		PendingIntent closePendingIntent = PendingIntent.getBroadcast(
				AppDownloadService.this, 0, closeIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.download_close,
				closePendingIntent);
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers in this app's process get the state,
	 * percent and byte count.
	 */
	final void sendProgressBroadcast(int progress) {
        Intent intent = new Intent("com.welrarix.huipai.user.DOWNLOAD_UI_UPDATE_RECEIVER");
        intent.putExtra("state", downloadState);
        intent.putExtra("progress", progress);
        intent.putExtra("downLength", downLength);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * Must run after createNotificationView, because it attaches remoteViews as the content view.
     * A tap opens the download screen with notifyIn set, and the ongoing flag keeps the
     * notification from being swiped away.
     */
    private void createNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker(getString(R.string.start_down_drarevia));
        builder.setWhen(System.currentTimeMillis());
        notification = builder.build();

        Intent appIntent = new Intent("com.welrarix.huipai.user.MANAGE_DOWNLOAD_ACTIVITY");
        appIntent.putExtra("notifyIn", true);
        PendingIntent appPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = appPendingIntent;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        notification.contentView = remoteViews;
    }

    /**
     * Truncated percentage of bytes received, computed in float: 3145728 of 10485760 gives 0.3 ×
     * 100 = 30.
     */
    final int getPercent() {
        int percent;
        try {
            percent = (int)(downLength * 1.0f / fileLength * 100.0);
        } catch (Exception e) {
            percent = 0;
        }
        return percent;
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

        patchReady = false;
		// Every update setting comes from this file: patch mode with its URL and MD5, or the full
		// APK URL, plus the target version, saved byte counts and completion flag.
		prefs = getSharedPreferences("appUpdateUrl", MODE_PRIVATE);

		hasPatch = prefs.getBoolean("hasPatch", false);
		if (hasPatch) {
			patchUrl = prefs.getString("patchUrl", "");
			patchMd5 = prefs.getString("patchMd5", "");
		} else {
			url = prefs.getString("url", "");
		}

        String version = prefs.getString("version", "");
		String currentVersion = AppUtils.getAppVersionName(this);
		downloadDir = DrareviaPaths.drareviaDir + "Download/";

		// Paths share the prefix downloadDir + "PIIS-User_", whose 10 characters the deletes below
		// keep. With version 2.1 and installed 2.0, the APK is PIIS-User_2.1.apk,
		// PIIS-User_2.0.apk is deleted, and the patch is PIIS-User_2.0-2.1.patch, or
		// PIIS-User_2.1.apk in full mode.
		StringBuilder sb = new StringBuilder(downloadDir);
        sb.append("PIIS-User_")
                .append(version)
                .append(".apk");
		apkFilePath = sb.toString();


        sb.delete(downloadDir.length() + 10, sb.length());
		sb.append(currentVersion)
				.append(".apk");
		File oldApk = new File(sb.toString());
		oldApk.delete();

        sb.delete(downloadDir.length() + 10, sb.length());
        if (hasPatch) sb.append(currentVersion).append("-");
		patchFilePath = sb.append(version).append(hasPatch ? ".patch" : ".apk").toString();
		File file = new File(apkFilePath);
		// A finished APK returns before the receiver, notification and handler exist, so the next
		// onStartCommand installs it. In patch mode an APK without the completion flag is deleted
		// and the saved progress cleared.
		if (file.exists() && prefs.getBoolean("downComplete", false)) {
			downloadState = DOWNLOAD_FINISHED;
			return;
		} else if (file.exists() && hasPatch) {
			file.delete();
			resetDownloadState();
		}
		// A fully downloaded patch also returns early, with patchReady set and downloadState left
		// at its previous static value.
		if (hasPatch && new File(patchFilePath).exists()
				&& prefs.getBoolean("downComplete", false)) {
			patchReady = true;
			return;
		}

		// Reached only when a download is still needed: the state is reset and the close-button
		// receiver registered before the saved progress is loaded.
		downloadState = NOT_STARTED;
		IntentFilter progressFilter = new IntentFilter();
		progressFilter.addAction("com.welrarix.huibai.LOCAL_RECEIVER");
        progressReceiver = new DownloadUpdateReceiver(this, (byte) 0);
		registerReceiver(progressReceiver, progressFilter);

		fileLength = prefs.getLong("fileLength", 0);
		downLength = prefs.getLong("downLength", 0);
		File dir = new File(downloadDir);
		// mkdirs makes sure the folder exists before the filtered files are cleared from it.
		dir.mkdirs();
		deleteFiles(dir);

		createNotificationView();
		createNotification();
		// The Handler uses the looper of the thread running onCreate, the main thread for a
		// service; every message it receives restarts the download in handleMessage.
		handler = new Handler(this);		
	}
	
	@Override
	public void onDestroy() {
        destroyed = true;
		super.onDestroy();
		
		// 未注册接收器时无需清理
		if ((hasPatch && patchReady) || handler == null) return;
		// Pending restart messages are dropped before the receiver registered in onCreate is
		// removed.
		handler.removeCallbacksAndMessages(null);
        unregisterReceiver(progressReceiver);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A finished APK is installed. A running download is cancelled: with the close extra the
		// state becomes DOWNLOAD_QUIT and the service stops, otherwise it becomes CANCEL_DOWNLOAD
		// and the service stays. Any other state starts a new DownloadTask.
		boolean toClose = intent.getBooleanExtra("close", false);
        if (downloadState == DOWNLOAD_FINISHED) {
			installApk();
            return START_NOT_STICKY;
		} else if (downloadState == DOWNLOADING) {
            if (toClose) {
                cancelled = true;
                downloadState = DOWNLOAD_QUIT;
                downloadTask.cancel(true);
                stopSelf();
                return START_NOT_STICKY;
            } else {
                cancelled = true;
                downloadState = CANCEL_DOWNLOAD;
                downloadTask.cancel(true);
                return START_NOT_STICKY;
            }
		}
		
		// When a complete patch is ready, onCreate built no notification views, so there is
		// nothing to update.
		if (!hasPatch || !patchReady)
            updateNotification(getPercent());
        downloadTask = new DownloadTask(this, (byte) 0);
        downloadTask.execute();
        return START_NOT_STICKY;
	}
	
	/**
	 * Zeroes the stored byte counts and completion flag so that a later start begins the download
	 * from nothing.
	 */
	final void resetDownloadState() {
		prefs.edit().putLong("fileLength", 0)
				.putLong("downLength", 0).putBoolean("downComplete", false)
				.apply();
	}
	
	/**
	 * Path of the installed APK, the base the patch is merged with; stays empty if the package
	 * lookup fails.
	 */
	final String getSourceDir() {
		String sourceDir = "";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
			sourceDir = appInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return sourceDir;
	}

	/**
	 * Opens the system installer on the APK through a file Uri; FLAG_ACTIVITY_NEW_TASK is needed
	 * because a service has no task to start the activity in.
	 */
	final void installApk() {
		File file = new File(apkFilePath);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

    /**
     * Any message restarts the download from 0%: the running task is cancelled, the UI told, the
     * notification parts rebuilt if absent and a new DownloadTask started; returning true marks
     * the message handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (destroyed) return true;
        if (downloadTask != null)
            downloadTask.cancel(true);
        sendProgressBroadcast(0);
        if (remoteViews == null) createNotificationView();
        if (notificationManager == null || notification == null) createNotification();
        updateNotification(0);
        downloadTask = new DownloadTask(this, (byte) 0);
        downloadTask.execute();
        return true;
    }
}
