/*
 * Tests of the exchange-records list, a gift card's detail and the favourites, each run after a
 * login in a fresh process. Shown values are compared with cells of the stub's orders and collects
 * tables. Each deletion must remove exactly one row on the server and one matching row from the
 * list.
 */
package com.welrarix.huipai.user.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.CollectActivity;
import com.welrarix.huipai.user.GiftCardDetailActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.ShoppingCart;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** The exchange records (shopping cart), a gift card's use info and my favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class ExchangeRecordsTest {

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

	/**
	 * Opens the cart and waits until the yogurt gift box row appears, the sign the records have
	 * loaded.
	 */
	private ListView openCart() throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.SHOPING_CART"));
		ShoppingCart cart = Session.screen(phone, ShoppingCart.class, 2);
		ListView list = (ListView) cart.findViewById(R.id.shopping_listview);
		assertTrue("cart rows", Session.await(phone, () -> Session.position(list, "Yogurt gift box") >= 0, 5));
		return list;
	}

	@Test
	public void cartListsTheExchangesAndDeletesOne() throws Exception {
		ListView list = openCart();
		int orders = Backend.server().rowCount("orders");
		// The same name can appear on more than one record, so the matching rows are counted and
		// one fewer is expected afterwards.
		int shown = Session.count(list, "Milk voucher 5 yuan");
		View row = Session.row(phone, list, "Milk voucher 5 yuan");
		int at = Session.position(list, "Milk voucher 5 yuan");
		// a long press puts the row in edit mode with its delete button
		list.getOnItemLongClickListener().onItemLongClick(list, row, at, at);
		phone.settle();
		View delete = Session.row(phone, list, "Milk voucher 5 yuan").findViewById(R.id.delete);
		// In edit mode the delete button's parent container becomes visible.
		assertEquals(View.VISIBLE, ((View) delete.getParent()).getVisibility());
		assertTrue(delete.performClick());
		assertTrue("record deleted", Session.await(phone, () -> Backend.server().rowCount("orders") == orders - 1, 5));
		assertTrue(Session.await(phone, () -> Session.count(list, "Milk voucher 5 yuan") == shown - 1, 3));
	}

	@Test
	public void giftCardShowsItsNumberPasswordAndState() throws Exception {
		ListView list = openCart();
		Session.tapRow(phone, list, "Yogurt gift box");
		GiftCardDetailActivity card = Session.screen(phone, GiftCardDetailActivity.class, 2);
		View root = card.getWindow().getDecorView();
		assertEquals("Yogurt gift box", text(root, R.id.product_name));
		// The card number comes from the code column of orders row 2 and the password from its
		// remark column.
		assertEquals(Backend.server().cell("orders", "2", "code"), text(root, R.id.gift_card_number));
		assertEquals(Backend.server().cell("orders", "2", "remark"), text(root, R.id.gift_card_pwd));
		// A card that has not been used shows giftcarddetail_unuse.
		assertEquals(card.getString(R.string.giftcarddetail_unuse), text(root, R.id.use_state));
	}

	@Test
	public void favouritesListTheCollectedProducts() throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.COLLECT_ACTIVITY"));
		CollectActivity collect = Session.screen(phone, CollectActivity.class, 2);
		ListView list = (ListView) collect.findViewById(R.id.collect_list);
		assertTrue("favourites", Session.await(phone, () -> Session.position(list, "Fresh Whole Milk 1L") >= 0, 5));
		View row = Session.row(phone, list, "Fresh Whole Milk 1L");
		assertEquals("Green Valley Dairy", text(row, R.id.company_name));
		// The row shows the time column of collects row 1 as it stands.
		assertEquals(Backend.server().cell("collects", "1", "time"), text(row, R.id.time));
		// the row's delete button removes the favourite (3052)
		int collects = Backend.server().rowCount("collects");
		assertTrue(row.findViewById(R.id.delete_button).performClick());
		assertTrue("deleted", Session.await(phone, () -> Backend.server().rowCount("collects") == collects - 1, 5));
		assertTrue(Session.await(phone, () -> Session.position(list, "Fresh Whole Milk 1L") < 0, 3));
	}
}
