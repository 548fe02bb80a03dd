package com.welrarix.huipai.user.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one push row so PushInformAdapter can rebind a recycled row; it is stored as
 * the row view's tag.
 */
final class PushInformViewHolder {

    PushInformViewHolder(PushInformAdapter adapter) {
        this.adapter = adapter;
    }

    final PushInformAdapter adapter;

    TextView nameText;
    TextView timeText;
    ImageView image;
    TextView contentText;
    TextView detailText;
    FrameLayout deleteFrame;
    TextView deleteText;
}
