/*
 * Plays one video, taken from the "url" intent extra, in a texture view, and runs the overlay
 * controls around it. Playback callbacks arrive through the TabActionListener methods. They update
 * the shared state, wake any thread waiting on lock, and post numbered messages to uiHandler (UI
 * work) or playerHandler (background looper work). Taps on the video fade the play button or the
 * title panel in and out, and a shown control is hidden again after 3.5 seconds by message 1.
 * onPause saves the playback position and releases the wake lock; onResume takes the lock again
 * and posts message 0 to the player thread.
 */
package com.welrarix.huipai.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.FixedTextureVideoView;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.welrarix.huipai.user.widget.TabActionListener;

public class FixVideoPlayActivity extends BaseActivity implements TabActionListener {
	Handler uiHandler = new FixVideoPlayHandler(this);
	ImageView playButton;
	com.nineoldandroids.animation.ObjectAnimator fadeOutAnimator;
	com.nineoldandroids.animation.ObjectAnimator fadeInAnimator;
	String url = null;
	private String title;
	int position = 0;
	int state = PlayState.IDLE;
	FixedTextureVideoView videoView = null;
	View fullView;
	View liveTitlePanel;
	/**
	 * Static, so the flag is shared by every instance of this activity rather than held per
	 * screen.
	 */
	static boolean playing;
	protected View playerTitle;
	View rootView;
	private TextView liveTitle;
	private boolean immersiveEnabled;
	/**
	 * Monitor for state changes that another thread may wait on; every shown writer that holds it
	 * calls notify after setting state.
	 */
	final Object lock = new Object();
	private VideoPlaybackHandler playerHandler;
	private HandlerThread handlerThread;
	ProgressAlertDialog cacheDialog;
	boolean completed;
	private PowerManager.WakeLock wakeLock = null;
	boolean prepared;
	private boolean hardwareDecode = false;
	int videoWidth;
	int videoHeight;
	boolean marginsAdjusted;

