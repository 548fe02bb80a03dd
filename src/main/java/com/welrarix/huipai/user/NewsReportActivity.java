/*
 * Shows a news page in a WebView with JavaScript, zoom and overview mode on and the cache off.
 * onCreate configures the view, the reload button and the progress dialog, then calls loadNews.
 * loadNews shows the dialog, starts NewsLoadRunnable on a new thread and installs the chrome
 * client. Back steps through the WebView history before leaving the screen.
 */
package com.welrarix.huipai.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrarix.huipai.user.widget.ProgressAlertDialog;

public class NewsReportActivity extends BaseActivity {

	WebView webView;
	
	private Button reloadButton;
	
	String newsUrl;

	LinearLayout loadFailLayout;

	ProgressAlertDialog loadingDialog = null;

	Handler handler = new NewsHandler(this);

	public static final String TAG = "NewsReportActivity";

	/**
	 * loadingDialog must already exist; onCreate creates it before its first call here.
	 */
	final void loadNews() {
		loadingDialog.show();
		Log.e(TAG, "getNews: 110-" + loadingDialog.isShowing());

		Thread loadThread = new Thread(new NewsLoadRunnable(this));
		loadThread.start();

		// The chrome client is installed again on every call, each one holding this activity.
		webView.setWebChromeClient(new NewsChromeClient(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_report);
		initCustomTitle();

		webView = (WebView) findViewById(R.id.news_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE fetches the page from the network every time instead of from stored
		// copies.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		webView.setWebViewClient(new NewsWebViewClient(this));
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		//设置放大缩小
		webView.getSettings().setBuiltInZoomControls(true);

		loadFailLayout = (LinearLayout) findViewById(R.id.load_fail_linear);
		reloadButton = (Button)findViewById(R.id.again_load);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		loadingDialog = new ProgressAlertDialog(NewsReportActivity.this,
				getResources().getString(R.string.data_is_processing));

		loadingDialog.setOnCancelListener(new NewsCancelListener(this));

		loadNews();
	}

	@Override
	public void onBackPressed() {
		// Back goes to the previous page while the WebView has history, and only then closes the
		// activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
