/*
 * Handles the end of playback for a FixedTextureVideoView: it marks the view completed, hides its
 * controller and forwards the event to the client's completion listener.
 */
package com.welrarix.huipai.user.widget;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final FixedTextureVideoView videoView;

	VideoCompletionListener(FixedTextureVideoView aThis) {
		videoView=aThis;
	}

	public void onCompletion(MediaPlayer mp) {
		Log.e(videoView.tag, "onCompletion: ");
		videoView.currentState = 5;
		// targetState is set to 5 too, so the checks for target 3 in the prepared and surface
		// listeners do not start playback again.
		videoView.targetState = 5;

		videoView.onPlaybackCompleted();

		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.onCompletionListener != null) {
			videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
		}
	}
}
