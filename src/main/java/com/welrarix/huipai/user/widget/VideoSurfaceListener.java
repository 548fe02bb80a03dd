/*
 * Ties the TextureView surface life cycle to playback. A new surface is wrapped and opens the
 * video. A destroyed one is released and the controller hidden. A size change resumes playback
 * when it was requested.
 */
package com.welrarix.huipai.user.widget;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
	final FixedTextureVideoView videoView;

	VideoSurfaceListener(FixedTextureVideoView aThis) {
		videoView=aThis;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		videoView.surface = new Surface(surface);
		videoView.openVideo();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if (videoView.surface != null) {
			videoView.surface.release();
			videoView.surface = null;
		}
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		videoView.onSurfaceDestroyed();
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		boolean isValidState = videoView.targetState == 3;
		boolean hasValidSize = width > 0 && height > 0;
		// Resumes only with a player, target state 3 and a positive size, seeking to any pending
		// position first.
		if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
			if (videoView.seekWhenPrepared != 0) {
				videoView.seekTo(videoView.seekWhenPrepared);
			}
			videoView.start();
		}
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
