/*
 * Drives the settings screens and the pages reached from them under Robolectric against the stub
 * backend, through a Phone that starts screens by intent action and taps and types by view id or
 * text. Before each test, freshProcess resets the session and the repository's database, takes the
 * backend server and the application, and marks external storage as mounted. The tests play the
 * camera and the recorder themselves: takePhoto answers the app's capture request with a JPEG
 * written to the requested file, and the complaint test finishes the recorder screen with a
 * result. The About test starts a second BackendServer and stops it in a finally block.
 */
package com.welrarix.huipai.user.info;

import static com.welrarix.huipai.user.info.Steps.shown;
import static com.welrarix.huipai.user.info.Steps.text;
import static com.welrarix.huipai.user.info.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welrarix.huipai.user.AboutActivity;
import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.AudioRecordActivity;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.FeedBackActivity;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.PersonCenterActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ProductFeedBackActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.net.NetTestApplication;
import com.welrarix.huipai.user.net.RequestBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** Area N: settings, image setting, help, app feedback, About with its server editor, disclaimers, complaint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class SettingsTest {

	/**
	 * Prefix of every intent action; each test appends the screen's action name.
	 */
	private static final String ACTION = "com.welrarix.huipai.user.";

	private Phone phone;
	private BackendServer server;
	/**
	 * Used to read the setting preferences and the broadcasts recorded by Robolectric.
	 */
	private Application app;

	@Before
	public void freshProcess() throws Exception {
		Steps.newProcess();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		server = Backend.server();
		app = RuntimeEnvironment.getApplication();
		// a phone with its storage card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The cache size is shown and clearing it empties the cache folder. */
	@Test
	public void settingsClearTheCache() throws Exception {
		// A 2048-byte file in the cache folder, which settings show as 2.0KB (2048 / 1024 = 2.0).
		File cached = new File(DrareviaPaths.cacheDir, "page.html");
		// The folder may not exist in a test's fresh app files, so it is created first.
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		phone.start(new Intent(ACTION + "PERSON_CENTER"));
		assertTrue(phone.current() instanceof PersonCenterActivity);
		assertNotNull("the cache size is shown", phone.find("2.0KB"));

		phone.tap("clear_cache");
		// warn_two_submit confirms the warning dialog.
		phone.tap("warn_two_submit");
		// Polled, because the file and the size label can change only after the tap has returned.
		assertTrue(until(phone, () -> !cached.exists() && phone.find("2.0KB") == null, 10));
	}

	/** Logging out from the settings. */
	@Test
	public void settingsLogOut() throws Exception {
		Steps.login(phone, "13800000001", "secret1");
		phone.start(new Intent(ACTION + "PERSON_CENTER"));
		phone.tap("logout");
		phone.tap("warn_two_submit");
		// isPaused is the flag Steps.login waits for, so false here means no one is signed in.
		assertFalse(AppPrefs.isPaused());
		assertEquals("0", AppPrefs.getUserLevelText());
		assertFalse("the settings close", phone.current() instanceof PersonCenterActivity);
		// Logging out must also send this broadcast, found among those the application recorded.
		assertTrue(broadcast("com.welrarix.huipai.user.USER_LOGOUT_RECEIVER"));
	}

	/** The image setting is switched and kept. */
	@Test
	public void imageSettingIsKept() throws Exception {
		phone.start(new Intent(ACTION + "IMAGE_SETTING_ACTIVITY"));
		phone.tap("img_setting");
		// The default false makes the check fail when nothing was stored.
		assertTrue(app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("image_setting", false));
		phone.back();
		phone.start(new Intent(ACTION + "IMAGE_SETTING_ACTIVITY"));
		phone.tap("img_setting");
		// The second tap, on a new screen, stores false; the default true this time makes a
		// missing value fail.
		assertFalse(app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("image_setting", true));
	}

	/** The help page is the server's handbook, opened from the settings. */
	@Test
	public void helpOpensTheHandbook() throws Exception {
		phone.start(new Intent(ACTION + "PERSON_CENTER"));
		phone.tap("more_help");
		WebView web = phone.current().findViewById(R.id.news_web);
		// The handbook address uses Backend.host() and port 8080 and is checked without waiting.
		assertEquals("http://" + Backend.host() + ":8080/handbook/index.html", shadowOf(web).getLastLoadedUrl());
	}

	/** App feedback with a photo from the camera, opened from the settings. */
	@Test
	public void appFeedbackWithAPhotoIsSent() throws Exception {
		// Counted before, so the check below expects exactly one more row.
		int before = server.rowCount("feedback");
		phone.start(new Intent(ACTION + "PERSON_CENTER"));
		phone.tap("more_feedback");
		assertTrue(phone.current() instanceof FeedBackActivity);
		phone.tap("add_image");
		phone.tap("Take a photo");
		// The feedback screen asks the camera with request code 1.
		takePhoto(1);
		// image_text changes to the added string once the photo is taken.
		assertTrue(until(phone, () -> phone.current().getString(R.string.added).equals(text(phone, "image_text")), 10));

		phone.type("hint_edit", "The scanner is quick, thanks");
		phone.tap("btn_share");
		assertTrue(until(phone, () -> server.rowCount("feedback") == before + 1, 10));
		String id = Steps.rowId(server, "feedback", "kind", "app", "text", "The scanner is quick, thanks");
		// The files cell of the new row ends in .jpg, the uploaded photo.
		assertTrue("the photo is uploaded", server.cell("feedback", id, "files").endsWith(".jpg"));
		// After sending, the screen closes back to the settings with the feedback_success toast.
		assertTrue(until(phone, () -> phone.current() instanceof PersonCenterActivity, 5));
		assertEquals(phone.current().getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
	}

	/** Feedback and a product complaint that can't reach the server close their loading dialog and say so. */
	@Test
	public void feedbackThatFailsToSendSaysSo() throws Exception {
		// After this call both sends below end in their failure toasts.
		LocalHoidApplication.serverGone();
		phone.start(new Intent(ACTION + "PERSON_CENTER"));
		phone.tap("more_feedback");
		phone.type("hint_edit", "The scanner is quick, thanks");
		phone.tap("btn_share");
		assertTrue(until(phone, () -> phone.current().getString(R.string.feedback_fail)
				.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
		// The loading dialog must already be closed once the toast is shown, so only 1 s is
		// allowed.
		assertTrue(Steps.noDialog(phone, 1));
		assertTrue(phone.current() instanceof FeedBackActivity);

		phone.start(complaintOfMilk());
		// Tapped before typing, as in the complaint that is sent successfully.
		phone.tap("company_report");
		phone.type("hint_edit", "The carton was leaking");
		phone.tap("btn_share");
		assertTrue(until(phone, () -> phone.current().getString(R.string.upload_fail)
				.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));
		assertTrue(Steps.noDialog(phone, 1));
	}

	/** The hidden server editor of About points the app at another server and reconnects. */
	@Test
	public void aboutServerEditorReconnects() throws Exception {
		BackendServer other = new BackendServer();
		// start(0) gives back the port the second server listens on, typed into the editor below.
		int port = other.start(0);
		try {
			phone.start(new Intent(ACTION + "PERSON_CENTER"));
			phone.tap("more_about");
			assertTrue(phone.current() instanceof AboutActivity);
			// Five taps on the logo open the hidden server editor dialog.
			for (int i = 0; i < 5; i++) {
				phone.tap("logoPictrue");
			}
			AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(editor.isShowing());
			List<View> views = new ArrayList<View>();
			// collect flattens the dialog's views in layout order, so first can pick a widget by
			// its place among those of its type.
			collect(editor.getWindow().getDecorView(), views);
			// The dialog's only checkbox; clicking it switches to a custom server.
			CheckBox custom = (CheckBox) first(views, CheckBox.class, 0);
			custom.performClick();
			// The first EditText holds the host and the second the port.
			EditText host = (EditText) first(views, EditText.class, 0);
			EditText portEdit = (EditText) first(views, EditText.class, 1);
			host.setText("127.0.0.1");
			portEdit.setText(String.valueOf(port));
			editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			phone.settle();

			assertEquals("127.0.0.1:" + port, text(phone, "ip"));
			assertEquals(port, app.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("port", 0));
			// the old connection's threads may still close the new one (see the report); the next
			// request then connects again, to the new server
			String rc = null;
			// Up to three tries until the reply code is "0"; a failed try gives "error <code>", or
			// null when Steps.send's 10 s wait ends with no reply.
			for (int i = 0; i < 3 && !"0".equals(rc); i++) {
				rc = Steps.send(phone, RequestBuilder.buildUpdateRequest("5", "2", "1"));
			}
			assertEquals("0", rc);
			assertTrue("connected to the other server", other.connectionCount() > 0);
			// The follow of uid 2 and target 5 exists only on the other server, not on the usual
			// one.
			assertNotNull("the request went to the other server", Steps.rowId(other, "follows", "uid", "2", "target", "5"));
			assertEquals(null, Steps.rowId(server, "follows", "uid", "2", "target", "5"));
		} finally {
			// Stops the second server even when an assertion fails.
			other.stop();
		}
	}

	/** A disclaimer whose address comes from the server. */
	@Test
	public void serverDisclaimerIsShown() throws Exception {
		Intent intent = new Intent(ACTION + "DISCLAIMER_ACTIVITY");
		intent.putExtra("id", "500lottery");
		phone.start(intent);
		WebView web = phone.current().findViewById(R.id.web_enterprise_statement);
		String url = server.httpBase() + "/statement/500lottery.html";
		assertTrue(until(phone, () -> url.equals(shadowOf(web).getLastLoadedUrl()), 10));
	}

	/** The static disclaimer from the app's assets. */
	@Test
	public void staticDisclaimerIsShown() throws Exception {
		phone.start(new Intent(ACTION + "AVOID"));
		WebView web = phone.current().findViewById(R.id.avoidsres_web);
		// loadDataWithBaseURL is given the asset HTML; the shadow keeps its data.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h3>Disclaimer</h3>"));
	}

	/** A product complaint with a photo and a recording. */
	@Test
	public void productComplaintIsSent() throws Exception {
		int before = server.rowCount("feedback");
		phone.start(complaintOfMilk());
		assertTrue(phone.current() instanceof ProductFeedBackActivity);
		phone.tap("btn_share");
		// Sending an empty complaint only shows the say_what toast.
		assertEquals(phone.current().getString(R.string.say_what), ShadowToast.getTextOfLatestToast());

		phone.tap("img_panel");
		phone.tap("Take a photo");
		// The complaint screen asks the camera with request code 5.
		takePhoto(5);
		assertTrue(phone.find("img_check") != null);

		phone.tap("mic_panel");
		Activity recorder = phone.current();
		assertTrue(recorder instanceof AudioRecordActivity);
		// Writes a short file starting with the AMR header line into the app's folder, where the
		// recorder screen's result will point.
		File audio = new File(DrareviaPaths.drareviaDir, "complaint.amr");
		try (FileOutputStream out = new FileOutputStream(audio)) {
			out.write("#!AMR\n recording".getBytes("US-ASCII"));
		}
		// The result gives the type extra 1 and the file's path, as read by the complaint screen.
		recorder.setResult(Activity.RESULT_OK, new Intent().putExtra("type", 1).putExtra("audioPath", audio.getPath()));
		recorder.finish();
		// Finishing the recorder delivers its result to the complaint screen, which settle lets
		// run.
		phone.settle();
		assertTrue(phone.find("mic_check") != null);

		phone.tap("company_report");
		phone.type("hint_edit", "The carton was leaking");
		phone.tap("btn_share");
		assertTrue(until(phone, () -> server.rowCount("feedback") == before + 1, 10));
		String id = Steps.rowId(server, "feedback", "kind", "product", "text", "The carton was leaking");
		// Product and batch come from the intent's productID and batchID extras.
		assertEquals("p100", server.cell("feedback", id, "product"));
		assertEquals("B2024-001", server.cell("feedback", id, "batch"));
		// The files cell lists the uploaded files separated by spaces: one photo and one recording
		// make 2.
		assertEquals("photo and recording", 2, server.cell("feedback", id, "files").split(" ").length);
		assertTrue(shown(phone, phone.current().getString(R.string.upload_success), 5));
		// Confirming the success dialog closes the complaint screen.
		phone.tap("warn_two_submit");
		assertFalse(phone.current() instanceof ProductFeedBackActivity);
	}

	/** The product complaint screen for the milk p100 of batch B2024-001. */
	private static Intent complaintOfMilk() {
		// The complaint screen for product p100 of batch B2024-001 from company 1.
		Intent intent = new Intent(ACTION + "cropimage.PRODUCT_FEED_BACK_ACTIVITY");
		intent.putExtra("companyID", "1");
		intent.putExtra("productID", "p100");
		intent.putExtra("batchID", "B2024-001");
		return intent;
	}

	/** The camera app: writes a photo where the app asked and answers the request with OK. */
	private void takePhoto(int requestCode) throws Exception {
		// Pops the capture request the current screen started, checks its action and request code,
		// writes a 64x48 JPEG to the file its EXTRA_OUTPUT names, and answers RESULT_OK with no
		// data, so the app must read the photo from that file.
		Activity a = phone.current();
		ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		assertEquals(requestCode, request.requestCode);
		android.net.Uri output = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Delivers the result to the screen that asked; settle then lets it handle the photo.
		shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
		phone.settle();
	}

	/**
	 * True when any broadcast recorded by the application has the given action.
	 */
	private boolean broadcast(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the view, then each child in order, depth first, so a dialog's widgets appear in layout
	 * order.
	 */
	private static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static View first(List<View> views, Class<?> type, int index) {
		for (View v : views) {
			// index counts down only on views of the type, so index 1 returns the second EditText;
			// null when there are fewer.
			if (type.isInstance(v) && index-- == 0) {
				return v;
			}
		}
		return null;
	}
}
