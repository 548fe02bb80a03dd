package com.welrarix.huipai.user.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;

/**
 * Transit cards by NFC: the reader screen waits for a card, the card arrives by foreground
 * dispatch and answers the app's APDUs from a table (FakeCardIsoDep), and the result screen shows
 * what was read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class, shadows = FakeCardIsoDep.class)
public class NfcTest {

	private static final String SELECT_CITY_UNION = "00A4040009A0000000038698070100";

	private static final String SELECT_PURSE = "00A40000021001";

	private static final String READ_FILE_21 = "00B0950000";

	private static final String GET_BALANCE = "805C000204";

	private static final String OK = "9000";

	private Phone phone;

	private final ByteArrayOutputStream screen = new ByteArrayOutputStream();

	private Application app;

	private NfcAdapter adapter;

	@BeforeClass
	public static void backend() throws Exception {
		System.setProperty("backend.port", String.valueOf(Backend.ensureRunning(0)));
	}

	@Before
	public void phoneWithNfc() {
		FakeCardIsoDep.reset();
		ShadowNfcAdapter.setNfcHardwareExists(true);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		adapter = NfcAdapter.getDefaultAdapter(app);
		shadowOf(adapter).setEnabled(true);
		phone = new Phone(new PrintStream(screen, true));
	}

	@After
	public void nfcBack() {
		ShadowNfcAdapter.setNfcHardwareExists(true);
	}

	/** A Shenzhen Tong card is read and its number, balance and trips are shown. */
	@Test
	public void transitCardIsReadAndShown() {
		shenzhenTongCard();
		Activity reader = phone.start(new Intent("com.welrarix.huipai.user.NFC"));
		assertTrue("reader: " + reader, reader instanceof NfcReadActivity);
		assertEquals(app.getString(R.string.info_nfc_nocard), text("info"));
		assertSame("cards come to the reader while it is shown", reader, shadowOf(adapter).getEnabledActivity());
		assertTrue(FakeCardIsoDep.sent.isEmpty());

		tapCard();
		assertEquals(SELECT_CITY_UNION, FakeCardIsoDep.sent.get(0));
		assertEquals(SELECT_PURSE, FakeCardIsoDep.sent.get(1));
		Activity result = phone.current();
		assertTrue("result screen: " + result, result instanceof NfcResultActivity);
		assertEquals("123456789", text("serial"));
		assertEquals(app.getString(R.string.spec_app_shenzhentong), text("city"));
		assertEquals(String.format("%.2f ", 12.5f) + app.getString(R.string.spec_cur_cny), text("blance"));

		ListView trips = (ListView) phone.find("list_view");
		assertEquals(2, trips.getAdapter().getCount());
		assertRow(trips, 0, "2015.03.01 08:30", R.string.consume, "-2.00");
		assertRow(trips, 1, "2015.02.28 19:05", R.string.top_up, "+50.00");

		// the trips slide open and shut
		View panel = phone.find("result_panel");
		assertTrue(trips.getHeight() > 0);
		phone.tap("open_panel");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(-trips.getHeight(), panel.getScrollY());
		phone.tap("open_panel");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, panel.getScrollY());
	}

	/**
	 * Other cards: a City Union card (Shanghai) without a readable balance, and without trips; a
	 * card the app does not know; a card taken away while it is read.
	 */
	@Test
	public void otherCardsAndFailedReads() {
		// Shanghai: bytes 2-3 of file 21 are 20 00; the number is read in the app's digit order
		FakeCardIsoDep.answers.put(SELECT_CITY_UNION, OK);
		FakeCardIsoDep.answers.put(READ_FILE_21, "00002000" + "00".repeat(12) + "39300000" + "00".repeat(10) + OK);
		FakeCardIsoDep.answers.put(GET_BALANCE, "6985");
		phone.start(new Intent("com.welrarix.huipai.user.NFC"));
		tapCard();
		assertTrue(phone.current() instanceof NfcResultActivity);
		assertEquals(app.getString(R.string.spec_app_shanghaigj), text("city"));
		assertEquals("045231", text("serial"));
		assertEquals("no currency after an unreadable balance", app.getString(R.string.spec_prop_access), text("blance"));
		assertEquals(0, ((ListView) phone.find("list_view")).getAdapter().getCount());
		phone.tap("open_panel");
		assertEquals(app.getString(R.string.null_deal), ShadowToast.getTextOfLatestToast());
		phone.back();
		assertTrue(phone.current() instanceof NfcReadActivity);

		// a card with neither application
		FakeCardIsoDep.reset();
		tapCard();
		assertTrue(phone.current() instanceof NfcReadActivity);
		assertEquals(app.getString(R.string.info_nfc_unknown), text("info"));

		// the card leaves the field in the middle of the read
		shenzhenTongCard();
		FakeCardIsoDep.lost = new IOException("Tag was lost.");
		tapCard();
		assertTrue(phone.current() instanceof NfcReadActivity);
		assertEquals(app.getString(R.string.info_nfc_unknown), text("info"));
	}

	/** NFC switched off offers its settings, and a card is read once it is on; a phone without NFC can only leave. */
	@Test
	public void nfcOffOrMissing() {
		shadowOf(adapter).setEnabled(false);
		Activity reader = phone.start(new Intent("com.welrarix.huipai.user.NFC"));
		assertEquals(app.getString(R.string.info_nfc_disabled), text("info"));
		assertEquals(app.getString(R.string.nfc_setting), text("warn_two_text"));
		assertTrue(phone.tap("warn_two_cancel"));
		assertTrue("the NFC settings open: " + screen,
				screen.toString().contains("android.settings.NFC_SETTINGS"));
		assertFalse(reader.isFinishing());
		// NFC is turned on there: back on the reader, the first card held to the phone is read
		shadowOf(adapter).setEnabled(true);
		phone.returnFromApp(Activity.RESULT_CANCELED, null);
		shenzhenTongCard();
		tapCard();
		assertTrue("first card after NFC is on: " + phone.current(), phone.current() instanceof NfcResultActivity);
		phone.back();
		phone.back();

		ShadowNfcAdapter.setNfcHardwareExists(false);
		reader = phone.start(new Intent("com.welrarix.huipai.user.NFC"));
		assertEquals(app.getString(R.string.info_nfc_notsupport), text("info"));
		assertEquals(app.getString(R.string.no_nfc), text("warn_two_text"));
		assertEquals(View.GONE, phone.find("warn_two_text").getRootView().findViewById(R.id.warn_two_cancel).getVisibility());
		phone.tap("warn_two_submit");
		assertTrue(reader.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	/** Card number 123456789 (bytes 16-19 of file 21), 12.50 on the purse, two trips. */
	private static void shenzhenTongCard() {
		FakeCardIsoDep.answers.put(SELECT_CITY_UNION, "6A82");
		FakeCardIsoDep.answers.put(SELECT_PURSE, "6F00" + OK);
		FakeCardIsoDep.answers.put(READ_FILE_21, "00".repeat(16) + "15CD5B07" + "00".repeat(10) + OK);
		FakeCardIsoDep.answers.put(GET_BALANCE, "000004E2" + OK);
		// ATC, overdraft, amount, type (06 purchase, 02 top-up), terminal, date, time
		FakeCardIsoDep.answers.put("00B201C400", "0001" + "000000" + "000000C8" + "06" + "000000000001"
				+ "20150301" + "083000" + OK);
		FakeCardIsoDep.answers.put("00B202C400", "0002" + "000000" + "00001388" + "02" + "000000000002"
				+ "20150228" + "190500" + OK);
		FakeCardIsoDep.answers.put("00B203C400", "6A83");
	}

	/** Holds the card to the phone: the system fills the reader's foreground-dispatch intent with the tag. */
	private void tapCard() {
		assertTrue("foreground dispatch is on", FakeCardIsoDep.tap(app));
		// the card is read on a worker thread; its result comes back on the main looper
		String waiting = app.getString(R.string.info_nfc_nocard);
		for (int i = 0; i < 60 && phone.current() instanceof NfcReadActivity && waiting.equals(text("info")); i++) {
			try {
				phone.waitFor(0.05);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private void assertRow(ListView list, int position, String date, int type, String amount) {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(date, ((TextView) row.findViewById(R.id.date)).getText().toString());
		assertEquals(app.getString(type), ((TextView) row.findViewById(R.id.type)).getText().toString());
		assertEquals(amount + app.getString(R.string.spec_cur_cny), ((TextView) row.findViewById(R.id.num)).getText().toString());
	}

	private String text(String id) {
		View v = phone.find(id);
		assertNotNull("no view " + id, v);
		return ((TextView) v).getText().toString();
	}
}
