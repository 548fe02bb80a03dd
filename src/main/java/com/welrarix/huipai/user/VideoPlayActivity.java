/*
 * Plays a replay stream whose URL, title and decode mode come from the intent extras "url",
 * "title" and "isHW", and switches between a portrait layout with a title bar and a full-screen
 * landscape layout. Player callbacks set playState and forward events as messages to
 * controlHandler. workHandler runs on a background HandlerThread and is sent message 0 on every
 * resume and one second after an error. onCompletion and onError reset playState under lock and
 * notify it, which wakes a thread waiting on that lock. Taps fade the full-screen button
 * (portrait) or the title panel (landscape) in or out, and a screen wake lock is held from
 * onResume to onPause.
 */
package com.welrarix.huipai.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.welrarix.huipai.user.widget.BaiduPlayer;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

/**
 * 直播回放专用类
 * */
public class VideoPlayActivity extends BaseActivity implements
		OnCompletionListener, OnErrorListener, OnInfoListener,
		OnPlayingBufferCacheListener, OnPreparedListener {
	
	private TextView liveTitle;
	
	/**
	 * Root layout whose measured width and height are used to place the full-screen button in
	 * adjustFullViewPosition.
	 */
	View rootView;
	
	protected View playerTitle;
	
	/**
	 * Video size read in onPrepared. Both stay 0 until then, which makes adjustFullViewPosition
	 * fall back to its fixed 16:9 estimate.
	 */
	int videoWidth;
	
	int videoHeight;
	
	/**
	 * Set once the full-screen button has been positioned, so later overlay shows keep that first
	 * margin.
	 */
	boolean layoutAdjusted;

	private static final int MSG_BUFFERING_START = 2;
	
	private static final int MSG_AFTER_PREPARED = 3;
	
	private static final int SHOW_LIVE_TITLE = 1;

	String videoUrl = null;
	
	View fullView;
	
	View liveTitlePanel;
	
	int savedPosition = 0;
	
	int playState = PlayState.IDLE;
	
	/**
	 * Kept so fadeIn and fadeOut can tell whether their previous animation is still running before
	 * starting another.
	 */
	com.nineoldandroids.animation.ObjectAnimator showAnimator, hideAnimator;
	
	BaiduPlayer videoView = null;
	
	ProgressAlertDialog cacheDialog;
	
	// use this object's wait and notify to implement synchronize
	final Object lock = new Object();

	private String title;
	
	/**
	 * true表示使用硬解码，false表示使用软解码
	 * */
	private boolean hardwareDecode;
	
	private boolean supportsImmersive;
	
	/**
	 * Hides the navigation bar, and also the status bar from API 16 and sticky immersive mode from
	 * API 19, by XOR on the current flags. Because XOR toggles, a second call on unchanged flags
	 * shows the bars again. overlayEvent calls it on every landscape tap, so the bars alternate
	 * with each tap.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final void applyImmersiveFlags() {
		
		// Returns before API 14, or when AppUtils.hasNavigationBar reported false for this
		// device.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || !supportsImmersive){
			return;
		}
		// Toggle the nav bar and status bar
		int newUiOptions = getWindow().getDecorView().getSystemUiVisibility();

		newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);

	}

	/**
	 * Shows the system bars again by clearing the flags that applyImmersiveFlags may have set.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final void clearImmersiveFlags() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || !supportsImmersive){
			return;
		}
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

	/**
	 * The saved position has been sought to, so a later start begins where playback is then.
	 */
	final void onPositionRestored() {
		savedPosition = 0;
	}

	/**
	 * A hidden overlay needs no pending hide message.
	 */
	final void onOverlayHidden() {
		controlHandler.removeMessages(SHOW_LIVE_TITLE);
	}

	/**
	 * Once an overlay is shown the layout is done, so the full-screen button can be placed.
	 */
	final void onOverlayShown() {
		adjustFullViewPosition();
	}


	
	/**
	 * Fades a view's alpha from 1 to 0 over 500 ms, with VideoHideCallback receiving the animation
	 * events.
	 */
	void fadeOut(View view){
		// While the previous hideAnimator is still running or started, no new one is created.
		if (null != hideAnimator
				&& (hideAnimator.isRunning() || hideAnimator
						.isStarted())) {
			return;
		}
		hideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view,
				"alpha", 1.0f, 0.0f).setDuration(500L);
		hideAnimator.addListener(new VideoHideCallback(this, view));
		hideAnimator.start();
	}
	
	/**
	 * Fades a view's alpha from 0 to 1 over 500 ms and queues SHOW_LIVE_TITLE to controlHandler
	 * 3.5 s after the start. A call made while the previous fade is still running does nothing and
	 * queues no message.
	 */
	private void fadeIn(View view){
		if (null != showAnimator
				&& (showAnimator.isRunning() || showAnimator.isStarted())) {
			return;
		}
		showAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha",
				0.0f, 1.0f).setDuration(500L);
		showAnimator.addListener(new VideoOverlayCallback(this, view));
		showAnimator.start();
		
		// overlayEvent and change remove this pending message when they hide the overlay
		// themselves.
		controlHandler.sendEmptyMessageDelayed(SHOW_LIVE_TITLE, 3500);
	}

	/**
	 * 根据视频宽高比调整全屏按钮的位置，只调整一次
	 * */
	private void adjustFullViewPosition(){
		if (!layoutAdjusted) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fullView.getLayoutParams();
			int height = rootView.getHeight();
			int width = rootView.getWidth();
			// With a known video size, the margin places the button near the bottom edge of a
			// width-fitted video centred in the root. For example, root 720x1000, video 1280x720,
			// button height 60 and status bar 50 give (1000 + 720*720/1280)/2 = 1405/2 = 702, then
			// 702 - 60 - 70 = 572. Without a size, width*9/32 is half the height of a 16:9 video:
			// 500 + 202 - 60 - 50 = 592.
			int topMargin = videoWidth > 0 && videoHeight > 0
					? (int) ((height + width * videoHeight / videoWidth) / 2 - params.height - getStatusBarHeight() * 1.4F)
					: height / 2 + width * 9 / 32 - params.height - getStatusBarHeight();
			params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
			fullView.setLayoutParams(params);
			layoutAdjusted = true;
		}
	}
	
	
	
	/**
	 * 全屏切换事件处理
	 * */
	public void change(View v){
		
		
		// Both overlays are hidden and their pending message is removed before the orientation
		// changes, so neither shows in the new layout until tapped.
		fullView.setVisibility(View.GONE);
		liveTitlePanel.setVisibility(View.GONE);
		controlHandler.removeMessages(SHOW_LIVE_TITLE);
		
		Configuration configuration = getResources().getConfiguration();
		
		// The branch follows the current orientation: landscape returns to portrait with system
		// bars, and portrait goes to full-screen landscape. Any other orientation value changes
		// nothing beyond the hidden overlays.
		if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
			
			playerTitle.setVisibility(View.VISIBLE);
			
			clearImmersiveFlags();
			
			
			// 横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			Window window = getWindow();
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			window.setAttributes(attrs);
			
			
			 window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			 if(Build.VERSION.SDK_INT >= 19){
				 addStatusBarPlaceholder();
			 }
			
			
		}else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
				
				
			// 竖屏
			applyImmersiveFlags();
			
			liveTitle.setText(title);
			
			playerTitle.setVisibility(View.GONE);
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// On API 19+ removes the first child of the decor view's top container. The landscape
			// branch calls addStatusBarPlaceholder again on API 19+.
			if(Build.VERSION.SDK_INT >= 19){
				ViewGroup frameLayout = (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0);
				
				frameLayout.removeViewAt(0);
			}


		}
		
	}

	private PowerManager.WakeLock wakeLock = null;


	

	private Handler controlHandler = new VideoPlayHandler(this);

	/**
	 * In landscape, back leaves full screen through change instead of closing the screen.
	 */
	@Override
	public void onBackPressed() {
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			change(null);
		}else{
			super.onBackPressed();
		}
	}


	/**
	 * The end of playback closes the screen after resetting playState and waking any thread
	 * waiting on lock.
	 */
	@Override
	public void onCompletion() {
		synchronized (lock) {
			playState = PlayState.IDLE;
			lock.notify();
		}
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so it already holds true while the base class's onCreate
		// runs.
		customTitleEnabled = true;
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		if(Build.VERSION.SDK_INT >= 19){
			addStatusBarPlaceholder();
			applyTranslucentStatus();
		}
		
		setContentView(R.layout.video_play_activity);

		// 保证屏幕保持唤醒状态
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// onResume acquires this lock and onPause releases it, each only when the held state
		// allows. ON_AFTER_RELEASE keeps the screen on briefly after the release.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "VideoPlayActivity");

		// A missing extra means software decoding, because false maps to decode mode 1 below.
		hardwareDecode = getIntent().getBooleanExtra("isHW", false);
		
		videoUrl = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");

		// Gates applyImmersiveFlags and clearImmersiveFlags; when false, both return at once.
		supportsImmersive = com.welrarix.huipai.user.tools.AppUtils.hasNavigationBar(getApplicationContext());

		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText(R.string.video_live);

		textView = (TextView) findViewById(R.id.back);
		textView.setOnClickListener(new VideoBackClickListener(this));
		
		rootView = findViewById(R.id.root);
		
		playerTitle = findViewById(R.id.player_title);

		liveTitle = (TextView) findViewById(R.id.live_title);

		fullView = findViewById(R.id.full);
		
		liveTitlePanel = findViewById(R.id.live_title_panel);
		
		// 配置ak
		BVideoView.setAK("YOUR_BAIDU_AK");

		videoView = (BaiduPlayer) findViewById(R.id.video_view);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnPlayingBufferCacheListener(this);
		videoView.setDecodeMode(hardwareDecode ? 0 : 1); // 硬件解码和软件解码机型

		// The work handler's looper thread runs at background priority, and onDestroy quits it.
		handlerThread = new HandlerThread("VideoPlayActivity", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		workHandler = new VideoPlayWorkHandler(this, handlerThread.getLooper());
		// The caching dialog is shown from creation, and cancelling it goes to
		// VideoPlayCancelListener.
		cacheDialog = new ProgressAlertDialog(this, getString(R.string.cacheing));
		cacheDialog.setOnCancelListener(new VideoPlayCancelListener(this));
		cacheDialog.show();
	}


	private HandlerThread handlerThread;

	private VideoPlayWorkHandler workHandler;

	/**
	 * Marks the player idle, stops playback and quits the work thread's looper.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.playState = PlayState.IDLE;
		this.videoView.stopPlayback();
		
		this.handlerThread.quit();
	}

	/**
	 * Resets playState, wakes a waiter on lock and sends message 0 to workHandler after 1000 ms.
	 * Returning true reports the error to the player as handled.
	 */
	@Override
	public boolean onError(int what, int extra) {
		synchronized (lock) {
			playState = PlayState.IDLE;
			lock.notify();
		}
		workHandler.sendEmptyMessageDelayed(0, 1000);

		return true;
	}

	/**
	 * Only info codes 701 and 702 are forwarded, as MSG_BUFFERING_START and MSG_AFTER_PREPARED;
	 * returning true marks every code as handled.
	 */
	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		case 701:
			controlHandler.sendEmptyMessage(MSG_BUFFERING_START);
			break;
		case 702:
			controlHandler.sendEmptyMessage(MSG_AFTER_PREPARED);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Releases the wake lock. Only while PLAYING does it store the position, pause and move to
	 * PAUSED, so a pause from IDLE or PAUSED leaves savedPosition unchanged.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
		}

		if (playState == PlayState.PLAYING) {
			this.savedPosition = this.videoView.getCurrentPosition();
			this.videoView.pause();
			playState = PlayState.PAUSED;
		}
	}

	@Override
	public void onPlayingBufferCache(int percent) {
		
	}

	
	/**
	 * Records the video size for adjustFullViewPosition and posts MSG_AFTER_PREPARED to
	 * controlHandler, the same message onInfo sends for code 702.
	 */
	@Override
	public void onPrepared() {
		playState = PlayState.PLAYING;
		videoWidth = videoView.getVideoWidth();
		videoHeight = videoView.getVideoHeight();
		controlHandler.sendEmptyMessage(MSG_AFTER_PREPARED);
		
	}


	/**
	 * Reacquires the wake lock and sends message 0 to workHandler on every resume, including the
	 * first one.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (wakeLock != null) {
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}
		}

		workHandler.sendEmptyMessage(0);
	}



	/**
	 * In portrait a tap toggles the full-screen button. In landscape it toggles the title panel
	 * and also flips the immersive flags.
	 */
	public void overlayEvent(View v){
		boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		if(portrait){
			if (fullView
					.getVisibility() == View.VISIBLE) {
				// Drops the message queued by the earlier fadeIn, since this tap hides the button
				// now.
				controlHandler
						.removeMessages(SHOW_LIVE_TITLE);
				
				fadeOut(fullView);
			} else {
				fadeIn(fullView);
			}
			
		}else{
			
			applyImmersiveFlags();
			if (liveTitlePanel
					.getVisibility() == View.VISIBLE) {
				controlHandler
						.removeMessages(SHOW_LIVE_TITLE);
				fadeOut(liveTitlePanel);
			} else {
				fadeIn(liveTitlePanel);
			}
		}
		
	}



}
