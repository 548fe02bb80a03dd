/*
 * Builds the settings screen: help, feedback, update check, about, cache clearing, push settings
 * and logout. onCreate builds two confirmation dialogs, for clearing the cache and for exiting,
 * from the same dialog layout. onResume binds each setting row to a target intent or click
 * listener again and fills in the app version and the cache folder size. The static helpers take
 * the activity as an argument and cover the update dialog, the download service, exiting and
 * logging out. showProgressDialog links a progress dialog to a worker thread, so cancelling the
 * dialog reaches InterruptOnCancelListener together with that thread.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.CustomSettingItemNormal;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.io.File;

/**
 * 系统设置界面
 */
public class PersonCenterActivity extends BaseActivity{

	/**
	 * Both are built once in onCreate and cannot be dismissed with back; only their buttons close
	 * them.
	 */
	Dialog clearCacheDialog;
	Dialog exitDialog;

	ProgressAlertDialog loadingDialog;

	Handler handler = new PersonCenterHandler(this);
	
	private PackageInfo packageInfo;

	CustomSettingItemNormal clearCacheItem;

	/**
	 * The path is fixed when the activity is constructed; onResume measures the folder again each
	 * time.
	 */
	File cacheDir = new File(DrareviaPaths.cacheDir);

	/**
	 * Shows the update dialog; "1" as forceUpdate marks a forced update.
	 */
	static void showUpdateDialog(PersonCenterActivity activity, String forceUpdate, String content) {
		// A new dialog is built on every call, and both buttons receive it and the force flag.
		Dialog dialog = new Dialog(activity, R.style.register_dialog_theme);
		View updateLayout = LayoutInflater.from(activity).inflate(R.layout.app_update_dialog, null);
		TextView remindText = (TextView) updateLayout.findViewById(R.id.app_force_download_remind);
		TextView contentText = (TextView) updateLayout.findViewById(R.id.update_content);
		Button downloadButton = (Button) updateLayout.findViewById(R.id.update_download);
		Button cancelButton = (Button) updateLayout.findViewById(R.id.update_cancel);
		// "1".equals is false for null, so a missing flag shows the normal reminder; a null
		// content shows as empty text.
		remindText.setText("1".equals(forceUpdate) ? R.string.app_force_download_remind : R.string.app_download_remind);
		contentText.setText(content == null ? "" : content);
		downloadButton.setOnClickListener(new UpdateDownloadClickListener(activity, dialog, forceUpdate));
		cancelButton.setOnClickListener(new UpdateCancelClickListener(activity, forceUpdate, dialog));
		dialog.setContentView(updateLayout);
		dialog.show();
	}

	static void startUpdateService(PersonCenterActivity activity) {
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.UPDATE_DOWNLOAD_SERVICE");
		// A service intent must name its package.
		intent.setPackage(activity.getPackageName());
		activity.startService(intent);
	}

	static void exitApp(PersonCenterActivity activity) {
		// User info is saved before the two exit broadcasts go out.
		HoidApplication.getInstance().saveUserInfo();
		AppPrefs.setScanComplete(false);
		activity.sendBroadcast(new Intent("com.welrarix.huipai.user.EXIT_ACTIVITY"));
		activity.sendBroadcast(new Intent("com.welrarix.huipai.user.EXIT_ACTIVITY_UPDATE"));
	}

	/**
	 * Resets the stored user to defaults (id "0", level 0, score "0", login time 0) and turns off
	 * auto-login before closing the screen.
	 */
	static void logout(PersonCenterActivity activity) {
		activity.sendBroadcast(new Intent("com.welrarix.huipai.user.USER_LOGOUT_RECEIVER"));
		PublicPara.setAutoLogin(false);
		AppPrefs.setUserId("0");
		AppPrefs.setUserLevel(0);
		// This is the flag MyLotteryActivity checks before handling any tap.
		AppPrefs.setPaused(false);
		AppPrefs.setScore("0");
		HoidApplication.getInstance().clearUserInfo();
		HoidApplication.getInstance().setLoginTime(0L);
		// Runs after clearUserInfo, so AppPrefs receives whatever loadUserInfo returns once the
		// info is cleared.
		AppPrefs.setUserInfo(HoidApplication.getInstance().loadUserInfo());
		activity.finish();
	}

