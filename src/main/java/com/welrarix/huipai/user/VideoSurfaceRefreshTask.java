/*
 * Re-applies the video view's current width and height through its resize method, then invalidates
 * the view so it redraws at that size.
 */
package com.welrarix.huipai.user;

final class VideoSurfaceRefreshTask implements Runnable {
    final FixVideoPlayActivity activity;

    VideoSurfaceRefreshTask(FixVideoPlayActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.videoView.resize(this.activity.videoView.getWidth(), this.activity.videoView.getHeight());
        this.activity.videoView.invalidate();
    }
}
