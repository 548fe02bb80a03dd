/*
 * Reacts to a new video size by reading it from the player, sizing the surface texture buffer to
 * match, and asking the view to lay out and resize itself.
 */
package com.welrarix.huipai.user.widget;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final FixedTextureVideoView videoView;

	VideoSizeListener(FixedTextureVideoView aThis) {
		videoView=aThis;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();
		// A width or height of 0 is ignored, so the last known size and layout stay in place.
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.getSurfaceTexture().setDefaultBufferSize(videoView.videoWidth, videoView.videoHeight);
			videoView.requestLayout();
			videoView.adjustVideoSize(videoView.videoWidth, videoView.videoHeight);
			Log.d(videoView.tag, String.format("OnVideoSizeChangedListener, mVideoWidth=%d,mVideoHeight=%d", videoView.videoWidth, videoView.videoHeight));
		}
	}
}
