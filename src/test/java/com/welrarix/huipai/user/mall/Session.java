package com.welrarix.huipai.user.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welrarix.huipai.user.LoginActivity;
import com.welrarix.huipai.user.Phone;

import java.util.function.BooleanSupplier;

/** Steps the mall and prize tests share: logging in as the app does, and bounded waits. */
final class Session {

	private Session() {
	}

	/**
	 * Resets what a new process of the app starts without but Robolectric keeps from one test to
	 * the next: the lottery bet store singleton (its database belongs to the previous test), the
	 * cart's static record list and the edit modes of the cart and my points.
	 */
	static void freshProcess() throws Exception {
		set(com.welrarix.huipai.user.dao.CityManager.class, "instance", null);
		((java.util.List<?>) get(com.welrarix.huipai.user.ShoppingCart.class, "cartItems")).clear();
		set(com.welrarix.huipai.user.ShoppingCart.class, "inEditMode", false);
		set(com.welrarix.huipai.user.MyIntegralActivity.class, "isEditMode", false);
	}

	private static Object get(Class<?> type, String name) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Logs in on the app's login screen (action LOGIN, phone and password, the login button) and
	 * waits until the screen has closed, confirming the notice of moved points if one is shown.
	 */
	static void logIn(Phone phone, String tel, String password) throws InterruptedException {
		phone.start(new Intent("com.welrarix.huipai.user.LOGIN"));
		phone.type("txt_user_login_tel", tel);
		phone.type("txt_user_login_pwd", password);
		phone.tap("btn_login");
		long end = System.currentTimeMillis() + 10000;
		while (phone.current() instanceof LoginActivity && System.currentTimeMillis() < end) {
			phone.waitFor(0.2);
			if (phone.find("warn_two_submit") != null) {
				phone.tap("warn_two_submit");
			}
		}
		if (phone.current() instanceof LoginActivity) {
			throw new AssertionError("the login screen did not close");
		}
	}

	/** Lets time pass in short steps until done holds, for at most the given seconds. */
	static boolean await(Phone phone, BooleanSupplier done, double seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			phone.waitFor(0.1);
		}
		return true;
	}

	/** Waits until the current screen is of the given class. */
	static <T extends Activity> T screen(Phone phone, Class<T> type, double seconds) throws InterruptedException {
		await(phone, () -> type.isInstance(phone.current()), seconds);
		if (!type.isInstance(phone.current())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + phone.current());
		}
		return type.cast(phone.current());
	}

	/** Whether a shown text view under v shows the given text (alone or within its text). */
	static boolean shows(View v, String text) {
		return Phone.shows(v, text);
	}

	/** The list position whose row shows the text, or -1. */
	static int position(ListView list, String text) {
		return Phone.position(list, text);
	}

	/** How many rows of the list show the text. */
	static int count(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		int n = 0;
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) >= 0 && shows(adapter.getView(i, null, list), text)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * The row of the list that shows the text, as the user sees it: the list is scrolled to it
	 * and its laid-out child is returned (the adapter's row when the list lays out none).
	 */
	static View row(Phone phone, ListView list, String text) {
		int at = position(list, text);
		if (at < 0) {
			return null;
		}
		list.setSelection(at);
		phone.settle();
		View child = list.getChildAt(at - list.getFirstVisiblePosition());
		return child != null && shows(child, text) ? child : list.getAdapter().getView(at, null, list);
	}

	/** Taps the row of the list that shows the text. */
	static void tapRow(Phone phone, ListView list, String text) {
		View row = row(phone, list, text);
		if (row == null) {
			throw new AssertionError("no row shows " + text);
		}
		int at = position(list, text);
		list.performItemClick(row, at, list.getAdapter().getItemId(at));
		phone.settle();
	}
}
