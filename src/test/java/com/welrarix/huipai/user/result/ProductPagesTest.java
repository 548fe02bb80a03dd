/*
 * Opens a verification result for one of the seed codes through the Screens helpers, then reaches
 * a product page in one of two ways. Either the result's drop-down menu is picked (pickMenu), or a
 * link is handed to the result page's WebViewClient (tapLink). Each test then checks which screen
 * started, what its WebView loaded and which rows it lists against the backend server's seed data.
 * setUp builds a fresh Phone and fetches the BackendServer; its httpBase prefixes expected page
 * URLs, and its cell and rowCount reads confirm what the app wrote. Every wait is bounded, and
 * each assert after a wait is the actual check, since await never fails on its own.
 */
package com.welrarix.huipai.user.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.CertificateActivity;
import com.welrarix.huipai.user.CommentActivity;
import com.welrarix.huipai.user.CompanyRedAndBlackDetailActivity;
import com.welrarix.huipai.user.ContactMapActivity;
import com.welrarix.huipai.user.EnterpriseCultureActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ProductCommentActivity;
import com.welrarix.huipai.user.ProductSourceActivity;
import com.welrarix.huipai.user.QualityInfoActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.RedAndBackActivity;
import com.welrarix.huipai.user.RedBlackDetailActivity;
import com.welrarix.huipai.user.SecurityCommitmentActivity;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;

import stubs.backend.BackendServer;

