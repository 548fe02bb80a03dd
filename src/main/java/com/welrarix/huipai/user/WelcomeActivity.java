/*
 * Runs the splash screen at launch. onCreate compares version codes, starts background fetches
 * and, when scans are pending, the upload service, counts the launch and restores a saved login.
 * It then shows an update dialog or starts a list loader, and last of all starts run on a new
 * thread, which waits about three seconds and has message 10 dispatched unless the logo animation
 * has begun. onResume starts a SummaryTask: onResult for subtask 2 saves its counts and sets up
 * the ad view, skip button and fling handling, while onError restores the counts saved earlier.
 * Package-level static methods wrap the permission requests, the logo move, exiting and flag
 * changes.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.HiPermission.PermissionInfo;
import com.welrarix.huipai.user.HiPermission.PermissionManager;
import com.welrarix.huipai.user.bean.CodeRecord;
import com.welrarix.huipai.user.task.LotteryStateFetcher;
import com.welrarix.huipai.user.task.ResultListener;
import com.welrarix.huipai.user.task.ScanConfigTask;
import com.welrarix.huipai.user.task.SummaryTask;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.LoginStore;

public class WelcomeActivity extends MenuActivity implements
		ResultListener, Runnable {

	ImageView adImage;

	/**
	 * Created in onCreate; run posts to it from the wait thread, and stopAdCountdown removes its
	 * message 10.
	 */
	Handler handler;

	/**
	 * bobiState and integralState hold the two counts from subtask 2, which are kept in the
	 * "state" preferences and copied into AppPrefs by onError.
	 */
	private int bobiState;

	private int integralState;

	/**
	 * Reused for the "version", "applyAmount" and "state" preference files, so it holds whichever
	 * file was opened last.
	 */
	private SharedPreferences prefs;

	Bitmap logoBitmap;

	GestureDetector gestureDetector;

	/**
	 * Set once the logo animation begins. The wait thread has it read on the UI thread and
	 * dispatches message 10 there only while it is still false.
	 */
	Boolean animationStarted = false;

	/**
	 * Set when the update dialog is built, even if the activity is finishing and the dialog is
	 * then not shown.
	 */
	boolean updateDialogShown = false;


	boolean permissionDone = false;

	/**
	 * Cleared by disableAd; once it is false, showAdImage no longer starts the logo animation.
	 */
	boolean adAllowed = true;


	/**
	 * Cleared in onStop; nothing in this class sets it back to true.
	 */
	boolean visible = true;

	/**
	 * Back does nothing here: with no super call, the back key does not finish the splash.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A splash that is not the root of its task closes at once, so a second start on top of an
		// existing task does not run startup again.
		if (!isTaskRoot()) {
			finish();
			return;
		}

		setContentView(R.layout.welcome);

		handler = new WelcomeHandler(this);

		AppPrefs.setScanComplete(true);


		try {
			prefs = getSharedPreferences("version", 0);
			// Compares the stored version code with the installed one: a stored 5 and an installed
			// 7 set the flag true and the total count to 7, while equal codes set the flag false.
			// A failed lookup sets neither.
			int curCount = prefs.getInt("Version", 0);
			int totalCount = getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionCode;
			AppPrefs.setNetworkAvailable(totalCount > curCount);
			if (totalCount > curCount) {
				AppPrefs.setTotalCount(totalCount);
			}
		} catch (Exception e) {
			Log.e("Version", "can_not_find_version_name");
		}



		new LotteryStateFetcher(this).start();

		new ScanConfigTask(this).start3();

		if (AppUtils.hasScansToUpload(this)) {
			Intent serviceIntent = new Intent(
					"com.welrarix.huipai.user.UPLOAD_SCAN_SERVICE");
			serviceIntent.putExtra("receiver", true);
			// Setting the package makes the intent resolve only to a service of this app.
			serviceIntent.setPackage(getPackageName());
			startService(serviceIntent);
		}
		adImage = (ImageView) findViewById(R.id.ad_image);
		prefs = getSharedPreferences("applyAmount", 0);
		// Counts launches, so a stored 4 becomes 5; apply writes the file in the background.
		int launchNumber = prefs.getInt("launchNumber", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("launchNumber", (launchNumber + 1));
		editor.apply();
		AppPrefs.setUserInfo(HoidApplication.getInstance().loadUserInfo());
		String userLevel = AppPrefs.getUserInfo().getId();
		// An id other than "0" counts as a saved login: it is parsed as the user level, and the
		// session flags and login time are restored.
		if (!userLevel.equals("0")) {
			AppPrefs.setUserLevel(Integer.parseInt(userLevel));
			AppPrefs.setPaused(true);
			AppPrefs.markInitialized();
			LoginStore.saveLogin(userLevel, getApplicationContext());
			HoidApplication.getInstance().setLoginTime(
					System.currentTimeMillis());
		}

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// A launch that carries isShowAppUpdate shows the update dialog and skips the list loader
		// thread.
		if (extras != null && extras.getBoolean("isShowAppUpdate", false)) {
			showUpdateDialog(extras.getString("isForce"),
					extras.getString("upContent"));
		} else {
			new ListLoaderThread(this, handler, false).start();
		}
		new Thread(this).start();
	}

	static void openUpdateDialog(WelcomeActivity activity, String isForce,
			String upContent) {
		activity.showUpdateDialog(isForce, upContent);
	}

	private void showUpdateDialog(String isForce,String upContent) {
		final Dialog dialog = new Dialog(this, R.style.register_dialog_theme);
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.app_update_dialog, null);
		TextView downRemind = (TextView) dialogView
				.findViewById(R.id.app_force_download_remind);
		TextView update_content = (TextView) dialogView.findViewById(R.id.update_content);
		Button downloadBt = (Button) dialogView
				.findViewById(R.id.update_download);
		Button cancelBt = (Button) dialogView.findViewById(R.id.update_cancel);

		// An isForce of "1" picks the forced-update text; null or any other value picks the normal
		// text.
		downRemind
				.setText((!"1".equals(isForce)) ? R.string.app_download_remind
						: R.string.app_force_download_remind);


		updateDialogShown = true;


		// A null upContent shows as empty text.
		update_content.setText(upContent == null ? "" : upContent);

		downloadBt.setOnClickListener(new WelcomeChoiceListener(this, dialog,
				isForce));
		cancelBt.setOnClickListener(new WelcomeDismissListener(this, dialog,
				isForce));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(dialogView);
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Sets permissionDone and returns true in every case.
	 */
	static boolean markPermissionDone(WelcomeActivity activity) {
		activity.permissionDone = true;
		return true;
	}

	/**
	 * Requests only the two storage permissions. WelcomeDownloadPermission receives the
	 * outcome.
	 */
	static void requestStoragePermissions(WelcomeActivity activity) {
		PermissionManager.getInstance(activity);
		PermissionManager.addPermission(new PermissionInfo(
				"android.permission.READ_EXTERNAL_STORAGE", "\u8bfb\u53d6SD\u5361"));
		PermissionManager.addPermission(new PermissionInfo(
				"android.permission.WRITE_EXTERNAL_STORAGE", "\u5199\u5165SD\u5361"))
				.setCallback(new WelcomeDownloadPermission(activity)).requestPermissions();
	}

	/**
	 * Undoes onCreate's session state: resources are released, the session is cleared and the
	 * scan-complete flag goes back to false before finishing.
	 */
	static void exitApp(WelcomeActivity activity) {
		AppUtils.releaseResources();
		AppPrefs.clearSession();
		AppPrefs.setScanComplete(false);
		activity.finish();
	}

	/**
	 * Requests location, storage, camera and phone-state permissions together.
	 * WelcomePermissionGranted receives the outcome.
	 */
	static void requestAllPermissions(WelcomeActivity activity) {
		PermissionManager.getInstance(activity);
		PermissionManager.addPermission(new PermissionInfo(
				"android.permission.ACCESS_COARSE_LOCATION", "\u5b9a\u4f4d\u6743\u9650"));
		PermissionManager.addPermission(new PermissionInfo(
				"android.permission.ACCESS_FINE_LOCATION", "\u5b9a\u4f4d\u6743\u9650"));
		PermissionManager.addPermission(new PermissionInfo(
				"android.permission.READ_EXTERNAL_STORAGE", "\u8bfb\u53d6SD\u5361"));
		PermissionManager.addPermission(new PermissionInfo(
				"android.permission.WRITE_EXTERNAL_STORAGE", "\u5199\u5165SD\u5361"));
		PermissionManager.addPermission(new PermissionInfo(
				"android.permission.CAMERA", "\u83b7\u53d6\u624b\u673a\u6444\u50cf\u5934"));
		PermissionManager.addPermission(new PermissionInfo(
				"android.permission.READ_PHONE_STATE", "\u7535\u8bdd\u6743\u9650"))
				.setCallback(new WelcomePermissionGranted(activity)).requestPermissions();
	}

	/**
	 * Clears adAllowed and returns false in every case.
	 */
	static boolean disableAd(WelcomeActivity activity) {
		activity.adAllowed = false;
		return false;
	}

	// Moves the start logo and text onto the end positions while shrinking them
	static void startLogoAnimation(WelcomeActivity activity) {
		activity.animationStarted = true;
		View startImage = activity.findViewById(R.id.start_image);
		View startText = activity.findViewById(R.id.start_text);
		int[] startImageLocation = new int[2];
		int[] startTextLocation = new int[2];
		startImage.getLocationInWindow(startImageLocation);
		startText.getLocationInWindow(startTextLocation);
		int[] endImageLocation = new int[2];
		int[] endTextLocation = new int[2];
		View endImage = activity.findViewById(R.id.end_image);
		View endText = activity.findViewById(R.id.end_text);
		endImage.getLocationInWindow(endImageLocation);
		endText.getLocationInWindow(endTextLocation);
		AnimationSet imageSet = new AnimationSet(true);
		AnimationSet textSet = new AnimationSet(true);
		// A start image 200 px high gives an imageOffset of 70, so the image ends 35 px below
		// end_image's top; a text 50 px high gives a textOffset of 40, which is added in full.
		int imageOffset = (int) (startImage.getHeight() * 0.35F);
		int textOffset = (int) (startText.getHeight() * 0.8F);
		TranslateAnimation imageMove = new TranslateAnimation(0.0F,
				endImageLocation[0] - startImageLocation[0], 0.0F,
				endImageLocation[1] - startImageLocation[1] + imageOffset / 2);
		// The text's x target is end_image's x plus the start image's width, so the text lands
		// beside the image rather than at end_text's x.
		TranslateAnimation textMove = new TranslateAnimation(0.0F,
				endImageLocation[0] - startImageLocation[0] + startImage.getWidth(), 0.0F,
				endTextLocation[1] - startTextLocation[1] + textOffset);
		imageMove.setDuration(900L);
		textMove.setDuration(900L);
		imageMove.setFillAfter(true);
		textMove.setFillAfter(true);
		imageMove.setAnimationListener(new WelcomeAnimListener(activity));
		textMove.setAnimationListener(new WelcomeAnimEndListener(activity));
		// Both shrink to 65% about their own centre, and fill-after keeps the moved, shrunken
		// state once the 900 ms are over.
		ScaleAnimation imageScale = new ScaleAnimation(1.0F, 0.65F, 1.0F, 0.65F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		ScaleAnimation textScale = new ScaleAnimation(1.0F, 0.65F, 1.0F, 0.65F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		imageSet.addAnimation(imageScale);
		textSet.addAnimation(textScale);
		imageSet.addAnimation(imageMove);
		textSet.addAnimation(textMove);
		// The set's 900 ms duration is pushed down to its children, matching the values given
		// above.
		imageSet.setDuration(900L);
		textSet.setDuration(900L);
		imageSet.setFillAfter(true);
		textSet.setFillAfter(true);
		startImage.startAnimation(imageSet);
		startText.startAnimation(textSet);
	}

	/**
	 * The ad picture (logoBitmap) has loaded. Unless the splash has already moved on or the logo
	 * is already moving, the logo moves aside; when the move ends the ad is shown and message 10
	 * follows 3800 ms later (WelcomeAnimListener, WelcomeAnimEndListener).
	 */
	final void showAdImage() {
		if (!adAllowed || animationStarted) {
			return;
		}
		startLogoAnimation(this);
	}

	/**
	 * Drops the pending message 10 of the ad display, before the skip button or an upward fling
	 * sends its own.
	 */
	final void stopAdCountdown() {
		handler.removeMessages(10);
	}

	/**
	 * Leaves the splash: the permissions the app needs are requested, and
	 * WelcomePermissionGranted then opens the intro pages or the scanner and closes this screen.
	 * When all are granted already, that happens before this returns.
	 */
	final void startNextPage() {
		markPermissionDone(this);
		requestAllPermissions(this);
	}

	/**
	 * Runs after each message 10 was handled: the splash moves on only once, so later messages
	 * (the second animation listener, a skip) and a late ad no longer act.
	 */
	final void continueStartup() {
		disableAd(this);
		stopAdCountdown();
	}

	/**
	 * The user chose to download the update: once storage may be written,
	 * WelcomeDownloadPermission starts the download service.
	 */
	final void onUpdateConfirmed() {
		requestStoragePermissions(this);
	}

	/**
	 * A forced update was answered: the app cannot go on in this version, so it closes.
	 */
	final void onForcedUpdate() {
		exitApp(this);
	}

	@Override
	protected void onResume() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int recentErrorCode = AppPrefs.getLastErrorCode();
		// Only an error code of -1 cancels a notification, and it is the one with id -1.
		if (recentErrorCode == -1) {
			notificationManager.cancel(recentErrorCode);
		}

		AppPrefs.setReady();
		LocationHelper.getInstance(getApplicationContext()).start();
		// The summary task reports back through this activity's onResult or onError.
		SummaryTask task = new SummaryTask();
		task.setListener(this);
		task.start3();
		AppPrefs.soundEnabled = true;
		super.onResume();
	}

	@Override
	public final void onError() {
		// Fallback when the summary fails: the counts saved by the last subtask 2 result, or 0 if
		// there are none, go into AppPrefs.
		prefs = getSharedPreferences("state", 0);
		bobiState = prefs.getInt("bobiState", 0);
		integralState = prefs.getInt("integralState", 0);
		AppPrefs.setMaxRetry(bobiState);
		AppPrefs.setRetryCount(integralState);
	}

	@Override
	public final void onResult(int subtask, Object data) {
		switch (subtask) {
		case 2:

			// Subtask 2 carries the ad code, two counts and a name value; any other subtask number
			// does nothing.
			prefs = getSharedPreferences("state", 0);
			CodeRecord result = (CodeRecord) data;
			String adCode = result.getCode();
			bobiState = result.getCount();
			integralState = result.getTotal();
			String weiXinUrl = result.getName();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("bobiState", bobiState);
			editor.putInt("integralState", integralState);
			// An empty name leaves any weiXinUrl saved earlier in place.
			if (!TextUtils.isEmpty(weiXinUrl)) {
				editor.putString("weiXinUrl", weiXinUrl);
			}
			editor.apply();

			// The gesture detector and touch listener are set up only once a result arrives, so
			// flings before then do nothing.
			gestureDetector = new GestureDetector(new WelcomeFlingListener(
					this));

			RelativeLayout welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
			LinearLayout closeBtn = (LinearLayout) findViewById(R.id.welcome_close);
		
			welcomeLayout.setOnTouchListener(new WelcomeTouchListener(
					this));

			welcomeLayout.setLongClickable(true);

			ImageView adArrow = (ImageView) findViewById(R.id.welcome_arrow);
			closeBtn.setVisibility(View.VISIBLE);
			// The arrow's background has to be an AnimationDrawable; setOneShot(false) makes it
			// loop until it is stopped.
			AnimationDrawable animation = (AnimationDrawable) adArrow
					.getBackground();
			animation.setOneShot(false);
			animation.start();
			closeBtn.setOnClickListener(new WelcomeSkipListener(this));
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The ad image is requested at the screen's pixel width, and WelcomeImageCallback
			// receives the outcome.
			HoidApplication.getInstance().getServiceManager().display(adImage,
					adCode, new WelcomeImageCallback(this), dm.widthPixels);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		visible = false;
		super.onStop();
	}

	@Override
	public void run() {

		// Waits about three seconds, then moves on unless the logo animation has started
		int bond = 30;
		// Thirty sleeps of 100 ms give about 3000 ms; an interrupt only cuts one sleep short, and
		// the count goes on.
		while (bond > 0) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e1) {
			}
			// The daily update alarm is scheduled once, after the first sleep, on this background
			// thread.
			if (bond == 30) {
				UpdateAlarmScheduler.scheduleDailyUpdate(this);
			}
			bond--;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!animationStarted) {
					// dispatchMessage handles 10 right away instead of queueing it, so the
					// removeMessages call in stopAdCountdown cannot cancel this one.
					handler.dispatchMessage(handler.obtainMessage(10));
				}
			}
		});

	}

}
