package com.welrarix.huipai.user.result;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.LoginActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.widget.SecondMenu;
import com.welrarix.huipai.user.tools.AppUtils;

import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

/**
 * What the tests of the result screens share: the intents their starters build, a tap on a link
 * of a shown page (the WebView hands it to its client) and bounded waits.
 */
final class Screens {

	/** A 20-digit anti-counterfeit code of the seed data (its query form is 00499602D2499602D2): milk. */
	static final String GENUINE_DIGITS = "12345678901234567890";
	/** Another one (00499602D2499602D3): a bottle of wine whose result is a web page. */
	static final String WINE_DIGITS = "12345678901234567891";

	private Screens() {
	}

	/** A phone that prints nothing (new PrintStream(System.out) to watch a test). */
	static Phone phone() {
		return new Phone(Boolean.getBoolean("t2.watch") ? System.out : new PrintStream(OutputStream.nullOutputStream()));
	}

	/** What a new process starts with: nobody logged in. */
	static void freshProcess() {
		AppPrefs.setPaused(false);
		AppPrefs.setUserLevel(0);
	}

	/** The SERVICE intent that InputCodeActivity builds for a typed anti-counterfeit code. */
	static Intent verification(String digits) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("code", AppUtils.convertCode(digits));
		bundle.putString("btId", "");
		bundle.putInt("id", -1);
		bundle.putInt("isDrarevia", 0);
		bundle.putBoolean("isInput", true);
		intent.putExtras(bundle);
		intent.setAction("com.welrarix.huipai.user.SERVICE");
		return intent;
	}

	/** Opens the verification result of a code and waits (at most 10 s) for its answer to show. */
	static Activity openResult(Phone phone, String digits) throws InterruptedException {
		Activity result = phone.start(verification(digits));
		WebView page = (WebView) result.findViewById(R.id.web);
		await(phone, () -> shown(phone, "produce_name") || shown(phone, "url_is_null") || phone.current() != result
				|| shadowOf(page).getLastLoadedUrl() != null, 10);
		return result;
	}

	/** Logs in on the login screen the app opened (typing phone and password) and waits for it to close. */
	static void logIn(Phone phone, String tel, String password) throws InterruptedException {
		Activity login = phone.current();
		if (!(login instanceof LoginActivity)) {
			throw new AssertionError("login screen expected: " + login);
		}
		phone.type("txt_user_login_tel", tel);
		phone.type("txt_user_login_pwd", password);
		phone.tap("btn_login");
		// after the login the app may tell that the phone's bobi moved to the account: OK closes it
		await(phone, () -> phone.current() != login || shown(phone, "warn_two_submit"), 10);
		if (phone.current() == login && shown(phone, "warn_two_submit")) {
			phone.tap("warn_two_submit");
			await(phone, () -> phone.current() != login, 10);
		}
		if (phone.current() == login) {
			phone.print();
			throw new AssertionError("still on the login screen: " + text(phone, "error_hint"));
		}
	}

	/** A tap on a link of the page shown in the given WebView. */
	static boolean tapLink(Phone phone, WebView page, String url) {
		WebViewClient client = shadowOf(page).getWebViewClient();
		boolean handled = client.shouldOverrideUrlLoading(page, url);
		phone.settle();
		return handled;
	}

	/** Taps the shown row of a list (or the view) with this text, as a finger on the row would. */
	static boolean tapRow(Phone phone, String text) {
		View v = phone.find(text);
		if (v == null) {
			return false;
		}
		while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (!(v.getParent() instanceof AdapterView)) {
			return phone.tap(text);
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int position = list.getPositionForView(v);
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
		phone.settle();
		return true;
	}

	/** Opens the drop-down menu of a verification result and picks an entry. */
	static boolean pickMenu(Phone phone, Activity result, String entry) {
		SecondMenu menu = (SecondMenu) result.findViewById(R.id.second_menu);
		((ViewGroup) menu.getChildAt(0)).performClick();
		phone.settle();
		return tapRow(phone, entry);
	}

	static boolean shown(Phone phone, String what) {
		View v = phone.find(what);
		return v != null && v.isShown();
	}

	static String text(Phone phone, String id) {
		View v = phone.find(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	static String toast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		return t == null ? null : t.toString();
	}

	/** Lets the phone run (main looper, started screens) until done holds or the seconds are over. */
	static void await(Phone phone, BooleanSupplier done, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		phone.settle();
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			phone.waitFor(0.1);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
