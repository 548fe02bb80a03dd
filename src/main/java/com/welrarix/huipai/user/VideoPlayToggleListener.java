/*
 * Toggles video playback from the play button using the static playing flag kept on
 * FixVideoPlayActivity. Pausing and starting both swap the button image and restart a 3500 ms
 * delayed message 1 on uiHandler.
 */
package com.welrarix.huipai.user;

import android.graphics.BitmapFactory;
import android.view.View;

final class VideoPlayToggleListener implements View.OnClickListener {
    final FixVideoPlayActivity activity;

    VideoPlayToggleListener(FixVideoPlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (FixVideoPlayActivity.playing) {
            this.activity.playButton.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.video_play));
            FixVideoPlayActivity.playing = false;
            this.activity.videoView.pause();
            // Pending 1 messages are removed first so that only one is queued, and its 3500 ms
            // count from this tap.
            this.activity.uiHandler.removeMessages(1);
            this.activity.uiHandler.sendEmptyMessageDelayed(1, 3500);
        } else if (!FixVideoPlayActivity.playing && this.activity.prepared) {
            // After playback has completed, the completion is cleared, the state is set to RESUMED
            // and the video is rewound to 0, so play starts over.
            if (this.activity.completed) {
                this.activity.clearCompletion();
                this.activity.onPositionRestored();
                this.activity.state = PlayState.RESUMED;
                this.activity.videoView.seekTo(0);
            }
            this.activity.videoView.start();
            this.activity.playButton.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.video_pause));
            FixVideoPlayActivity.playing = true;
            this.activity.uiHandler.removeMessages(1);
            this.activity.uiHandler.sendEmptyMessageDelayed(1, 3500);
        }
    }
}
