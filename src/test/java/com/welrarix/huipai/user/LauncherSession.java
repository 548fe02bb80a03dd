package com.welrarix.huipai.user;

import android.content.Intent;

import com.welrarix.huipai.user.nfc.FakeCardIsoDep;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * The launcher's session under Robolectric: starts the backend replacement unless one listens,
 * starts the application and its launcher activity, then runs the steps one a line and prints the
 * screen after each. Run through Launcher, not by the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class, shadows = { FakeCardIsoDep.class, PhoneHardware.Recorder.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherSession {

	@BeforeClass
	public static void backend() throws Exception {
		System.setProperty("backend.port", String.valueOf(Backend.ensureRunning(Integer.getInteger("backend.port", 8002))));
	}

	@Test
	public void run() throws Exception {
		PrintStream out = System.out;
		Phone phone = new Phone(out);
		PhoneHardware hardware = new PhoneHardware(phone, out);
		phone.launch();
		phone.print();
		String file = System.getProperty("launcher.steps", "-");
		BufferedReader in = new BufferedReader("-".equals(file)
				? new InputStreamReader(System.in) : new FileReader(file));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			out.println("> " + line);
			String[] parts = line.split("\\s+", 3);
			String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
			switch (parts[0]) {
				case "tap":
					phone.tap(arg);
					break;
				case "type":
					phone.type(parts[1], parts.length > 2 ? parts[2] : "");
					break;
				case "swipe":
					phone.swipe(arg);
					break;
				case "back":
					phone.back();
					break;
				case "wait":
					phone.waitFor(Double.parseDouble(arg));
					break;
				case "shot":
					phone.shot(arg);
					break;
				case "open":
					Intent intent = new Intent(parts[1]);
					if (parts.length > 2) {
						for (String kv : parts[2].split("\\s+")) {
							int eq = kv.indexOf('=');
							if (eq > 0) {
								intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
							}
						}
					}
					phone.start(intent);
					break;
				case "camera":
					hardware.camera(arg);
					break;
				case "gallery":
					hardware.gallery(arg);
					break;
				case "nfc":
					hardware.nfc(arg);
					break;
				case "later":
					hardware.later(Double.parseDouble(arg));
					break;
				case "notification":
					hardware.notification(arg);
					break;
				case "location":
					hardware.location(parts[1], parts[2]);
					break;
				case "dump":
					break;
				default:
					out.println("(unknown step " + parts[0] + ")");
			}
			phone.print();
		}
	}
}
