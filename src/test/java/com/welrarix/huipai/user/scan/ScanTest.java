package com.welrarix.huipai.user.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.BQResultActivity;
import com.welrarix.huipai.user.CameraProtectActivity;
import com.welrarix.huipai.user.CaptureBaseActivity;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.LoginActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.ServiceActivity;
import com.welrarix.huipai.user.ThirdCodeActivity;
import com.welrarix.huipai.user.hoidcode.CameraPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;

/**
 * The main screen: the live scanner in its four modes, its scan counters, the avatar and the
 * hidden logo tap; the camera-protection overlay; the flashlight.
 * The screen is a phone-sized one (1080x1920), so the framing rectangles have their real shapes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ScanTest {

	private Phone phone;

	@Before
	public void freshProcess() throws Exception {
		AppPrefs.setShouldVibrate(true);
		AppPrefs.setUserLevel(0);
		Scanner.freshProcess();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	@Test
	public void eachModeRoutesWhatTheCameraReads() throws Exception {
		Scanner.returningUser(0);
		CameraPreviewActivity scanner = Scanner.open(phone);
		assertEquals(0, scanner.scanCodeType);

		// anti-counterfeit mode: its decoder is native, so its 18-character result is handed to
		// the screen the way DecodeHandler does it
		Message decoded = Message.obtain(scanner.getHandler(), R.id.decode_succeeded);
		Bundle data = new Bundle();
		data.putString("result", "0123456789ABCDEF01");
		decoded.setData(data);
		decoded.sendToTarget();
		phone.waitFor(0.5);
		assertOpened(ServiceActivity.class, "0123456789ABCDEF01");
		back(scanner);

		// barcode mode: a product barcode is a third-party code
		Scanner.selectMode(phone, scanner, R.id.menu_barcode);
		assertEquals(1, scanner.scanCodeType);
		Scanner.show(phone, code("6901234567892", BarcodeFormat.EAN_13, 285, 100));
		assertOpened(ThirdCodeActivity.class, "6901234567892");
		assertEquals("6901234567892", ((TextView) phone.find("third_code_text")).getText().toString());
		back(scanner);

		// all-codes mode: a label code's number goes to the service screen with the symbology
		Scanner.selectMode(phone, scanner, R.id.menu_bq);
		assertEquals(2, scanner.scanCodeType);
		Scanner.show(phone, code("http://m.scanhub.example/dl/piis.htm?b=0123456789ABCDEF01", BarcodeFormat.QR_CODE, 200, 200));
		assertOpened(ServiceActivity.class, "0123456789ABCDEF01,5D5131");
		back(scanner);

		// QR mode: the same label URL opens the BQ result page, any other text the third-code screen
		Scanner.selectMode(phone, scanner, R.id.menu_qrcode);
		assertEquals(3, scanner.scanCodeType);
		Scanner.show(phone, code("http://m.scanhub.example/dl/piis.htm?b=HX2024000001", BarcodeFormat.QR_CODE, 200, 200));
		assertOpened(BQResultActivity.class, "http://m.scanhub.example/dl/piis.htm?b=HX2024000001");
		back(scanner);
		Scanner.show(phone, code("WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE, 200, 200));
		assertOpened(ThirdCodeActivity.class, "WIFI:S:home;T:WPA;P:secret;;");
		back(scanner);

		assertEquals("the last mode is kept for the next start", 3, RuntimeEnvironment.getApplication()
				.getSharedPreferences("applyAmount", Context.MODE_PRIVATE).getInt("scan_code_type", -1));
	}

	@Test
	public void labelUrlWithAWordForItsKindOpensAsAThirdPartyCode() throws Exception {
		Scanner.returningUser(3);
		Scanner.open(phone);
		// the third '=' field of a label URL is the code's kind, here not a number
		String text = "http://m.scanhub.example/dl/piis.htm?b=HX2024000001=v2";
		Scanner.show(phone, code(text, BarcodeFormat.QR_CODE, 200, 200));
		assertOpened(ThirdCodeActivity.class, text);
	}

	@Test
	public void countersAvatarAndLogo() throws Exception {
		Scanner.returningUser(3);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("applyAmount",
				Context.MODE_PRIVATE);
		// counts left from earlier runs: 2 codes of the third-code kind, a stale server total
		prefs.edit().putInt("thirdCodeScanNumber", 2).putInt("cameraStartNumber", 0).putInt("drareviaScannNumber", 1234)
				.commit();
		CameraPreviewActivity scanner = Scanner.open(phone);
		phone.waitFor(1);
		String all = ((TextView) phone.find("all_scan_num")).getText().toString();
		assertNotEquals("the server's total replaces the stale one", "1,234", all);
		assertEquals(new DecimalFormat("###,###").format(prefs.getInt("drareviaScannNumber", -1)), all);
		assertEquals("2", ((TextView) phone.find("have_scan_num")).getText().toString());

		// a label URL read in QR mode opens the BQ result page, which counts as one more scan
		Scanner.show(phone, code("http://m.scanhub.example/dl/piis.htm?b=HX2024000001", BarcodeFormat.QR_CODE, 200, 200));
		assertTrue(phone.current() instanceof BQResultActivity);
		back(scanner);
		assertEquals("3", ((TextView) phone.find("have_scan_num")).getText().toString());

		// the avatar in the middle of the round menu: a guest is asked to log in
		View menu = phone.find("circle_menu");
		Scanner.touch(phone, menu, menu.getWidth() / 2f, menu.getHeight() / 2f);
		assertTrue("login screen: " + phone.current(), phone.current() instanceof LoginActivity);
		assertTrue(phone.current().getIntent().getBooleanExtra("CameraPreviewIn", false));
		back(scanner);

		// six quick taps on the logo corner open the About page
		View viewfinder = phone.find("viewfinder_drarevia");
		for (int i = 0; i < 6; i++) {
			Scanner.touch(phone, viewfinder, 20, 20);
		}
		assertEquals("com.welrarix.huipai.user.AboutActivity", phone.current().getClass().getName());
	}

	@Test
	public void protectionOverlayAfterAMinuteWithoutAScan() throws Exception {
		Scanner.returningUser(3);
		CameraPreviewActivity scanner = Scanner.open(phone);
		AsyncTask<?, ?, ?> armed = protection(scanner);
		assertTrue("a minute's countdown runs while scanning", armed != null && !armed.isCancelled());

		// a scan starts the minute again; leaving the scanner stops it
		Scanner.show(phone, code("hello", BarcodeFormat.QR_CODE, 200, 200));
		assertTrue(armed.isCancelled());
		assertEquals(null, protection(scanner));
		back(scanner);
		AsyncTask<?, ?, ?> rearmed = protection(scanner);
		assertTrue(rearmed != null && rearmed != armed && !rearmed.isCancelled());

		// when the minute is over the countdown opens the overlay from the scanner (the minute
		// itself is a real sleep and is not waited for here); a touch closes it
		scanner.startActivity(new Intent("com.welrarix.huipai.user.CAMERA_PROTECT_ACTIVITY"));
		phone.settle();
		assertTrue("overlay: " + phone.current(), phone.current() instanceof CameraProtectActivity);
		assertTrue(rearmed.isCancelled());
		View overlay = phone.current().getWindow().getDecorView();
		Scanner.touch(phone, overlay, overlay.getWidth() / 2f, overlay.getHeight() / 2f);
		assertTrue("back on the scanner: " + phone.current(), phone.current() == scanner);
		Scanner.awaitPreview(phone, scanner);
		assertTrue(protection(scanner) != null && !protection(scanner).isCancelled());
	}

	@Test
	public void flashlightStaysOnUntilSwitchedOff() throws Exception {
		Scanner.returningUser(3);
		CameraPreviewActivity scanner = Scanner.open(phone);
		assertEquals("off", Scanner.flashMode());
		TextView flash = (TextView) phone.find("flash");

		phone.tap("flash");
		assertEquals("torch", Scanner.flashMode());
		assertEquals(R.drawable.flash_on_nor, shadowOf(flash.getCompoundDrawables()[1]).getCreatedFromResId());

		// the camera is closed while another screen is open and comes back with the flash on
		phone.tap("input");
		Scanner.flashOffWhenReleased();
		back(scanner);
		assertEquals("torch", Scanner.flashMode());
		flash = (TextView) phone.find("flash");
		assertEquals(R.drawable.flash_on_nor, shadowOf(flash.getCompoundDrawables()[1]).getCreatedFromResId());

		phone.tap("flash");
		assertEquals("off", Scanner.flashMode());
		assertEquals(R.drawable.flash_close_icon, shadowOf(flash.getCompoundDrawables()[1]).getCreatedFromResId());
	}

	/** The scanner's running camera-protection countdown, or null. */
	private static AsyncTask<?, ?, ?> protection(CameraPreviewActivity scanner) throws Exception {
		Field decoder = CaptureBaseActivity.class.getDeclaredField("decoder");
		decoder.setAccessible(true);
		Object scheduler = decoder.get(scanner);
		Field task = scheduler.getClass().getDeclaredField("task");
		task.setAccessible(true);
		return (AsyncTask<?, ?, ?>) task.get(scheduler);
	}

	private static BitMatrix code(String text, BarcodeFormat format, int width, int height) throws Exception {
		return new MultiFormatWriter().encode(text, format, width, height);
	}

	private void assertOpened(Class<? extends Activity> screen, String code) {
		Activity current = phone.current();
		assertTrue(screen.getSimpleName() + " expected: " + current, screen.isInstance(current));
		assertEquals(code, current.getIntent().getStringExtra("code"));
	}

	/** Back from a result screen to the scanner, whose camera starts again. */
	private void back(CameraPreviewActivity scanner) throws Exception {
		// a first press may only close a progress dialog
		for (int i = 0; i < 3 && phone.current() != scanner; i++) {
			phone.back();
		}
		assertTrue("back on the scanner: " + phone.current(), phone.current() == scanner);
		Scanner.awaitPreview(phone, scanner);
	}
}
