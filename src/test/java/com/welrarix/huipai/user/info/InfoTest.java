/*
 * Drives the app's company-notice, message, report, follow, push-setting, ticker and news screens
 * under Robolectric against the stub backend, acting as a user through a Phone that starts screens
 * by intent action, taps and types by view id or text, and lets time pass. Before each test,
 * freshProcess drops the repository's open message database and the session, blanks the city name,
 * and takes a new Phone and the server from Backend.server(). Waiting goes through the Steps
 * helpers, which poll a condition in 0.1 s steps until a deadline. The two follow tests undo their
 * change in a finally block, and the push test toggles one flag twice.
 */
package com.welrarix.huipai.user.info;

import static com.welrarix.huipai.user.info.Steps.noDialog;
import static com.welrarix.huipai.user.info.Steps.shown;
import static com.welrarix.huipai.user.info.Steps.text;
import static com.welrarix.huipai.user.info.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.CompaniesAlreadyAttentionActivity;
import com.welrarix.huipai.user.CompaniesInformActivity;
import com.welrarix.huipai.user.NewsReportActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.PushInformDetailActivity;
import com.welrarix.huipai.user.PushInformListActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.hoidcode.CameraPreviewActivity;
import com.welrarix.huipai.user.net.NetTestApplication;
import com.welrarix.huipai.user.net.RequestBuilder;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import stubs.backend.BackendServer;

