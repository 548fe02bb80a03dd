/*
 * Runs the account screens end to end through the Phone helper: logging in, registering with an
 * SMS check code, and resetting a forgotten password, including a reset sent while offline. Each
 * test starts and ends with AccountSteps.freshProcess, so static login state from one test never
 * reaches the next. Outcomes are checked on screen through view texts and toasts, and on the
 * server through Backend.server() and AccountSteps.canLogIn, which sends through the app's own
 * connection.
 */
package com.welrarix.huipai.user.account;

import static com.welrarix.huipai.user.account.AccountSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.ForgetPWDActivity;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.LoginActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.UserCenter;
import com.welrarix.huipai.user.UserRegistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

/** Log in, register with an SMS code, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class AccountTest {

	private Phone phone;

	@Before
	public void freshProcess() throws Exception {
		// Clears the statically held user, address and AccountManager instance before a new Phone
		// is made.
		AccountSteps.freshProcess();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	/** The next test class starts with nobody logged in, as a new process would. */
	@After
	public void logOut() throws Exception {
		AccountSteps.freshProcess();
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		Intent fromCamera = new Intent("com.welrarix.huipai.user.LOGIN");
		fromCamera.putExtra("CameraPreviewIn", true);
		phone.start(fromCamera);
		// This number and secret1 are never registered in this class, so the backend must already
		// hold them; UserCenterTest logs in with the same pair.
		phone.type("txt_user_login_tel", "13800000001");
		phone.type("txt_user_login_pwd", "secret2");
		phone.tap("btn_login");
		// The refusal is seen only through error_hint reaching the login_fail text within five
		// seconds; hint gives "" until that view exists.
		assertTrue("a wrong password is refused", waitUntil(phone, () -> hint("error_hint").equals(text(R.string.login_fail)), 5));
		assertTrue(phone.current() instanceof LoginActivity);
		// getUserLevel serves as the logged-in user's id, since registerWithSmsCode uses it as the
		// users row key; 0 means nobody is logged in.
		assertEquals(0, AppPrefs.getUserLevel());

		phone.type("txt_user_login_pwd", "secret1");
		phone.tap("btn_login");
		// the screen closes, first showing what was moved from this phone to the account, if anything
		waitUntil(phone, () -> phone.current() instanceof UserCenter || phone.find("warn_two_submit") != null, 5);
		if (phone.find("warn_two_submit") != null) {
			phone.tap("warn_two_submit");
		}
		assertFalse(phone.current() instanceof LoginActivity);
		// Once secret1 is taken, the stored id is 1.
		assertEquals(1, AppPrefs.getUserLevel());
		assertTrue(AppPrefs.isPaused());
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		String tel = "13900000001";
		AccountSteps.smsService();
		phone.start(new Intent("com.welrarix.huipai.user.LOGIN"));
		phone.tap("btn_share");
		assertTrue(phone.current() instanceof UserRegistActivity);
		phone.type("txt_user_tel", tel);
		phone.tap("Next");
		// Tapping Next sends the code through the SMS SDK that smsService set up, after which the
		// backend reports it through lastSmsCode.
		assertTrue("the code is sent and the second step shows", waitUntil(phone, () -> phone.find("ed_check_code") != null, 8));
		String code = Backend.server().lastSmsCode(tel);
		assertNotNull(code);

		// Picks a six-digit code that surely differs from the real one: a real 111111 gives
		// 222222, and any other code gives 111111.
		String wrong = code.equals("111111") ? "222222" : "111111";
		phone.type("ed_check_code", wrong);
		phone.tap("Submit");
		// The wrong code is refused at once, with no wait, and the password step never appears.
		assertEquals(text(R.string.code_wrong), hint("check_sum_hint"));
		assertTrue(phone.find("txt_user_regist_pwd") == null);

		phone.type("ed_check_code", code);
		phone.tap("Submit");
		assertTrue(waitUntil(phone, () -> phone.find("txt_user_regist_pwd") != null, 3));
		phone.type("txt_user_regist_pwd", "abc12345");
		phone.type("pwd_agin_sure", "abc12345");
		// Focus goes to the password field, then to the confirmation, so the first field loses
		// focus as it would when a user moves between them.
		phone.find("txt_user_regist_pwd").requestFocus();
		phone.find("pwd_agin_sure").requestFocus();
		phone.tap("btn_user_regist");
		assertTrue(waitUntil(phone, () -> phone.find("msg_arg1") != null, 5));
		assertEquals(text(R.string.regist_success), hint("msg_arg1"));
		// The id stored after registering is the key of the new users row, whose tel column must
		// hold the number.
		String uid = String.valueOf(AppPrefs.getUserLevel());
		assertEquals(tel, Backend.server().cell("users", uid, "tel"));
		assertTrue(AccountSteps.canLogIn(tel, "abc12345"));

		phone.tap("Later");
		assertTrue(phone.current() instanceof UserCenter);
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		String tel = "13900000002";
		AccountSteps.smsService();
		// The user is made through the app's connection instead of the register screen, so the
		// test can begin at the login screen.
		AccountSteps.register(tel, "oldpass1");
		phone.start(new Intent("com.welrarix.huipai.user.LOGIN"));
		phone.tap("forget_PWD");

		// An unregistered number must show user_has_not_exit under the field within five seconds.
		phone.type("telphone", "13900000999");
		phone.tap("Next");
		assertTrue("no code for an unknown number",
				waitUntil(phone, () -> hint("tel_hint").equals(text(R.string.user_has_not_exit)), 5));

		reachNewPasswordStep(tel);
		phone.type("txt_pwd", "newpass1");
		phone.type("sure_pwd", "newpass1");
		phone.tap("Save the new password");
		assertTrue(waitUntil(phone, () -> phone.current() instanceof LoginActivity, 5));
		assertEquals(text(R.string.forgetpwdactivity_changepwdsuccess), String.valueOf(ShadowToast.getTextOfLatestToast()));
		assertTrue(AccountSteps.canLogIn(tel, "newpass1"));
		assertFalse(AccountSteps.canLogIn(tel, "oldpass1"));
	}

	/** On the forgotten-password screen: the phone number, then the check code sent to it, up to the new password. */
	private void reachNewPasswordStep(String tel) throws InterruptedException {
		// Waits up to eight seconds for the code field, then types the code the backend last sent
		// to this number.
		phone.type("telphone", tel);
		phone.tap("Next");
		assertTrue(waitUntil(phone, () -> phone.find("forget_check_code") != null, 8));
		phone.type("forget_check_code", Backend.server().lastSmsCode(tel));
		phone.tap("Submit");
		assertTrue(waitUntil(phone, () -> phone.find("txt_pwd") != null, 3));
	}

	/** A new password sent when the network is gone: the loading dialog closes and the password stays. */
	@Test
	public void passwordResetThatFailsToSendEndsItsLoading() throws Exception {
		String tel = "13900000003";
		AccountSteps.smsService();
		AccountSteps.register(tel, "oldpass1");
		phone.start(new Intent("com.welrarix.huipai.user.LOGIN"));
		phone.tap("forget_PWD");
		reachNewPasswordStep(tel);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The online network info is kept so it can be put back once the failed send has been
		// checked.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		phone.type("txt_pwd", "newpass1");
		phone.type("sure_pwd", "newpass1");
		phone.tap("Save the new password");
		// Passes when no dialog was ever shown or the latest one is closed, within ten seconds.
		assertTrue("the loading dialog closes", waitUntil(phone,
				() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 10));
		assertTrue(phone.current() instanceof ForgetPWDActivity);
		shadowOf(cm).setActiveNetworkInfo(online);
		// The old password still logging in shows that the new one never reached the server.
		assertTrue(AccountSteps.canLogIn(tel, "oldpass1"));
	}

	/** The text of a shown view, "" when it is not shown. */
	private String hint(String id) {
		View v = phone.find(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	private static String text(int id) {
		// Resolves a string resource through the Robolectric application, so expected texts follow
		// the app's own resources.
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
