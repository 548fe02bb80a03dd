/*
 * Shows a disclaimer page in a WebView, chosen by the id extra. One id loads a bundled asset page;
 * another shows a cancellable progress dialog and starts DisclaimerRequestTask on a worker thread.
 * needsUpdate compares the value stored under the id with acceptedValue. loadCachedFile loads a
 * saved copy from DisclaimerCache.DIRECTORY when assetName names an existing file. Both rely on
 * fields that must be set before they are called, and any other id leaves the WebView empty.
 */
package com.welrarix.huipai.user;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welrarix.huipai.user.tools.FileUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.io.File;

/**
 * 免责申明描述服务
 */

public class DisclaimerActivity extends BaseActivity {

	String statementId;
	WebView statementView;

	String assetName;

	SharedPreferences preferences;
	/**
	 * Compared case-insensitively with the stored preference in needsUpdate.
	 */
	String acceptedValue;

	ProgressAlertDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_duty_statement_activity);

		initCustomTitle();

		setTitle(this.getString(R.string.duty_statement));
		statementView = (WebView) findViewById(R.id.web_enterprise_statement);

		/* 按照网页自己的大小显示在屏幕，可以手动拖动网页 */
		WebSettings ws = statementView.getSettings();
		ws.setLoadWithOverviewMode(true);
		// 使JavaScript能够在webview中正常执行
		ws.setJavaScriptEnabled(true);
		// 构建网页既有网页一样大小
		ws.setUseWideViewPort(true);

		// 设置网页的排版方式
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		statementView.setBackgroundColor(0xffebeff2);

		// The id extra is required, since equalsIgnoreCase is called on it below.
		statementId = this.getIntent().getStringExtra("id");
		String title = this.getIntent().getStringExtra("title");
		// The passed title replaces the default only when it is non-empty.
		if (title != null) {
			if (title.length() > 0) {
				setTitle(title);
			}
		}

		// Mode 0 is MODE_PRIVATE; values in this file are keyed by statement id.
		preferences = getSharedPreferences("setting", 0);
		if (statementId.equalsIgnoreCase("pinjian")) {
			statementView.loadUrl("file:///android_asset/mzsm.html");
		} else if (statementId.equalsIgnoreCase("500lottery"))
		{
			loadingDialog = new ProgressAlertDialog(DisclaimerActivity.this, getResources().getString(R.string.data_is_processing));
			loadingDialog.setOnCancelListener(new DisclaimerCancelListener(this));
			loadingDialog.show();
			
			new Thread(new DisclaimerRequestTask(this)).start();		
		}
	}	

	/**
	 * 本地保存的值与当前值不一致时返回true
	 */
	static boolean needsUpdate(DisclaimerActivity activity)
	{
		// When nothing is stored under statementId the "" default is compared, so any non-empty
		// acceptedValue counts as needing an update.
		return !activity.preferences.getString(activity.statementId, "").equalsIgnoreCase(activity.acceptedValue);
	}

	/**
	 * 加载本地缓存的文件，文件存在并已加载时返回true
	 */
	static boolean loadCachedFile(DisclaimerActivity activity)
	{
		// A null or empty assetName means there is no cached copy; otherwise only its file-name
		// part is looked up under DisclaimerCache.DIRECTORY.
		if (activity.assetName != null)
		{
			if (activity.assetName.length() == 0)
			{
				return false;
			}

			String path = DisclaimerCache.DIRECTORY + FileUtils.getFileName(activity.assetName);
			File file = new File(path);

			if (file.exists())
			{
				// The local file is loaded through a file: URI built from its path.
				String url = Uri.fromFile(file).toString();
				activity.statementView.loadUrl(url);
				return true;
			}
		}

		return false;
	}

	/**
	 * Created as a field initializer, so it already exists when onCreate starts the request
	 * thread.
	 */
	Handler resultHandler = new DisclaimerHandler(this);
}
