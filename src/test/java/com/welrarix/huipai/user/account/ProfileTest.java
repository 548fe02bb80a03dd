/*
 * Tests the profile screen and each editor it opens by driving the UI with Phone, then reading the
 * users table through Backend.server(). Every test first calls openProfile. It registers a number
 * of the test's own through the app connection, logs that user in on the login screen and opens
 * the profile screen. It also stores the user's id in uid for the server checks. Waits are bounded
 * by waitUntil, so a missing reply fails the test instead of hanging it.
 */
package com.welrarix.huipai.user.account;

import static com.welrarix.huipai.user.account.AccountSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.common.BitMatrix;
import com.welrarix.huipai.user.AddressActivity;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.ChangeNickName;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.ModifyPWDActivity;
import com.welrarix.huipai.user.ModifyTelActivity;
import com.welrarix.huipai.user.ModifyUserInfoActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.scan.PhoneGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The profile screen and the screens it starts: gender, nickname, region,
 * password, phone number. Each test uses its own user, registered through the app's
 * connection and logged in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class ProfileTest {

	/**
	 * One password serves every test's user; each test registers a different number, so the users
	 * stay apart.
	 */
	private static final String PASSWORD = "pass1234";

	private Phone phone;
	/**
	 * Set by openProfile and read inside the waitUntil lambdas to pick the users row.
	 */
	private String uid;

	@Before
	public void freshProcess() throws Exception {
		AccountSteps.freshProcess();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	/** The next test class starts with nobody logged in, as a new process would. */
	@After
	public void logOut() throws Exception {
		AccountSteps.freshProcess();
	}

	/** Registers and logs in the user tel, then opens the profile screen. */
	private void openProfile(String tel) throws Exception {
		uid = AccountSteps.register(tel, PASSWORD);
		AccountSteps.logIn(phone, tel, PASSWORD);
		phone.start(new Intent("com.welrarix.huipai.user.MODIFY_USER_INFO"));
		assertTrue(phone.current() instanceof ModifyUserInfoActivity);
	}

	@Test
	public void editGender() throws Exception {
		openProfile("13700000011");
		phone.tap("gender");
		phone.tap("male");
		// Choosing male is stored on the server as sex "0".
		assertTrue(waitUntil(phone, () -> "0".equals(Backend.server().cell("users", uid, "sex")), 5));
		// Half a second more lets the screen show the new gender after the server has it.
		phone.waitFor(0.5);
		assertEquals(text(R.string.sex_man), shown("gender"));
		assertEquals("1", Backend.server().cell("users", uid, "sexModified"));
	}

	@Test
	public void birthdayPickerOfANewUserOpensAt1990() throws Exception {
		openProfile("13700000017");
		phone.tap("txt_user_detailinfo_birthday");
		// The dialog title doubles as the failure message, so a wrong start date shows what was
		// displayed.
		assertTrue(shown("dialog_title"), shown("dialog_title").startsWith("1990-01-01"));
	}

	@Test
	public void changeNickname() throws Exception {
		openProfile("13700000012");
		phone.tap("txt_user_detailinfo_nickname");
		assertTrue(phone.current() instanceof ChangeNickName);

		// Two spaces count as empty: the editor stays open and the nick_not_null toast shows.
		phone.type("nick_name", "  ");
		phone.tap("Save");
		assertTrue("an empty nickname is not taken", phone.current() instanceof ChangeNickName);
		assertEquals(text(R.string.nick_not_null), String.valueOf(ShadowToast.getTextOfLatestToast()));

		phone.type("nick_name", "Neo");
		phone.tap("Save");
		// The editor closes at once on Save; the server value is awaited afterwards.
		assertTrue(phone.current() instanceof ModifyUserInfoActivity);
		assertTrue(waitUntil(phone, () -> "Neo".equals(Backend.server().cell("users", uid, "nickname")), 5));
		assertEquals("Neo", shown("txt_user_detailinfo_nickname"));
	}

	@Test
	public void pickRegion() throws Exception {
		openProfile("13700000013");
		phone.tap("adr_detail");
		assertTrue(phone.current() instanceof AddressActivity);
		// Province, city and district are chosen in turn, and each pick waits for its entry to
		// appear in the list.
		pick("Guangdong");
		pick("Shenzhen");
		pick("Nanshan");
		assertTrue(phone.current() instanceof ModifyUserInfoActivity);
		// The profile joins the three names with single spaces, while each is stored in its own
		// column.
		assertEquals("Guangdong Shenzhen Nanshan", shown("adr_detail"));
		assertTrue(waitUntil(phone, () -> "Nanshan".equals(Backend.server().cell("users", uid, "district")), 5));
		assertEquals("Guangdong", Backend.server().cell("users", uid, "province"));
		assertEquals("Shenzhen", Backend.server().cell("users", uid, "city"));
	}

	@Test
	public void changePassword() throws Exception {
		String tel = "13700000014";
		openProfile(tel);
		phone.tap("Change the password");
		assertTrue(phone.current() instanceof ModifyPWDActivity);

		phone.typeFocused("original", "wrongpw1");
		phone.typeFocused("new_pwd", "pass5678");
		phone.typeFocused("sure_pwd", "pass5678");
		phone.tap("Save");
		assertTrue("a wrong current password is refused",
				waitUntil(phone, () -> shown("pwd_norm_hint").equals(text(R.string.password_error)), 5));
		assertTrue(phone.current() instanceof ModifyPWDActivity);
		assertTrue("the field left stays on the screen", phone.find("original") != null);

		// Only the current password is typed again; the new and repeated fields keep pass5678 from
		// the first try.
		phone.typeFocused("original", PASSWORD);
		phone.tap("Save");
		assertTrue(waitUntil(phone, () -> phone.current() instanceof ModifyUserInfoActivity, 5));
		assertEquals(text(R.string.modify_success), String.valueOf(ShadowToast.getTextOfLatestToast()));
		// Both checks go through the app's connection with code 9011, so the server decides, not
		// the screen.
		assertTrue(AccountSteps.canLogIn(tel, "pass5678"));
		assertFalse(AccountSteps.canLogIn(tel, PASSWORD));
	}

	@Test
	public void changePhoneNumber() throws Exception {
		String tel = "13700000015";
		String newTel = "13700000016";
		// The SMS SDK is set up before the profile opens, because this test needs a check code for
		// the new number.
		AccountSteps.smsService();
		openProfile(tel);
		phone.tap("txt_user_detailinfo_tel");
		assertTrue(phone.current() instanceof ModifyTelActivity);
		phone.typeFocused("original_tel", tel);
		phone.typeFocused("original_pwd", PASSWORD);
		assertTrue("the field left stays on the screen", phone.find("original_tel") != null);
		phone.tap("Next");
		assertTrue(waitUntil(phone, () -> phone.find("new_tel") != null, 5));

		// 13800000001 already belongs to the user that AccountTest and UserCenterTest log in with,
		// so it gets tel_invalidate and no code.
		phone.type("new_tel", "13800000001");
		phone.tap("Get the check code");
		assertTrue("a number in use gets no code", waitUntil(phone,
				() -> text(R.string.tel_invalidate).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5));

		phone.type("new_tel", newTel);
		phone.tap("Get the check code");
		assertTrue(waitUntil(phone, () -> phone.find("tel_check") != null, 8));
		// A code that surely differs from the real one: 999999 if the backend sent 000000,
		// otherwise 000000.
		phone.type("tel_check", "000000".equals(Backend.server().lastSmsCode(newTel)) ? "999999" : "000000");
		phone.tap("Change the number");
		assertEquals(text(R.string.code_wrong), String.valueOf(ShadowToast.getTextOfLatestToast()));
		// The wrong code leaves the server's tel unchanged.
		assertEquals(tel, Backend.server().cell("users", uid, "tel"));

		phone.type("tel_check", Backend.server().lastSmsCode(newTel));
		phone.tap("Change the number");
		assertTrue(waitUntil(phone, () -> phone.current() instanceof ModifyUserInfoActivity, 5));
		// The shown number keeps its first three and last four digits: 13700000016 shows as
		// 137****0016.
		assertEquals("137****0016", shown("txt_user_detailinfo_tel"));
		assertEquals(newTel, Backend.server().cell("users", uid, "tel"));
		assertTrue(AccountSteps.canLogIn(newTel, PASSWORD));
	}

	/** A number change that can't reach the server says so and leaves the screen. */
	@Test
	public void phoneChangeThatFailsToSendSaysSo() throws Exception {
		String tel = "13700000019";
		openProfile(tel);
		phone.tap("txt_user_detailinfo_tel");
		assertTrue(phone.current() instanceof ModifyTelActivity);
		// The server is cut only after the number screen has opened, so opening it is unaffected
		// and the Next request meets the cut.
		LocalHoidApplication.serverGone();
		phone.typeFocused("original_tel", tel);
		phone.typeFocused("original_pwd", PASSWORD);
		phone.tap("Next");
		assertTrue(waitUntil(phone, () -> text(R.string.conn_fail).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
		// After the conn_fail toast, the number screen closes back to the profile within three
		// seconds.
		assertTrue(waitUntil(phone, () -> phone.current() instanceof ModifyUserInfoActivity, 3));
	}

	/** A picture from the album, cropped, goes to the server with 9015 as the new avatar. */
	@Test
	public void newAvatarIsUploaded() throws Exception {
		// External storage is reported as mounted before the gallery is installed and filled.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhoneGallery.install();
		// Adds a 60 by 60 picture under DCIM/Camera and returns its file path, which later becomes
		// the crop result.
		String picture = PhoneGallery.add("DCIM/Camera", "me.png", new BitMatrix(60, 60), 10);
		openProfile("13700000018");
		phone.tap("user_image");
		phone.tap("Choose from the album");
		// Waits until the grid has at least two children, so the cell at position 1 exists.
		assertTrue("the album's pictures", waitUntil(phone, () -> phone.find("grid") instanceof GridView
				&& ((GridView) phone.find("grid")).getChildCount() > 1, 3));
		// Adapter position 1 becomes a child index by subtracting the first visible position;
		// inside that cell, the view at child index 1 gets the click.
		GridView grid = (GridView) phone.find("grid");
		((ViewGroup) grid.getChildAt(1 - grid.getFirstVisiblePosition())).getChildAt(1).performClick();
		// Tapping titlt_count after the choice leads to the crop screen handled below.
		phone.tap("titlt_count");
		// the crop screen answers with the picture itself (legacy graphics draw no bitmaps)
		Activity crop = phone.current();
		crop.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
		crop.finish();
		// Once the upload is done, the avatar column holds a path containing /upload/avatar-.
		assertTrue(waitUntil(phone, () -> Backend.server().cell("users", uid, "avatar").contains("/upload/avatar-"), 5));
	}

	/** Taps the entry with this text in the region list, once the list shows it. */
	private void pick(String entry) throws Exception {
		// The list may load only after the previous pick, so the entry is awaited for up to three
		// seconds.
		assertTrue("the list offers " + entry, waitUntil(phone, () -> position(entry) >= 0, 3));
		ListView list = (ListView) phone.find("address_list");
		int position = position(entry);
		// The child index is the adapter position less the first visible position; the position
		// also serves as the item id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		// One second lets the list load its next level, or lets the screen return to the profile.
		phone.waitFor(1);
	}

	private int position(String entry) {
		View v = phone.find("address_list");
		// Also -1 when the list is not shown or has no adapter yet, which keeps waitUntil polling.
		if (!(v instanceof ListView) || ((ListView) v).getAdapter() == null) {
			return -1;
		}
		ListView list = (ListView) v;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are compared through String.valueOf, and the first match wins.
			if (entry.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				return i;
			}
		}
		return -1;
	}

	/** The text of a shown view, "" when it is not shown. */
	private String shown(String id) {
		View v = phone.find(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
