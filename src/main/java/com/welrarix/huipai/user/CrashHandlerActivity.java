package com.welrarix.huipai.user;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen shown after the app crashed: a message and a button that starts the app again from the
 * welcome screen in a new process (CrashRestartListener). Reached by the action
 * com.welrarix.huipai.user.CRASH_HANDLER_ACTIVITY.
 */
public class CrashHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash_handler);
		findViewById(R.id.crash_restart).setOnClickListener(new CrashRestartListener(this));
	}
}
