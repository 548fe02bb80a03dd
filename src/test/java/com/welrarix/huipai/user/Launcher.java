package com.welrarix.huipai.user;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric, its host, and plays the phone from steps read from a file or
 * standard input (see README). Usage: Launcher [steps-file|-] [backend-port]
 */
public class Launcher {

	public static void main(String[] args) {
		System.setProperty("launcher.steps", args.length > 0 ? args[0] : "-");
		if (args.length > 1) {
			System.setProperty("backend.port", args[1]);
		}
		Result result = new JUnitCore().run(LauncherSession.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("launcher failed: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
