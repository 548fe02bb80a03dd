/*
 * Robolectric tests of the bobi mall, a product's exchange and the bobi ledger. Each test logs in
 * from a fresh process and opens screens by intent action. It then compares list rows and text
 * views with cells read from the stub's users, bobigoods and bobilog tables. Session helpers find
 * rows by their text, poll asynchronous loads and return the current screen of a given class,
 * while Phone taps views by id name. An exchange is checked on the server, where the balance and
 * the stock change, and on screen.
 */
package com.welrarix.huipai.user.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.BoBiDetailActivity;
import com.welrarix.huipai.user.BoBiMall;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ProductDetailsActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** The bobi mall, a product's exchange for bobi, and the bobi details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class BobiMallTest {

	private Phone phone;

	@Before
	public void logIn() throws Exception {
		// The process is reset before logging in, so no state from an earlier test carries over.
		Session.freshProcess();
		// The screen output is discarded here.
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		Session.logIn(phone, "13800000001", "secret1");
	}

	/**
	 * The id must name a TextView inside root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The bobi mall as the user center opens it, with its first page loaded. */
	private BoBiMall openMall() throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.BOBI_MALL"));
		BoBiMall mall = Session.screen(phone, BoBiMall.class, 2);
		ListView list = (ListView) mall.findViewById(R.id.productListView);
		// The Umbrella row appearing is the sign that the first page has loaded.
		assertTrue("mall products", Session.await(phone, () -> Session.position(list, "Umbrella") >= 0, 5));
		return mall;
	}

	@Test
	public void mallListsProductsWithPricesAndTheBobiBalance() throws Exception {
		BoBiMall mall = openMall();
		ListView list = (ListView) mall.findViewById(R.id.productListView);
		View stand = Session.row(phone, list, "Phone stand");
		// The test pairs bobigoods row 1 with the Phone stand row and expects that row's price in
		// integral_count.
		assertEquals(Backend.server().cell("bobigoods", "1", "price"), text(stand, R.id.integral_count));
		assertEquals(View.VISIBLE, stand.findViewById(R.id.putaway_product).getVisibility());
		assertEquals(View.GONE, stand.findViewById(R.id.sold_out_product).getVisibility());
		// the umbrella has no stock left
		View umbrella = Session.row(phone, list, "Umbrella");
		assertEquals(View.VISIBLE, umbrella.findViewById(R.id.sold_out_product).getVisibility());
		assertEquals(View.GONE, umbrella.findViewById(R.id.putaway_product).getVisibility());
		String balance = Backend.server().cell("users", "1", "bobi");
		View root = mall.getWindow().getDecorView();
		// The balance loads separately from the list, so the title is polled until it matches
		// users row 1.
		assertTrue(Session.await(phone, () -> balance.equals(text(root, R.id.titlt_count)), 3));
	}

	@Test
	public void exchangingAProductTakesTheBobiAndTheStock() throws Exception {
		BoBiMall mall = openMall();
		ListView list = (ListView) mall.findViewById(R.id.productListView);
		// The balance and the coupon's stock (bobigoods row 3) are read first; the coupon costs
		// 30.
		int before = Integer.parseInt(Backend.server().cell("users", "1", "bobi"));
		int stock = Integer.parseInt(Backend.server().cell("bobigoods", "3", "stock"));
		Session.tapRow(phone, list, "Coffee coupon");
		ProductDetailsActivity details = Session.screen(phone, ProductDetailsActivity.class, 2);
		View root = details.getWindow().getDecorView();
		assertTrue(Session.await(phone, () -> "Coffee coupon".equals(text(root, R.id.product_name)), 5));
		assertEquals("30", text(root, R.id.bobi_count));
		assertTrue(root.findViewById(R.id.immediately_conversion).isShown());
		// within five minutes of the login the exchange asks only for a confirmation
		assertTrue(phone.tap("immediately_conversion"));
		assertTrue(phone.tap("sure"));
		// For example, a balance of 100 should become 70.
		assertTrue("bobi taken", Session.await(phone,
				() -> Integer.parseInt(Backend.server().cell("users", "1", "bobi")) == before - 30, 5));
		assertEquals(stock - 1, Integer.parseInt(Backend.server().cell("bobigoods", "3", "stock")));
		// the new balance reaches the title, and the success notice is not covered
		assertTrue(Session.await(phone, () -> String.valueOf(before - 30).equals(text(root, R.id.titlt_count)), 3));
		// The inventory text is the inventory string followed by the new stock count.
		assertEquals(details.getString(R.string.inventory) + (stock - 1), text(root, R.id.inventory));
		// Both info and sure being present means the success notice is still on screen.
		assertTrue(phone.find("info") != null && phone.find("sure") != null);
	}

	/** Once the balance buys just two coupons, the count goes up to two and down again. */
	@Test
	public void atTheMostTheBalanceBuysTheCountCanGoDown() throws Exception {
		ListView list = (ListView) openMall().findViewById(R.id.productListView);
		Session.tapRow(phone, list, "Coffee coupon");
		View root = Session.screen(phone, ProductDetailsActivity.class, 2).getWindow().getDecorView();
		assertTrue(Session.await(phone, () -> "Coffee coupon".equals(text(root, R.id.product_name)), 5));
		// coupons are exchanged one at a time until the balance buys two more
		for (int i = 0; i < 5 && Integer.parseInt(text(root, R.id.titlt_count)) / 30 > 2; i++) {
			String left = String.valueOf(Integer.parseInt(text(root, R.id.titlt_count)) - 30);
			assertTrue(phone.tap("immediately_conversion"));
			assertTrue(phone.tap("sure"));
			assertTrue(Session.await(phone, () -> left.equals(text(root, R.id.titlt_count)), 5));
			assertTrue(phone.tap("sure"));
		}
		// Integer division: 2 means a balance from 60 to 89.
		assertEquals(2, Integer.parseInt(text(root, R.id.titlt_count)) / 30);
		// One tap takes the count from 1 to 2, the most the balance buys, which disables add.
		assertTrue(phone.tap("add_number"));
		assertEquals("2", text(root, R.id.number_valuse));
		assertFalse(root.findViewById(R.id.add_number).isEnabled());
		assertTrue("minus at the most", root.findViewById(R.id.minus_number).isEnabled());
		assertTrue(phone.tap("minus_number"));
		assertEquals("1", text(root, R.id.number_valuse));
	}

	@Test
	public void soldOutAndUnaffordableProductsAreNotExchanged() throws Exception {
		ListView list = (ListView) openMall().findViewById(R.id.productListView);
		Session.tapRow(phone, list, "Umbrella");
		ProductDetailsActivity umbrella = Session.screen(phone, ProductDetailsActivity.class, 2);
		View root = umbrella.getWindow().getDecorView();
		assertTrue(Session.await(phone, () -> "Umbrella".equals(text(root, R.id.product_name)), 5));
		assertTrue(root.findViewById(R.id.sold_out).isShown());
		assertEquals(View.GONE, root.findViewById(R.id.immediately_conversion).getVisibility());

		int balance = Integer.parseInt(Backend.server().cell("users", "1", "bobi"));
		// The cinema ticket is bobigoods row 2.
		assertTrue("the ticket costs more than the balance",
				balance < Integer.parseInt(Backend.server().cell("bobigoods", "2", "price")));
		// The mall is opened again to get back to the product list.
		list = (ListView) openMall().findViewById(R.id.productListView);
		Session.tapRow(phone, list, "Cinema ticket");
		ProductDetailsActivity ticket = Session.screen(phone, ProductDetailsActivity.class, 2);
		View ticketRoot = ticket.getWindow().getDecorView();
		assertTrue(Session.await(phone, () -> "Cinema ticket".equals(text(ticketRoot, R.id.product_name)), 5));
		assertTrue(phone.tap("immediately_conversion"));
		assertTrue(phone.find(ticket.getString(R.string.bobi_insufficient)) != null);
		// Half a second gives any request that was sent time to reach the server, and the balance
		// must be unchanged.
		phone.waitFor(0.5);
		assertEquals(balance, Integer.parseInt(Backend.server().cell("users", "1", "bobi")));
	}

	@Test
	public void bobiDetailsListTheLedgerNewestFirst() throws Exception {
		openMall();
		assertTrue(phone.tap("title_right_panel"));
		BoBiDetailActivity detail = Session.screen(phone, BoBiDetailActivity.class, 2);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		// The highest row number, equal to the row count, is taken as the newest ledger entry.
		String newest = String.valueOf(Backend.server().rowCount("bobilog"));
		String description = Backend.server().cell("bobilog", newest, "description");
		assertTrue("ledger", Session.await(phone, () -> Session.position(list, description) >= 0, 5));
		// Adapter position 0 is the first row, which must be the newest entry.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(text(row, R.id.content).startsWith(description));
		// Minus signs are removed so that only the amount is compared, whatever sign either side
		// shows.
		assertEquals(Backend.server().cell("bobilog", newest, "amount").replace("-", ""),
				text(row, R.id.count).replace("-", ""));
		assertTrue(Session.position(list, Backend.server().cell("bobilog", "3", "description")) >= 0);
	}
}
