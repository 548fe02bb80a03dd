/*
 * Opens the photo pager on the tapped image. Each image view carries its URL in the image_tag tag;
 * a click rebuilds activity.loadedImages from the views in pendingUrls and starts the pager at the
 * clicked URL's position in that list.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

import com.welrarix.huipai.user.picker.PhotoPagerActivity;

import java.util.Iterator;

final class QualityImageClickListener implements ViewClickListener {

	QualityImageClickListener(QualityInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View v) {
		if(activity.imageUrls.size() > 0) {
			String currentUrl = (String)v.getTag(R.id.image_tag);
			activity.loadedImages.clear();
			for(Iterator<View> iterator1 = activity.pendingUrls.iterator();
			iterator1.hasNext(); activity.loadedImages.add((String)((View)iterator1.next())
			.getTag(R.id.image_tag)));
			Intent intent = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
			// If the clicked URL is not among the collected tags, indexOf yields -1.
			intent.putExtras(PhotoPagerActivity.createArgs(activity.loadedImages,
			activity.loadedImages.indexOf(currentUrl), false));
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.picture_scale_in, 0);
		}
	}

	final QualityInfoActivity activity;

}
