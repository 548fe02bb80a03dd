package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Process;
import android.view.View;

/**
 * 监听重新启动
 */
final class CrashRestartListener implements View.OnClickListener {
	final CrashHandlerActivity activity;

	CrashRestartListener(CrashHandlerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, WelcomeActivity.class);
		// This is FLAG_ACTIVITY_NEW_TASK. The restart is requested before the process is killed
		// below.
		intent.setFlags(268435456);
		this.activity.startActivity(intent);
		// Kills this screen's own ":crash" process; the welcome screen starts in a fresh app process.
		Process.killProcess(Process.myPid());
	}
}
