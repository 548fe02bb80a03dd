package com.welrarix.huipai.user;

import android.widget.Toast;

import com.bumptech.glide.g.e;

/**
 * Error listener for image loading failures.
 */
final class ImageLoadErrorListener implements e {
    final CommentImageDetailActivity activity;

    ImageLoadErrorListener(CommentImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean a() {
        return false;
    }

    /**
     * On a load failure, shows a long toast, closes this screen and returns true.
     */
    @Override
    public final boolean b() {
        Toast.makeText(activity, R.string.select_pic_error_to_feedback, 1).show();
        activity.finish();
        return true;
    }
}
