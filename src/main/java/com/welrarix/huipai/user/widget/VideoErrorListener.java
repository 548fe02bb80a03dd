package com.welrarix.huipai.user.widget;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final FixedTextureVideoView videoView;

	VideoErrorListener(FixedTextureVideoView aThis) {
		videoView=aThis;
	}

	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		Log.d(videoView.tag, "Error: " + framework_err + "," + impl_err);
		videoView.onPlaybackError();
		// Both states become -1, so later surface resizes do not restart playback.
		videoView.currentState = -1;
		videoView.targetState = -1;

		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}

		/* If an error handler has been supplied, use it and finish. */
		if (videoView.onErrorListener != null) {
			// A client listener that returns true suppresses the dialog below.
			if (videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
				return true;
			}
		}

		/*
		 * Otherwise, pop up an error dialog so the user knows that something
		 * bad has happened. Only try and pop up the dialog if we're attached to
		 * a window.
		 */
		if (videoView.getWindowToken() != null) {
			// A dialog needs a window to attach to, so it is shown only while the view has a
			// window token.
			Resources r = videoView.getContext().getResources();
			int messageId;

			// Only the progressive-playback error gets its own message. Every other code shows the
			// generic text.
			if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
			} else {
				messageId = android.R.string.VideoView_error_text_unknown;
			}

			new AlertDialog.Builder(videoView.getContext()).setMessage(messageId).setPositiveButton(android.R.string.VideoView_error_button, new ErrorDialogClickListener(this)).setCancelable(false)

			.show();
		}
		// Returning true tells MediaPlayer the error was handled, so it does not also call the
		// completion listener.
		return true;
	}
}
