/*
 * Drives manual code entry from the scanner: the scanner opens for a returning user, the input
 * tool is tapped, and each typed code is checked by the screen it leads to and the intent extras
 * it carries. A code that is too short leaves the input screen in front with a toast. A 20-digit
 * code reaches the service screen converted and flagged as typed. An ISBN typed on the barcode tab
 * reaches the third-code screen with its kind.
 */
package com.welrarix.huipai.user.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.InputCodeActivity;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ServiceActivity;
import com.welrarix.huipai.user.ThirdCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

/** Typing a code in by hand from the scanner's tools. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class InputCodeTest {

	private Phone phone;

	@Before
	public void freshProcess() throws Exception {
		AppPrefs.setShouldVibrate(true);
		Scanner.freshProcess();
		// Anything the phone writes goes to a null stream and is dropped.
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	@Test
	public void typedCodesGoToTheServiceOrTheThirdCodeScreen() throws Exception {
		Scanner.returningUser(3);
		Scanner.open(phone);
		assertTrue(phone.tap("input"));
		Activity input = phone.current();
		assertTrue("input screen: " + input, input instanceof InputCodeActivity);

		// an anti-counterfeit code has 20 or 22 digits
		phone.type("edit_code", "1234567890");
		phone.tap("Check the code");
		assertEquals("Please enter the code.", ShadowToast.getTextOfLatestToast());
		// Compares identity, not just type: the same input activity must still be in front.
		assertTrue(phone.current() == input);

		// 20 digits: two groups of ten, each as 8 hex digits
		phone.type("edit_code", "12345678901234567890");
		phone.tap("Check the code");
		Activity service = phone.current();
		assertTrue("service screen: " + service, service instanceof ServiceActivity);
		assertEquals("00499602D2499602D2", service.getIntent().getStringExtra("code"));
		assertTrue(service.getIntent().getBooleanExtra("isInput", false));
		// Presses back up to three times, stopping as soon as the input screen is in front; the
		// assertion after the loop fails if three presses were not enough.
		for (int i = 0; i < 3 && phone.current() != input; i++) {
			phone.back();
		}
		assertTrue(phone.current() == input);

		// the barcode tab: a book's ISBN goes to the third-code screen as an ISBN
		phone.tap("input_code_barcode");
		// The book choice is made before the code is typed, and it is what makes codeMake come out
		// as ISBN.
		phone.tap("book_two");
		phone.type("edit_code", "9787111213823");
		phone.tap("Check the code");
		Activity third = phone.current();
		assertTrue("third-code screen: " + third, third instanceof ThirdCodeActivity);
		assertEquals("9787111213823", third.getIntent().getStringExtra("code"));
		assertEquals("ISBN", third.getIntent().getStringExtra("codeMake"));
	}
}
