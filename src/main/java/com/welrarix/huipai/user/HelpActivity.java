/*
 * Loads a help handbook page into a WebView, with the URL built from the configured server host.
 * Most hosts get the handbook on port 8080 of that host. For two particular hosts the page depends
 * on the device language: Chinese gets a localized path on the same host, and any other language
 * gets a fixed English page.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

public class HelpActivity extends BaseActivity {
	
	WebView webView;
	LinearLayout loadFailLayout;
	private Button reloadButton;
	String helpUrl;
	ProgressAlertDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_report);
		initCustomTitle();
		webView = (WebView) findViewById(R.id.news_web);
		loadFailLayout = (LinearLayout) findViewById(R.id.load_fail_linear);
		reloadButton = (Button) findViewById(R.id.again_load);
		reloadButton.setOnClickListener(new HelpLoadClickListener(this));
		// The loading dialog is built and given its cancel listener here but is not shown in this
		// method.
		loadingDialog = new ProgressAlertDialog(this,getResources().getString(R.string.data_is_processing));
		loadingDialog.setOnCancelListener(new HelpCancelListener(this));
		String url;
		String server = AppUtils.getServerHost(this);
		if (!server.equals("203.0.113.10")&&!server.equals("client.vendor.example")) {
			url = "http://" + server + ":8080/handbook/index.html";
		}else{
			// Only a "zh" language code picks the localized path, so regional Chinese locales
			// qualify but every other language gets the fixed English page.
			url = "zh".equals(getResources().getConfiguration().locale.getLanguage()) ? "http://" + server + ":8080/liferay/handbook/index.html" : "http://www.vendor.example/liferay/handbook_E/index.html";
		}
		helpUrl = url;
		webView.loadUrl(helpUrl);
	}
}
