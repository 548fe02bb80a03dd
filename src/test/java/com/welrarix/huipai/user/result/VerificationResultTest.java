/*
 * Checks the result screen of an anti-counterfeit query against a backend stub. Each test starts a
 * fresh process through Screens, then takes the phone that drives the screens and the stub server.
 * It opens the result for a code and compares the shown texts, toasts and views with what the
 * server holds. A query of the genuine code adds a row to the server's scans table, which the
 * tests read back by row count to find the newest row and to count earlier queries.
 */
package com.welrarix.huipai.user.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Spinner;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.ServiceActivity;
import com.welrarix.huipai.user.alarm.AlarmEdit;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import stubs.backend.BackendServer;

/** The verification result of an anti-counterfeit code, answered by the backend's 9018. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class VerificationResultTest {

	private Phone phone;
	private BackendServer server;

	@Before
	public void setUp() {
		Screens.freshProcess();
		phone = Screens.phone();
		server = Backend.server();
	}

	@Test
	public void genuineCodeShowsTheProductAndCreditsThePoints() throws Exception {
		// Counted before the query, so the assertion below checks for exactly one new scan row,
		// whatever rows the stub already holds.
		int scans = server.rowCount("scans");
		Activity result = Screens.openResult(phone, Screens.GENUINE_DIGITS);

		assertTrue(result instanceof ServiceActivity);
		assertEquals("Fresh Whole Milk 1L", Screens.text(phone, "produce_name"));
		assertEquals("Green Valley Dairy", Screens.text(phone, "company_name"));
		// the product's production date, expiry (date plus shelf life) and origin from 9018
		assertEquals(LocalDate.now().minusDays(3).toString(), Screens.text(phone, "product_date"));
		// The production date is three days ago and the expiry twelve days ahead, so these two
		// dates agree only with a shelf life of 15 days.
		assertEquals(LocalDate.now().plusDays(12).toString(), Screens.text(phone, "product_life"));
		assertEquals("Green Valley, North Province", Screens.text(phone, "product_area"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.query_result_normal),
				Screens.text(phone, "query_result_normal"));
		assertEquals("You earned 5 points.", Screens.toast());
		// the server logged the query of this code as a successful scan
		assertEquals(scans + 1, server.rowCount("scans"));
		// The newest row is read by taking the row count as its id, which relies on ids running
		// from 1 without gaps.
		String id = String.valueOf(server.rowCount("scans"));
		// The stored code is the 18-character value that InputCodeTest also expects, not the
		// digits as typed.
		assertEquals("00499602D2499602D2", server.cell("scans", id, "code"));
		assertEquals("1", server.cell("scans", id, "ok"));
		// the product page the server sent, and the product's menu of pages
		WebView page = (WebView) result.findViewById(R.id.webview_product);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>Fresh Whole Milk 1L</h3>"));
		assertTrue(Screens.shown(phone, "second_menu"));
	}

	/** A code queried again warns of its earlier queries: how many, and when the last was. */
	@Test
	public void aCodeQueriedAgainWarnsOfTheEarlierQueries() throws Exception {
		Screens.openResult(phone, Screens.GENUINE_DIGITS);
		// The time of the first query is taken before the second query, because the warning must
		// name the earlier query and not the new one.
		String last = server.cell("scans", String.valueOf(server.rowCount("scans")), "time");
		phone.back();
		Screens.openResult(phone, Screens.GENUINE_DIGITS);
		int queries = 0;
		// Counts every row that holds this code, including both queries made here. With no earlier
		// rows for it, queries is 2, and the label must contain "2" followed by the num string.
		for (int id = 1; id <= server.rowCount("scans"); id++) {
			queries += "00499602D2499602D2".equals(server.cell("scans", String.valueOf(id), "code")) ? 1 : 0;
		}
		Screens.await(phone, () -> Screens.shown(phone, "pre_time"), 5);
		assertTrue(Screens.text(phone, "goods_scann").contains(queries + RuntimeEnvironment.getApplication().getString(R.string.num)));
		// endsWith leaves room for any label in front of the time.
		assertTrue(Screens.text(phone, "pre_time").endsWith(last));
	}

	/** "Medicine alarm" opens the editor preset from 9018 columns 30 and 31 (1-based list places). */
	@Test
	public void medicineAlarmEntryOpensTheEditorWithTheProductsPreset() throws Exception {
		Activity result = Screens.openResult(phone, Screens.GENUINE_DIGITS);
		assertTrue(Screens.pickMenu(phone, result, "Medicine alarm"));
		assertTrue(phone.current() instanceof AlarmEdit);
		assertEquals("Fresh Whole Milk 1L", Screens.text(phone, "medical_name"));
		assertEquals("Capsules", ((Spinner) phone.find("alarm_type_spinner")).getSelectedItem());
		assertEquals("2", ((Spinner) phone.find("alarm_num_spinner")).getSelectedItem());
	}

	@Test
	public void unknownCodeSaysTheCodeFailedTheCheck() throws Exception {
		// Twenty nines, a code the stub has no row for.
		Screens.openResult(phone, "99999999999999999999");

		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bq_check_fail),
				Screens.text(phone, "url_is_null"));
	}
}