	/**
	 * Does nothing while a fade-out is still running or started, so repeated taps cannot stack
	 * animations on the same view.
	 */
	void fadeOut(final View v) {
		if (fadeOutAnimator!=null&&(fadeOutAnimator.isRunning()||fadeOutAnimator.isStarted())) return;
		fadeOutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "alpha", new float[]{1f, 0f}).setDuration(500L);
		fadeOutAnimator.addListener(new VideoControlsHideListener(FixVideoPlayActivity.this, v));
		fadeOutAnimator.start();
	}

	private void fadeIn(final View v) {
		// Same guard as fadeOut; after starting, message 1 is queued so the control fades away
		// again after 3500 ms unless that message is removed first.
		if(fadeInAnimator!=null&&(fadeInAnimator.isRunning()||fadeInAnimator.isStarted()))return;
		fadeInAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "alpha", new float[]{0f, 1f}).setDuration(500L);
		fadeInAnimator.addListener(new VideoControlsShowListener(FixVideoPlayActivity.this, v));
		fadeInAnimator.start();
		uiHandler.sendEmptyMessageDelayed(1, 3500);
	}


	/**
	 * Acts only when immersiveEnabled is set. It adds the flags the running API level supports:
	 * hide navigation from 14, fullscreen from 16, and sticky immersive from 19.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH&&immersiveEnabled) {
			int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
			int newUiOptions = uiOptions;
			newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
		}
	}

	/**
	 * Shows the system bars again by clearing the flags that hideSystemUi may have set.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final void showSystemUI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH&&immersiveEnabled) {
			int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
			uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * The saved position has been sought to, so a later start begins where playback is then.
	 */
	final void onPositionRestored() {
		position = 0;
	}

	/**
	 * Playback is started again from the beginning, so it no longer counts as completed.
	 */
	final void clearCompletion() {
		completed = false;
	}

	/**
	 * A hidden control needs no pending hide message.
	 */
	final void onOverlayHidden() {
		uiHandler.removeMessages(1);
	}

	/**
	 * Once a control is shown the layout is done, so the full-screen button can be placed.
	 */
	final void onOverlayShown() {
		adjustFullViewPosition();
	}

	// Moves the full-screen button just above the bottom edge of the video, once.
	final void adjustFullViewPosition() {
		if (!marginsAdjusted) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fullView.getLayoutParams();
			int height = rootView.getHeight();
			int width = rootView.getWidth();
			int topMargin = videoWidth > 0 && videoHeight > 0
					? (int) ((height + width * videoHeight / videoWidth) / 2 - layoutParams.height - getStatusBarHeight() * 1.4F)
					: height / 2 + width * 9 / 32 - layoutParams.height - getStatusBarHeight();
			layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
			fullView.setLayoutParams(layoutParams);
			marginsAdjusted = true;
		}
	}

	/**
	 * Returns the player to IDLE under the lock, wakes any waiting thread, and asks the player
	 * thread to run message 0 again after one second.
	 */
	@Override
	public final boolean isOpen() {
		synchronized (lock) {
			state = PlayState.IDLE;
			lock.notify();
		}
		playerHandler.sendEmptyMessageDelayed(0, 1000);
		return true;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void open() {
		Log.e("FixVideoPlayActivity","onCompletion: ");
		completed = true;
		playing = false;
		playButton.setVisibility(View.VISIBLE);
		playButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.video_play));
		playButton.setAlpha((float) 1.0);
		synchronized (lock) {
			state = PlayState.IDLE;
			lock.notify();
		}
	}

	@Override
	public final boolean select(final int state) {
		switch (state) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				uiHandler.sendEmptyMessage(2);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				uiHandler.sendEmptyMessage(3);
				break;
		}
		return true;
	}

	@Override
	public final void close() {
		Log.e("FixVideoPlayActivity","onPrepare: ");
		playButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.video_pause));
		state = PlayState.PLAYING;
		prepared = true;
		playing = true;
		uiHandler.sendEmptyMessage(3);
	}

	@Override
	public void onBackPressed() {
		// In landscape, back goes to change instead of leaving the activity; in portrait the
		// normal back behaviour applies.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			change(null);
		}else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs the base activity setup.
		customTitleEnabled = true;
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 19) {
			addStatusBarPlaceholder();
			applyTranslucentStatus();
		}

		setContentView(R.layout.video_fix_play_activity);
		// Created here but held only between onResume and onPause, so the screen stays on only
		// while the activity is in front.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, "VideoPlayActivity");
		hardwareDecode = getIntent().getBooleanExtra("isHW",false);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		playButton = (ImageView) findViewById(R.id.video_play);
		playButton.setOnClickListener(new VideoPlayToggleListener(FixVideoPlayActivity.this));
		// Immersive hiding and showing of the system bars is enabled only when
		// AppUtils.hasNavigationBar reports true.
		immersiveEnabled = AppUtils.hasNavigationBar(getApplicationContext());
		TextView videoTitle = (TextView)findViewById(R.id.title);
		videoTitle.setText(R.string.video_live);
		((TextView)findViewById(R.id.back)).setOnClickListener(new VideoBackListener(this));
		rootView = findViewById(R.id.root);
		playerTitle = findViewById(R.id.player_title);
		liveTitle = (TextView) findViewById(R.id.live_title);
		fullView = findViewById(R.id.full);
		liveTitlePanel = findViewById(R.id.live_title_panel);
		videoView = (FixedTextureVideoView) findViewById(R.id.video_view);
		videoView.setPlaybackListener(this);
		videoView.post(new VideoSurfaceRefreshTask(this));
		// Background looper that playerHandler runs on, so player work stays off the UI thread; it
		// is quit in onDestroy.
		handlerThread = new HandlerThread("VideoPlayActivity", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		playerHandler = new VideoPlaybackHandler(this, handlerThread.getLooper());
		cacheDialog = new ProgressAlertDialog(this,getString(R.string.cacheing));
		cacheDialog.setOnCancelListener(new VideoCancelListener(this));
		// The caching dialog is shown straight away; cancelling it goes to VideoCancelListener.
		cacheDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		state = PlayState.IDLE;
		// The view is released and the looper is quit after state is reset to IDLE.
		videoView.release();
		handlerThread.quit();
	}

	public void change(View v) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The isHeld checks keep release and acquire balanced across repeated pause and resume
		// cycles.
		if(wakeLock!=null&&wakeLock.isHeld()) {
			wakeLock.release();
		}
		// Only a playing video saves its position and moves to PAUSED; any other state passes
		// through unchanged.
		if (state == PlayState.PLAYING) {
			position = videoView.getCurrentPosition();
			videoView.pause();
			state = PlayState.PAUSED;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(wakeLock!=null&&!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		playerHandler.sendEmptyMessage(0);
	}

	public void overlayEvent(View view) {
		// Portrait toggles the play button; landscape re-hides the system bars and toggles the
		// title panel. Before a fade-out, the pending auto-hide message 1 is removed so it cannot
		// fire on a control that is already going.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			if(playButton.getVisibility() == View.VISIBLE){
				uiHandler.removeMessages(1);
				fadeOut(playButton);
			}else{
				fadeIn(playButton);
			}
		}else{
			hideSystemUi();
			if(liveTitlePanel.getVisibility() == View.VISIBLE){
				uiHandler.removeMessages(1);
				fadeOut(liveTitlePanel);
			}else{
				fadeIn(liveTitlePanel);
			}
		}
	}
}
