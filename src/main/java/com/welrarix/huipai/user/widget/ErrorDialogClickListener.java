/*
 * Button handler for the error dialog that VideoErrorListener shows; it passes the view's media
 * player to the client's completion listener when one is set.
 */
package com.welrarix.huipai.user.widget;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final VideoErrorListener errorListener;

	ErrorDialogClickListener(VideoErrorListener aThis) {
		errorListener=aThis;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		/* At least inform them that the video is over. */
		if (errorListener.videoView.onCompletionListener != null) {
			errorListener.videoView.onCompletionListener.onCompletion(errorListener.videoView.mediaPlayer);
		}
	}
}
