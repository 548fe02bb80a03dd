package com.welrarix.huipai.user.alarm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import java.util.Date;

/**
 * Screen of a ringing alarm, shown over the keyguard: the product image, the label and a button
 * that stops the alarm. AlarmReceiver starts it with the alarm in "intent.extra.alarm" while
 * AlarmKlaxon plays the sound. It also reacts to the ALARM_SNOOZE and ALARM_DISMISS broadcasts and
 * to alarm_killed, which AlarmKlaxon sends when it silences the alarm on its own.
 */
public class AlarmAlertFullScreen extends Activity {

	/** Minutes a snoozed alarm waits before it rings again. */
	private static final int SNOOZE_MINUTES = 10;

	Alarm alarm;

	private ImageView imageView;

	private TextView labelView;

	private final BroadcastReceiver receiver = new FullScreenReceiver(this);

	/**
	 * Lets the device sleep again and closes the screen.
	 */
	static void finishActivity(AlarmAlertFullScreen screen) {
		AlarmAlertWakeLock.releaseCpuLock();
		screen.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alarm = getIntent().getParcelableExtra("intent.extra.alarm");
		if (alarm == null) {
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.alarm_alert);
		imageView = (ImageView) findViewById(R.id.alarm_img);
		labelView = (TextView) findViewById(R.id.label);
		findViewById(R.id.ok).setOnClickListener(new ButtonClickListener(this));
		showAlarm();

		IntentFilter filter = new IntentFilter("com.welrarix.huipai.user.ALARM_SNOOZE");
		filter.addAction("com.welrarix.huipai.user.ALARM_DISMISS");
		filter.addAction("com.welrarix.huipai.user.alarm_killed");
		registerReceiver(receiver, filter);
	}

	/**
	 * Another alarm went off while this screen is up: show that one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Alarm newAlarm = intent.getParcelableExtra("intent.extra.alarm");
		if (newAlarm != null) {
			alarm = newAlarm;
			showAlarm();
		}
	}

	private void showAlarm() {
		labelView.setText(alarm.getLabel(this));
		imageView.setImageResource(R.drawable.poduct_details_default_img);
		if (alarm.imageUrl != null && alarm.imageUrl.length() > 0) {
			HoidApplication.getInstance().getServiceManager().display(imageView, alarm.imageUrl,
					new FullScreenImageLoader(this),
					getResources().getDimensionPixelSize(R.dimen.history_img_w_h));
		}
	}

	/**
	 * The alarm rings again in SNOOZE_MINUTES. The notification of the snooze cancels it when
	 * tapped.
	 */
	void doSnooze() {
		long snoozeTime = System.currentTimeMillis() + SNOOZE_MINUTES * 60 * 1000L;
		AlarmStore.snooze(this, alarm.alarmId, snoozeTime);

		Intent cancelSnooze = new Intent("com.welrarix.huipai.user.cancel_snooze");
		cancelSnooze.setPackage(getPackageName());
		PendingIntent broadcast = PendingIntent.getBroadcast(this, alarm.alarmId, cancelSnooze, 0);
		Notification n = new Notification.Builder(this)
				.setAutoCancel(true)
				.setContentTitle(alarm.getLabel(this))
				.setContentText(getString(R.string.alarm_alert_snooze_set,
						DateFormat.getTimeFormat(this).format(new Date(snoozeTime))))
				.setContentIntent(broadcast)
				.setSmallIcon(R.drawable.clock_small)
				.setWhen(System.currentTimeMillis()).build();
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(alarm.alarmId);
		nm.notify(alarm.alarmId, n);
		stopKlaxon();
		finish();
	}

	/**
	 * killed is true when AlarmKlaxon already silenced the alarm; otherwise its notification is
	 * removed and the sound stopped here.
	 */
	void dismiss(boolean killed) {
		if (!killed) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.cancel(alarm.alarmId);
			stopKlaxon();
		}
		finish();
	}

	private void stopKlaxon() {
		stopService(new Intent(this, AlarmKlaxon.class));
	}

	/**
	 * The alarm has to be stopped with the button; Back does nothing.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (alarm != null) {
			unregisterReceiver(receiver);
		}
	}
}
