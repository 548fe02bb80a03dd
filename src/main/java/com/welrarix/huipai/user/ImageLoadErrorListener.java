/*
 * Glide listener for the image detail screen that reacts only to load failures. A failed load
 * shows a long toast and finishes the activity. Returning true tells Glide the failure is handled,
 * so it does not apply its own error handling to the target.
 */
package com.welrarix.huipai.user;

import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Error listener for image loading failures.
 */
final class ImageLoadErrorListener implements RequestListener<String, GlideDrawable> {
    final CommentImageDetailActivity activity;

    ImageLoadErrorListener(CommentImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide put the loaded image into the target as usual.
        return false;
    }

    @Override
    public final boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        Toast.makeText(activity, R.string.select_pic_error_to_feedback, Toast.LENGTH_LONG).show();
        activity.finish();
        return true;
    }
}
