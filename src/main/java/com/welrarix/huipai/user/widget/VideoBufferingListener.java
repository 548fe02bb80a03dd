/*
 * Stores the buffering percentage the media player reports in the video view, replacing the
 * previous value on each update.
 */
package com.welrarix.huipai.user.widget;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final FixedTextureVideoView videoView;

	VideoBufferingListener(FixedTextureVideoView aThis) {
		videoView=aThis;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		videoView.bufferPercentage = percent;
	}
}
