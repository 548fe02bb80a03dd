package com.welrarix.huipai.user.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.ExpressActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ProductInfo;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.RecordDbManager;
import com.welrarix.huipai.user.ThirdCodeActivity;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * The result screen of the other codes (ThirdCodeActivity.open, as the scanner opens it
 * with the format the decoder stored). Its queries go to https://server:8443/mds/codesvc2/...,
 * the backend replacement's HTTPS side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class ThirdCodeTest {

	private Phone phone;
	private Context app;

	@Before
	public void setUp() {
		Screens.freshProcess();
		phone = Screens.phone();
		app = RuntimeEnvironment.getApplication();
	}

	/** The scanner's way in: the decoder stored the format and its label, then open(). */
	private Activity scanned(String code, String format, int label) {
		AppPrefs.setUserId(format);
		AppPrefs.setUserAccount(app.getString(label));
		Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
		ThirdCodeActivity.open(scanner, code);
		phone.start(shadowOf(scanner).getNextStartedActivity());
		assertTrue(phone.current() instanceof ThirdCodeActivity);
		return phone.current();
	}

	private boolean inHistory(String code, String kind) {
		for (Object o : RecordDbManager.getInstance(app).getThirdCodeTwoList()) {
			ProductInfo record = (ProductInfo) o;
			if (code.equals(record.getPicUrl()) && kind.equals(record.getType())) {
				return true;
			}
		}
		return false;
	}

	private String shownPage() {
		WebView web = phone.current().findViewById(R.id.third_web);
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
		return web.isShown() ? (data != null ? data.data : shadowOf(web).getLastLoadedUrl()) : null;
	}

	/** A product barcode is queried; the server's product text is shown. */
	@Test
	public void productBarcodeIsQueried() throws Exception {
		scanned("6901234567892", "EAN_13", R.string.circle_menu_barcode_text);
		assertEquals("6901234567892", Screens.text(phone, "third_code_text"));
		assertEquals(app.getString(R.string.circle_menu_barcode_text), Screens.text(phone, "third_code_type"));

		String text = "Pasteurised whole milk from grass-fed cows. Keep at 2-6 C.";
		Screens.await(phone, () -> text.equals(shownPage()), 10);
		assertEquals(text, shownPage());
		Screens.await(phone, () -> inHistory("6901234567892", "PRODUCT"), 5);
		assertTrue(inHistory("6901234567892", "PRODUCT"));

		// Back from the page shows the form with the product's name in its result row
		phone.back();
		assertEquals("Fresh Whole Milk 1L", Screens.text(phone, "third_product_name"));
	}

	/** A waybill; the courier company is picked from the A-Z list, then the waybill is queried. */
	@Test
	public void waybillIsQueriedWithThePickedCourier() throws Exception {
		Activity result = scanned("SF1234567890", "CODE_128", R.string.circle_menu_barcode_text);
		assertTrue(Screens.shown(phone, "third_express"));
		assertTrue(inHistoryAfterAWhile("SF1234567890", "EXPRESS"));

		phone.tap("third_express");
		Activity picker = phone.current();
		assertTrue(picker instanceof ExpressActivity);
		assertNotNull(phone.find("Aramex"));
		assertTrue(Screens.tapRow(phone, "DHL"));
		assertTrue(phone.current() == result);
		assertEquals("dhl", shadowOf(picker).getResultIntent().getStringExtra("delivery"));
		// the picked company's code went with the query: the server's tracking page is shown
		String page = Backend.server().httpBase() + "/express/dhl-SF1234567890.html";
		Screens.await(phone, () -> page.equals(shownPage()), 10);
		assertEquals(page, shownPage());
	}

	private boolean inHistoryAfterAWhile(String code, String kind) throws InterruptedException {
		Screens.await(phone, () -> inHistory(code, kind), 5);
		return inHistory(code, kind);
	}

	/** An address is checked for safety; a reported host is shown with the server's warning. */
	@Test
	public void urlIsCheckedForSafety() throws Exception {
		scanned("http://phish.example/login", "QR_CODE", R.string.circle_menu_2dbarcode_text);
		assertEquals("http://phish.example/login", Screens.text(phone, "prove_url"));
		String warning = "This site is reported as fraudulent";
		Screens.await(phone, () -> warning.equals(Screens.text(phone, "third_url_state")), 10);
		assertEquals(warning, Screens.text(phone, "third_url_state"));
		assertTrue(inHistoryAfterAWhile("http://phish.example/login", "URI"));
	}

	/** A Wi-Fi code connects the phone to its network. */
	@Test
	public void wifiCodeConnectsToItsNetwork() throws Exception {
		scanned("WIFI:S:HomeNet;T:WPA;P:secret123;;", "QR_CODE", R.string.circle_menu_2dbarcode_text);
		assertEquals(app.getString(R.string.publicfun_wificonn) + " HomeNet", Screens.text(phone, "third_wifi_connect"));

		phone.tap("third_wifi_connect");
		Screens.await(phone, () -> app.getString(R.string.wifi_connet_suc).equals(Screens.toast()), 10);
		assertEquals(app.getString(R.string.wifi_connet_suc), Screens.toast());
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
		assertEquals(1, networks.size());
		assertEquals("\"HomeNet\"", networks.get(0).SSID);
		assertEquals("\"secret123\"", networks.get(0).preSharedKey);
	}

	/** Plain text; a long press copies it. */
	@Test
	public void textIsCopiedOnLongPress() throws Exception {
		scanned("Hello from the label", "QR_CODE", R.string.circle_menu_2dbarcode_text);
		phone.find("third_code_text").performLongClick();
		phone.settle();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Hello from the label", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(app.getString(R.string.copy_success), Screens.toast());
		assertTrue(inHistoryAfterAWhile("Hello from the label", "TEXT"));
	}
}
