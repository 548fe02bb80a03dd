/*
 * Drives the app through the Phone helper to check two ways its screens close. A maintenance
 * notice pushed by the backend stub brings up the maintenance page over the scanner and input
 * screens, and one back from it leaves no screen open. On the scanner, a first back only shows a
 * toast and a second one finishes it.
 */
package com.welrarix.huipai.user.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.InputCodeActivity;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ServerUpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

/** The server-maintenance page closes every screen; two backs on the scanner leave the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class ExitTest {

	private Phone phone;

	@Before
	public void freshProcess() {
		AppPrefs.setShouldVibrate(true);
		// Clearing the first-install flag opens the scanner as for a returning user, without
		// first-run tips.
		RuntimeEnvironment.getApplication().getSharedPreferences("applyAmount", 0).edit()
				.putBoolean("firstInstall", false).commit();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	@Test
	public void serverMaintenancePageClosesEveryScreen() throws Exception {
		Activity scanner = phone.start(new Intent("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID"));
		phone.tap("input");
		Activity input = phone.current();
		assertTrue(input instanceof InputCodeActivity);
		// Gives the input screen a second to finish opening before the server pushes its notice.
		phone.waitFor(1);

		// the server announces maintenance on the open connection
		assertTrue(Backend.server().pushServerUpgrade() > 0);
		// Polls at most 40 times, 0.1 s apart, so the page has about 4 s to appear; the loop ends
		// as soon as it is current.
		for (int i = 0; i < 40 && !(phone.current() instanceof ServerUpgradeActivity); i++) {
			phone.waitFor(0.1);
		}
		assertTrue("maintenance page: " + phone.current(), phone.current() instanceof ServerUpgradeActivity);

		phone.back();
		assertTrue(input.isFinishing() && scanner.isFinishing());
		assertEquals(null, phone.current());
	}

	@Test
	public void twoBacksOnTheScannerLeaveTheApp() throws Exception {
		Activity scanner = phone.start(new Intent("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID"));
		// The first back only warns with a toast; the scanner stays the current screen.
		phone.back();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.current() == scanner);
		phone.back();
		assertTrue(scanner.isFinishing());
		assertEquals(null, phone.current());
	}
}
