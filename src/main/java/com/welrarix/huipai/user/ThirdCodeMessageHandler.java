/*
 * Applies, on the activity's thread, the results posted to ThirdCodeActivity's messageHandler.
 * Every message first closes a showing progress dialog. msg.what then selects a view change, a
 * field update from the Bundle keys paraOne to paraFour, or a toast. WifiConnectResultListener
 * sends codes 10 and 11, and ThirdCodeWebViewClient sends 8 after a failed load.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppInitializer;
import com.welrarix.huipai.user.tools.AppUtils;

final class ThirdCodeMessageHandler extends Handler
{
  final ThirdCodeActivity activity;

  ThirdCodeMessageHandler(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
      this.activity.progressDialog.dismiss();
    switch (msg.what)
    {
    // Unlike -1, code -2 keeps the views and breaks out to the default query result after the
    // switch.
    case -2:
      if (!this.activity.silentMode)
        AppUtils.recordScanInfo(this.activity.cachePrefix, 3);
      break;
    case -1:
      if (!this.activity.silentMode)
        AppUtils.recordScanInfo(this.activity.cachePrefix, 3);
      this.activity.resetViews();
      Toast.makeText(this.activity, R.string.network_not_valid, Toast.LENGTH_LONG).show();
      return;
    case 2:
    {
      String text = "";
      // arg1 0 marks the query finished and 1 marks it started; any other value takes its text
      // from paraOne. arg1 and arg2 are then passed to showQueryResult.
      switch (msg.arg1)
      {
      case 0:
        this.activity.queryStarted = "false";
        this.activity.queryFinished = "true";
        break;
      case 1:
        this.activity.queryStarted = "true";
        this.activity.queryFinished = "false";
        break;
      default:
        text = msg.getData().getString("paraOne");
        break;
      }
      this.activity.showQueryResult(msg.arg1, msg.arg2, text);
      return;
    }
    case 3:
      break;
    case 4:
      this.activity.paraOne = msg.getData().getString("paraOne");
      this.activity.paraTwo = msg.getData().getString("paraTwo");
      this.activity.paraFour = msg.getData().getString("paraFour");
      this.activity.resetViews();
      return;
    // Registers HtmlBridge as local_obj before loadUrl, so the script run by
    // ThirdCodeWebViewClient's onPageFinished can hand the page HTML back.
    case 5:
      this.activity.paraOne = msg.getData().getString("paraOne");
      this.activity.paraTwo = msg.getData().getString("paraTwo");
      this.activity.webUrl = msg.getData().getString("paraThree");
      this.activity.paraFour = msg.getData().getString("paraFour");
      this.activity.showWebView();
      this.activity.webView.setVisibility(View.VISIBLE);
      AppUtils.configureWebView(this.activity.getApplicationContext(), this.activity.webView);
      this.activity.webView.addJavascriptInterface(new HtmlBridge(this.activity), "local_obj");
      this.activity.webView.loadUrl(this.activity.webUrl);
      return;
    case 6:
      this.activity.formLayout.setVisibility(View.GONE);
      this.activity.resultLayout.setVisibility(View.GONE);
      this.activity.webView.setVisibility(View.VISIBLE);
      // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so this URL is never served from the web cache.
      this.activity.webView.getSettings().setCacheMode(2);
      this.activity.webView.loadUrl(msg.getData().getString("paraOne"));
      return;
    case 7:
    {
      // obj must be non-null, or toString throws. The result is shown, then cached under the MD5
      // of cachePrefix, the same key HtmlBridge uses.
      String result = msg.obj.toString();
      this.activity.paraOne = msg.getData().getString("paraOne");
      this.activity.webUrl = msg.getData().getString("paraTwo");
      ThirdCodeActivity.handleScanResult(this.activity, result);
      AppInitializer.init();
      AppInitializer.cacheResult(AppUtils.md5(this.activity.cachePrefix), result, false);
      return;
    }
    case 8:
      // Code 8 restores the form and result views that a failed web load hid.
      this.activity.formLayout.setVisibility(View.VISIBLE);
      this.activity.resultLayout.setVisibility(View.VISIBLE);
      this.activity.webView.setVisibility(View.GONE);
      this.activity.resetViews();
      return;
    case 9:
      Toast.makeText(this.activity, R.string.query_failed, Toast.LENGTH_SHORT).show();
      this.activity.resetViews();
      return;
    case 10:
      Toast.makeText(this.activity, R.string.wifi_connet_suc, Toast.LENGTH_LONG).show();
      return;
    case 11:
      Toast.makeText(this.activity, R.string.wifi_connet_fail, Toast.LENGTH_LONG).show();
      return;
    default:
      return;
    }
    // Messages -2 and 3 end here with the default query result.
    this.activity.queryStarted = "false";
    this.activity.queryFinished = "true";
    this.activity.showQueryResult(3, 0, "");
    Toast.makeText(this.activity, R.string.prove_query_catch, Toast.LENGTH_SHORT).show();
  }
}
