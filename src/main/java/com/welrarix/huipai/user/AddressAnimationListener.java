/*
 * Drives an animation on the address screen. When it starts, the list is disabled and a progress
 * view is shown. When it ends, the animated view is removed from layout and
 * AddressActivity.showNextLevel is called with the activity. The repeat callback does nothing.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

final class AddressAnimationListener implements Animation.AnimationListener {
    final AddressActivity activity;
    final View view;
    final ListView listView;
    final View progressView;

    AddressAnimationListener(AddressActivity activity, View view, ListView listView, View progressView) {
        this.activity = activity;
        this.view = view;
        this.listView = listView;
        this.progressView = progressView;
    }

    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
        AddressActivity.showNextLevel(this.activity);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        // The list is disabled first so items cannot be tapped while the animation plays.
        this.listView.setEnabled(false);
        this.progressView.setVisibility(View.VISIBLE);
    }
}
