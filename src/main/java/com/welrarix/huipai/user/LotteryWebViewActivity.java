/*
 * Shows a lottery web page in a WebView after copying a login session's cookies into the WebView
 * cookie store. onCreate reads the target URL from the intent, wires the back and home buttons,
 * starts a WebViewLoadTask thread and shows a loading dialog. syncCookies does the blocking login
 * request and always ends by posting message 1 to LotteryHandler. initWebView configures the view
 * and loads url, so url must already be set.
 */
package com.welrarix.huipai.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class LotteryWebViewActivity extends Activity {
	private ImageView backImage;
	private ImageView homeImage;
	private LotteryHandler handler = new LotteryHandler(this);
	WebView webView;
	String url = "";
	ProgressAlertDialog loadingDialog = null;
	
	// Sets up the web view and loads the lottery page
	static void initWebView(LotteryWebViewActivity activity){
		// Turns on file access, JavaScript, DOM storage and the app cache; cache mode -1 is
		// WebSettings.LOAD_DEFAULT. The page can call into WebViewActivityHolder under the
		// JavaScript name local_obj.
		activity.webView = (WebView) activity.findViewById(R.id.webInfo);
		activity.webView.getSettings().setAllowFileAccess(true);
		activity.webView.getSettings().setJavaScriptEnabled(true);
		activity.webView.getSettings().setDomStorageEnabled(true);
		activity.webView.getSettings().setAppCacheEnabled(true);
		activity.webView.getSettings().setCacheMode(-1);
		activity.webView.addJavascriptInterface(new WebViewActivityHolder(activity), "local_obj");
		activity.webView.loadUrl(activity.url);
		activity.webView.setWebViewClient(new PageWebViewClient(activity, (byte) 0));
		activity.webView.setWebChromeClient(new WebDialogChromeClient(activity, (byte) 0));
	}
	
	/**
	 * Does nothing while the activity is finishing or while the dialog is already up, so repeated
	 * calls never stack dialogs.
	 */
	final void showLoadingDialog(){
		if(!isFinishing()){
			if(loadingDialog.isShowing()) return;
			loadingDialog.setOnCancelListener(new WebViewCancelListener(this));
			loadingDialog.show();
		}
	}
	/**
	 * Runs a blocking HTTP GET with a fresh client, so it must run off the UI thread. A non-200
	 * status or a caught protocol or I/O exception skips the cookie copy, but message 1 is still
	 * posted.
	 */
	public final void syncCookies()
	  {
	    // The partner login URL that LotteryServiceUtil stored; without one (the login failed or is
	    // still under way) the page loads without the cookies.
	    if (TextUtils.isEmpty(PublicPara.getLoginLotteryURL())) {
	      handler.sendEmptyMessage(1);
	      return;
	    }
	    HttpGet httpget = new HttpGet(PublicPara.getLoginLotteryURL());
	    DefaultHttpClient httpclient = new DefaultHttpClient();
	    try {
	      HttpResponse response = httpclient.execute(httpget);
	      if (response.getStatusLine().getStatusCode() == 200) {
	        // Reading the body consumes the entity and logs it under the tag test.
	        Log.i("test", EntityUtils.toString(response.getEntity(), "utf-8"));
	        List<Cookie> cookies = httpclient.getCookieStore().getCookies();
	        if (cookies != null) {
	          CookieSyncManager.createInstance(this);
	          CookieManager cookieManager = CookieManager.getInstance();

	          // Existing WebView cookies are cleared before copying. Each cookie is stored against
	          // the fixed host as name=value; domain=d, e.g. sid=42 for .example.org becomes
	          // sid=42; domain=.example.org.
	          cookieManager.removeAllCookie();
	          cookieManager.setAcceptCookie(true);
	          for (int i = 0; i < cookies.size(); i++) {
	            Cookie cookie = cookies.get(i);
	            String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + 
	              cookie.getDomain();
	            cookieManager.setCookie("500.com", cookieString);
	          }
	          CookieSyncManager.getInstance().sync();
	        }
	      }
	    } catch (ClientProtocolException e) {
	    } catch (IOException e) {
	    } finally {
	      // Releases the client's connections on the success and exception paths alike.
	      httpclient.getConnectionManager().shutdown();
	    }
	    handler.sendEmptyMessage(1);
	  }
	
	@Override
	public void onBackPressed(){
		// Back steps through the page history first; the activity closes only when there is none.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotteries_info);
		loadingDialog = new ProgressAlertDialog(this, getResources().getString(R.string.handler));
		// Replaces the empty default and is null if the intent has no url extra.
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.webInfo);
		backImage = (ImageView) findViewById(R.id.back_img);
		homeImage = (ImageView) findViewById(R.id.home_img);
		backImage.setOnClickListener(new WebViewBackListener(this));
		homeImage.setOnClickListener(new WebViewBackButtonListener(this));
		Thread t = new Thread(new WebViewLoadTask(this));
		t.start();
		// Needs loadingDialog, which is created at the top of onCreate.
		showLoadingDialog();
	}
}
