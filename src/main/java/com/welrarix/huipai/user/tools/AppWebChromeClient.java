package com.welrarix.huipai.user.tools;

import android.webkit.WebChromeClient;

/**
 * The chrome client AppUtils.configureWebView sets on every WebView. Setting any chrome client
 * lets pages show JavaScript dialogs and report their progress and titles.
 */
final class AppWebChromeClient extends WebChromeClient {
}
