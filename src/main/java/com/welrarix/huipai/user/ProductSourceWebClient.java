/*
 * Steers navigation in the product-source WebView. After each page load it may run the page's
 * showSource() script, dismisses the loading dialog and copies the page title to the activity's
 * title view. Before each navigation it routes the URL: courier-tracking pages open a new activity
 * from the first level, "tel" links are swallowed, image links open the photo pager, mp4 and m3u8
 * links open the video player, and anything else loads in the same WebView. Every branch returns
 * true, so the WebView never follows a link on its own.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrarix.huipai.user.picker.PhotoPagerActivity;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

final class ProductSourceWebClient extends WebViewClient {

	final ProductSourceActivity sourceActivity;

	private ProductSourceWebClient(ProductSourceActivity activity) {
		super();
		this.sourceActivity = activity;
	}

	ProductSourceWebClient(ProductSourceActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		Log.e("ProductSourceActivity", "onPageFinished: url = " + url);
		// The script runs only when companyId is set and either the URL ends with
		// S_<companyId>.html or isSource is true; with companyId "42", a URL ending in "S_42.html"
		// matches.
		if (!TextUtils.isEmpty(this.sourceActivity.companyId)
				&& (url.endsWith("S_" + this.sourceActivity.companyId + ".html") || this.sourceActivity.isSource)) {
			Log.e("ProductSourceActivity", "onPageFinished: load javascript");
			Log.e("ProductSourceActivity", "onPageFinished: view = " + webView);
			webView.loadUrl("javascript:showSource()");
		}

		if (this.sourceActivity.loadingDialog != null && this.sourceActivity.loadingDialog.isShowing()) {
			this.sourceActivity.loadingDialog.dismiss();
		}

		this.sourceActivity.titleView.setText(webView.getTitle());
		super.onPageFinished(webView, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Log.e("ProductSourceActivity", "shouldOverrideUrlLoading: url = " + url);
		// Offline, navigation is blocked with a toast before any routing.
		if (!AppUtils.isNetworkAvailable(this.sourceActivity)) {
			this.sourceActivity.showToast(R.string.network_not_valid);
			return true;
		} else if (url != null && url.length() > 0) {
			if (url.startsWith("http://m.kuaidi100.com/")) {
				// The first-level screen opens a new activity with isFirst false, so that activity
				// loads further tracking links in place instead of opening yet another screen.
				if (this.sourceActivity.isFirst) {
					Intent intent = new Intent("com.welrarix.huipai.user.PRUDUCT_SOURCE_ACTIVITY");
					intent.putExtra("url", url);
					intent.putExtra("title", this.sourceActivity.getString(R.string.search_cry_dear));
					intent.putExtra("isFirst", false);
					this.sourceActivity.startActivity(intent);
					return true;
				} else {
					webView.loadUrl(url);
					return true;
				}
			} else if (url.startsWith("tel")) {
				return true;
			} else {
				// The image check uses exact lowercase suffixes, so ".JPG" or an image URL with a
				// query string falls through to the video test or loads in the WebView.
				if (!url.endsWith(".jpg") && !url.endsWith(".jpeg") && !url.endsWith(".png")) {
					// Lowercased and matched with contains, so "Clip.MP4?x" still counts as video.
					String lowerUrl = url.toLowerCase(Locale.ENGLISH);
					if (lowerUrl.contains(".mp4") || lowerUrl.contains(".m3u8")) {
						Intent intent = new Intent();
						intent.setAction("com.welrarix.huipai.user.fix.VIDEO_PLAY_ACTIVITY");
						if (url.contains("?")) {
							// the query part carries the encoded video title
							String title = url.substring(url.lastIndexOf("?") + 1);
							try {
								intent.putExtra("title", URLDecoder.decode(title, "utf-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							// Example: "v.mp4?My%20Clip" sends the title "My Clip" and the URL
							// "v.mp4" to the player.
							url = url.substring(0, url.lastIndexOf("?"));
						}

						intent.putExtra("url", url);
						this.sourceActivity.startActivity(intent);
					} else {
						webView.loadUrl(url);
					}
					return true;
				} else {
					Intent intent = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
					intent.putExtras(PhotoPagerActivity.createArgs(url));
					this.sourceActivity.startActivity(intent);
					// Plays a scale-in animation for the entering pager and none for the screen
					// being left.
					this.sourceActivity.overridePendingTransition(R.anim.picture_scale_in, 0);
					return true;
				}
			}
		} else {
			return true;
		}
	}
}
