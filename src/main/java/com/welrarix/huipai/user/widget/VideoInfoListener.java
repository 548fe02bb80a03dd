package com.welrarix.huipai.user.widget;

import android.media.MediaPlayer;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final FixedTextureVideoView videoView;

	VideoInfoListener(FixedTextureVideoView aThis) {
		videoView=aThis;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (videoView.onInfoListener != null) {
			videoView.onInfoListener.onInfo(mp, what, extra);
		}
		// the playback listener (the screen's buffering dialog) hears every info event
		videoView.handleInfo(what);
		// Every info event is reported as handled, whether or not a listener is set.
		return true;
	}
}
