package com.welrarix.huipai.user;

import com.bumptech.glide.g.e;

final class ImageLoadCallback implements e {
    final FeedBackActivity activity;

    ImageLoadCallback(FeedBackActivity activity) {
        this.activity = activity;
    }


    /**
     * a() labels the image as added and returns false. b() shows an error toast and returns true.
     */
    @Override
    public final boolean a() {
        FeedBackActivity.access$4100(this.activity);
        this.activity.imageTextView.setText(R.string.added);
        return false;
    }


    @Override
    public final boolean b() {
        this.activity.showToast(R.string.select_pic_error_to_feedback);
        return true;
    }
}
