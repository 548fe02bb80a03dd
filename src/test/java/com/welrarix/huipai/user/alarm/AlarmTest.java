/*
 * Robolectric tests for the app's medication and shelf-life reminders. Each test drives real
 * activities through the Phone helper, then checks rows through AlarmStore or the content
 * provider, the system alarms recorded by ShadowAlarmManager, notifications, toasts and the shadow
 * media player and vibrator. Ringing is simulated by sending the scheduled PendingIntent and then
 * starting the klaxon service by hand from the intent the receiver asked for, because the test
 * runner only records started services. Most tests rely on freshProcess having released the static
 * wake lock and switched the clock to 12-hour time, which the time picker helper expects.
 */
package com.welrarix.huipai.user.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.ShelfLifeAlarmActivity;
import com.welrarix.huipai.user.alarm.picker.WheelView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Medication and shelf-life reminders: the editors, the reminder list, ringing with
 * snooze, dismiss and the time-out, all stored through the app's AlarmProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class AlarmTest {

	/**
	 * Drives the screen in front and is rebuilt for every test, so no activity stack carries over
	 * between tests.
	 */
	private Phone phone;

	/**
	 * The Robolectric application, used as the context for intents, the content resolver and
	 * system services.
	 */
	private Application app;

	@BeforeClass
	public static void backend() throws Exception {
		System.setProperty("backend.port", String.valueOf(Backend.ensureRunning(0)));
	}

	@Before
	public void freshProcess() {
		// The Phone writes its trace into a null stream, so test output stays quiet.
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		app = RuntimeEnvironment.getApplication();
		// the alarm's wake lock is a static of the process
		AlarmAlertWakeLock.releaseCpuLock();
		// the phone's clock shows 12-hour time
		android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24, "12");
	}

	// ------------------------------------------------------------------

	/** A medication reminder opened from a product page is filled in, saved and scheduled. */
	@Test
	public void medicationReminderIsSavedAndScheduled() {
		// A reminder shaped as if it came from a product page; schedule and extra end up joined in
		// the code column as "6901234567892/C1_P1".
		Alarm fromProduct = new Alarm("http://img.example/p.png", "Aspirin", 1, 2);
		fromProduct.schedule = "6901234567892";
		fromProduct.extra = "C1_P1";
		Intent intent = new Intent(app, AlarmEdit.class);
		intent.putExtra("alarm", fromProduct);
		intent.putExtra("meidcal_name", "Aspirin");
		Activity edit = phone.start(intent);
		assertTrue(edit instanceof AlarmEdit);
		assertEquals("Aspirin" + app.getString(R.string.alarm_label), text("remark"));
		assertEquals("Aspirin", text("medical_name"));

		pickTime(8, 0);
		pickTime(20, 30);
		assertEquals(2, ((ListView) phone.find("list")).getAdapter().getCount());
		phone.type("valid_days", "3");
		// The expected next dose is computed both before and after the save, so the check still
		// passes if the minute rolls over between the two.
		long[] expected = new long[] { nextOf(8, 0, 20, 30), 0 };
		assertTrue(phone.tap("btn_share"));
		expected[1] = nextOf(8, 0, 20, 30);
		assertTrue("the editor closes after saving", edit.isFinishing());

		Cursor c = app.getContentResolver().query(AlarmColumns.CONTENT_URI, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Times are stored as minutes since midnight joined by slashes: 8*60 = 480 and 20*60+30 =
		// 1230.
		assertEquals("480/1230", c.getString(c.getColumnIndex("times")));
		assertEquals(3, c.getInt(c.getColumnIndex("days")));
		// The remaining count is days times daily doses: 3 days with two picked times gives 6.
		assertEquals("3 days of two doses", 6, c.getInt(c.getColumnIndex("daysleft")));
		assertEquals(1, c.getInt(c.getColumnIndex("isMedical")));
		assertEquals(1, c.getInt(c.getColumnIndex("enabled")));
		assertEquals(1, c.getInt(c.getColumnIndex("type")));
		assertEquals(2, c.getInt(c.getColumnIndex("num")));
		assertEquals("6901234567892/C1_P1", c.getString(c.getColumnIndex("code")));
		assertEquals("Aspirin", c.getString(c.getColumnIndex("info")));
		int id = c.getInt(c.getColumnIndex("_id"));
		c.close();
		// The lookup is given the lower-case form "c1_p1" and still finds the row saved with
		// "C1_P1"; kind 1 is medication, matching the type column above.
		assertEquals(id, AlarmStore.findAlarmId(app, "c1_p1", 1));

		// Exactly one system alarm is expected; the assertion fails if saving scheduled more than
		// one.
		ShadowAlarmManager.ScheduledAlarm next = onlyScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, next.getType());
		assertTrue("next dose at 08:00 or 20:30: " + new Date(next.getTriggerAtMs()),
				next.getTriggerAtMs() == expected[0] || next.getTriggerAtMs() == expected[1]);
		// The saved intent of the PendingIntent shows the alert is an explicit broadcast to this
		// package.
		Intent alert = shadowOf(next.operation).getSavedIntent();
		assertEquals("com.welrarix.huipai.user.ALARM_ALERT", alert.getAction());
		assertEquals(app.getPackageName(), alert.getPackage());
	}

	/**
	 * The medication form is checked in order (name, a time, days), times closer than 31 minutes
	 * are refused, a picked 12 AM is midnight, and Back with unsaved changes asks first.
	 */
	@Test
	public void medicationEditorChecksItsForm() {
		Activity edit = phone.start(new Intent(app, AlarmEdit.class));
		// Each save attempt below fixes only the first failing field, so the toasts arrive in the
		// form's order.
		phone.type("remark", "");
		phone.tap("btn_share");
		assertEquals(app.getString(R.string.input_alarm), ShadowToast.getTextOfLatestToast());

		phone.type("remark", "Vitamin C");
		phone.tap("btn_share");
		assertEquals(app.getString(R.string.alarm_time_invalid), ShadowToast.getTextOfLatestToast());

		// 0:15 and 0:40 are 25 minutes apart, under the 31-minute rule, so the second is refused
		// with alarm_tip.
		pickTime(0, 15);
		pickTime(0, 40);
		assertEquals(app.getString(R.string.alarm_tip), ShadowToast.getTextOfLatestToast());
		// Picking 0:15 again is a duplicate and gets time_not_same; the list keeps only the first
		// time.
		pickTime(0, 15);
		assertEquals(app.getString(R.string.time_not_same), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) phone.find("list")).getAdapter().getCount());

		phone.type("valid_days", "");
		phone.tap("btn_share");
		assertEquals(app.getString(R.string.alarm_days_invalid), ShadowToast.getTextOfLatestToast());
		// Both 0 and 1001 fall outside the accepted range and share the same toast, while an empty
		// field has its own.
		phone.type("valid_days", "0");
		phone.tap("btn_share");
		assertEquals(app.getString(R.string.alarm_days_invalid_large), ShadowToast.getTextOfLatestToast());
		phone.type("valid_days", "1001");
		phone.tap("btn_share");
		assertEquals(app.getString(R.string.alarm_days_invalid_large), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals(0, rowCount());

		// Back with changes: the question, then OK leaves without saving
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Lets the confirmation dialog open before its text is read.
		phone.settle();
		assertEquals(app.getString(R.string.finish_unsave), text("warn_two_text"));
		phone.tap("warn_two_submit");
		assertTrue(edit.isFinishing());
		assertEquals(0, rowCount());

		phone.start(new Intent(app, AlarmEdit.class));
		phone.type("remark", "Vitamin C");
		pickTime(0, 15);
		phone.type("valid_days", "1");
		phone.tap("btn_share");
		Alarm saved = onlyAlarm();
		// A picked 12 AM becomes minute 15 of the day, stored as "15/", with the trailing slash
		// after the single time.
		assertEquals("12:15 AM is a quarter past midnight", "15/", saved.alarmTimes);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(saved.time);
		assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, at.get(Calendar.MINUTE));
	}

	// ------------------------------------------------------------------

	/** The reminder list shows every reminder, then medication and shelf-life ones on their tabs. */
	@Test
	public void reminderListShowsRemindersByKindAndOpensThem() {
		// A medication reminder with one daily time, 480 being 08:00; addAlarm fills in
		// pills.alarmId.
		Alarm pills = new Alarm();
		pills.label = "Aspirin reminder";
		pills.alarmTimes = "480/";
		pills.frequency = 2;
		pills.totalCount = 2;
		AlarmStore.addAlarm(app, pills);
		// Product info packs name, production date, shelf life in days, expiry date and days left,
		// separated by "%", the same order the shelf-life screen's extras use.
		Alarm milk = new Alarm(null, "Milk expires", "6901234567892",
				"Milk%2024-01-01%30%2024-01-31%20", System.currentTimeMillis() + 3 * 86400000L);
		AlarmStore.addAlarm(app, milk);

		Activity list = phone.start(new Intent("com.welrarix.huipai.user.MEDICAL_ALARM"));
		assertTrue("reminder list: " + list, list instanceof AlarmClock);
		ViewPager pager = (ViewPager) phone.find("view_pager");
		// Page 0 lists every reminder, page 1 medication reminders and page 2 shelf-life
		// reminders.
		assertEquals(0, pager.getCurrentItem());
		assertEquals(listOf("Aspirin reminder", "Milk expires"), labels(pager, 0));
		assertEquals(listOf("Aspirin reminder"), labels(pager, 1));
		// A medication row shows its times as clock text: 480 minutes is "08:00".
		assertEquals("08:00  ", rowText(pager, 1, 0, R.id.daysOfWeek));

		// Two swipes to the left move the pager from page 0 to page 2.
		phone.swipe("left");
		phone.swipe("left");
		assertEquals(2, pager.getCurrentItem());
		assertEquals(listOf("Milk expires"), labels(pager, 2));
		// A shelf-life row shows its single reminder moment in this date format, in the default
		// locale.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd a h:mm").format(new Date(milk.time)),
				rowText(pager, 2, 0, R.id.daysOfWeek));

		// a tap opens the reminder in its editor
		tapRow(pager, 2, 0);
		assertTrue(phone.current() instanceof ShelfLifeAlarmActivity);
		assertEquals("Milk expires", text("remind_name"));
		assertEquals("Milk", text("p_name"));
		// Back returns to the list so the pager variable still refers to the pager on screen.
		phone.back();
		phone.swipe("right");
		tapRow(pager, 1, 0);
		assertTrue(phone.current() instanceof AlarmEdit);
		assertEquals("Aspirin reminder", text("remark"));
		// The editor's days field shows the stored totalCount of 2.
		assertEquals("2", text("valid_days"));
	}

	/** A reminder is switched off and deleted from the list, and the scheduled alert follows. */
	@Test
	public void reminderListSwitchesOffAndDeletes() {
		Alarm pills = new Alarm();
		pills.label = "Aspirin reminder";
		pills.alarmTimes = "480/";
		pills.totalCount = 1;
		AlarmStore.addAlarm(app, pills);
		phone.start(new Intent("com.welrarix.huipai.user.MEDICAL_ALARM"));
		ViewPager pager = (ViewPager) phone.find("view_pager");
		// Adding an enabled reminder already scheduled its alert.
		assertNotNull(onlyScheduledAlarm());

		View row = row(pager, 0, 0);
		// The indicator toggles the reminder's enabled flag and reschedules, which leaves no alert
		// when it was the only one.
		row.findViewById(R.id.indicator).performClick();
		phone.settle();
		assertFalse(AlarmStore.getAlarm(app.getContentResolver(), pills.alarmId).enabled);
		assertTrue("no alert is left once the only reminder is off", scheduledAlarms().isEmpty());

		ListView lv = listView(pager, 0);
		// The long-click listener is called directly with the row's id, which puts the list into
		// delete mode.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row, 0, pills.alarmId);
		// The row is rebuilt from the adapter because the old view was inflated before delete mode
		// and does not show the delete button.
		row = row(pager, 0, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.history_delete).getVisibility());
		row.findViewById(R.id.history_delete).performClick();
		phone.settle();
		assertEquals(app.getString(R.string.delete_alarm_confirm), text("warn_two_text"));
		phone.tap("warn_two_submit");
		assertNull(AlarmStore.getAlarm(app.getContentResolver(), pills.alarmId));
		// Once the last row is deleted, the page's empty view becomes visible.
		assertEquals(View.VISIBLE, listView(pager, 0).getRootView().findViewById(R.id.no_data).getVisibility());
	}

	// ------------------------------------------------------------------

	/** A shelf-life reminder from a product page: pick "3 days" from today, save, scheduled. */
	@Test
	public void shelfLifeReminderIsSavedAndScheduled() {
		Intent intent = new Intent("com.welrarix.huipai.user.SHELF_LIFE_ALARM");
		intent.putExtra("product_name", "Milk");
		intent.putExtra("product_date", "2024-01-01");
		intent.putExtra("shelf_life", "30");
		intent.putExtra("expired_date", "2024-01-31");
		// left_days is an int extra while the other values are strings.
		intent.putExtra("left_days", 20);
		intent.putExtra("imageUrl", "");
		intent.putExtra("code", "6901234567892");
		intent.putExtra("epid", "C1_P1");
		Activity screen = phone.start(intent);
		assertTrue(screen instanceof ShelfLifeAlarmActivity);
		assertEquals("Milk" + app.getString(R.string.quality_remind), text("remind_name"));
		assertEquals("30" + app.getString(R.string.day), text("deadline"));
		// 20 days left: 15%, 30% and 45% of them
		assertEquals(String.format(app.getString(R.string.front_remind), "3"), text("radio_but1"));
		// 45% of 20 days is 9, the last of the six choices.
		assertEquals(String.format(app.getString(R.string.later_remind), "9"), text("radio_but6"));

		phone.tap("btn_share");
		// Saving before any reminder time is chosen only shows a toast and keeps the screen open.
		assertEquals(app.getString(R.string.set_remind_time), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// Taken before the tap, so it bounds the earliest the stored time can be.
		long before = System.currentTimeMillis();
		phone.tap("radio_but1");
		String shown = text("detail_date");
		phone.tap("btn_share");
		assertTrue(screen.isFinishing());

		Alarm saved = onlyAlarm();
		assertEquals(0, saved.alarmKind);
		assertTrue(saved.enabled);
		assertEquals("Milk" + app.getString(R.string.quality_remind), saved.label);
		assertEquals("6901234567892", saved.schedule);
		assertEquals("C1_P1", saved.extra);
		assertEquals("Milk%2024-01-01%30%2024-01-31%20", saved.productInfo);
		// today's minute (the format has no seconds) plus three days
		long threeDays = 3 * 86400000L;
		// The two-minute slack below covers the seconds dropped by the minute-only format; the
		// upper bound uses the clock after saving.
		assertTrue(new Date(saved.time) + " shown as " + shown,
				saved.time > before + threeDays - 120000 && saved.time <= System.currentTimeMillis() + threeDays);
		// Kind 0 is a shelf-life reminder, and the search uses the exact-case code here.
		assertEquals(saved.alarmId, AlarmStore.findAlarmId(app, "C1_P1", 0));
		// The scheduled alert fires at exactly the stored time.
		assertEquals(saved.time, onlyScheduledAlarm().getTriggerAtMs());

		// opened again from the product page it shows the stored reminder
		Intent again = new Intent(app, ShelfLifeAlarmActivity.class);
		again.putExtra("alarm_id", saved.alarmId);
		// come_query makes the screen load the stored reminder by alarm_id instead of reading
		// product extras.
		again.putExtra("come_query", true);
		phone.start(again);
		assertEquals(shown, text("detail_date"));
		assertEquals("Milk", text("p_name"));
		assertEquals("2024-01-01", text("p_date"));
	}

	/** A reminder day picked in the date dialog is taken as the reminder time. */
	@Test
	public void shelfLifeReminderTakesThePickedDay() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar at = Calendar.getInstance();
		Intent intent = new Intent("com.welrarix.huipai.user.SHELF_LIFE_ALARM");
		intent.putExtra("product_name", "Milk");
		intent.putExtra("product_date", day.format(at.getTime()));
		intent.putExtra("shelf_life", "30");
		// The product was made today and expires in 30 days; the later add moves the picked day
		// back to 10 days from today.
		at.add(Calendar.DATE, 30);
		intent.putExtra("expired_date", day.format(at.getTime()));
		intent.putExtra("left_days", 30);
		phone.start(intent);

		assertTrue(phone.tap("detail_date"));
		at.add(Calendar.DATE, -20);
		((DatePicker) phone.find("datePicker")).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH),
				at.get(Calendar.DAY_OF_MONTH));
		assertTrue(phone.tap("btn_set"));
		// find returns null once the dialog's view is gone.
		assertNull("the dialog closes", phone.find("btn_set"));
		// The shown text is the picked day, a space, then a time.
		assertTrue(text("detail_date"), text("detail_date").startsWith(day.format(at.getTime()) + " "));
	}

	// ------------------------------------------------------------------

	/**
	 * The scheduled alert goes off: the receiver counts the dose, starts the klaxon and the
	 * alert screen and posts the notification; the ring tone plays until the user stops it.
	 */
	@Test
	public void dueReminderRingsUntilStopped() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every player the code creates is collected so its state can be checked after the alarm.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Registers a 30-second duration with no preparation delay for the default alarm tone, so
		// the shadow player accepts that data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(30000, 0));
		Alarm pills = new Alarm();
		pills.label = "Aspirin reminder";
		pills.alarmTimes = "480/1230";
		pills.frequency = 2;
		pills.totalCount = 4;
		// Status 0 plays the tone without vibrating, as asserted below; the next test uses status
		// 1 for vibrate only.
		pills.status = 0;
		AlarmStore.addAlarm(app, pills);
		// it rings once the phone's clock has reached the dose's time
		android.content.ContentValues due = new android.content.ContentValues();
		// Moves the stored due time one second into the past, directly through the provider.
		due.put("alarmtime", System.currentTimeMillis() - 1000);
		app.getContentResolver().update(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, pills.alarmId), due, null, null);

		ServiceController<AlarmKlaxon> klaxon = fire(onlyScheduledAlarm());
		// Firing counts one dose off: totalCount goes from 4 to 3.
		assertEquals(3, AlarmStore.getAlarm(app.getContentResolver(), pills.alarmId).totalCount);
		Activity alert = phone.current();
		assertTrue("alert screen: " + alert, alert instanceof AlarmAlert);
		assertEquals("Aspirin reminder", text("label"));
		// The notification is posted under the reminder's id.
		Notification n = shadowOf(notifications()).getNotification(pills.alarmId);
		assertNotNull(n);
		assertEquals(app.getString(R.string.alarm_notify_text), shadowOf(n).getContentText());
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		assertTrue(players.get(0).isLooping());
		assertFalse(shadowOf(vibrator()).isVibrating());
		assertTrue("the next dose is scheduled", onlyScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());

		phone.tap("ok");
		assertTrue(alert.isFinishing());
		assertNull("the notification goes with the alarm", shadowOf(notifications()).getNotification(pills.alarmId));
		// Robolectric records stopService without destroying the service, so the test destroys it
		// to see the player released.
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(AlarmKlaxon.class.getName(), stopped.getComponent().getClassName());
		klaxon.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}

	/**
	 * Snooze rings again in 10 minutes and its notification cancels it; an alarm nobody
	 * stops is silenced after 10 minutes with a notice; the last dose switches the reminder off;
	 * a locked phone gets the full-screen alert; vibrate-only does not play.
	 */
	@Test
	public void snoozeTimeoutAndLastDose() {
		Alarm pills = new Alarm();
		pills.label = "Aspirin reminder";
		pills.alarmTimes = "480/1230";
		pills.frequency = 1;
		pills.totalCount = 2;
		pills.status = 1;
		AlarmStore.addAlarm(app, pills);
		// Kept to show that cancelling the snooze brings back the same trigger time.
		long normal = onlyScheduledAlarm().getTriggerAtMs();

		ServiceController<AlarmKlaxon> klaxon = fire(onlyScheduledAlarm());
		assertTrue("vibrate only", shadowOf(vibrator()).isVibrating());
		Activity alert = phone.current();
		long now = System.currentTimeMillis();
		// Snooze is a broadcast; the alert screen closes and the klaxon is stopped.
		app.sendBroadcast(new Intent("com.welrarix.huipai.user.ALARM_SNOOZE"));
		phone.settle();
		assertTrue(alert.isFinishing());
		assertEquals(AlarmKlaxon.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		klaxon.destroy();
		assertFalse(shadowOf(vibrator()).isVibrating());
		ShadowAlarmManager.ScheduledAlarm snoozed = onlyScheduledAlarm();
		// Snooze is ten minutes, 600000 ms, from the moment of the broadcast, with five seconds of
		// leeway.
		assertTrue(Math.abs(snoozed.getTriggerAtMs() - (now + 600000)) < 5000);
		Notification n = shadowOf(notifications()).getNotification(pills.alarmId);
		// Only the snooze text's leading part is compared, since the formatted time at its end
		// varies.
		assertTrue(String.valueOf(shadowOf(n).getContentText()).startsWith(
				app.getString(R.string.alarm_alert_snooze_set, "").trim()));
		// tapping the snooze notice cancels the snooze: the normal time comes back
		send(n.contentIntent);
		assertEquals(normal, onlyScheduledAlarm().getTriggerAtMs());
		assertNull(shadowOf(notifications()).getNotification(pills.alarmId));

		// the last dose, on a locked phone, left ringing
		shadowOf((android.app.KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE))
				.setinRestrictedInputMode(true);
		// With totalCount now at its last dose, this alert switches the reminder off and leaves
		// nothing scheduled.
		klaxon = fire(onlyScheduledAlarm());
		assertEquals(app.getString(R.string.alarm_close_notify), ShadowToast.getTextOfLatestToast());
		assertFalse(AlarmStore.getAlarm(app.getContentResolver(), pills.alarmId).enabled);
		assertTrue(scheduledAlarms().isEmpty());
		Activity locked = phone.current();
		assertEquals(AlarmAlertFullScreen.class, locked.getClass());
		// Runs the main looper's delayed tasks ten minutes ahead, which reaches the ring time-out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		phone.settle();
		assertFalse(shadowOf(vibrator()).isVibrating());
		assertTrue(locked.isFinishing());
		n = shadowOf(notifications()).getNotification(pills.alarmId);
		// The silenced notice gives the time-out in minutes, here 10.
		assertEquals(app.getString(R.string.alarm_alert_alert_silenced, 10), shadowOf(n).getContentText());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AlarmClock.class.getName(), open.getComponent().getClassName());
		// The notice carries the reminder's id, and the list then opens on page 1, the medicine
		// tab.
		assertEquals(pills.alarmId, open.getIntExtra("alarm_id", -1));
		klaxon.destroy();
		// the notice opens the reminder list on the medicine tab
		assertTrue(phone.start(open) instanceof AlarmClock);
		assertEquals(1, ((ViewPager) phone.find("view_pager")).getCurrentItem());
	}

	// ------------------------------------------------------------------

	/** The provider keeps every field, rejects what it cannot do, and deletes by id. */
	@Test
	public void providerStoresAlarms() {
		Alarm a = new Alarm("http://img.example/p.png", "Milk expires", "6901234567892", "Milk%d%30%e%20",
				System.currentTimeMillis() + 86400000L);
		a.extra = "C1_P1";
		a.ringtone = null;
		AlarmStore.addAlarm(app, a);
		Alarm b = AlarmStore.getAlarm(app.getContentResolver(), a.alarmId);
		assertEquals(a.time, b.time);
		assertEquals("http://img.example/p.png", b.imageUrl);
		assertEquals("6901234567892", b.schedule);
		assertEquals("C1_P1", b.extra);
		// A null ring tone stays null after the round trip, meaning silent.
		assertNull("silent", b.ringtone);
		assertEquals(0, b.alarmKind);
		assertEquals("vnd.android.cursor.item/alarms",
				app.getContentResolver().getType(ContentUris.withAppendedId(AlarmColumns.CONTENT_URI, a.alarmId)));
		// An update on the table URI without an id must throw; the AssertionError is not caught by
		// this catch, so an accepted update fails the test.
		try {
			app.getContentResolver().update(AlarmColumns.CONTENT_URI, new android.content.ContentValues(), null, null);
			throw new AssertionError("whole-table update accepted");
		} catch (UnsupportedOperationException expected) {
		}
		AlarmStore.enableAlarm(app, a.alarmId, false);
		assertFalse(AlarmStore.getAlarm(app.getContentResolver(), a.alarmId).enabled);
		AlarmStore.deleteAlarm(app, a.alarmId);
		assertEquals(0, rowCount());
		// findAlarmId answers -1 when no reminder has that code.
		assertEquals(-1, AlarmStore.findAlarmId(app, "C1_P1", 0));
	}

	// ------------------------------------------------------------------ helpers

	/** Opens the time picker with the add button, turns the wheels to the time and confirms. */
	private void pickTime(int hour, int minute) {
		assertTrue(phone.tap("add_alarm_time"));
		WheelView hours = (WheelView) phone.find("hour");
		WheelView minutes = (WheelView) phone.find("min");
		// The am/pm wheel is present only on a 12-hour clock, which freshProcess selects.
		View amPm = phone.find("wu");
		// the minute first: moving it from 59 to 0 carries the hour on, as a finger's scroll does
		minutes.setCurrentItem(minute);
		if (amPm != null) {
			// the half of the day last: moving the hour between 11 and 12 turns it over
			hours.setCurrentItem((hour + 11) % 12);
			((WheelView) amPm).setCurrentItem(hour < 12 ? 0 : 1);
		} else {
			// On a 24-hour clock the hour is the index itself.
			hours.setCurrentItem(hour);
		}
		assertTrue(phone.tap("warn_two_submit"));
	}

	/** The next of the two daily times from now, as the app computes it. */
	private static long nextOf(int h1, int m1, int h2, int m2) {
		Calendar now = Calendar.getInstance();
		// Comparison is in whole minutes, so at exactly 08:00 the next dose is 20:30, as the
		// strict less-than chooses.
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (minute < h1 * 60 + m1) {
			c.set(Calendar.HOUR_OF_DAY, h1);
			c.set(Calendar.MINUTE, m1);
		} else if (minute < h2 * 60 + m2) {
			c.set(Calendar.HOUR_OF_DAY, h2);
			c.set(Calendar.MINUTE, m2);
		} else {
			c.set(Calendar.HOUR_OF_DAY, h1);
			c.set(Calendar.MINUTE, m1);
			c.add(Calendar.DATE, 1);
		}
		return c.getTimeInMillis();
	}

	/**
	 * Lets the alarm manager fire the alert as the system would, then starts the klaxon service the
	 * receiver asked for; the alert screen is followed by the phone.
	 */
	private ServiceController<AlarmKlaxon> fire(ShadowAlarmManager.ScheduledAlarm alarm) {
		// Sending the saved PendingIntent delivers the alert broadcast to the app's receiver.
		send(alarm.operation);
		Intent service = shadowOf(app).getNextStartedService();
		assertNotNull("the receiver starts the klaxon", service);
		assertEquals(AlarmKlaxon.class.getName(),
				app.getPackageManager().resolveService(service, 0).serviceInfo.name);
		ServiceController<AlarmKlaxon> klaxon = Robolectric.buildService(AlarmKlaxon.class, service);
		// Creates the service and delivers one start command with flags 0 and start id 1.
		klaxon.create().startCommand(0, 1);
		phone.settle();
		return klaxon;
	}

	/**
	 * Sends the PendingIntent, turns its checked CanceledException into a test failure, then lets
	 * the phone settle so the resulting broadcasts and activities run.
	 */
	private void send(PendingIntent pi) {
		try {
			pi.send();
		} catch (PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		phone.settle();
	}

	/**
	 * Fails unless exactly one system alarm is pending, and returns it.
	 */
	private ShadowAlarmManager.ScheduledAlarm onlyScheduledAlarm() {
		List<ShadowAlarmManager.ScheduledAlarm> all = scheduledAlarms();
		assertEquals("one pending alert", 1, all.size());
		return all.get(0);
	}

	private List<ShadowAlarmManager.ScheduledAlarm> scheduledAlarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Vibrator vibrator() {
		return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	private Alarm onlyAlarm() {
		// A null selection reads every reminder; the cursor is closed in finally even when the
		// count check fails.
		Cursor c = AlarmStore.queryAlarms(app.getContentResolver(), null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			return new Alarm(c);
		} finally {
			c.close();
		}
	}

	private int rowCount() {
		Cursor c = app.getContentResolver().query(AlarmColumns.CONTENT_URI, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private String text(String id) {
		// Fails with the id when no view has it; a view that is not a TextView throws
		// ClassCastException.
		View v = phone.find(id);
		assertNotNull("no view " + id, v);
		return ((TextView) v).getText().toString();
	}

	private static List<String> listOf(String... s) {
		return java.util.Arrays.asList(s);
	}

	/** The list of a page that is shown or next to the shown one. */
	private ListView listView(ViewPager pager, int page) {
		Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
		return (ListView) f.getView().findViewById(R.id.alarms_list);
	}

	private View row(ViewPager pager, int page, int position) {
		ListView lv = listView(pager, page);
		// A fresh row is built from the adapter each call, so it reflects the current data and
		// mode.
		return lv.getAdapter().getView(position, null, lv);
	}

	private String rowText(ViewPager pager, int page, int position, int id) {
		return ((TextView) row(pager, page, position).findViewById(id)).getText().toString();
	}

	private List<String> labels(ViewPager pager, int page) {
		ListView lv = listView(pager, page);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Reads each row's label by building it from the adapter, so rows outside the visible
			// area are included too.
			labels.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.label)).getText().toString());
		}
		return labels;
	}

	private void tapRow(ViewPager pager, int page, int position) {
		ListView lv = listView(pager, page);
		// Clicks with the adapter's item id, which the list passes on to the screen that opens the
		// reminder.
		lv.performItemClick(row(pager, page, position), position, lv.getAdapter().getItemId(position));
		phone.settle();
	}
}
