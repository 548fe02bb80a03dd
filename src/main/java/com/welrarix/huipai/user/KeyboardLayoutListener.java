/*
 * Keeps an anchor view above the soft keyboard on the login screen by scrolling the root view on
 * every global layout. The scroll offset is kept in activity.retryCount and the anchor's
 * unscrolled top in activity.tabIndex, so these two activity fields carry state between layout
 * passes.
 */
package com.welrarix.huipai.user;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘弹出时的布局监听器。
 * 当键盘弹出/收起时，自动滚动页面，使锚点视图保持在键盘上方。
 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginActivity activity;
    final View rootView;
    final View anchorView;  // 锚点视图，用于计算偏移

    KeyboardLayoutListener(LoginActivity a, View r, View anchor) {
        this.activity = a;
        this.rootView = r;
        this.anchorView = anchor;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(rect);
        // Height hidden below the visible frame; more than 100 px is taken as the keyboard.
        // Example: root 1920 and visible bottom 1100 give 820.
        int keypadHeight = this.rootView.getRootView().getHeight() - rect.bottom;
        int[] loc = new int[2];
        if (keypadHeight > 100) {
            // 键盘弹出：将窗口向上滚动
            this.anchorView.getLocationInWindow(loc);
            // Once a hide has saved the unscrolled top, it replaces the measured top, which an
            // earlier scroll may have shifted.
            if (this.activity.tabIndex > 0) {
                loc[1] = this.activity.tabIndex;
            }
            // How far the anchor's bottom sits below the visible area: top 1000, height 150 and
            // bottom 1100 give 50, so the root scrolls up 50.
            this.activity.retryCount = loc[1] + this.anchorView.getHeight() - rect.bottom;
            if (this.activity.retryCount < 0) {
                this.activity.retryCount = 0;
                return;
            }
            this.rootView.scrollTo(0, this.activity.retryCount);
            this.anchorView.getLocationInWindow(loc);
        } else {
            // 键盘收起：恢复窗口位置
            this.anchorView.getLocationInWindow(loc);
            // Adding back the scroll undoes the shift in the measured top before the scroll is
            // reset.
            this.activity.tabIndex = loc[1] + this.activity.retryCount;
            this.rootView.scrollTo(0, 0);
            this.activity.retryCount = 0;
        }
    }
}
