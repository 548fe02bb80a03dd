/*
 * Drives ThirdCodeActivity's web view. After a clean load, a script passes the page's HTML to the
 * local_obj bridge. A load error switches back to the form and result views, and the finished
 * failed load sends message 8.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ThirdCodeWebViewClient extends WebViewClient
{
  final ThirdCodeActivity activity;
  private boolean loadFailed = false;

  private ThirdCodeWebViewClient(ThirdCodeActivity activity)
  {
    this.activity = activity;
  }

  ThirdCodeWebViewClient(ThirdCodeActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    // onReceivedError sets loadFailed, and it is cleared after every finish, so an error affects
    // only the next onPageFinished.
    if (!this.loadFailed)
      view.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('html')[0].innerHTML);");
    else
      this.activity.messageHandler.sendEmptyMessage(8);
    this.loadFailed = false;
    super.onPageFinished(view, url);
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    this.loadFailed = true;
    this.activity.formLayout.setVisibility(View.VISIBLE);
    this.activity.resultLayout.setVisibility(View.VISIBLE);
    this.activity.webView.setVisibility(View.GONE);
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Portal links close the activity. Every other URL loads in this same web view instead of
    // leaving the app.
    if (url.startsWith("http://www.codeportal.example"))
    {
      this.activity.finish();
      return true;
    }
    view.loadUrl(url);
    return true;
  }
}
