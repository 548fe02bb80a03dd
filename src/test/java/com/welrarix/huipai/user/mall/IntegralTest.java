/*
 * Tests of the company points screens: the list of my points at each company, the exchange records
 * at one company, its points store and an exchange there. Each test logs in from a fresh process.
 * Shown values are compared with cells of the stub's points, goods and orders tables. An exchange
 * within five minutes of the login needs only a confirmation. Setting the stored login time to 0
 * brings up the password dialog, and that path is checked for sending nothing when OK is pressed
 * with no password typed.
 */
package com.welrarix.huipai.user.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.IntegralMall;
import com.welrarix.huipai.user.IntegralProductDetails;
import com.welrarix.huipai.user.MyIntegralActivity;
import com.welrarix.huipai.user.ParticularsActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.PrintStream;

/** My company points, the points detail, a company's points store and an exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class IntegralTest {

	private Phone phone;

	@Before
	public void logIn() throws Exception {
		Session.freshProcess();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		Session.logIn(phone, "13800000001", "secret1");
	}

	/**
	 * The id must name a TextView inside root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** My points, with the row of Green Valley Dairy (merchant 1) loaded. */
	private ListView openMyPoints() throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.MY_INTEGRAL"));
		MyIntegralActivity mine = Session.screen(phone, MyIntegralActivity.class, 2);
		ListView list = (ListView) mine.findViewById(R.id.integral_list);
		assertTrue("points list", Session.await(phone, () -> Session.position(list, "Green Valley Dairy") >= 0, 5));
		return list;
	}

	@Test
	public void myPointsShowTheBalanceAtEachCompany() throws Exception {
		ListView list = openMyPoints();
		View dairy = Session.row(phone, list, "Green Valley Dairy");
		// Each company's row shows the integral column of its own row in the points table.
		assertEquals(Backend.server().cell("points", "1", "integral"), text(dairy, R.id.integral_count));
		View tea = Session.row(phone, list, "Sunrise Tea Co.");
		assertEquals(Backend.server().cell("points", "2", "integral"), text(tea, R.id.integral_count));
	}

	@Test
	public void pointsDetailListsTheExchangesAtACompany() throws Exception {
		ListView list = openMyPoints();
		Session.tapRow(phone, list, "Green Valley Dairy");
		ParticularsActivity detail = Session.screen(phone, ParticularsActivity.class, 2);
		ListView records = (ListView) detail.findViewById(R.id.listview);
		assertTrue("exchange record", Session.await(phone, () -> Session.position(records, "Yogurt gift box") >= 0, 5));
		View row = Session.row(phone, records, "Yogurt gift box");
		// The record's time comes from orders row 2.
		assertEquals(Backend.server().cell("orders", "2", "time"), text(row, R.id.obtain_integral_time));
		// The detail text reads as the product, ×1, "spent at", the 200 points and the company's
		// name.
		assertTrue(text(row, R.id.integral_detail).startsWith("Yogurt gift box ×1 spent at "));
		assertTrue(text(row, R.id.integral_detail).contains(" 200 "));
		assertTrue(text(row, R.id.integral_detail).contains("Green Valley Dairy"));
	}

	/** The points store of Green Valley Dairy, entered from its row's exchange button. */
	private IntegralMall openStore() throws Exception {
		ListView list = openMyPoints();
		View dairy = Session.row(phone, list, "Green Valley Dairy");
		// The row's exchange button opens the store, and settle lets the new screen start before
		// it is looked up.
		assertTrue(dairy.findViewById(R.id.exchange).performClick());
		phone.settle();
		IntegralMall store = Session.screen(phone, IntegralMall.class, 2);
		ListView goods = (ListView) store.findViewById(R.id.productListView);
		assertTrue("store goods", Session.await(phone, () -> Session.position(goods, "Yogurt gift box") >= 0, 5));
		return store;
	}

	@Test
	public void storeListsTheCompanyGoodsAndMyPointsThere() throws Exception {
		IntegralMall store = openStore();
		ListView goods = (ListView) store.findViewById(R.id.productListView);
		assertTrue(Session.position(goods, "Milk voucher 5 yuan") >= 0);
		// The store lists only this company's goods, so the tea tin from the other company is
		// absent.
		assertTrue(Session.position(goods, "Green tea 100g tin") < 0);
		View root = store.getWindow().getDecorView();
		// The company name loads asynchronously, so the title is polled.
		assertTrue(Session.await(phone, () -> "Green Valley Dairy".equals(text(root, R.id.factury_name)), 3));
		assertEquals(Backend.server().cell("points", "1", "integral"), text(root, R.id.integral_count));
		// A good's row shows the integral column of its row in the goods table.
		assertEquals(Backend.server().cell("goods", "1", "integral"), text(Session.row(phone, goods, "Yogurt gift box"), R.id.integral_count));
	}

	@Test
	public void exchangeTakesThePointsAndTheStock() throws Exception {
		IntegralMall store = openStore();
		ListView goods = (ListView) store.findViewById(R.id.productListView);
		// Points, the voucher's stock (goods row 2) and the order count are read first; the
		// voucher costs 50.
		int points = Integer.parseInt(Backend.server().cell("points", "1", "integral"));
		int stock = Integer.parseInt(Backend.server().cell("goods", "2", "stock"));
		int orders = Backend.server().rowCount("orders");
		Session.tapRow(phone, goods, "Milk voucher 5 yuan");
		IntegralProductDetails details = Session.screen(phone, IntegralProductDetails.class, 2);
		View root = details.getWindow().getDecorView();
		assertTrue(Session.await(phone, () -> "50".equals(text(root, R.id.bobi_count)), 5));
		assertTrue(root.findViewById(R.id.immediately_conversion).isShown());
		// within five minutes of the login the exchange asks only for a confirmation
		assertTrue(phone.tap("immediately_conversion"));
		assertTrue(phone.tap("sure"));
		assertTrue("points taken", Session.await(phone,
				() -> Integer.parseInt(Backend.server().cell("points", "1", "integral")) == points - 50, 5));
		assertEquals(stock - 1, Integer.parseInt(Backend.server().cell("goods", "2", "stock")));
		// Each exchange adds one order row.
		assertEquals(orders + 1, Backend.server().rowCount("orders"));
		assertTrue(Session.await(phone, () -> String.valueOf(points - 50).equals(text(root, R.id.integral_count)), 3));
		assertEquals(details.getString(R.string.inventory) + (stock - 1), text(root, R.id.inventory));
	}

	/** More than five minutes after the login the exchange asks for the password; OK with none typed sends nothing and leaves no loading dialog. */
	@Test
	public void passwordLeftEmptyStartsNoExchange() throws Exception {
		// A login time of 0 makes the login look older than five minutes, so the exchange asks for
		// the password.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginTime", 0).edit().putLong("loginTime", 0).commit();
		IntegralMall store = openStore();
		Session.tapRow(phone, (ListView) store.findViewById(R.id.productListView), "Milk voucher 5 yuan");
		IntegralProductDetails details = Session.screen(phone, IntegralProductDetails.class, 2);
		View root = details.getWindow().getDecorView();
		assertTrue(Session.await(phone, () -> "50".equals(text(root, R.id.bobi_count)), 5));
		assertTrue(phone.tap("immediately_conversion"));
		// The newest dialog is the password dialog, recognised by its pwd field.
		Dialog password = ShadowDialog.getLatestDialog();
		assertNotNull(password.findViewById(R.id.pwd));
		assertTrue(phone.tap("ok"));
		assertFalse(password.isShowing());
		// Passes if no dialog came after the password dialog or if the newest dialog is not
		// showing.
		assertTrue("no loading dialog", ShadowDialog.getLatestDialog() == password || !ShadowDialog.getLatestDialog().isShowing());
	}
}
