/*
 * Shows an HTML page, passed in the "html" extra, in a WebView scaled to fit the screen. Below it,
 * a PublicNotice holds up to three images, from the extras "url1" to "url3". Null or empty URLs
 * are skipped; when none remain, the notice is hidden and setup stops. Each image is loaded by
 * Glide into a new ImageView, with QualityImageLoadCallback told when a load finishes and
 * QualityImageClickListener handling taps on the notice.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.ArrayList;

public class QualityInfoActivity extends BaseActivity {
	private String firstUrl;
	private String secondUrl;
	private String thirdUrl;
	PublicNotice noticeView;
	private String html;
	ArrayList imageUrls = new ArrayList();
	ArrayList pendingUrls = new ArrayList();
	ArrayList loadedImages = new ArrayList();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_info);
		initCustomTitle();
		html = getIntent().getStringExtra("html");
		WebView webview = (WebView) findViewById(R.id.web_view);
		// Loads the string as-is, with no base URL, as UTF-8 HTML.
		webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		WebSettings settings = webview.getSettings();
		// With both settings, the page is laid out at its own width and zoomed out to fit the
		// screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		noticeView = (PublicNotice) findViewById(R.id.layout_public_notice);
		firstUrl = getIntent().getStringExtra("url1");
		// Only non-empty URLs are kept. For example, if url1 and url3 are set, imageUrls holds two
		// entries, at indexes 0 and 1.
		if (firstUrl != null && firstUrl.length() > 0)
			imageUrls.add(firstUrl);
		secondUrl = getIntent().getStringExtra("url2");
		if (secondUrl != null && secondUrl.length() > 0)
			imageUrls.add(secondUrl);
		thirdUrl = getIntent().getStringExtra("url3");
		if (thirdUrl != null && thirdUrl.length() > 0)
			imageUrls.add(thirdUrl);
		if (imageUrls.size() <= 0) {
			noticeView.setVisibility(View.GONE);
			return;
		}
		// The top padding is cleared only when at least one image will be shown.
		noticeView.setPadding(noticeView.getPaddingLeft(), 0, noticeView.getPaddingRight(), noticeView.getPaddingBottom());

		for (int i = 0; i < imageUrls.size(); ++i) {
			if (imageUrls.get(i) != null) {
				String url = (String) imageUrls.get(i);
				ImageView imageView = new ImageView(this);
				// -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
				imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				// The view id is the index in imageUrls, and the URL is kept under the image_tag
				// key, so the callbacks can tell the images apart.
				imageView.setId(i);
				imageView.setTag(R.id.image_tag, url);
				// Shows a half-size thumbnail first, bounds the decoded image to 800 x 800 px,
				// uses source_no_data on error and skips the fade animation.
				com.bumptech.glide.Glide.with(this).load(url).thumbnail(0.5f).error(R.drawable.source_no_data).dontAnimate()
				.override(800, 800).listener(new QualityImageLoadCallback(this,imageView)).into(imageView);
			}
		}
		noticeView.setOnNoticeClickListener(new QualityImageClickListener(this));
	}
}
