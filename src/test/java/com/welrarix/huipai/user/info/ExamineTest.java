/*
 * Robolectric tests for the product trial screens, run against the stub backend: the trial list,
 * the user's applications tab, trial detail, applying with a time slot and leaving a rated
 * feedback. Each test begins a fresh process, logs a user in through Steps when needed, drives the
 * screens with the Phone helper and waits with Steps.until for network results. Results are
 * checked both on screen and in the backend's applications table through Steps.rowId and
 * server.cell.
 */
package com.welrarix.huipai.user.info;

import static com.welrarix.huipai.user.info.Steps.shown;
import static com.welrarix.huipai.user.info.Steps.text;
import static com.welrarix.huipai.user.info.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.ExamineActivity;
import com.welrarix.huipai.user.ExamineApplyActivity;
import com.welrarix.huipai.user.ExamineFeedBack;
import com.welrarix.huipai.user.ExamineProduct;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.NetTestApplication;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import stubs.backend.BackendServer;

/** Area J: the product trials (events): list and my applications, detail, apply, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class ExamineTest {

	/**
	 * Prefix of the app's intent actions; screens are opened by action, such as ACTION +
	 * "EXAMINE".
	 */
	private static final String ACTION = "com.welrarix.huipai.user.";

	private Phone phone;
	private BackendServer server;

	@Before
	public void freshProcess() throws Exception {
		Steps.newProcess();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		// Handle on the backend, used to read back the rows that applying and feedback write.
		server = Backend.server();
	}

	/** The list of the "my applications" tab. */
	private ListView mine() {
		// Returns null when the current screen has no such list, so callers check isShown before
		// reading it.
		return (ListView) phone.current().findViewById(R.id.listview1);
	}

	/** A text view in a row that shows the text, or null. */
	private static View findText(View v, String text) {
		// Depth-first search that returns the first TextView whose text equals the given text,
		// checking the view itself before its children.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The trial list, and the user's own applications on the second tab. */
	@Test
	public void trialListAndMyApplications() throws Exception {
		Steps.login(phone, "13800000001", "secret1");
		phone.start(new Intent(ACTION + "EXAMINE"));
		assertTrue(phone.current() instanceof ExamineActivity);
		assertTrue(shown(phone, "Spring tea tasting", 10));
		assertNotNull(phone.find("Sunrise tea house, 3 Hill Road"));
		ListView trials = (ListView) phone.current().findViewById(R.id.listview);
		// The stub backend serves three trials.
		assertEquals(3, trials.getCount());
		// The row is built from the adapter, so it can be checked even when the list has not laid
		// it out.
		View second = trials.getAdapter().getView(1, null, trials);
		assertNotNull(findText(second, "Fresh milk tasting"));

		// The contact tab switches the screen to the user's applications.
		phone.tap("tv_contact");
		// The wait also requires one row, because the list shows before the backend answers.
		assertTrue(until(phone, () -> mine().isShown() && mine().getCount() == 1, 10));
		View row = mine().getAdapter().getView(0, null, mine());
		assertEquals("Autumn wine evening", ((TextView) row.findViewById(R.id.actionName)).getText().toString());
		assertEquals("Harbour cellar, Pier 5", ((TextView) row.findViewById(R.id.actionAddress)).getText().toString());
	}

	/** A trial's detail from the list. */
	@Test
	public void trialDetailFromTheList() throws Exception {
		phone.start(new Intent(ACTION + "EXAMINE"));
		assertTrue(shown(phone, "Spring tea tasting", 10));
		Steps.tapItem(phone, "Spring tea tasting");
		assertTrue(phone.current() instanceof ExamineProduct);
		assertTrue(until(phone, () -> "Sunrise Tea Co.".equals(text(phone, "examineCompany")), 10));
		assertEquals("Sunrise tea house, 3 Hill Road", text(phone, "examineAddress"));
		// Only the time part is compared; the date part depends on the backend data.
		assertTrue(text(phone, "startTime").endsWith(" 10:00"));
		assertEquals(phone.current().getString(R.string.examine_product_apply), text(phone, "firstIWill"));
	}

	/** Applying for a trial with a chosen time slot; the detail then offers to change it. */
	@Test
	public void applyForATrial() throws Exception {
		Steps.login(phone, "13800000002", "secret2");
		phone.start(new Intent(ACTION + "EXAMINE"));
		phone.tap("tv_contact");
		// Bob starts with no application, so the empty-list view appears.
		assertTrue("Bob has no trial yet", until(phone, () -> phone.find("no_info") != null, 10));
		Intent detail = new Intent(ACTION + "EXAMINE_PRODUCT");
		detail.putExtra("ID", "1");
		detail.putExtra("flag", "1");
		phone.start(detail);
		assertTrue(until(phone, () -> "Green Valley Dairy".equals(text(phone, "examineCompany")), 10));
		// The finally block sends a message with code 9078, a fresh id under key 10001 and the
		// list "1", "2", which are the event id and Bob's uid checked below, whether or not the
		// steps succeed.
		try {
			phone.tap("firstIWill");
			assertTrue(phone.current() instanceof ExamineApplyActivity);
			// the form starts with what the login stored: Bob's name, phone and sex
			assertEquals("Bob Li", text(phone, "editName"));
			assertEquals(AppUtils.maskPhoneNumber("13800000002"), text(phone, "editPhone"));
			assertEquals(phone.current().getString(R.string.sex_man), text(phone, "showGender"));
			phone.tap("examine_time");
			AlertDialog slots = (AlertDialog) ShadowDialog.getLatestDialog();
			// The slot list is clicked directly at position 1, which shows 14:00--16:00.
			slots.getListView().performItemClick(null, 1, 1);
			phone.settle();
			assertEquals("14:00--16:00", text(phone, "examine_show_time"));
			phone.type("editName", "Bob Li");
			phone.tap("btnCommit");
			assertTrue(until(phone, () -> phone.current() instanceof ExamineProduct, 10));
			assertEquals(phone.current().getString(R.string.examine_toast_apply_ok), ShadowToast.getTextOfLatestToast());
			String id = Steps.rowId(server, "applications", "uid", "2", "event", "1");
			assertNotNull(id);
			// The backend row stores the name, both ends of the slot and state "1".
			assertEquals(Arrays.asList("Bob Li", "14:00", "16:00", "1"), Arrays.asList(server.cell("applications", id, "name"),
					server.cell("applications", id, "start"), server.cell("applications", id, "end"),
					server.cell("applications", id, "state")));
			assertEquals(phone.current().getString(R.string.examine_product_change), text(phone, "firstIWill"));
			assertTrue(phone.find("cancel_activity") != null);
			// Waits until only one window root remains before going back.
			assertTrue("the detail's reload ends", until(phone, () -> phone.roots().size() == 1, 10));
			phone.back();
			assertTrue(until(phone, () -> mine().isShown() && mine().getCount() == 1, 10));
			assertNull("no empty-list text beside the row", phone.find("no_info"));
		} finally {
			NetMessage cancel = new NetMessage();
			cancel.setCode(9078);
			cancel.putString(10001, IdGenerator.next());
			cancel.setListAttribute(Arrays.asList("1", "2"));
			Steps.send(phone, cancel);
		}
	}

	/** Feedback with a rating on a trial that is over, from "my applications". */
	@Test
	public void feedbackOnATrial() throws Exception {
		Steps.login(phone, "13800000001", "secret1");
		phone.start(new Intent(ACTION + "EXAMINE"));
		phone.tap("tv_contact");
		assertTrue(until(phone, () -> mine().isShown() && mine().getCount() == 1, 10));
		// Uses the laid-out child rather than a fresh adapter view, so the click listener set on
		// the shown row runs.
		View row = mine().getChildAt(0);
		row.findViewById(R.id.examineFeedBack).performClick();
		phone.settle();
		assertTrue(phone.current() instanceof ExamineFeedBack);
		phone.tap("btn_share");
		// Submitting with no rating and no text only shows a toast.
		assertEquals(phone.current().getString(R.string.examine_toast_feedback_empty), ShadowToast.getTextOfLatestToast());
		((RatingBar) phone.find("product_rating")).setRating(4);
		phone.type("hint_edit", "Lovely wines, well explained");
		phone.tap("btn_share");
		assertTrue(until(phone, () -> phone.current() instanceof ExamineActivity, 10));
		assertEquals(phone.current().getString(R.string.examine_toast_feedback_ok), ShadowToast.getTextOfLatestToast());
		String id = Steps.rowId(server, "applications", "uid", "1", "event", "3");
		// After feedback, the row's state is "3", and it holds the text and the rating "4".
		assertEquals(Arrays.asList("3", "Lovely wines, well explained", "4"), Arrays.asList(server.cell("applications", id, "state"),
				server.cell("applications", id, "feedback"), server.cell("applications", id, "rating")));
	}
}
