/*
 * Reports the Glide load of the picked feedback image back to FeedBackActivity. On success it sets
 * hasImage, which makes FeedBackSubmitTask decode and attach the image, and it labels the image
 * text as added.
 */
package com.welrarix.huipai.user;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ImageLoadCallback implements RequestListener<String, GlideDrawable> {
    final FeedBackActivity activity;

    ImageLoadCallback(FeedBackActivity activity) {
        this.activity = activity;
    }


    /**
     * onResourceReady labels the image as added and returns false. onException shows an error toast
     * and returns true.
     */
    @Override
    public final boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.activity.hasImage = true;
        this.activity.imageTextView.setText(R.string.added);
        // Returning false lets Glide put the drawable on its target as usual.
        return false;
    }


    @Override
    public final boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        this.activity.showToast(R.string.select_pic_error_to_feedback);
        // Returning true marks the failure as handled, so Glide does not run its own target's
        // failure handling.
        return true;
    }
}
