/*
 * Starts the activity that answers the camera-protect intent action once a minute passes without a
 * call to onActivity. Each onActivity cancels any pending countdown and starts a new one, while
 * onPause and shutdown only cancel it.
 */
package com.welrarix.huipai.user.camera;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Starts the camera protect activity after a period of inactivity.
 *
 */
public class InactivityTimer {

	/**
	 * 1000 ms times 60 gives 60000 ms, so one minute.
	 */
	private static final long INACTIVITY_DELAY_MS = 1000 * 60;

	private final Context activity;
	private InactivityAsyncTask inactivityTask;

	public InactivityTimer(Context activity) {
		this.activity = activity;
		onActivity();
	}

	public synchronized void onActivity() {
		cancel();
		inactivityTask = new InactivityAsyncTask();
		inactivityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public synchronized void onPause() {
		cancel();
	}

	public synchronized void onResume() {
		onActivity();
	}

	private synchronized void cancel() {
		AsyncTask<?, ?, ?> task = inactivityTask;
		if (task != null) {
			// cancel(true) interrupts the sleeping thread, which ends the sleep with
			// InterruptedException so no activity is started.
			task.cancel(true);
			inactivityTask = null;
		}
	}

	public void shutdown() {
		cancel();
	}

	private final class InactivityAsyncTask extends
			AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				Thread.sleep(INACTIVITY_DELAY_MS);
				Intent intent = new Intent();
				intent.setAction("com.welrarix.huipai.user.CAMERA_PROTECT_ACTIVITY");
				activity.startActivity(intent);
			} catch (InterruptedException e) {
				// cancelled before the delay ran out
			}
			return null;
		}
	}

}
