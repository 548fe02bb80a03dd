/*
 * Opens image choosing on click only while the comment screen holds at most two images.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class ChooseImageListener implements android.view.View.OnClickListener {

	final CommentActivity activity;

    ChooseImageListener(CommentActivity commentactivity) {
        super();
    	activity = commentactivity;
    }
    @Override
    public final void onClick(View view) {
        // With imageCount 0, 1 or 2 this calls chooseImg with 3. From 3 upward, clicks are
        // ignored.
        if (activity.imageCount <= 2)
            activity.chooseImg(view, 3);
    }
}
