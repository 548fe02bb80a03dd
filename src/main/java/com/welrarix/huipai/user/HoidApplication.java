/*
 * Sets up process-wide state when the app starts and acts as a shared store for login, share,
 * push, update and user-profile values kept in SharedPreferences. onCreate must run first. It
 * assigns the static context and instance, builds the image loader and the server connection from
 * the stored host and port, and installs crash and analytics reporting. It then opens the five
 * preference files, registers a connectivity and screen-on receiver, copies the bundled city
 * database and fills in the scan config. The save and get methods then read and write those
 * preference files directly, so each pair must agree on key names and defaults.
 */
package com.welrarix.huipai.user;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.welrarix.huipai.user.bean.ContactInfoBean;
import com.welrarix.huipai.user.bean.UploadScanParam;
import com.welrarix.huipai.user.bean.UserInfoBean;
import com.welrarix.huipai.user.crash.CrashHandler;
import com.welrarix.huipai.user.dao.CityDatabase;
import com.welrarix.huipai.user.net.MessageSender;
import com.welrarix.huipai.user.tools.AppInitializer;
import com.welrarix.huipai.user.tools.AppUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

/**
 * 应用程序全局实例
 */
public class HoidApplication extends Application {

	/**
	 * onCreate writes this value into the scan config as its IMEI. It is public and non-final,
	 * so any reassignment before onCreate changes what is stored. AppUtils.init replaces it with
	 * the device id once the start-up permissions are settled.
	 */
	public static String imeiKey = "imei";
	/**
	 * Set to this application at the start of onCreate; getContext returns null until then.
	 */
	private static Context appContext;
	private ImageLoader serviceManager;
	/** 应用实例 */
	private static HoidApplication instance;
	private Handler handler;
	/**
	 * The five preference fields start null and are assigned only in onCreate, so any save or get
	 * method called earlier throws NullPointerException.
	 */
	private SharedPreferences loginPrefs = null;
	private SharedPreferences sharePrefs = null;
	private SharedPreferences pullInfoPrefs = null;
	private SharedPreferences updatePrefs = null;
	private SharedPreferences pushPrefs = null;
	public boolean initialized = false;
	private static final String TAG = "HoidApplication";
	static String separator = "_";
	List pendingItems;
	/**
	 * Built with this application and registered in onCreate for connectivity changes and
	 * screen-on broadcasts.
	 */
	public BroadcastReceiver networkReceiver = new NetworkReceiver(this);
	public MessageSender serverConnection;

	/**
	 * Returns null until onCreate assigns the instance, which happens after the crash handler and
	 * analytics are set up.
	 */
	public static HoidApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * 获取当前的时间，单位是毫秒
	 */
	public static long getCurrentTime() {
		return new Date().getTime();
	}

