package com.welrarix.huipai.user.net;

import android.os.Looper;

import com.welrarix.huipai.user.LocalHoidApplication;


import static org.robolectric.Shadows.shadowOf;

/** The app pointed at the backend replacement, for the tests of the backend link, with their wait helpers. */
public class NetTestApplication extends LocalHoidApplication {

	/** Runs the main looper and sleeps in short steps until done holds or the seconds are over. */
	static void await(java.util.function.BooleanSupplier done, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A request that records what it is handed. */
	static final class RecordingRequest extends TimedRequest {
		volatile NetMessage reply;
		volatile Integer errorCode;
		volatile String errorMessage;

		@Override
		public void onSuccess(NetMessage resMsg) {
			reply = resMsg;
		}

		@Override
		public void onError(int code, String msg) {
			errorMessage = msg;
			errorCode = code;
		}

		boolean done() {
			return reply != null || errorCode != null;
		}
	}
}
