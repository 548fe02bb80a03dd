/*
 * Opens and starts the video when message 0 arrives on the looper it was given. A SUSPENDED state
 * only resumes playback. Any state other than READY blocks this looper's thread on the activity's
 * lock until another thread sets READY and notifies. The saved position is then restored and the
 * state becomes PLAYING.
 */
package com.welrarix.huipai.user;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class VideoPlaybackHandler extends Handler {
    final FixVideoPlayActivity activity;

    public VideoPlaybackHandler(FixVideoPlayActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.activity.state == PlayState.SUSPENDED) {
                    this.activity.state = PlayState.RESUMED;
                    this.activity.videoView.resumePlayback();
                    return;
                } else if (this.activity.state != PlayState.READY) {
                    // block until another thread notifies the lock
                    Object lock = this.activity.lock;
                    synchronized (lock) {
                        try {
                            // The state is checked again after each wake-up, so a notify that
                            // comes before READY, or a spurious wake-up, does not end the wait.
                            while (this.activity.state != PlayState.READY) {
                                this.activity.lock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                this.activity.videoView.openVideo(Uri.parse(this.activity.url));
                // A saved position above 0 is restored before start; 0 plays from the beginning.
                if (this.activity.position > 0) {
                    this.activity.videoView.seekTo(this.activity.position);
                    this.activity.onPositionRestored();
                }
                this.activity.videoView.start();
                this.activity.state = PlayState.PLAYING;
                break;
        }
    }
}
