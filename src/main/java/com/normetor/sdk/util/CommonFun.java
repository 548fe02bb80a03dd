package com.normetor.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welrarix.huipai.user.tools.AppUtils;

/**
 * SDK settings: the SMS server address and its request paths. initialize() must run before any
 * request; it reads the server host from the app's "setting" preferences (key "server"), whose
 * HTTP side listens on port 8080.
 */
public class CommonFun {
	private static final String TAG = "CommonFun";

	/** Base URL of the SMS server, "http://host:8080"; null until initialize(). */
	public static String server;
	/** Sends a verification code to a phone: parameter phone. */
	public static String pathGETSMSCODE = "/smssdk/getSmsCode";
	/** Checks a code the user entered: parameters phone and code. */
	public static String pathVerifySMSCODE = "/smssdk/verifySmsCode";
	/** Lists the user's contacts known to the server: no parameters. */
	public static String pathGETCONTACT_IN_SERVER = "/smssdk/getContactInServer";

	static Context context;
	static boolean debug;

	/**
	 * Keeps the application context and reads the server address.
	 * @param debug whether the SDK logs its requests and replies
	 */
	public static void initialize(Context context, boolean debug) {
		CommonFun.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		CommonFun.debug = debug;
		server = "http://" + AppUtils.getServerHost(CommonFun.context) + ":8080";
		log("initialize: server " + server);
	}

	static boolean isInitialized() {
		return context != null && server != null;
	}

	/** Whether a network connection is up; true when it cannot be told. */
	static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return true;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	static void log(String message) {
		if (debug) {
			Log.d(TAG, message);
		}
	}
}