/** Area I: company notices, messages, reports, followed companies, push settings, ticker, news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class InfoTest {

	/**
	 * Prefix of every intent action; each test appends the screen's action name, as in ACTION +
	 * "COMPANIES_INFORM_ACTIVITY".
	 */
	private static final String ACTION = "com.welrarix.huipai.user.";

	private Phone phone;
	private BackendServer server;

	@Before
	public void freshProcess() throws Exception {
		// Closes and forgets the message database held by the repository singleton and clears the
		// signed-in session, so each test starts as a new app process would.
		Steps.newProcess();
		// Blanks the city name; only the ticker test sets one.
		AppPrefs.setCityName("");
		// The Phone's own output goes to a stream that discards it.
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		server = Backend.server();
	}

	/** The followed units with their latest message and the count of unread ones. */
	@Test
	public void companyNoticesListFollowedUnitsWithUnreadCounts() throws Exception {
		// Steps.login types the number and password, taps btn_login, waits up to 10 s for
		// AppPrefs.isPaused, then presses Back twice.
		Steps.login(phone, "13800000001", "secret1");
		phone.start(new Intent(ACTION + "COMPANIES_INFORM_ACTIVITY"));
		// Waits up to 10 s until no dialog is showing, such as the list's loading dialog, before
		// rows are looked for.
		assertTrue(noDialog(phone, 10));
		assertTrue(shown(phone, "Sunrise Tea Co.", 10));
		assertTrue(shown(phone, "Green Valley Dairy", 2));
		// A row's text joins the latest message title and its content with a full-width colon, as
		// the screen shows it.
		assertNotNull(phone.find("New yogurt line：Green Valley launches a new yogurt line this week."));
		assertNull("only the followed companies", phone.find("Pure Spring Water"));
		// Each followed unit starts with one unread message; count() reads the row badge, polled
		// for up to 5 s because it can fill in after the names.
		assertTrue(until(phone, () -> "1".equals(count("Sunrise Tea Co.")) && "1".equals(count("Green Valley Dairy")), 5));

		// the next visit asks only for messages newer than those kept on the phone
		phone.back();
		phone.start(new Intent(ACTION + "COMPANIES_INFORM_ACTIVITY"));
		assertTrue(noDialog(phone, 10));
		assertTrue(shown(phone, "Sunrise Tea Co.", 10));
		// Lets a second pass so any late badge update has landed before the counts are checked to
		// still be 1.
		phone.waitFor(1);
		assertEquals("1", count("Sunrise Tea Co."));
		assertEquals("1", count("Green Valley Dairy"));
	}

	/** A unit's message list, the message detail; read messages leave the count. */
	@Test
	public void unitMessagesOpenTheirDetailAndAreCountedRead() throws Exception {
		Steps.login(phone, "13800000001", "secret1");
		phone.start(new Intent(ACTION + "COMPANIES_INFORM_ACTIVITY"));
		assertTrue(noDialog(phone, 10));
		assertTrue(shown(phone, "Green Valley Dairy", 10));
		assertTrue(until(phone, () -> "1".equals(count("Green Valley Dairy")), 5));
		// tapItem climbs from the text view to the view whose parent is the list and calls
		// performItemClick on it, as a finger would.
		Steps.tapItem(phone, "Green Valley Dairy");
		assertTrue(phone.current() instanceof PushInformListActivity);
		assertTrue(shown(phone, "New yogurt line", 2));

		Steps.tapItem(phone, "New yogurt line");
		assertTrue(phone.current() instanceof PushInformDetailActivity);
		// The detail's content arrives after the screen opens, so it is polled for up to 10 s.
		assertTrue(until(phone, () -> "Green Valley launches a new yogurt line this week."
				.equals(text(phone, "push_content")), 10));
		assertEquals("New yogurt line", text(phone, "push_title"));
		assertEquals("03-03 10:00", text(phone, "push_time"));

		// The first Back leaves the detail and the second the unit's message list, returning to
		// the notices.
		phone.back();
		phone.back();
		assertTrue(phone.current() instanceof CompaniesInformActivity);
		assertTrue(noDialog(phone, 10));
		assertTrue(shown(phone, "Green Valley Dairy", 10));
		// Opening the unit's only unread message hides its badge, so count() returns null, while
		// Sunrise Tea Co. keeps its 1.
		assertTrue("no unread count left", until(phone, () -> count("Green Valley Dairy") == null, 5));
		assertEquals("1", count("Sunrise Tea Co."));
	}

	/** A message is deleted after a long press; the trash clears a unit's list. */
	@Test
	public void unitMessagesAreDeletedAndCleared() throws Exception {
		Steps.login(phone, "13800000001", "secret1");
		phone.start(new Intent(ACTION + "COMPANIES_INFORM_ACTIVITY"));
		assertTrue(noDialog(phone, 10));
		assertTrue(shown(phone, "Green Valley Dairy", 10));
		assertTrue(until(phone, () -> count("Green Valley Dairy") != null, 5));
		Steps.tapItem(phone, "Green Valley Dairy");
		// longPressItem calls the list's long-click listener directly and returns false when no
		// row shows the text.
		assertTrue(Steps.longPressItem(phone, "New yogurt line"));
		phone.tap("delete");
		assertNull(phone.find("New yogurt line"));
		phone.back();
		assertTrue(noDialog(phone, 10));
		assertTrue(shown(phone, "Green Valley Dairy", 10));
		Steps.tapItem(phone, "Green Valley Dairy");
		assertTrue(phone.current() instanceof PushInformListActivity);
		// The reopened list is built again, so the deleted message staying away shows the delete
		// was kept and not only taken off the screen.
		assertNull("deleted for good", phone.find("New yogurt line"));
		phone.back();
		assertTrue(noDialog(phone, 10));

		assertTrue(shown(phone, "Sunrise Tea Co.", 10));
		Steps.tapItem(phone, "Sunrise Tea Co.");
		assertTrue(shown(phone, "Tea tasting day", 2));
		// On a unit's list, trash_can leads to clear_all, which empties that unit's messages.
		phone.tap("trash_can");
		phone.tap("clear_all");
		assertNull(phone.find("Tea tasting day"));
		phone.back();
		assertTrue(noDialog(phone, 10));
		assertTrue(shown(phone, "Sunrise Tea Co.", 10));
		Steps.tapItem(phone, "Sunrise Tea Co.");
		assertNull("cleared for good", phone.find("Tea tasting day"));
	}

	/** The unread count shown in the row of a unit, or null when none is shown. */
	private String count(String unit) {
		// The badge is looked up in the parent of the view showing the unit's name, so it is that
		// unit's own badge and not another row's; a hidden badge counts as none.
		View name = phone.find(unit);
		View badge = name == null ? null : ((View) name.getParent()).findViewById(R.id.push_companies_count);
		return badge != null && badge.isShown() ? ((android.widget.TextView) badge).getText().toString() : null;
	}

	/** A report about a message reaches the server and the detail thanks the user. */
	@Test
	public void reportAboutAMessageIsSent() throws Exception {
		// Counted before, so the check below expects exactly one more row whatever earlier tests
		// added.
		int before = server.rowCount("reports");
		// Opens the detail directly, without logging in; message 4 is the one titled "Tea tasting
		// day".
		Intent detail = new Intent(ACTION + "PUSH_INFORM_DETAIL_ACTIVITY");
		detail.putExtra("msgType", "1");
		detail.putExtra("msgId", "4");
		phone.start(detail);
		assertTrue(until(phone, () -> "Tea tasting day".equals(text(phone, "push_title")), 10));

		// On the detail screen trash_can opens the report form; sending before a type is chosen
		// only shows the report_remind toast.
		phone.tap("trash_can");
		phone.tap("btn_share");
		assertEquals("a type must be chosen first", phone.current().getString(R.string.report_remind),
				ShadowToast.getTextOfLatestToast());
		phone.tap("False information");
		phone.type("report_content", "The date is wrong");
		phone.tap("btn_share");
		// A sent report closes the form and returns to the detail.
		assertTrue(until(phone, () -> phone.current() instanceof PushInformDetailActivity, 10));
		assertEquals(before + 1, server.rowCount("reports"));
		// The server stores the chosen type and the typed text joined by a full-width colon.
		assertNotNull(Steps.rowId(server, "reports", "text", "False information：The date is wrong", "message", "1"));
		assertEquals(phone.current().getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
	}

	/** Unfollowing a company from the followed list. */
	@Test
	public void unfollowRemovesTheCompany() throws Exception {
		Steps.login(phone, "13800000001", "secret1");
		phone.start(new Intent(ACTION + "COMPANIES_ALREADY_ATTENTION_ACTIVITY"));
		assertTrue(shown(phone, "Sunrise Tea Co.", 10));
		// Counted once the list has loaded, so the check below expects exactly one row fewer.
		int follows = server.rowCount("follows");
		try {
			View row = phone.find("Sunrise Tea Co.");
			((View) row.getParent()).findViewById(R.id.attention_button).performClick();
			// Lets the confirmation dialog show before its ok is tapped.
			phone.settle();
			phone.tap("ok");
			assertTrue(until(phone, () -> phone.find("Sunrise Tea Co.") == null, 10));
			assertNotNull(phone.find("Green Valley Dairy"));
			assertEquals(follows - 1, server.rowCount("follows"));
			// rowId scans ids 1 to 999; the row with uid 1 and target 2, the follow of Sunrise Tea
			// Co. by user 1, must be gone.
			assertNull(Steps.rowId(server, "follows", "uid", "1", "target", "2"));
		} finally {
			// Runs even when an assertion fails; the same request form adds a follows row in the
			// About server test, here for uid 1 and target 2, the row removed above.
			Steps.send(phone, RequestBuilder.buildUpdateRequest("2", "1", "1"));
		}
	}

	/** Searching companies by name and following one; the followed list then shows its notices. */
	@Test
	public void searchAndFollowACompany() throws Exception {
		// User 2 follows nothing at first, so the notices list shows its empty text.
		Steps.login(phone, "13800000002", "secret2");
		phone.start(new Intent(ACTION + "COMPANIES_INFORM_ACTIVITY"));
		assertTrue(shown(phone, "No company notices yet.", 10));
		// Leads to the followed-companies screen, which the check after Back expects.
		phone.tap("titlt_count");
		// Back at once, before the field is touched, closes the search (in touch mode, as after a finger's tap)
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		// On the followed list trash_can opens the search; an immediate Back must close only the
		// search and leave the list showing.
		phone.tap("trash_can");
		phone.back();
		// On failure the message names the screen actually showing.
		assertTrue("" + phone.current(), phone.current() instanceof CompaniesAlreadyAttentionActivity);
		phone.tap("trash_can");
		phone.type("title_content", "green");
		// btn_seek runs the search; only names matching "green" come back, so Harbor Wines is
		// absent.
		phone.tap("btn_seek");
		assertTrue(shown(phone, "Green Valley Dairy", 10));
		assertNull(phone.find("Harbor Wines"));
		try {
			View row = phone.find("Green Valley Dairy");
			((View) row.getParent()).findViewById(R.id.attention_button).performClick();
			// The follow reaches the server as a follows row with uid 2 and target 1.
			assertTrue(until(phone, () -> Steps.rowId(server, "follows", "uid", "2", "target", "1") != null, 10));
			// the search field holds the focus, as on a phone (Robolectric's activity reports none)
			shadowOf(phone.current()).setCurrentFocus(phone.find("title_content"));
			// With focus in the search field, this Back leaves the search for the followed list,
			// which reloads.
			phone.back();
			assertTrue("the followed list shows it", shown(phone, "Green Valley Dairy", 10));
			// the reload's loading dialog closes first, or Back would only close the dialog
			assertTrue(noDialog(phone, 10));
			// A second Back returns to the notices, which now list the new company's message.
			phone.back();
			assertTrue("the notices list it", shown(phone, "New yogurt line：Green Valley launches a new yogurt line this week.", 10));
		} finally {
			// Removes user 2's new follow of target 1, even when an assertion fails.
			Steps.send(phone, RequestBuilder.buildUpdateRequest("1", "2", "2"));
		}
	}

	/** A push toggle changed on the settings screen is saved on the server when leaving. */
	@Test
	public void pushSettingIsSavedWhenLeaving() throws Exception {
		phone.start(new Intent(ACTION + "PUSH_INFORM_SETTINGS_ACTIVITY"));
		phone.waitFor(1);
		// One tap flips the fifth of six flags; the flags reach the server only after Back leaves
		// the screen, so the cell is polled for up to 10 s.
		phone.tap("img_adver_msg");
		phone.back();
		assertTrue(until(phone, () -> "1,1,1,1,0,1".equals(server.cell("pushsettings", "1", "flags")), 10));

		phone.start(new Intent(ACTION + "PUSH_INFORM_SETTINGS_ACTIVITY"));
		phone.waitFor(1);
		// A second tap flips the same flag back, so all six read 1 again.
		phone.tap("img_adver_msg");
		phone.back();
		assertTrue(until(phone, () -> "1,1,1,1,1,1".equals(server.cell("pushsettings", "1", "flags")), 10));
	}

	/** The scanner's ticker shows the service information of the user's city. */
	@Test
	public void scannerTickerShowsTheCityServiceInfo() throws Exception {
		// Set before the scanner starts, so its ticker asks for this city's service information.
		AppPrefs.setCityName("Shenzhen");
		phone.start(new Intent(ACTION + "CAMERA_PREVIEW_HOID"));
		assertTrue(phone.current() instanceof CameraPreviewActivity);
		assertTrue(until(phone, () -> "Shenzhen service hall: weekdays 9:00-18:00, 1 Civic Square."
				.equals(text(phone, "msg_content")), 10));
		assertEquals(phone.current().getString(R.string.inform), text(phone, "msg_title"));
	}

	/** The news page address comes from the server and opens in the web view. */
	@Test
	public void newsPageOpensTheServerAddress() throws Exception {
		phone.start(new Intent(ACTION + "NewsReportActivity"));
		assertTrue(phone.current() instanceof NewsReportActivity);
		WebView web = phone.current().findViewById(R.id.news_web);
		// httpBase is the stub server's web address, with the news page path appended.
		String url = server.httpBase() + "/news/index.html";
		// The shadow records the last URL given to loadUrl; the address comes from the server, so
		// it is polled.
		assertTrue(until(phone, () -> url.equals(shadowOf(web).getLastLoadedUrl()), 10));
		assertTrue(web.isShown());
	}
}
