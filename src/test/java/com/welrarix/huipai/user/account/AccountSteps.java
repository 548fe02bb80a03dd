package com.welrarix.huipai.user.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.normetor.sdk.util.CommonFun;
import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.LoginActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.UserInfoStore;
import com.welrarix.huipai.user.bean.UserInfoBean;
import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.net.TimedRequest;
import com.welrarix.huipai.user.tools.AccountManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Steps the account tests share: the user state a new process starts with, the SMS service,
 * users made through the app's own connection, and logging in through the login screen.
 */
final class AccountSteps {

	private AccountSteps() {
	}

	/**
	 * Nobody logged in and no check code sent, as in a new process: the app keeps the user in
	 * static fields, which outlive one test under Robolectric.
	 */
	static void freshProcess() throws Exception {
		AppPrefs.setUserLevel(0);
		AppPrefs.setPaused(false);
		AppPrefs.setUserInfo(new UserInfoBean());
		AppPrefs.setAddress("");
		for (Field f : UserInfoStore.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				f.set(null, "");
			}
		}
		Field manager = AccountManager.class.getDeclaredField("instance");
		manager.setAccessible(true);
		manager.set(null, null);
	}

	/**
	 * The SMS SDK set up as the start (WelcomePermissionGranted) sets it up: it asks port 8080 of
	 * the server host, the backend replacement's HTTP side.
	 */
	static void smsService() {
		CommonFun.initialize(RuntimeEnvironment.getApplication(), false);
	}

	/** Registers a user through the app's connection (code 9010, as the register screen sends it); returns its id. */
	static String register(String tel, String pwd) throws Exception {
		UserProfileBean profile = new UserProfileBean();
		profile.setNickname(tel);
		profile.setAvatarUrl(pwd);
		profile.setCity("");
		profile.setProvince("imei");
		profile.setCountry("");
		profile.setZipCode("");
		NetMessage reply = request(RequestBuilder.buildRegisterRequest(profile));
		return (String) ((List) ((List) reply.getListAttributes().get(30002)).get(0)).get(0);
	}

	/** Whether the server takes this phone and password (code 9011, as the login screen sends it). */
	static boolean canLogIn(String tel, String pwd) throws Exception {
		UserProfileBean profile = new UserProfileBean();
		profile.setNickname(tel);
		profile.setAvatarUrl(pwd);
		profile.setCity("");
		profile.setProvince("imei");
		profile.setCountry("");
		profile.setZipCode("");
		NetMessage reply = request(RequestBuilder.buildAccountRequest(profile));
		return "0".equals(((List) reply.getStringAttributes().get(10005)).get(0));
	}

	/** Sends a request through the app's MessageSender and waits (up to 5 s) for its reply. */
	private static NetMessage request(NetMessage message) throws Exception {
		final NetMessage[] reply = new NetMessage[1];
		HoidApplication.getInstance().serverConnection.send(message, new TimedRequest() {
			@Override
			public void onSuccess(NetMessage resMsg) {
				reply[0] = resMsg;
			}

			@Override
			public void onError(int code, String msg) {
			}
		});
		long end = System.currentTimeMillis() + 5000;
		while (reply[0] == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (reply[0] == null) {
			throw new AssertionError("no reply to request " + message.getCode());
		}
		return reply[0];
	}

	/** Logs in on the login screen and closes the notice of moved credits when one shows. */
	static void logIn(Phone phone, String tel, String pwd) throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.LOGIN"));
		phone.type("txt_user_login_tel", tel);
		phone.type("txt_user_login_pwd", pwd);
		phone.tap("btn_login");
		waitUntil(phone, () -> !(phone.current() instanceof LoginActivity) || phone.find("warn_two_submit") != null, 5);
		if (phone.find("warn_two_submit") != null) {
			phone.tap("warn_two_submit");
		}
		if (phone.current() instanceof LoginActivity) {
			throw new AssertionError("the login screen stays open");
		}
	}

	/** Runs the phone until done holds, at most the given seconds; returns done. */
	static boolean waitUntil(Phone phone, BooleanSupplier done, double seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			phone.waitFor(0.1);
		}
		return done.getAsBoolean();
	}
}
