/*
 * Shows the page named by the "url" extra in a WebView under the custom title.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 安全承诺
 */
public class SecurityCommitmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_commitment);
		initCustomTitle();
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.loadUrl(url);
		// Wide viewport with overview mode lets the page use its declared viewport width and zoom
		// out to fit the screen.
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true); // 设置webview推荐使用的窗口。
		webSettings.setLoadWithOverviewMode(true); // 设置webview加载的页面的模式。
	}

}
