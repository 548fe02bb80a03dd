/*
 * Robolectric tests that drive the app through a Phone helper against the backend stub server.
 * They change the version the server offers by sending it commands, then check toasts, the update
 * prompt, started services, broadcasts, alarms and notifications. Before each test the helpers
 * reset process state, clear the scan-complete flag, mount external storage and zero the download
 * service's static state. After each test the server goes back to offering version 52. Robolectric
 * does not run started services by itself, so a test takes the intent the app started and runs it
 * through runService.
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

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.ManageDownloadActivity;
import com.welrarix.huipai.user.PersonCenterActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.WelcomeActivity;
import com.welrarix.huipai.user.bean.ScanInfoBean;
import com.welrarix.huipai.user.net.NetTestApplication;
import com.welrarix.huipai.user.tools.ExitTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import stubs.backend.BackendServer;

/** Area O: update check (daily and manual), download service and its progress screen, offline scan upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class UpdateTest {

	/**
	 * Prefix of the app's intent actions: appending a suffix such as "PERSON_CENTER" gives the
	 * full action a test starts or looks for among broadcasts.
	 */
	private static final String ACTION = "com.welrarix.huipai.user.";
	/**
	 * Tests find the update prompt by this text, and the daily notification's content text must
	 * equal it.
	 */
	private static final String NOTE = "Version 53 scans faster.";

	private Phone phone;
	/**
	 * Collects everything the Phone prints, so the download test can search it for the installer's
	 * VIEW intent.
	 */
	private ByteArrayOutputStream screenLog;
	private BackendServer server;
	private Application app;

	@Before
	public void freshProcess() throws Exception {
		Steps.newProcess();
		// Cleared so that launching sets it again: the tests read this flag as "the app runs", and
		// the forced-exit test expects it cleared again.
		AppPrefs.setScanComplete(false);
		screenLog = new ByteArrayOutputStream();
		phone = new Phone(new PrintStream(screenLog, true));
		server = Backend.server();
		app = RuntimeEnvironment.getApplication();
		// The download and the offline scans are written under external storage, which has to
		// report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		resetDownloadState();
	}

	@After
	public void tearDown() {
		// Puts the server back to version 52, unforced, with its default note, so an update
		// offered by offerVersion53 does not stay offered after the test.
		server.command("set app.versionCode=52");
		server.command("set app.isForce=0");
		server.command("set app.note=Faster scanning and bug fixes.");
	}

	/** The server's update information offers version 53 (forced or not), set while it runs. */
	private void offerVersion53(boolean forced) {
		// Set while the server runs, so the next request for update information sees version 53.
		server.command("set app.versionCode=53");
		server.command("set app.isForce=" + (forced ? "1" : "0"));
		server.command("set app.note=" + NOTE);
	}

	/** "check for updates" in the settings: none on the server, then version 53 offered. */
	@Test
	public void manualUpdateCheck() throws Exception {
		phone.start(new Intent(ACTION + "PERSON_CENTER"));
		phone.tap("more_update");
		// The check runs asynchronously, so the test polls until the latest toast reads
		// no_new_version, with 10 as the limit passed to until.
		assertTrue(until(phone, () -> phone.current().getString(R.string.no_new_version)
				.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));

		// an older version name with a two-digit part is no update for 4.0.0
		server.command("set app.versionCode=3.11.0");
		// Without this reset the second wait could pass on the toast left by the first check.
		ShadowToast.reset();
		phone.tap("more_update");
		assertTrue(until(phone, () -> phone.current().getString(R.string.no_new_version)
				.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10));

		offerVersion53(false);
		phone.tap("more_update");
		assertTrue(shown(phone, NOTE, 10));
		// An unforced offer shows app_download_remind in the view with the id
		// app_force_download_remind; the forced test expects app_force_download_remind in that
		// view instead.
		assertEquals(phone.current().getString(R.string.app_download_remind), text(phone, "app_force_download_remind"));
		// The package URL is saved under the key url in the appUpdateUrl preferences as soon as
		// the prompt is shown, before any download starts.
		assertEquals(server.httpBase() + "/download/app.apk",
				app.getSharedPreferences("appUpdateUrl", Context.MODE_PRIVATE).getString("url", null));
		phone.tap("update_cancel");
		assertTrue(phone.current() instanceof PersonCenterActivity);
		// Cancelling an unforced prompt stays on the person center and starts no service.
		assertEquals(null, shadowOf(app).peekNextStartedService());
	}

	/** Refusing a forced update leaves the app. */
	@Test
	public void refusingAForcedUpdateExits() throws Exception {
		offerVersion53(true);
		phone.launch();
		// The scan-complete flag being set after launch is the sign that the app is running.
		assertTrue("the app runs", AppPrefs.isScanComplete());
		phone.start(new Intent(ACTION + "PERSON_CENTER"));
		phone.tap("more_update");
		assertTrue(shown(phone, NOTE, 10));
		assertEquals(phone.current().getString(R.string.app_force_download_remind), text(phone, "app_force_download_remind"));
		phone.tap("update_cancel");
		// Refusing the forced prompt sends both exit broadcasts; broadcast() looks through every
		// broadcast sent so far.
		assertTrue(broadcast(ACTION + "EXIT_ACTIVITY"));
		assertTrue(broadcast(ACTION + "EXIT_ACTIVITY_UPDATE"));
		// Passes if there is no current screen or the current screen is no longer the person
		// center.
		assertTrue("the screens close", phone.current() == null || !(phone.current() instanceof PersonCenterActivity));
		assertFalse("the app no longer runs", AppPrefs.isScanComplete());
	}

	/** "update now" downloads the package from the server, shows the progress and installs it. */
	@Test
	public void updateIsDownloadedWithProgressAndInstalled() throws Exception {
		offerVersion53(false);
		phone.start(new Intent(ACTION + "PERSON_CENTER"));
		phone.tap("more_update");
		assertTrue(shown(phone, NOTE, 10));
		phone.tap("update_download");

		// getNextStartedService takes the intent off the queue; runService then creates and starts
		// the service from that intent.
		Intent start = shadowOf(app).getNextStartedService();
		assertNotNull("the download service is started", start);
		Service service = runService(start);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The progress notification is looked up under the id 65537; its content intent is started
		// to reach the progress screen.
		Notification progress = shadowOf(nm).getNotification(65537);
		assertNotNull("the progress notification", progress);
		phone.start(shadowOf(progress.contentIntent).getSavedIntent());
		assertTrue(phone.current() instanceof ManageDownloadActivity);

		// The file name carries the offered version, 53.
		File apk = new File(DrareviaPaths.drareviaDir + "Download/PIIS-User_53.apk");
		// Completion shows all_percent, and after that the pause button is gone.
		assertTrue(until(phone, () -> phone.current().getString(R.string.all_percent).equals(text(phone, "notify_percent")), 10));
		assertEquals(null, phone.find("download_pause"));
		// The stub serves plain text, so reading these bytes back shows that the file was written
		// from the download.
		assertEquals("not a real package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		assertTrue("the installer is asked", screenLog.toString().contains(
				"act=android.intent.action.VIEW dat=file:///... typ=application/vnd.android.package-archive"));
		// When the download ends, the progress notification is cancelled and the service stops
		// itself.
		assertEquals(null, shadowOf(nm).getNotification(65537));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/** The start saves the server's update information; the daily 11:00 check finds the update in it and posts a notification that opens the update prompt. */
	@Test
	public void dailyCheckNotifiesOfAnUpdate() throws Exception {
		offerVersion53(false);
		phone.launch();
		assertTrue("the splash offers it", shown(phone, NOTE, 5));
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The alarm is scheduled asynchronously after launch, so the test polls for it before
		// taking it.
		assertTrue(until(phone, () -> shadowOf(am).peekNextScheduledAlarm() != null, 5));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Repeats once a day: 24 × 3600 × 1000 = 86,400,000 ms.
		assertEquals(24L * 3600 * 1000, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		// The first trigger falls at 11:00 and is no more than a day in the past.
		assertTrue(at.getTimeInMillis() > System.currentTimeMillis() - 24L * 3600 * 1000);

		// at 11:00 the app no longer runs: the receiver is for a process without the app's screens
		AppPrefs.setScanComplete(false);
		// Sending the alarm's PendingIntent runs its receiver; settle lets the receiver's posted
		// work finish.
		alarm.operation.send();
		phone.settle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The update notification is looked up under the id -1.
		Notification note = shadowOf(nm).getNotification(-1);
		assertNotNull("the update notification", note);
		assertEquals(NOTE, shadowOf(note).getContentText().toString());
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		// The notification opens WelcomeActivity, which shows the prompt again together with the
		// download button.
		assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
		phone.start(open);
		assertTrue(shown(phone, NOTE, 5));
		assertNotNull(phone.find("update_download"));
	}

	/** Scans kept offline when the user left are uploaded at the next start. */
	@Test
	public void offlineScansAreUploadedAtTheNextStart() throws Exception {
		// Builds one offline scan: each add call appends one field of that scan to its own list.
		ScanInfoBean scans = AppPrefs.getScanInfo();
		scans.addCode("6901234567892");
		scans.addCodeType(1);
		scans.addScanDatetime("2024-03-06 10:00:00");
		scans.addScanLocation("");
		scans.setUserId(0);
		scans.setImei("1");
		scans.addOnlineFlag(0);
		scans.addQuerySuccessFlag(0);
		// ExitTask writes the kept scans into OfflineScan/, and the test expects exactly one file
		// there.
		new ExitTask().run();
		File dir = new File(DrareviaPaths.drareviaDir + "OfflineScan/");
		assertEquals(1, dir.listFiles().length);
		// The count is taken first, so the upload is measured as exactly one new row whatever rows
		// the fixture already holds.
		int before = server.rowCount("offlinescans");

		phone.launch();
		Intent start = shadowOf(app).getNextStartedService();
		assertNotNull("the upload service is started", start);
		assertEquals(ACTION + "UPLOAD_SCAN_SERVICE", start.getAction());
		runService(start);
		assertTrue(until(phone, () -> server.rowCount("offlinescans") == before + 1, 10));
		// The new row is numbered before + 1, and its body contains the scanned code.
		assertTrue(server.cell("offlinescans", String.valueOf(before + 1), "body").contains("6901234567892"));
		// The file is deleted after the upload, so the directory becomes empty.
		assertTrue("the uploaded file is removed", until(phone, () -> dir.listFiles().length == 0, 5));
	}

	/** Starts a service the app asked for, as the system does: resolved through the manifest. */
	@SuppressWarnings("unchecked")
	private Service runService(Intent intent) throws Exception {
		// Resolving through the package manager makes the test fail if no declared service matches
		// the intent.
		ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
		assertNotNull("no service for " + intent, info);
		Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
		// Runs create, then startCommand with flags 0 and start id 1, and returns the instance so
		// the caller can check isStoppedBySelf.
		return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
	}

	/**
	 * Returns true if any broadcast sent so far has this action; an intent without an action never
	 * matches.
	 */
	private boolean broadcast(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** A new process starts with no download running (AppDownloadService keeps it in a static). */
	private static void resetDownloadState() throws Exception {
		// The field is static, so setInt is given null as its target; setAccessible lets the write
		// through whatever the field's access modifier.
		java.lang.reflect.Field state = com.welrarix.huipai.user.AppDownloadService.class.getDeclaredField("downloadState");
		state.setAccessible(true);
		state.setInt(null, 0);
	}
}
