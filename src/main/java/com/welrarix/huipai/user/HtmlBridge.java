package com.welrarix.huipai.user;

import android.webkit.JavascriptInterface;

import com.welrarix.huipai.user.tools.AppInitializer;
import com.welrarix.huipai.user.tools.AppUtils;

/**
 * "local_obj" of the ThirdCodeActivity web view: ThirdCodeWebViewClient hands it the loaded page,
 * which is cached for the code's history entry; the page is then shown, so the loading dialog
 * closes.
 */
final class HtmlBridge
{
  final ThirdCodeActivity activity;

  HtmlBridge(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  @JavascriptInterface
  public final void showHtml(String html)
  {
    if (!this.activity.silentMode && html != null)
    {
      AppInitializer.init();
      AppInitializer.cacheResult(AppUtils.md5(this.activity.cachePrefix), html, false);
    }
    this.activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        if ((HtmlBridge.this.activity.progressDialog != null) && (HtmlBridge.this.activity.progressDialog.isShowing()))
          HtmlBridge.this.activity.progressDialog.dismiss();
      }
    });
  }
}