	/**
	 * Copies the bundled db_city asset into the app's database directory on first run, creating
	 * that directory if needed. When the file already exists nothing is copied, so a changed asset
	 * does not replace an installed copy.
	 */
	private void initCityDatabase() {
		String pathname = getDatabasePath("db_city").getParent() + "/";
		File path = new File(pathname);
		if (!(path.exists() && path.isDirectory())) {
			path.mkdirs();
		}
		File file = new File(pathname + "db_city");
		if (!file.exists()) {
			InputStream stream = null;
			FileOutputStream fos = null;
			try {
				stream = getAssets().open("db_city");
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[256];
				int count = 0;
				// Copies in 256-byte chunks until read returns -1 at end of stream.
				while ((count = stream.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				stream.close();
			} catch (Exception e) {
				Log.i(TAG, "initCityDatabase exception");
				closeQuietly(fos);
				// A failed copy deletes the partial file, so the next start tries again instead of
				// keeping a truncated database; the return skips opening it.
				file.delete();
				return;
			} finally {
				closeQuietly(fos);
				closeQuietly(stream);
			}
			// The database is opened and closed once, and only right after a fresh copy.
			CityDatabase database = new CityDatabase(getApplicationContext());
			database.open();
			database.close();
		}

	}

	/**
	 * Close that accepts null and swallows IOException, so the finally block can close both
	 * streams even after the try has closed them or the copy has failed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * commit writes synchronously; getLoginTime reads the same key and returns 0 when nothing was
	 * saved.
	 */
	public final void setLoginTime(long time) {
		SharedPreferences.Editor editor = loginPrefs.edit();
		editor.putLong("loginTime", time);
		editor.commit();
	}

	/**
	 * 保存推送设置
	 * 
	 * @param contactInfo
	 */
	public final void savePushSettings(ContactInfoBean contactInfo) {
		// With a null bean nothing is put, so the commit leaves stored values unchanged. Otherwise
		// the bean's name, phone, email, address, city and remark go under the six push keys the
		// getters read, and its checked flag becomes isSettings.
		SharedPreferences.Editor editor = pushPrefs.edit();
		if (null != contactInfo) {
			editor.putString("loginGetBoBiSet", contactInfo.getName());
			editor.putString("shareGetBoBiSet", contactInfo.getPhone());
			editor.putString("actionInfoPushSet", contactInfo.getEmail());
			editor.putString("pinJianInfoPushSet", contactInfo.getAddress());
			editor.putString("adInfoPushSet", contactInfo.getCity());
			editor.putString("wenXinRemindSet", contactInfo.getRemark());
			editor.putBoolean("isSettings", contactInfo.isChecked());
		}
		editor.commit();
	}

	public final void saveUpdateUrl(String url, String version) {
		SharedPreferences.Editor editor = updatePrefs.edit();
		editor.putString("url", url);
		editor.putString("version", version);
		editor.commit();
	}

	public final Handler getHandler() {
		return handler;
	}

	public final void savePatchInfo(String url, String md5) {
		SharedPreferences.Editor editor = updatePrefs.edit();
		// hasPatch is true only when both url and md5 are non-empty; for example, a url with an
		// empty md5 stores false. Unlike the other savers this uses apply, which writes to disk
		// asynchronously.
		editor.putBoolean("hasPatch", !TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5));
		editor.putString("patchUrl", url);
		editor.putString("patchMd5", md5);
		editor.apply();
	}

	public final void saveShareInfo(String sharedate, String sharebobi) {
		SharedPreferences.Editor editor = sharePrefs.edit();
		editor.putString("sharedate", sharedate);
		editor.putString("sharebobi", sharebobi);
		editor.commit();
	}

	/**
	 * Returns the same ImageLoader as getContextHolder.
	 */
	public final ImageLoader getServiceManager() {
		return serviceManager;
	}
	
	/**
	 * 刷新用户信息
	 */
	public final void refreshUserInfo() {
		saveUserInfo();
	}

	public final void saveUserInfo() {
		// Copies the profile held by AppPrefs into the pullInfo file under the keys loadUserInfo
		// reads; refreshUserInfo consists only of this call.
		UserInfoBean userInfoBean = AppPrefs.getUserInfo();
		SharedPreferences.Editor editor = pullInfoPrefs.edit();
		editor.putString("id", userInfoBean.getId());
		editor.putString("userTel", userInfoBean.getUserTel());
		editor.putString("userPwd", userInfoBean.getUserPwd());
		editor.putString("nickName", userInfoBean.getNickName());
		editor.putString("sex", userInfoBean.getSex());
		editor.putString("birthday", userInfoBean.getBirthday());
		editor.putString("province", userInfoBean.getProvince());
		editor.putString("city", userInfoBean.getCity());
		editor.putString("area", userInfoBean.getArea());
		editor.putString("imageUrl", userInfoBean.getImageUrl());
		editor.putString("isSexModified", userInfoBean.getSexModified());
		editor.putString("isBirthdayModified", userInfoBean.getBirthdayModified());
        editor.putString("lotteryLoginKey", userInfoBean.getLotteryLoginKey());
		editor.commit();
	}

	public final UserInfoBean loadUserInfo() {
		// Builds a fresh bean from pullInfo. Each missing key falls back to a default: id "0", sex
		// "2", birthday "0000-00-00", and "0" for both modified flags.
		UserInfoBean userInfoBean = new UserInfoBean();
		userInfoBean.setId(pullInfoPrefs.getString("id", "0"));
		userInfoBean.setUserTel(pullInfoPrefs.getString("userTel", ""));
		userInfoBean.setUserPwd(pullInfoPrefs.getString("userPwd", ""));
		userInfoBean.setNickName(pullInfoPrefs.getString("nickName", getString(R.string.user_info_normal_nickname)));
		userInfoBean.setSex(pullInfoPrefs.getString("sex", "2"));
		userInfoBean.setBirthday(pullInfoPrefs.getString("birthday", "0000-00-00"));
		userInfoBean.setProvince(pullInfoPrefs.getString("province", ""));
		userInfoBean.setCity(pullInfoPrefs.getString("city", ""));
		userInfoBean.setArea(pullInfoPrefs.getString("area", ""));
		userInfoBean.setImageUrl(pullInfoPrefs.getString("imageUrl", ""));
		userInfoBean.setSexModified(pullInfoPrefs.getString("isSexModified", "0"));// 默认未修改过，0
		userInfoBean.setBirthdayModified(pullInfoPrefs.getString("isBirthdayModified", "0"));// 默认未修改过
                userInfoBean.setLotteryLoginKey(pullInfoPrefs.getString("lotteryLoginKey", ""));
		return userInfoBean;
	}
	
	/**
	 * 获取手机登录用户名
	 */
	public final String getUserTel() {
		return pullInfoPrefs.getString("userTel", "");
	}

	public final String getLotteryLoginKey() {
		return pullInfoPrefs.getString("lotteryLoginKey", "");
	}
	
	/**
	 * 获取用户性别
	 */
	public final String getSex() {
		return pullInfoPrefs.getString("sex", "2");
	}

	public final void clearUserInfo() {
		// Resets the profile keys to the load defaults, with two differences. userTel is left in
		// place, so getUserTel still returns the last phone. Birthday becomes an empty string, not
		// the "0000-00-00" load default.
		SharedPreferences.Editor editor = pullInfoPrefs.edit();
		editor.putString("id", "0");
		editor.putString("userPwd", "");
		editor.putString("nickName", getString(R.string.user_info_normal_nickname));
		editor.putString("sex", "2");
		editor.putString("birthday", "");
		editor.putString("province", "");
		editor.putString("city", "");
		editor.putString("area", "");
		editor.putString("imageUrl", "");
		editor.putString("isSexModified", "0");
		editor.putString("isBirthdayModified", "0");
        editor.putString("lotteryLoginKey", "");
		editor.commit();
	}

	/**
	 * 取得登陆时间
	 * 
	 * @return 登录时间
	 */
	public final long getLoginTime() {
		return loginPrefs.getLong("loginTime", 0);
	}

	/**
	 * 登陆获取波币设置
	 */
	public final String getLoginGetBoBiSet() {
		// These push getters return "1" until savePushSettings has stored a value.
		return pushPrefs.getString("loginGetBoBiSet", "1");
	}

	/**
	 * 分享获取波币设置
	 */
	public final String getShareGetBoBiSet() {
		return pushPrefs.getString("shareGetBoBiSet", "1");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		String currentLanguage = getResources().getConfiguration().locale.getLanguage();
		Log.e(TAG, "onCreate: " + currentLanguage);
		// Assigned first so that getContext works for everything created below.
		appContext = this;
		handler = new Handler();
		serviceManager = new ImageLoader(this);
		SharedPreferences prefs = this.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		new DeviceCheckThread(this).start();
		// The server host comes from the setting file, with a fallback default. One specific
		// stored value is replaced by the default, and the result is written back so later starts
		// read the replaced host.
		AppPrefs.setPhoneNumber(prefs.getString("server",
				"client.example"));
		if (AppPrefs.getPhoneNumber().equals("203.0.113.10")) {
			AppPrefs.setPhoneNumber("client.example");
		}

		prefs.edit().putString("server", AppPrefs.getPhoneNumber()).commit();
		// The port defaults to 8002 when unset; both host and port must be in AppPrefs before the
		// MessageSender is built from them.
		AppPrefs.setPageIndex(prefs.getInt("port", 8002));
		serverConnection = new MessageSender(this, AppPrefs.getPhoneNumber(), AppPrefs.getPageIndex());
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);// 初始化
		// TD数据收集
		TCAgent.LOG_ON = false;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);// 运用异常信息收集，true为开启
		instance = this;// 当前应用的实例
		// The preference files are opened only here; mode 0 is MODE_PRIVATE.
		loginPrefs = getSharedPreferences("loginTime", 0);
		sharePrefs = getSharedPreferences("shareTime", 0);
		pullInfoPrefs = getSharedPreferences("pullInfo", 0);
		pushPrefs = getSharedPreferences("pushNotificationSetting", 0);
		updatePrefs = getSharedPreferences("appUpdateUrl", 0);
		// 注册一个监听连接状态的BroadcastReceiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		// The receiver is registered for the life of the process; nothing here unregisters it.
		this.registerReceiver(networkReceiver, intentFilter);

