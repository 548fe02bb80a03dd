/*
 * Runs the launcher's scripted session: one test reads steps from a file or standard input, one
 * per line, and hands each to the Phone, the PhoneHardware or the started backend replacement by
 * its first word. After the launch and after every step, blank and "#" lines excepted, the screen
 * is printed. Backend startup runs in @BeforeClass, before any step, and intent and words turn a
 * step's text into an Intent or a word list.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.webkit.WebView;

import com.welrarix.huipai.user.nfc.FakeCardIsoDep;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The launcher's session under Robolectric: starts the backend replacement unless one listens,
 * starts the application and its launcher activity, then runs the steps one a line and prints the
 * screen after each. Run through Launcher, not by the normal test run.
 */
@RunWith(PhoneClock.Runner.class)
@Config(application = LocalHoidApplication.class, shadows = { FakeCardIsoDep.class, PhoneHardware.Recorder.class, PhoneHardware.Player.class,
		PhoneWeb.class, PhoneHardware.Places.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherSession {

	@BeforeClass
	public static void backend() throws Exception {
		// Defaults to 8002. The port found is written back to backend.port, so the application's
		// own startup reads it and points the app at this same backend instead of starting
		// another.
		System.setProperty("backend.port", String.valueOf(Backend.ensureRunning(Integer.getInteger("backend.port", 8002))));
	}

	@Test
	public void run() throws Exception {
		PrintStream out = System.out;
		Phone phone = new Phone(out);
		phone.frames = true;
		PhoneHardware hardware = new PhoneHardware(phone, out);
		phone.launch();
		phone.print();
		String file = System.getProperty("launcher.steps", "-");
		// "-" reads standard input, so steps can be piped in or typed as the session runs.
		BufferedReader in = new BufferedReader("-".equals(file)
				? new InputStreamReader(System.in) : new FileReader(file));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			out.println("> " + line);
			// With a limit of 3, parts[2] keeps everything after the second word, spaces included,
			// while arg is everything after the first space; "scroll down list" gives parts
			// scroll, down, list.
			String[] parts = line.split("\\s+", 3);
			String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
			switch (parts[0]) {
				case "tap":
				case "hold":
					Matcher point = POINT.matcher(arg);
					// Coordinates count only for tap and only when the first word finds a shown
					// view: "tap ok_button 10 5" touches 10 dp right and 5 dp down from its
					// corner, while "tap \"Sign in\"" falls through and touches the unquoted text.
					if (parts[0].equals("tap") && point.matches() && phone.find(point.group(1)) != null) {
						phone.touch(point.group(1), Float.valueOf(point.group(2)), Float.valueOf(point.group(3)), false);
					} else {
						phone.touch(unquote(arg), null, null, parts[0].equals("hold"));
					}
					break;
				case "type":
					List<String> field = words(arg);
					String name = field.isEmpty() ? "" : field.get(0);
					// "type \"User name\" bob" gives name User name and rest bob; "type phone 123
					// 456" gives name phone and rest "123 456".
					String rest = arg.startsWith("\"") ? arg.substring(arg.indexOf('"', 1) + 1).trim()
							: parts.length > 2 ? parts[2] : "";
					phone.typeFocused(name, rest);
					break;
				case "scroll":
					phone.scroll(parts.length > 1 ? parts[1] : "down", parts.length > 2 ? parts[2].trim() : "");
					break;
				case "deny":
					phone.deny();
					break;
				case "link":
					// "link url [webview-id]": parts[1] is the URL, and a missing id means the
					// WebView on the screen.
					WebView page = phone.page(parts.length > 2 ? parts[2].trim() : "");
					if (page == null) {
						out.println("(no web page shown)");
					} else {
						out.println(phone.link(page, parts[1]) ? "(the page's client took the link)" : "(the page loads the link)");
					}
					break;
				case "server":
					// Null when a backend already listened on the port, since Backend then starts
					// no replacement in this JVM.
					if (Backend.server() == null) {
						out.println("(can't: this launcher did not start the backend; it uses the one on port "
								+ System.getProperty("backend.port") + ")");
					} else {
						Backend.server().command(arg);
					}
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
					phone.start(intent(words(arg)));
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
					List<String> fix = words(arg);
					hardware.location(fix.get(0), fix.get(1), fix.size() > 2 ? fix.get(2) : null, fix.size() > 3 ? fix.get(3) : null);
					break;
				// Does nothing itself; the print that follows every step shows the screen.
				case "dump":
					break;
				default:
					out.println("(unknown step " + parts[0] + ")");
			}
			// Unknown steps are printed after too, so each step is followed by exactly one screen.
			phone.print();
		}
	}

	/** "tap id-name x y": a point in dp from the view's top-left. */
	private static final Pattern POINT = Pattern.compile("(\\S+)\\s+(-?[0-9.]+)\\s+(-?[0-9.]+)");

	/**
	 * The intent of an open step: an action, or an activity class (".alarm.AlarmEdit" within the
	 * app's package, or a full name), then data=uri and extras key=value, where key:int, :long,
	 * :float, :double, :bool and :strings (a list, comma-separated) give the type (else a String).
	 */
	static Intent intent(List<String> words) {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		String target = words.get(0);
		String cls = target.startsWith(".") ? app.getPackageName() + target : target;
		Intent intent = new Intent(target);
		try {
			// Loads without initialising the class; a name that is no class is kept as the
			// intent's action. ".alarm.AlarmEdit" becomes the package name plus
			// ".alarm.AlarmEdit".
			Class.forName(cls, false, app.getClassLoader());
			intent = new Intent().setClassName(app, cls);
		} catch (ClassNotFoundException e) {
			// an action
		}
		for (String kv : words.subList(1, words.size())) {
			int eq = kv.indexOf('=');
			// Skips words with no "=" and words that begin with it, which have no key.
			if (eq <= 0) {
				continue;
			}
			String key = kv.substring(0, eq);
			String value = kv.substring(eq + 1);
			// "count:int=3" gives type int and key count, so an int extra 3; "data:int=1" is an
			// int extra named data, since only an untyped data sets the URI.
			String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "";
			key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
			if (key.equals("data") && type.isEmpty()) {
				intent.setData(android.net.Uri.parse(value));
			} else if (type.equals("int")) {
				intent.putExtra(key, Integer.parseInt(value));
			} else if (type.equals("long")) {
				intent.putExtra(key, Long.parseLong(value));
			} else if (type.equals("float")) {
				intent.putExtra(key, Float.parseFloat(value));
			} else if (type.equals("double")) {
				intent.putExtra(key, Double.parseDouble(value));
			} else if (type.equals("bool")) {
				intent.putExtra(key, Boolean.parseBoolean(value));
			} else if (type.equals("strings")) {
				// "ids:strings=a,b" puts the list [a, b].
				intent.putStringArrayListExtra(key, new ArrayList<>(Arrays.asList(value.split(","))));
			} else {
				intent.putExtra(key, value);
			}
		}
		return intent;
	}

	/** The words of a step: split at spaces, where "double quotes" keep spaces in (and are dropped). */
	static List<String> words(String line) {
		List<String> words = new ArrayList<>();
		StringBuilder word = new StringBuilder();
		boolean quoted = false;
		boolean any = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				// A quote toggles quoting and marks the word as started, so "" alone yields an
				// empty word; "\"Sign in\" now" gives Sign in and now.
				quoted = !quoted;
				any = true;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (any) {
					words.add(word.toString());
				}
				word.setLength(0);
				any = false;
			} else {
				word.append(c);
				any = true;
			}
		}
		if (any) {
			words.add(word.toString());
		}
		return words;
	}

	/** The text without the double quotes around it, if it has them. */
	private static String unquote(String text) {
		// A lone quote character is longer than nothing but not than 1, so it comes back
		// unchanged.
		return text.length() > 1 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
	}
}
