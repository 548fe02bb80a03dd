package com.welrarix.huipai.user.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Rings and/or vibrates for the alarm in "intent.extra.alarm", as its status asks (the
 * R.array.alarm_type index: 0 ring, 1 vibrate, 2 ring and vibrate). Started by AlarmReceiver with
 * the ALARM_ALERT action and stopped by the alert screens. It silences the alarm on its own after
 * ALARM_TIMEOUT_MINUTES or when a call comes in, and then reports alarm_killed.
 */
public class AlarmKlaxon extends Service {

	/** Minutes after which a ringing alarm is silenced. */
	private static final int ALARM_TIMEOUT_MINUTES = 10;

	private static final long[] VIBRATE_PATTERN = new long[] { 500, 500 };

	/** The alarm now ringing. */
	Alarm alarm;

	/** Call state when the alarm started; a change away from it silences the alarm. */
	int initialCallState;

	private MediaPlayer mediaPlayer;

	private Vibrator vibrator;

	private boolean vibrating;

	private TelephonyManager telephonyManager;

	private PhoneStateListener callStateListener;

	private final Handler handler = new KlaxonHandler(this);

	@Override
	public void onCreate() {
		super.onCreate();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new CallStateListener(this);
		try {
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (SecurityException e) {
			// without the phone-state permission a call simply does not stop the alarm
			Log.w("AlarmKlaxon", e);
		}
		AlarmAlertWakeLock.acquireCpuWakeLock(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Alarm newAlarm = intent == null ? null : (Alarm) intent.getParcelableExtra("intent.extra.alarm");
		if (newAlarm == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// a new alarm replaces the one still ringing, which counts as silenced
		if (alarm != null && alarm.alarmId != newAlarm.alarmId) {
			killAlarm(alarm);
		}
		try {
			initialCallState = telephonyManager.getCallState();
		} catch (SecurityException e) {
			initialCallState = TelephonyManager.CALL_STATE_IDLE;
		}
		play(newAlarm);
		alarm = newAlarm;
		return START_STICKY;
	}

	private void play(Alarm playAlarm) {
		stop();
		if (playAlarm.status != 1) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
			try {
				try {
					mediaPlayer.setDataSource(this, playAlarm.ringtone != null ? playAlarm.ringtone
							: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
				} catch (Exception e) {
					// for example the ring tone file was never downloaded: use the default alarm
					Log.w("AlarmKlaxon", "Using the default alarm sound", e);
					mediaPlayer.reset();
					mediaPlayer.setDataSource(this,
							RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
				}
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (Exception e) {
				Log.e("AlarmKlaxon", "Failed to play the alarm sound", e);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		if (playAlarm.status != 0 || mediaPlayer == null) {
			startVibrating();
		}
		handler.sendMessageDelayed(handler.obtainMessage(1000, playAlarm),
				ALARM_TIMEOUT_MINUTES * 60 * 1000L);
	}

	private void startVibrating() {
		if (vibrator != null && !vibrating) {
			vibrator.vibrate(VIBRATE_PATTERN, 0);
			vibrating = true;
		}
	}

	/**
	 * Called by PlaybackErrorListener after it released the player: vibrate instead.
	 */
	void onPlayerError() {
		mediaPlayer = null;
		startVibrating();
	}

	/**
	 * Silences the alarm and tells AlarmReceiver and the alert screen that it was killed, with the
	 * timeout in minutes.
	 */
	void killAlarm(Alarm killed) {
		if (killed == null) {
			return;
		}
		stop();
		Intent intent = new Intent("com.welrarix.huipai.user.alarm_killed");
		intent.setPackage(getPackageName());
		intent.putExtra("alarm_id", killed.alarmId);
		intent.putExtra("alarm_killed_timeout", ALARM_TIMEOUT_MINUTES);
		sendBroadcast(intent);
	}

	private void stop() {
		handler.removeMessages(1000);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (vibrating) {
			vibrator.cancel();
			vibrating = false;
		}
	}

	@Override
	public void onDestroy() {
		stop();
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		AlarmAlertWakeLock.releaseCpuLock();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
