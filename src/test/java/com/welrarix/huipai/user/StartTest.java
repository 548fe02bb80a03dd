/*
 * Drives the app's start through the Phone helper against a backend brought up once for the class,
 * checking which screen follows the splash. The first-run test passes the welcome screen, pages
 * through the intro and expects the scanner plus a stored version of 52. The later-run test stores
 * that version first and expects the scanner straight away.
 */
package com.welrarix.huipai.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welrarix.huipai.user.hoidcode.CameraPreviewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** The start job: application, welcome screen, permission prompt, intro pages on a first run, the scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class StartTest {

	private Phone phone;

	@BeforeClass
	public static void backend() throws Exception {
		// Backend.ensureRunning(0) returns a port, which goes into the backend.port system
		// property before any test of the class runs.
		System.setProperty("backend.port", String.valueOf(Backend.ensureRunning(0)));
	}

	@Before
	public void freshProcess() {
		// a new process starts with the intro flag down
		AppPrefs.setNetworkAvailable(false);
		// The PrintStream over a null output stream throws away whatever the phone prints.
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	@Test
	public void firstRunShowsWelcomeThenIntroPagesThenScanner() throws Exception {
		Activity welcome = phone.launch();
		assertTrue(welcome instanceof WelcomeActivity);
		assertNotNull(welcome.findViewById(R.id.ad_image));

		phone.waitFor(8);
		assertTrue("intro pages after the splash: " + phone.current(), phone.current() instanceof AdvanceActivity);

		// Three left swipes move through the intro pages to where the finish control is tapped.
		for (int i = 0; i < 3; i++) {
			phone.swipe("left");
		}
		assertTrue(phone.tap("advance_finish"));
		assertScanner();
		assertEquals(52, RuntimeEnvironment.getApplication().getSharedPreferences("version", Context.MODE_PRIVATE)
				.getInt("Version", 0));
	}

	@Test
	public void laterRunGoesStraightToScanner() throws Exception {
		// 52 is the value the first-run test finds stored once the intro is finished, so this
		// start looks like a run after the intro.
		RuntimeEnvironment.getApplication().getSharedPreferences("version", Context.MODE_PRIVATE).edit()
				.putInt("Version", 52).commit();
		AppPrefs.setNetworkAvailable(true); // as an earlier start of this process with the intro left it
		phone.launch();
		phone.waitFor(8);
		assertScanner();
	}

	private void assertScanner() {
		Activity scanner = phone.current();
		assertTrue("scanner expected: " + scanner, scanner instanceof CameraPreviewActivity);
		// isShown is true only when the menu and all of its ancestors are visible.
		View menu = scanner.findViewById(R.id.circle_menu);
		assertTrue(menu != null && menu.isShown());
	}
}
