/*
 * Lets the activity's web view play video full screen. onShowCustomView moves the given view into
 * webVideoContainer in landscape and hides the web view, and onHideCustomView reverses this in
 * portrait. The activity's customView and customViewCallback fields carry state between the two.
 * The poster and loading view are built once and reused.
 */
package com.welrarix.huipai.user;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;

public final class ServiceWebChromeClient extends WebChromeClient {
	private Bitmap defaultPoster;
	private View loadingView;
	final ServiceActivity activity;
	
	public ServiceWebChromeClient(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Bitmap getDefaultVideoPoster() {
		if (defaultPoster == null) {
			defaultPoster = BitmapFactory.decodeResource(activity.getResources(), R.drawable.video_black_background);
		}
		// Each poster request points the back button at a BackOrCloseListener, so back leaves full
		// screen before closing the page.
		View.OnClickListener click = new BackOrCloseListener(this);
		activity.getBackButton().setOnClickListener(click);
		return defaultPoster;
	}
	
	@Override
	public final View getVideoLoadingProgressView() {
		if (loadingView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			loadingView = inflater.inflate(R.layout.video_loading_progress, null);
		}
		return loadingView;
	}
	
	@Override
	public final void onHideCustomView() {
		// With nothing shown this returns early, so the stored callback is not touched.
		if (activity.customView == null) {
			return;
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.customView.setVisibility(View.GONE);
		activity.webVideoContainer.removeView(activity.customView);
		activity.customView = null;
		activity.webVideoContainer.setVisibility(View.GONE);
		activity.customViewCallback.onCustomViewHidden();
		activity.webView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onShowCustomView(final View view, WebChromeClient.CustomViewCallback callback) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.webView.setVisibility(View.GONE);
		
		// A second view is refused at once through its callback, after orientation and web view
		// visibility were already changed above.
		if (activity.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		activity.webVideoContainer.addView(view);
		activity.customView = view;
		activity.customViewCallback = callback;
		activity.webVideoContainer.setVisibility(View.VISIBLE);
	}
}
