package com.welrarix.huipai.user.info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** What the tests of this package do often: log in through the login screen, wait, read a view. */
final class Steps {

	private Steps() {
	}

	/**
	 * What a new process starts without: the open message database of the CityRepository
	 * singleton (Robolectric gives each test fresh app files, the singleton would keep the old
	 * ones open) and the signed-in session.
	 */
	static void newProcess() throws Exception {
		AppPrefs.clearSession();
		java.lang.reflect.Field f = com.welrarix.huipai.user.dao.CityRepository.class.getDeclaredField("instance");
		f.setAccessible(true);
		Object repository = f.get(null);
		if (repository != null) {
			java.lang.reflect.Field db = repository.getClass().getDeclaredField("cityDatabase");
			db.setAccessible(true);
			((com.welrarix.huipai.user.dao.LocalDatabase) db.get(repository)).close();
			f.set(null, null);
		}
	}

	/** Logs in through the app's login screen as a user would, and closes it. */
	static void login(Phone phone, String tel, String password) throws InterruptedException {
		phone.start(new Intent("com.welrarix.huipai.user.LOGIN"));
		phone.type("txt_user_login_tel", tel);
		phone.type("txt_user_login_pwd", password);
		phone.tap("btn_login");
		if (!until(phone, AppPrefs::isPaused, 10)) {
			throw new AssertionError("login as " + tel + " failed");
		}
		phone.waitFor(0.5);
		phone.back();
		phone.back();
	}

	/** Lets time pass in short steps until the condition holds; false when the seconds are over. */
	static boolean until(Phone phone, BooleanSupplier condition, double seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			phone.waitFor(0.1);
		}
		return true;
	}

	/** Waits until no dialog (such as a loading one) is shown. */
	static boolean noDialog(Phone phone, double seconds) throws InterruptedException {
		return until(phone, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
				|| !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), seconds);
	}

	/** Waits until the text is shown. */
	static boolean shown(Phone phone, String text, double seconds) throws InterruptedException {
		return until(phone, () -> phone.find(text) != null, seconds);
	}

	/** Taps the list row that shows the text, as a finger on a list item does. */
	static boolean tapItem(Phone phone, String text) {
		View v = phone.find(text);
		while (v != null && !(v.getParent() instanceof AdapterView)) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		if (v == null) {
			return false;
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int position = list.getPositionForView(v);
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
		phone.settle();
		return true;
	}

	/** Long-presses the list row that shows the text. */
	static boolean longPressItem(Phone phone, String text) {
		View v = phone.find(text);
		while (v != null && !(v.getParent() instanceof AdapterView)) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		if (v == null) {
			return false;
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int position = list.getPositionForView(v);
		list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
		phone.settle();
		return true;
	}

	/** The id of the first row of a backend table whose two cells have the given values, or null. */
	static String rowId(BackendServer server, String table, String column, String value, String column2,
			String value2) {
		for (int id = 1; id < 1000; id++) {
			if (value.equals(server.cell(table, String.valueOf(id), column))
					&& value2.equals(server.cell(table, String.valueOf(id), column2))) {
				return String.valueOf(id);
			}
		}
		return null;
	}

	/** The text of a shown view, or null. */
	static String text(Phone phone, String id) {
		View v = phone.find(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** Sends a request through the app's connection and waits for its reply code (test set-up and clean-up). */
	static String send(Phone phone, NetMessage request) throws InterruptedException {
		final String[] rc = new String[1];
		HoidApplication.getInstance().serverConnection.send(request, new TimedRequest() {
			@Override
			public void onSuccess(NetMessage reply) {
				rc[0] = (String) ((List) reply.getStringAttributes().get(10005)).get(0);
			}

			@Override
			public void onError(int code, String msg) {
				rc[0] = "error " + code;
			}
		});
		until(phone, () -> rc[0] != null, 10);
		return rc[0];
	}
}
