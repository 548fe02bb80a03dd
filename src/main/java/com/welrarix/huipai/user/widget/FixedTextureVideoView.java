package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Video player on a TextureView whose size stays fixed (see resize): the picture is scaled into
 * it keeping its aspect ratio. Player states follow VideoView: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 playback completed. The TabActionListener given to
 * setPlaybackListener hears close() when playback starts, open() when it completes, isOpen() on
 * an error and select(what) for info events.
 */
public class FixedTextureVideoView extends TextureView {

	final String tag = "FixedTextureVideoView";

	private Uri uri;

	MediaPlayer mediaPlayer;

	Surface surface;

	MediaController mediaController;

	int currentState = 0;

	int targetState = 0;

	int videoWidth;

	int videoHeight;

	int duration = -1;

	/** Duration of the last prepared video; kept after the player is released. */
	int lastDuration = -1;

	int bufferPercentage;

	/** Position to seek to once prepared; 0 means none. */
	int seekWhenPrepared;

	MediaPlayer.OnPreparedListener onPreparedListener;

	MediaPlayer.OnCompletionListener onCompletionListener;

	MediaPlayer.OnErrorListener onErrorListener;

	MediaPlayer.OnInfoListener onInfoListener;

	private TabActionListener playbackListener;

	public FixedTextureVideoView(Context context) {
		super(context);
		init();
	}

	public FixedTextureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FixedTextureVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		videoWidth = 0;
		videoHeight = 0;
		setSurfaceTextureListener(new VideoSurfaceListener(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public void setPlaybackListener(TabActionListener listener) {
		playbackListener = listener;
	}

	/**
	 * Plays uri from its start. May be called from any thread: the player is built on the UI
	 * thread, where its callbacks then arrive.
	 */
	public void openVideo(Uri uri) {
		this.uri = uri;
		seekWhenPrepared = 0;
		post(new Runnable() {
			@Override
			public void run() {
				openVideo();
			}
		});
	}

	/**
	 * Builds a new player for the current uri once both it and the surface exist; the target
	 * state is kept, so a start requested earlier still happens when prepared.
	 */
	void openVideo() {
		if (uri == null || surface == null) {
			return;
		}
		release(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
			duration = -1;
			bufferPercentage = 0;
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setSurface(surface);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepareAsync();
			currentState = 1;
		} catch (IOException ex) {
			Log.w(tag, "Unable to open content: " + uri, ex);
			new VideoErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			Log.w(tag, "Unable to open content: " + uri, ex);
			new VideoErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * Fixes the view's layout size, so later video size changes only rescale the picture.
	 */
	public void resize(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null && width > 0 && height > 0) {
			params.width = width;
			params.height = height;
			setLayoutParams(params);
		}
	}

	/**
	 * Scales the picture of the given size into the view, centred, keeping its aspect ratio.
	 */
	void adjustVideoSize(int width, int height) {
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (width <= 0 || height <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
		Matrix matrix = new Matrix();
		matrix.setScale(width * scale / viewWidth, height * scale / viewHeight, viewWidth / 2f, viewHeight / 2f);
		setTransform(matrix);
	}

	/**
	 * The surface is gone: the player goes too, remembering where it was so it can go on when a
	 * new surface comes.
	 */
	void onSurfaceDestroyed() {
		if (isInPlaybackState()) {
			seekWhenPrepared = mediaPlayer.getCurrentPosition();
		}
		release(false);
	}

	int resolveDuration() {
		if (isInPlaybackState()) {
			if (duration > 0) {
				return duration;
			}
			duration = mediaPlayer.getDuration();
			return duration;
		}
		duration = -1;
		return duration;
	}

	void handleInfo(int what) {
		if (playbackListener != null) {
			playbackListener.select(what);
		}
	}

	void onPlaybackStarted() {
		if (playbackListener != null) {
			playbackListener.close();
		}
	}

	void onPlaybackCompleted() {
		if (playbackListener != null) {
			playbackListener.open();
		}
	}

	void onPlaybackError() {
		if (playbackListener != null) {
			playbackListener.isOpen();
		}
	}

	private boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		targetState = 3;
	}

	public void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	/**
	 * Goes on after a pause; a player lost with its surface is built again.
	 */
	public void resumePlayback() {
		if (mediaPlayer == null) {
			targetState = 3;
			post(new Runnable() {
				@Override
				public void run() {
					openVideo();
				}
			});
			return;
		}
		start();
	}

	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	/**
	 * Stops and frees the player for good.
	 */
	public void release() {
		release(true);
	}

	private void release(boolean clearTargetState) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			if (clearTargetState) {
				targetState = 0;
			}
		}
	}
}
