/*
 * Starts the BQ result screen with the action and extras a scanned BQ code brings, then checks
 * three things. The screen's WebView loaded the code itself as its URL, and the prove_fail toast
 * was shown. The history database holds a record whose picture URL is the code and whose
 * description is "BQ码". The "thirdCodeScanNumber" counter in the "applyAmount" preferences reads
 * 1.
 */
package com.welrarix.huipai.user.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.welrarix.huipai.user.BQResultActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.RecordDbManager;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The result of a BQ (web) code: the code's own page, and the code kept in the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class BqResultTest {

	/**
	 * The code doubles as the URL the page must load and as the key kept() searches the history
	 * for.
	 */
	private static final String CODE = "http://scanhub-cn.example/mobile_download_demo/dl_index.html?b=BQ20240001";

	private Phone phone;

	@Before
	public void setUp() {
		// Resets the paused flag and the user level to 0, so the test starts with nobody logged
		// in.
		Screens.freshProcess();
		phone = Screens.phone();
	}

	@Test
	public void bqCodeOpensItsPageAndIsKeptInTheHistory() throws Exception {
		// as CaptureBaseActivity starts it for a scanned BQ code
		Intent intent = new Intent("com.welrarix.huipai.user.BQ_RESULT_ACTIVITY");
		intent.putExtra("code", CODE);
		intent.putExtra("isHistory", false);
		intent.putExtra("codeNorm", "BQ码");
		Activity result = phone.start(intent);

		assertTrue(result instanceof BQResultActivity);
		WebView page = (WebView) result.findViewById(R.id.id_wv_bq_result);
		assertEquals(CODE, shadowOf(page).getLastLoadedUrl());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.prove_fail), Screens.toast());

		RecordDbManager history = RecordDbManager.getInstance(result);
		// The history record may appear only after the screen shows, so the test lets the phone
		// run for up to 5 s. Screens.await returns at the deadline without failing, so the assert
		// below is the real check.
		Screens.await(phone, () -> kept(history.getThirdCodeTwoList()), 5);
		assertTrue("the code in the history", kept(history.getThirdCodeTwoList()));
		// The counter is read with default 0, so a missing key fails this check just as a wrong
		// count does.
		assertEquals(1, result.getSharedPreferences("applyAmount", 0).getInt("thirdCodeScanNumber", 0));
	}

	/**
	 * Casts each raw element to ProductInfo and returns true at the first record that matches both
	 * the code and "BQ码". A record with the code but another description does not count, and an
	 * empty list gives false.
	 */
	private static boolean kept(List records) {
		for (Object o : records) {
			ProductInfo record = (ProductInfo) o;
			if (CODE.equals(record.getPicUrl()) && "BQ码".equals(record.getDescription())) {
				return true;
			}
		}
		return false;
	}
}