/** The product pages a verification result opens (its menu and the links of its page). */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class ProductPagesTest {

	/**
	 * Not final: the certificates test replaces it to start a second pass from a new result.
	 */
	private Phone phone;
	private BackendServer server;
	/**
	 * Prefix of the server's pages, e.g. http + "/security/…html", used to build expected URLs.
	 */
	private String http;

	@Before
	public void setUp() {
		Screens.freshProcess();
		phone = Screens.phone();
		server = Backend.server();
		http = server.httpBase();
	}

	/**
	 * Opens the milk result and asserts its product name first, so a failed query stops the test
	 * here and not at a later menu pick or link tap.
	 */
	private Activity result() throws InterruptedException {
		Activity result = Screens.openResult(phone, Screens.GENUINE_DIGITS);
		assertEquals("Fresh Whole Milk 1L", Screens.text(phone, "produce_name"));
		return result;
	}

	/**
	 * The WebView of the milk result that custom-scheme links go to; the wine result's page is
	 * R.id.web instead (see addressLinkAsksForTheMap).
	 */
	private WebView page(Activity result) {
		return (WebView) result.findViewById(R.id.webview_product);
	}

	/** The company's certificates, one tab each; a certype: link opens its own tab. */
	@Test
	public void certificatesShowOneTabPerCertificate() throws Exception {
		Activity result = result();
		// pickMenu returns tapRow's answer, which is false when no shown view carries the entry's
		// text.
		assertTrue(Screens.pickMenu(phone, result, "Certificates"));
		// The titles arrive from the server after the screen opens, so the test waits until the
		// ISO title can be found.
		Screens.await(phone, () -> phone.find("ISO 22000 certificate") != null, 10);

		assertTrue(phone.current() instanceof CertificateActivity);
		assertNotNull(phone.find("Food production licence"));
		assertNotNull(phone.find("ISO 22000 certificate"));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) phone.current()
				.findViewById(R.id.view_pager);
		// Opened from the menu, the pager starts on the first tab.
		assertEquals(0, pager.getCurrentItem());

		// A new phone and a second result, so the link is tapped from the result screen and not
		// from the certificates screen still open in the first phone.
		phone = Screens.phone();
		result = result();
		// The test expects this link to open the same screen with the pager on index 1 instead of
		// 0.
		assertTrue(Screens.tapLink(phone, page(result), "certype:2:iso"));
		Activity certificates = phone.current();
		Screens.await(phone, () -> phone.find("ISO 22000 certificate") != null, 10);
		// Gives the screen another half second after the titles show before the pager index is
		// read.
		phone.waitFor(0.5);
		assertEquals(1, ((android.support.v4.view.ViewPager) certificates.findViewById(R.id.view_pager)).getCurrentItem());
	}

	/** The quality report page with its three report pictures. */
	@Test
	public void qualityInfoShowsTheReportPictures() throws Exception {
		Activity result = result();
		assertTrue(Screens.pickMenu(phone, result, "Quality report"));
		Activity quality = phone.current();
		assertTrue(quality instanceof QualityInfoActivity);
		ViewGroup pictures = (ViewGroup) quality.findViewById(R.id.viewflipper);
		// The pictures are added to the flipper as they load, so the test waits for exactly 3
		// children.
		Screens.await(phone, () -> pictures.getChildCount() == 3, 10);
		assertEquals(3, pictures.getChildCount());
	}

	/** The security commitment page of the product, loaded from the server. */
	@Test
	public void securityCommitmentLoadsTheCommitmentPage() throws Exception {
		Activity result = result();
		assertTrue(Screens.pickMenu(phone, result, "Security commitment"));
		Activity commitment = phone.current();
		assertTrue(commitment instanceof SecurityCommitmentActivity);
		WebView web = (WebView) commitment.findViewById(R.id.web_view);
		// The expected URL is the server base, "/security/", the query form of GENUINE_DIGITS that
		// Screens documents, and ".html".
		assertEquals(http + "/security/00499602D2499602D2.html", shadowOf(web).getLastLoadedUrl());
	}

	/** The traceability page of the batch, its 9027 source pictures, and a courier link in it. */
	@Test
	public void traceabilityShowsTheBatchSourceAndFollowsCourierLinks() throws Exception {
		Activity result = result();
		// This screen fills its WebView with loadDataWithBaseURL, so the check reads the loaded
		// HTML rather than a URL.
		assertTrue(Screens.tapLink(phone, page(result), "suyuan:drarevia"));
		Activity source = phone.current();
		assertTrue(source instanceof ProductSourceActivity);
		WebView web = (WebView) source.findViewById(R.id.webview_source);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Batch B2024-001"));

		// A plain http link in the source page must start a second ProductSourceActivity that
		// loads the URL itself; tracking != source rules out reusing the open screen.
		assertTrue(Screens.tapLink(phone, web, "http://m.kuaidi100.com/result.jsp?nu=123"));
		Activity tracking = phone.current();
		assertTrue(tracking instanceof ProductSourceActivity && tracking != source);
		assertEquals("http://m.kuaidi100.com/result.jsp?nu=123",
				shadowOf((WebView) tracking.findViewById(R.id.webview_source)).getLastLoadedUrl());
	}

	/** The company culture page (9094): its text and its pictures. */
	@Test
	public void cultureShowsTheCompanyIntroductionAndPictures() throws Exception {
		Activity result = result();
		assertTrue(Screens.pickMenu(phone, result, "Company culture"));
		Activity culture = phone.current();
		assertTrue(culture instanceof EnterpriseCultureActivity);
		WebView web = (WebView) culture.findViewById(R.id.web_enterprise_culture);
		// getLastLoadDataWithBaseURL is null until the HTML is loaded, so the wait keeps the next
		// line from reading a null.
		Screens.await(phone, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Green Valley Dairy has made fresh milk"));
		ViewGroup pictures = (ViewGroup) culture.findViewById(R.id.viewflipper);
		Screens.await(phone, () -> pictures.getChildCount() == 2, 10);
		assertEquals(2, pictures.getChildCount());
	}

	/** The culture page from the wine's menu, whose one row is entry 2: a row runs the entry it names. */
	@Test
	public void menuRowRunsTheEntryItNames() throws Exception {
		// Uses the wine code directly, since result() would fail on its assert of the milk
		// product's name.
		Activity result = Screens.openResult(phone, Screens.WINE_DIGITS);
		assertTrue(Screens.pickMenu(phone, result, "Company culture"));
		assertTrue(phone.current() instanceof EnterpriseCultureActivity);
	}

	/** The company's red/black-list page (7491): introduction and supervising office. */
	@Test
	public void companyRedBlackDetailShowsTheSupervision() throws Exception {
		Activity result = result();
		assertTrue(Screens.tapLink(phone, page(result), "redblack:drarevia"));
		assertTrue(phone.current() instanceof CompanyRedAndBlackDetailActivity);
		// The supervising office arrives from the server after the screen opens, so the test waits
		// for its text before checking the rest.
		Screens.await(phone, () -> "City Food Safety Office".equals(Screens.text(phone, "supervisionName")), 10);
		assertEquals("City Food Safety Office", Screens.text(phone, "supervisionName"));
		// the company is on the red list
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.redandblack_red_title),
				Screens.text(phone, "title"));
		// Only the start is compared because the introduction continues past the company name.
		assertTrue(Screens.text(phone, "companyIntroduce").startsWith("Green Valley Dairy"));
	}

	/** The red list, the black list (9058/9059, newest first), and a record of the black list (9057). */
	@Test
	public void redAndBlackListsOpenTheirRecords() throws Exception {
		// The lists screen is started by its own action; no verification result is needed.
		phone.start(new Intent("com.welrarix.huipai.user.RED_BLACK"));
		assertTrue(phone.current() instanceof RedAndBackActivity);
		// Before any tab is tapped the red list shows, so its product and its note must appear.
		Screens.await(phone, () -> phone.find("Fresh Whole Milk 1L") != null, 10);
		assertNotNull(phone.find("Passed every spot check of 2024."));

		phone.tap("black");
		Screens.await(phone, () -> phone.find("Pure Spring Water 550ml") != null, 10);
		// tapRow climbs from the text to the row of its AdapterView and calls performItemClick, so
		// the list's item listener runs as it would for a finger on the row.
		assertTrue(Screens.tapRow(phone, "Pure Spring Water 550ml"));
		assertTrue(phone.current() instanceof RedBlackDetailActivity);
		Screens.await(phone, () -> "Pure Spring Water 550ml".equals(Screens.text(phone, "product_name")), 10);
		assertEquals("Microbial contamination", Screens.text(phone, "danger"));
		assertEquals("Pure Spring Water", Screens.text(phone, "company"));
	}

	/** The product's comments (9061/9062); a logged-in user marks one useful (9100) once. */
	@Test
	public void commentsAreListedAndMarkedUseful() throws Exception {
		Activity result = result();
		assertTrue(Screens.pickMenu(phone, result, "Comments"));
		Activity comments = phone.current();
		assertTrue(comments instanceof ProductCommentActivity);
		Screens.await(phone, () -> phone.find("Fresh and tasty, the kids love it.") != null, 10);
		assertNotNull(phone.find("Bob"));
		// The useful count before any mark, as the server's seed data gives it.
		assertEquals("(2)", Screens.text(phone, "useful_text"));

		// not logged in: the login screen first
		phone.tap("Useful");
		// logIn throws unless the login screen is current, so this also checks that tapping Useful
		// while logged out opened it.
		Screens.logIn(phone, "13800000001", "secret1");
		// After login the same comments screen instance is shown again, not a new one.
		assertTrue(phone.current() == comments);
		Screens.await(phone, () -> phone.find("Fresh and tasty, the kids love it.") != null, 10);

		phone.tap("Useful");
		// A successful mark raises the shown count from (2) to (3), and the server's useful cell
		// for comment 1 goes to 3.
		Screens.await(phone, () -> "(3)".equals(Screens.text(phone, "useful_text")), 10);
		assertEquals("(3)", Screens.text(phone, "useful_text"));
		assertTrue(Screens.shown(phone, "add_useful_suc"));
		assertEquals("3", server.cell("comments", "1", "useful"));

		// A second mark by the same user only shows the praised toast; the server count stays 3.
		phone.tap("Useful");
		Screens.await(phone, () -> RuntimeEnvironment.getApplication().getString(R.string.praised).equals(Screens.toast()), 10);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.praised), Screens.toast());
		assertEquals("3", server.cell("comments", "1", "useful"));
	}

	/** Writing a comment (login first), sent with 9060 and then listed. */
	@Test
	public void writtenCommentIsSentAndListed() throws Exception {
		Activity result = Screens.openResult(phone, Screens.WINE_DIGITS);
		// The new comment's row id is expected to be this count plus 1, e.g. 4 rows before gives
		// id "5".
		int count = server.rowCount("comments");
		// Logged out, the link leads to login first; after logging in, the result screen is
		// current again and the same link opens CommentActivity.
		assertTrue(Screens.tapLink(phone, page(result), "writecomment:drarevia"));
		Screens.logIn(phone, "13800000001", "secret1");
		assertTrue(phone.current() == result);

		assertTrue(Screens.tapLink(phone, page(result), "writecomment:drarevia"));
		assertTrue(phone.current() instanceof CommentActivity);
		assertTrue(phone.type("hint_edit", "Smooth and dark."));
		((android.widget.RatingBar) phone.current().findViewById(R.id.product_rating)).setRating(4);
		// "Take a photo": the phone's camera app writes its photo to the file that the screen hands it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The hook receives the intent the screen starts for the camera, writes a 40x30 JPEG at
		// quality 90 to the path of its EXTRA_OUTPUT Uri, and returns RESULT_OK with no data, as a
		// camera app writing to a given output does.
		phone.phoneApps = capture -> {
			Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			try (FileOutputStream photo = new FileOutputStream(output.getPath())) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			phone.returnFromApp(Activity.RESULT_OK, null);
			return true;
		};
		phone.tap("add_image");
		phone.tap("Take a photo");
		phone.tap("btn_share");
		// Sending returns to the product's comment list, so the test waits for that screen with
		// the new text in it.
		Screens.await(phone, () -> phone.current() instanceof ProductCommentActivity
				&& phone.find("Smooth and dark.") != null, 10);

		assertEquals(count + 1, server.rowCount("comments"));
		String id = String.valueOf(count + 1);
		// The row must carry the wine's product id, the logged-in user's id and the rating of 4
		// set on the RatingBar.
		assertEquals("p300", server.cell("comments", id, "product"));
		assertEquals("1", server.cell("comments", id, "uid"));
		assertEquals("4", server.cell("comments", id, "score"));
		// The stored image path ends in comment-<id>-0.jpg, the first and only photo of this
		// comment.
		assertTrue("the photo", server.cell("comments", id, "images").endsWith("/upload/comment-" + id + "-0.jpg"));
		assertNotNull(phone.find("Alice"));
	}

	/** An address link of a product page opens the contact map, which hands the address to the map app. */
	@Test
	public void addressLinkAsksForTheMap() throws Exception {
		Activity result = Screens.openResult(phone, Screens.WINE_DIGITS);
		WebView web = (WebView) result.findViewById(R.id.web);
		assertEquals(http + "/product/00499602D2499602D3.html", shadowOf(web).getLastLoadedUrl());

		// the WebView hands the tapped link to its client, percent-encoded as a URL is; the started screen is looked at before the phone runs on
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "address:8%20Harbour%20Road"));
		// Reads the intent the tap queued on the application before the phone runs on, as the
		// comment above requires.
		Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null-safe, so a missing intent fails here as an assertion and not as a
		// NullPointerException on the next line.
		assertEquals("com.welrarix.huipai.user.CONTECT_MAP", map == null ? null : map.getAction());
		// The address is passed on still percent-encoded, exactly as the link carried it.
		assertEquals("8%20Harbour%20Road", map.getStringExtra("address"));
		// the map screen answers it, hands the address to the phone's map app and closes
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(map, 0);
		// The manifest must route the map action to ContactMapActivity.
		assertEquals(ContactMapActivity.class.getName(), target.activityInfo.name);
		// Builds the map screen with that very intent, since the phone did not run the start.
		ContactMapActivity screen = Robolectric.buildActivity(ContactMapActivity.class, map).setup().get();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The address is appended, still encoded, to "geo:0,0?q=".
		assertEquals("geo:0,0?q=8%20Harbour%20Road", view.getDataString());
		// The map screen finishes itself once it has handed the address on.
		assertTrue(screen.isFinishing());
	}
}
