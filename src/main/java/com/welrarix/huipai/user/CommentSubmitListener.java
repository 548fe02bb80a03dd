/*
 * Validates the comment before upload. Text that is non-empty after trimming and at most 200
 * characters goes to startUpload, together with the rating as a whole number.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.widget.RatingBar;

final class CommentSubmitListener implements android.view.View.OnClickListener {	

	final CommentActivity activity;

    CommentSubmitListener(CommentActivity commentactivity) {
        super();
    	activity = commentactivity;
    }
    @Override
    public final void onClick(View view) {
        String s = activity.commentEdit.getInputText();
        RatingBar ratingbar = (RatingBar)activity.findViewById(R.id.product_rating);
        if(s != null && s.trim().length() > 0 && s.length() <= 200)
        {
            // The rating is cast to int, so 3.5 stars is sent as "3".
            CommentActivity.startUpload(activity, s, String.valueOf((int)ratingbar.getRating()));
            return;
        }
        // Text that trims to empty gets the empty-content toast. Any other rejected non-null text
        // is over 200 characters, so it gets the out-of-range toast.
        if (s.trim().length() == 0)
        {
            activity.showToast(R.string.comment_content_empty);
            return;
        } else
        {
            activity.showToast(R.string.out_of_range);
            return;
        }
    }
}
