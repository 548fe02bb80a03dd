/*
 * Stand-in for the Baidu Cyberplayer SDK's video view (com.baidu.cyberplayer.core.BVideoView), a
 * native player that no public registry serves. Only the members the app calls. Playback is
 * delegated to android.media.MediaPlayer, drawing on a SurfaceView child; like the real view it
 * also holds a ProgressBar child (widget/BaiduPlayer removes it). Positions are in milliseconds.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A video view: set the listeners, {@link #setVideoPath(String)}, then {@link #start()}; it
 * prepares asynchronously and reports prepared, info (701/702 buffering), buffer percentage,
 * completion and errors to the listeners.
 */
public class BVideoView extends RelativeLayout {
	private static final String TAG = "BVideoView";

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}

	private static String accessKey;

	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;
	private OnPlayingBufferCacheListener bufferCacheListener;

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer player;
	private String videoPath;
	private int decodeMode;
	private boolean prepared;
	private boolean startWhenPrepared;
	private int seekWhenPrepared;

	public BVideoView(Context context, AttributeSet attrs, int defStyle, String extra) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BVideoView(Context context, AttributeSet attrs, String extra) {
		super(context, attrs);
		init(context);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BVideoView(Context context, int first, int second, int third) {
		super(context);
		init(context);
	}

	public BVideoView(Context context, String extra) {
		super(context);
		init(context);
	}

	public BVideoView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		surfaceView = new SurfaceView(context);
		RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(surfaceView, surfaceParams);
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				surfaceHolder = holder;
				MediaPlayer p = player;
				if (p != null) {
					p.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				surfaceHolder = null;
				MediaPlayer p = player;
				if (p != null) {
					p.setDisplay(null);
				}
			}
		});
		ProgressBar progress = new ProgressBar(context);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progress, progressParams);
	}

	/** The Baidu access key; kept, nothing checks it here. */
	public static void setAK(String ak) {
		accessKey = ak;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
		bufferCacheListener = listener;
	}

	/** Buffer progress in percent, passed on to the buffer-cache listener. */
	public void onPlayingBufferCache(int percent) {
		if (bufferCacheListener != null) {
			bufferCacheListener.onPlayingBufferCache(percent);
		}
	}

	/** 0 hardware, 1 software decoding; MediaPlayer picks its own decoder. */
	public void setDecodeMode(int mode) {
		decodeMode = mode;
	}

	/** Sets the source; a previous one is released. */
	public synchronized void setVideoPath(String path) {
		releasePlayer();
		videoPath = path;
	}

	/** Starts a prepared player, else prepares the source and starts when ready. */
	public synchronized void start() {
		if (player != null && prepared) {
			player.start();
			return;
		}
		startWhenPrepared = true;
		if (player == null) {
			openVideo();
		}
	}

	public synchronized void pause() {
		startWhenPrepared = false;
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public synchronized void resume() {
		start();
	}

	public synchronized void stopPlayback() {
		startWhenPrepared = false;
		releasePlayer();
	}

	public synchronized void seekTo(int position) {
		if (player != null && prepared) {
			player.seekTo(position);
		} else {
			seekWhenPrepared = position;
		}
	}

	public synchronized int getCurrentPosition() {
		return player != null && prepared ? player.getCurrentPosition() : seekWhenPrepared;
	}

	public synchronized int getVideoWidth() {
		return player != null && prepared ? player.getVideoWidth() : 0;
	}

	public synchronized int getVideoHeight() {
		return player != null && prepared ? player.getVideoHeight() : 0;
	}

	private void openVideo() {
		if (videoPath == null) {
			return;
		}
		final MediaPlayer p = new MediaPlayer();
		player = p;
		prepared = false;
		p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				synchronized (BVideoView.this) {
					if (mp != player) {
						return;
					}
					prepared = true;
					if (seekWhenPrepared > 0) {
						mp.seekTo(seekWhenPrepared);
						seekWhenPrepared = 0;
					}
					if (startWhenPrepared) {
						mp.start();
					}
				}
				if (preparedListener != null) {
					preparedListener.onPrepared();
				}
			}
		});
		p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (completionListener != null) {
					completionListener.onCompletion();
				}
			}
		});
		p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return reportError(what, extra);
			}
		});
		p.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return infoListener != null && infoListener.onInfo(what, extra);
			}
		});
		p.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				onPlayingBufferCache(percent);
			}
		});
		try {
			p.setDataSource(videoPath);
			if (surfaceHolder != null) {
				p.setDisplay(surfaceHolder);
			}
			p.prepareAsync();
		} catch (Exception e) {
			// IOException, or a source or state MediaPlayer refuses
			Log.w(TAG, "cannot open " + videoPath, e);
			releasePlayer();
			reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private boolean reportError(int what, int extra) {
		return errorListener != null && errorListener.onError(what, extra);
	}

	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
	}
}
