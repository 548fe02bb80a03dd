/*
 * Sends a click on a view to the image detail activity, which shows its clear dialog; the activity
 * stored at construction is used on every click.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * Click listener for the image detail screen.
 */
final class CommentImageDetailClickListener implements View.OnClickListener {
    final CommentImageDetailActivity activity;

    CommentImageDetailClickListener(CommentImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showClearDialog();
    }
}