	/**
	 * Each call replaces loadingDialog, so only the latest dialog stays reachable through the
	 * field.
	 */
	public final void showProgressDialog(String reason, Thread loadThread) {
		loadingDialog = new ProgressAlertDialog(this, reason);
		loadingDialog
				.setOnCancelListener(new InterruptOnCancelListener(this, loadThread));
		// Only the back key can cancel, and cancelling passes loadThread to
		// InterruptOnCancelListener.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_center);
		initCustomTitle();

		// init cache, exit dialog
		clearCacheDialog = new Dialog(this, R.style.register_dialog_theme);
		View clearCacheLayout = LayoutInflater.from(this).inflate(
				R.layout.dialog, null);
		TextView warnTwoText = (TextView) clearCacheLayout
				.findViewById(R.id.warn_two_text);
		// A full-width question mark is appended to the prompt text.
		warnTwoText.setText(getString(R.string.personcenter_youensureclear)
				+ "？");
		warnTwoText.setVisibility(View.VISIBLE);
		TextView warnTwoSubmit = (TextView) clearCacheLayout
				.findViewById(R.id.warn_two_submit);
		warnTwoSubmit.setOnClickListener(new ClearCacheConfirmListener(this));
		TextView warnTwoCancel = (TextView) clearCacheLayout
				.findViewById(R.id.warn_two_cancel);
		warnTwoCancel.setVisibility(View.VISIBLE);
		warnTwoCancel.setOnClickListener(new ClearCacheCancelListener(this));
		clearCacheDialog.setContentView(clearCacheLayout);
		clearCacheDialog.setCancelable(false);

		exitDialog = new Dialog(this, R.style.register_dialog_theme);
		View exitLayout = LayoutInflater.from(this).inflate(R.layout.dialog,
				null);
		warnTwoText = (TextView) exitLayout.findViewById(R.id.warn_two_text);
		warnTwoText.setText(getString(R.string.personcenter_youensureexit)
				+ "？");
		warnTwoText.setVisibility(View.VISIBLE);
		warnTwoSubmit = (TextView) exitLayout.findViewById(R.id.warn_two_submit);
		warnTwoSubmit.setText(R.string.personcenter_ensureexit);
		warnTwoSubmit.setOnClickListener(new ExitConfirmListener(this));
		warnTwoCancel = (TextView) exitLayout.findViewById(R.id.warn_two_cancel);
		warnTwoCancel.setVisibility(View.VISIBLE);
		warnTwoCancel.setOnClickListener(new ExitCancelListener(this));
		exitDialog.setContentView(exitLayout);
		exitDialog.setCancelable(false);

		setTitle(R.string.settings);
	}

	@Override
	protected void onResume() {
		// 帮助
		CustomSettingItemNormal setItem = (CustomSettingItemNormal) findViewById(R.id.more_help);
		setItem.setTitleRes(R.string.help);
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.HELP");

		setItem.setTargetIntent(intent);
		setItem = (CustomSettingItemNormal) findViewById(R.id.more_feedback);
		setItem.setTitleRes(R.string.app_feedback);
		intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.FEEDBACK");
		setItem.setTargetIntent(intent);

		setItem = (CustomSettingItemNormal) findViewById(R.id.more_update);
		setItem.setTitleRes(R.string.personcenter_checknew);
		try {
			packageInfo = this.getPackageManager().getPackageInfo(
					this.getApplicationInfo().packageName,
					PackageManager.GET_CONFIGURATIONS);
			setItem.setSummaryText(getString(R.string.aboutactivity_curretnversion)
					+ ":" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("catch", "不需要处理的catch");
		}
		setItem.setOnClickListener(new CheckUpdateClickListener(this));
		setItem = (CustomSettingItemNormal) findViewById(R.id.more_about);
		setItem.setTitleRes(R.string.about);
		intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.ABOUT");

		setItem.setTargetIntent(intent);
		
		clearCacheItem = (CustomSettingItemNormal) findViewById(R.id.clear_cache);
		clearCacheItem.setTitleRes(R.string.clear_cache_title);
		String s = AppUtils.formatSize((double) AppUtils
				.getFolderSize(cacheDir));
		// When formatSize returns its zero-size text, the cache row shows no summary.
		if (s.equals("0.0Byte(s)"))
			s = "";
		clearCacheItem.setSummaryText(s);
		clearCacheItem.setOnClickListener(new ClearCacheClickListener(this));

		setItem = (CustomSettingItemNormal) findViewById(R.id.push_settings);
		setItem.setTitleRes(R.string.personcenter_pushset);
		intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.PUSH_INFORM_SETTINGS_ACTIVITY");
		setItem.setTargetIntent(intent);
		
		setItem = (CustomSettingItemNormal) findViewById(R.id.image_settings);
		// The image settings row is hidden but still gets its title and intent.
		setItem.setVisibility(View.GONE);
		setItem.setTitleRes(R.string.personcenter_picset);
		intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.IMAGE_SETTING_ACTIVITY");
		setItem.setTargetIntent(intent);

		Button exitButton = (Button) findViewById(R.id.logout);
		exitButton.setOnClickListener(new LogoutClickListener(this));

		// super.onResume runs only after all the rows are bound.
		super.onResume();
	}
	
}