		// The city database copy runs on the main thread during start-up.
		initCityDatabase();
		AppInitializer.init();
		AppInitializer.initAsync();
		// Fills the shared scan config with device details; the IMEI is whatever imeiKey holds at
		// this moment.
		UploadScanParam info = AppPrefs.getScanConfig();
		info.setBrand(Build.MANUFACTURER);
		info.setModel(Build.MODEL);
		// The SDK version is turned into a string by concatenation.
		info.setSdkVersion(AppUtils.getSdkVersion() + "");
		info.setSoftVer(AppUtils.getAppVersionName(this));
		info.setImei(imeiKey);
		info.setMacAddress(AppUtils.getMacAddress(this));
	}

	/**
	 * 活动推送设置
	 */
	public final String getActionInfoPushSet() {
		return pushPrefs.getString("actionInfoPushSet", "1");
	}

	/**
	 * 品鉴推送设置
	 */
	public final String getPinJianInfoPushSet() {
		return pushPrefs.getString("pinJianInfoPushSet", "1");
	}

	/**
	 * 广告推送设置
	 */
	public final String getAdInfoPushSet() {
		return pushPrefs.getString("adInfoPushSet", "1");
	}

	/**
	 * 温馨提醒推送设置
	 */
	public final String getWenXinRemindSet() {
		return pushPrefs.getString("wenXinRemindSet", "1");
	}

	/**
	 * 是否设置过或保存过推送设置
	 */
	public final boolean isSettings() {
		// False until savePushSettings has stored a bean's checked flag.
		return pushPrefs.getBoolean("isSettings", false);
	}

	public final String getShareDate() {
		// Both share getters return an empty string until saveShareInfo has run.
		return sharePrefs.getString("sharedate", "");
	}

	public final String getShareBobi() {
		return sharePrefs.getString("sharebobi", "");
	}

	/**
	 * The image loader, which also opens the URL streams of the cache downloads.
	 */
	public final ImageLoader getContextHolder() {
		return serviceManager;
	}
}
