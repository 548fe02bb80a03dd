/*
 * Shows progress for an app update download and lets the user pause or close it. onCreate sets the
 * starting display from the file length stored in preferences, then registers
 * DownloadProgressReceiver for local broadcasts with the download UI update action. The bar,
 * labels, status and fileLength fields are package-visible, and the receiver and button listeners
 * are built with this activity. The receiver is unregistered in onDestroy.
 */
package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrarix.huipai.user.tools.AppUtils;

public class ManageDownloadActivity extends BaseActivity {
	ProgressBar progressBar;
	ImageView pauseButton;
	TextView sizeText;
	TextView percentText;
	View notifyView;
	int status;
	private BroadcastReceiver downloadReceiver = new DownloadProgressReceiver(this);
	long fileLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_download_activity);
		initCustomTitle();
		setTitle(getString(R.string.manage_download));
		Intent intent = getIntent();
		// True when the screen is opened from the download notification; only then is the notify
		// view made visible.
		boolean fromNotify = intent.getBooleanExtra("notifyIn", false);
		
		SharedPreferences settings = getSharedPreferences("appUpdateUrl", 0);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		pauseButton = (ImageView) findViewById(R.id.download_pause);
		ImageView closeButton = (ImageView) findViewById(R.id.download_close);
		sizeText = (TextView) findViewById(R.id.notify_size);
		percentText = (TextView) findViewById(R.id.notify_percent);
		notifyView = findViewById(R.id.notify);
		
		if(fromNotify){
			notifyView.setVisibility(View.VISIBLE);
		}
		
		pauseButton.setVisibility(View.VISIBLE);
		progressBar.setMax(100);
		progressBar.setProgress(0);
    	// The total size comes from the appUpdateUrl preferences and defaults to 0. The label
    	// starts at zero downloaded, as 0.0M/ then the formatted total then M.
    	fileLength = settings.getLong("fileLength", 0);
    	String size = "0.0M/" + AppUtils.formatMegabytes(fileLength) + "M";
		sizeText.setText(size);
		percentText.setText(R.string.notification_percent);
		// The receiver listens only on the local broadcast manager and stays registered until
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welrarix.huipai.user.DOWNLOAD_UI_UPDATE_RECEIVER");
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver,
				filter);
		closeButton.setOnClickListener(new DownloadCloseListener(this));
		pauseButton.setOnClickListener(new DownloadPauseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
	}
}
