package com.welrarix.huipai.user.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user's id on disk. It is written to the "pullInfo" preferences under "id",
 * the key HoidApplication.loadUserInfo reads at the next start, where WelcomeActivity restores the
 * login from it. save, saveLogin and saveUserId are the names the callers use for this one write.
 */
public final class LoginStore {

	private LoginStore() {
	}

	public static void save(String userId, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pullInfo", 0).edit();
		editor.putString("id", userId);
		editor.commit();
	}

	public static void saveLogin(String userId, Context context) {
		save(userId, context);
	}

	public static void saveUserId(String userId, Context context) {
		save(userId, context);
	}
}
