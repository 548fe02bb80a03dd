/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), which no public
 * registry serves. Only the members the app calls; nothing is collected or sent.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

/**
 * Analytics entry point. Page and crash reporting are accepted and dropped.
 */
public final class TCAgent {
	/** Whether the SDK writes its own log lines. */
	public static boolean LOG_ON = true;

	private TCAgent() {
	}

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
