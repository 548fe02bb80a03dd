package com.welrarix.huipai.user;

import android.view.View;

/**
 * Photo row of the user center: opens the avatar chooser (camera or gallery).
 */
final class PhotoClickListener implements View.OnClickListener {
    final UserCenter center;

    PhotoClickListener(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View v) {
        center.chooseImg(v);
    }
}
