/*
 * Holds references to the views of one comment row: name, avatar, date, rating bar, content, reply
 * text, container and three image slots. Each holder is tied to the CommentAdapter that created
 * it.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class CommentViewHolder {
    final CommentAdapter adapter;
    TextView dateView;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    TextView replyView;
    TextView contentView;
    TextView nameView;
    View container;
    ImageView avatarView;
    RatingBar ratingBar;

    CommentViewHolder(CommentAdapter commentAdapter) {
        adapter = commentAdapter;
    }
}
