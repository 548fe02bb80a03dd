/*
 * Logs in the backend's existing user, opens the user center, and checks the profile it shows and
 * every screen it starts. The six grid cells are checked for their text, their layout in rows of
 * three and the absence of a notice mark. Each cell is then clicked in turn; every screen it
 * starts is finished, and the test expects to land back on the user center.
 */
package com.welrarix.huipai.user.account;

import static com.welrarix.huipai.user.account.AccountSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welrarix.huipai.user.BoBiMall;
import com.welrarix.huipai.user.CompaniesInformActivity;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.ModifyUserInfoActivity;
import com.welrarix.huipai.user.MyIntegralActivity;
import com.welrarix.huipai.user.NewsReportActivity;
import com.welrarix.huipai.user.PersonCenterActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.RecordManagerActivity;
import com.welrarix.huipai.user.UserBigLottoActivity;
import com.welrarix.huipai.user.UserCenter;
import com.welrarix.huipai.user.alarm.AlarmClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** The user center: the profile it shows and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class UserCenterTest {

	private Phone phone;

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

	@Test
	public void showsTheUserAndStartsItsScreens() throws Exception {
		// The same pre-existing user as in AccountTest; the server gives it the nickname Alice.
		AccountSteps.logIn(phone, "13800000001", "secret1");
		phone.start(new Intent("com.welrarix.huipai.user.USER_CENTER"));
		assertTrue(waitUntil(phone, () -> "Alice".equals(shown("txt_user_info_nickname")), 5));
		// Here the region's three names are joined without spaces.
		assertEquals("the region the server gave", "GuangdongShenzhenNanshan", shown("user_address"));

		String[] cells = { "Lucky draw", "Company notices", "Reminders", "Share the app", "News", "Scan history" };
		// Parallel to cells; null marks Share the app, which opens a dialog instead of a screen.
		Class<?>[] screens = { UserBigLottoActivity.class, CompaniesInformActivity.class, AlarmClock.class, null,
				NewsReportActivity.class, RecordManagerActivity.class };
		GridView grid = (GridView) phone.find("six_point_one");
		assertEquals(cells.length, grid.getAdapter().getCount());
		for (int i = 0; i < cells.length; i++) {
			View cell = grid.getChildAt(i);
			// Compares each cell's top with the first cell of its row: for i = 4, i - i % 3 is 3.
			assertEquals(cells[i] + " stands in a row of three", grid.getChildAt(i - i % 3).getTop(), cell.getTop());
			// A cell in the second row must start at or below the bottom of the cell three places
			// before it.
			assertTrue(cells[i] + " below the row above", i < 3 || cell.getTop() >= grid.getChildAt(i - 3).getBottom());
			assertEquals(cells[i], ((TextView) cell.findViewById(com.welrarix.huipai.user.R.id.text)).getText().toString());
			assertTrue("no notice mark on " + cells[i], !cell.findViewById(com.welrarix.huipai.user.R.id.info).isShown());
			grid.performItemClick(cell, i, i);
			// Lets the screen or dialog the click starts come up before it is checked.
			phone.settle();
			if (screens[i] == null) {
				assertNotNull("the share dialog shows", phone.find("we_chat"));
				phone.back();
			} else {
				assertScreenThenBack(screens[i]);
			}
		}

		phone.tap("user_setting");
		assertScreenThenBack(PersonCenterActivity.class);
		// The user center is kept to check that Back from the mall returns to this very instance,
		// not a new one.
		Activity center = phone.current();
		phone.tap("My Bobi");
		assertTrue(phone.current() instanceof BoBiMall);
		waitUntil(phone, () -> phone.roots().size() == 1, 5); // the mall's loading dialog goes with its reply
		phone.back();
		assertSame("Back from the mall lands on the user center below it", center, phone.current());
		phone.tap("My points");
		assertScreenThenBack(MyIntegralActivity.class);
		phone.tap("user_info");
		assertScreenThenBack(ModifyUserInfoActivity.class);

		phone.tap("user_photo");
		// The avatar tap opens a chooser rather than a screen, so it is checked last and left
		// open.
		assertNotNull("the avatar offers camera and gallery", phone.find("choose_image_tip"));
	}

	private void assertScreenThenBack(Class<?> screen) throws Exception {
		Activity shown = phone.current();
		assertTrue(screen.getSimpleName() + " expected, not " + shown, screen.isInstance(shown));
		// The screen is finished directly instead of by Back, then settle lets the user center
		// resume.
		shown.finish();
		phone.settle();
		assertTrue(phone.current() instanceof UserCenter);
	}

	/** The text of a shown view, "" when it is not shown. */
	private String shown(String id) {
		View v = phone.find(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}
}
