/*
 * Glide listener for one image of QualityInfoActivity. Once the picture has loaded, the view is
 * handed to the activity's notice view a single time, and the activity's pendingUrls list keeps a
 * view from being added twice on later loads.
 */
package com.welrarix.huipai.user;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class QualityImageLoadCallback implements RequestListener<String, GlideDrawable> {

	QualityImageLoadCallback(QualityInfoActivity activity, ImageView imageview) {
		this.activity = activity;
		imageView = imageview;
	}

	@Override
	public final boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
		// pendingUrls holds ImageViews, not URL strings.
		if(!activity.pendingUrls.contains(imageView)) {
			activity.pendingUrls.add(imageView);
			activity.noticeView.addNoticeView(imageView);
		}
		// Returning false lets Glide still put the drawable into the target as usual.
		return false;
	}

	@Override
	public final boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
		// False leaves the failure to Glide's normal handling.
		return false;
	}

	final ImageView imageView;
	final QualityInfoActivity activity;
}
