package com.welrarix.huipai.user;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ThirdCodeWebViewClient extends WebViewClient
{
  final ThirdCodeActivity activity;
  private boolean loadFailed = false;

  private ThirdCodeWebViewClient(ThirdCodeActivity paramThirdCodeActivity)
  {
    this.activity = paramThirdCodeActivity;
  }

  ThirdCodeWebViewClient(ThirdCodeActivity paramThirdCodeActivity, byte paramByte)
  {
    this(paramThirdCodeActivity);
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    if (!this.loadFailed)
      paramWebView.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('html')[0].innerHTML);");
    else
      this.activity.messageHandler.sendEmptyMessage(8);
    this.loadFailed = false;
    super.onPageFinished(paramWebView, paramString);
  }

  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    this.loadFailed = true;
    this.activity.formLayout.setVisibility(View.VISIBLE);
    this.activity.resultLayout.setVisibility(View.VISIBLE);
    this.activity.webView.setVisibility(View.GONE);
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    if (paramString.startsWith("http://www.codeportal.example"))
    {
      this.activity.finish();
      return true;
    }
    paramWebView.loadUrl(paramString);
    return true;
  }
}
