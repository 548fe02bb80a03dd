package com.welrarix.huipai.user.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.welrarix.huipai.user.CrashHandlerActivity;
import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.WelcomeActivity;
import com.welrarix.huipai.user.crash.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An uncaught exception is logged, starts the restart screen and ends the process; the restart screen starts the app again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class CrashTest {

	private Phone phone;

	@Before
	public void freshProcess() {
		ShadowProcess.clearKilledProcesses();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	@Test
	public void crashIsLoggedAndTheRestartScreenStartsTheAppAgain() throws Exception {
		assertTrue("the app catches every thread's uncaught exceptions",
				Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance());

		File dir = new File(DrareviaPaths.drareviaDir + "Exception/");
		java.util.List<File> before = dir.listFiles() == null ? java.util.Collections.emptyList()
				: java.util.Arrays.asList(dir.listFiles());
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("scanner state lost", new ArithmeticException("divide by zero"));
		});
		worker.start();
		// the handler waits 3 s for its message to be read before it ends the process
		worker.join(6000);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("Sorry, the app stopped unexpectedly.", ShadowToast.getTextOfLatestToast());

		// the log folder is on the phone's storage and keeps earlier logs: look at the new one
		File[] logs = dir.listFiles(f -> !before.contains(f));
		assertTrue(logs != null && logs.length == 1);
		assertTrue(logs[0].getName().matches("Exception(-\\d+){6}\\.txt"));
		String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.startsWith("Phone model：robolectric"));
		assertTrue(log, log.contains("java.lang.IllegalStateException: scanner state lost"));
		assertTrue("the causes follow", log.contains("java.lang.ArithmeticException: divide by zero"));

		// the restart screen was started, in a task of its own, and starts the app again
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("" + restart, restart != null && (restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		phone.start(restart);
		assertTrue(phone.current() instanceof CrashHandlerActivity);
		assertEquals("in a process of its own", "com.welrarix.huipai.user:crash",
				phone.current().getPackageManager().getActivityInfo(phone.current().getComponentName(), 0).processName);
		assertTrue(phone.tap("crash_restart"));
		assertTrue("welcome screen: " + phone.current(), phone.current() instanceof WelcomeActivity);
	}
}
