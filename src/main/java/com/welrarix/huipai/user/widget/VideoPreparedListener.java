/*
 * Finishes preparation for a FixedTextureVideoView: it marks the player prepared, records the
 * duration and video size, applies any pending seek, and starts playback when the target state is
 * 3.
 */
package com.welrarix.huipai.user.widget;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Build;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final FixedTextureVideoView videoView;

	VideoPreparedListener(FixedTextureVideoView aThis) {
		videoView=aThis;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public void onPrepared(MediaPlayer mp) {
		videoView.currentState = 2;
		videoView.duration = videoView.lastDuration =videoView.resolveDuration();

		if (videoView.onPreparedListener != null) {
			videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
		}
		if (videoView.mediaController != null) {
			videoView.mediaController.setEnabled(true);
		}
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();

		int seekToPosition = videoView.seekWhenPrepared;
		// A pending position of 0 means no seek; the seek runs before start so playback begins at
		// that point.
		if (seekToPosition != 0) {
			videoView.seekTo(seekToPosition);
		}
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {

			videoView.getSurfaceTexture().setDefaultBufferSize(videoView.videoWidth, videoView.videoHeight);
			if (videoView.targetState == 3) {
				videoView.start();
				videoView.onPlaybackStarted();
				if (videoView.mediaController != null) {
					videoView.mediaController.show();
				}
			} else if (!videoView.isPlaying() && (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
				if (videoView.mediaController != null) {
					videoView.mediaController.show(0);
				}
			}
		} else {
			// Without a known video size the surface buffer is left as it is, and playback is
			// started only if requested.
			if (videoView.targetState == 3) {
				videoView.start();
				videoView.onPlaybackStarted();
			}
		}
	}
}
