package com.welrarix.huipai.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Plays the part of the phone for the app under Robolectric: starts activities the way the
 * system would (following every activity the app starts), runs the main looper, taps and types,
 * and prints the current screen as text.
 */
public class Phone {

	private final Application app;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final PrintStream out;

	/** Runs in each settle round when the launcher plays the phone's hardware (PhoneHardware); true when it changed something. */
	public java.util.function.BooleanSupplier system;

	public Phone(PrintStream out) {
		this.app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
		this.out = out;
		// a new process has no animation running: nineoldandroids keeps its running animations in
		// statics of the main thread, and one left by an earlier test (its frame message dropped
		// with the old looper queue) would hold every new animation still
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
	}

	/** Starts the launcher activity as the home screen would. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(app.getPackageName());
		return open(intent, false);
	}

	/** Starts an activity for the given intent, resolved through the manifest, and follows what it starts. */
	public Activity start(Intent intent) {
		return open(intent, true);
	}

	private Activity open(Intent intent, boolean follow) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			chooser(intent);
			return current();
		}
		Class<? extends Activity> cls = resolve(intent);
		if (cls == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
			return current(); // the system's prompt, answered in settle()
		}
		if (cls == null && phoneApps != null && phoneApps.test(intent)) {
			return current();
		}
		if (cls == null) {
			out.println("(no activity for " + intent + (intent.getData() != null ? ", data " + intent.getDataString() : "") + ")");
			return current();
		}
		if (!stack.isEmpty() && !current().isFinishing() && current().getClass() == cls && singleTop(intent, cls)) {
			// a singleTop screen on top gets the intent in onNewIntent instead of a new instance
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
			top.pause();
			top.newIntent(intent);
			top.resume();
			if (follow) {
				settle();
			}
			return current();
		}
		int task = launchMode(cls) == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK ? indexOf(cls) : -1;
		if (task >= 0) {
			// a singleTask screen already in the task: the screens above it close and it gets the intent
			for (int i = stack.size() - 1; i > task; i--) {
				stack.get(i).get().finish();
				stack.remove(i).pause().stop().destroy();
			}
			stack.get(task).restart().newIntent(intent).resume();
			if (follow) {
				settle();
			}
			return current();
		}
		if (!stack.isEmpty() && !current().isFinishing()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		// a copy: the controller sets the component on its intent, and the starter's record of the
		// request must keep the intent as it was sent (see deliverResult)
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, new Intent(intent));
		stack.add(controller);
		controller.setup();
		if (follow) {
			settle();
		}
		return current();
	}

	/** Whether the intent asks for FLAG_ACTIVITY_SINGLE_TOP or the manifest gives the activity launchMode singleTop (or singleTask). */
	private boolean singleTop(Intent intent, Class<? extends Activity> cls) {
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
			return true;
		}
		int mode = launchMode(cls);
		return mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
	}

	private int launchMode(Class<? extends Activity> cls) {
		try {
			return app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	private int indexOf(Class<? extends Activity> cls) {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> resolve(Intent intent) {
		ComponentName component = intent.getComponent();
		String name = null;
		if (component != null) {
			name = component.getClassName();
		} else {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info != null && info.activityInfo != null) {
				name = info.activityInfo.name;
			}
		}
		if (name == null) {
			return null;
		}
		try {
			return (Class<? extends Activity>) Class.forName(name, true, app.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * The shown screen takes the phone's configuration, as the system hands a change on
	 * (ActivityController.configurationChange): onConfigurationChanged when the manifest's
	 * configChanges names the change, else a new instance.
	 */
	public void configurationChanged() {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).configurationChange();
		}
	}

	/**
	 * Runs the main looper, then starts what the app asked to start and drops finished screens,
	 * until nothing changes.
	 */
	public void settle() {
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			noteToasts();
			keepFocus();
			boolean changed = answerPermissionRequest();
			changed |= system != null && system.getAsBoolean();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				start(next);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity a = stack.get(i).get();
				if (a.isFinishing() || a.isDestroyed()) {
					ActivityController<? extends Activity> gone = stack.remove(i);
					if (!a.isDestroyed()) {
						gone.pause().stop().destroy();
					}
					if (i == stack.size() && i > 0) {
						deliverResult(stack.get(i - 1).get(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
						stack.get(i - 1).restart().resume();
					}
					changed = true;
				}
			}
			if (!changed) {
				return;
			}
		}
	}

	/** Answers the system's permission prompt as a user who allows everything. */
	private boolean answerPermissionRequest() {
		Activity a = current();
		if (a == null) {
			return false;
		}
		org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
		if (request == null || request == lastAnswered) {
			return false;
		}
		lastAnswered = request;
		int[] results = new int[request.requestedPermissions.length];
		if (denyNext) {
			denyNext = false;
			java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
			shadowOf(app).denyPermissions(request.requestedPermissions);
		} else {
			shadowOf(app).grantPermissions(request.requestedPermissions);
		}
		// as the system's answer does (Activity.dispatchRequestPermissionsResult): the activity may ask again
		org.robolectric.util.ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false);
		a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		return true;
	}

	private Object lastAnswered;
	private boolean denyNext;

	/** The next permission prompt is refused (then prompts are allowed again). */
	public void deny() {
		denyNext = true;
	}

	/** Shows the system's chooser as text: the inner intent and the activities that answer it. */
	private void chooser(Intent chooser) {
		Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		out.println("(chooser \"" + chooser.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\": " + inner
				+ (inner == null || inner.getExtras() == null ? "" : " " + inner.getExtras()) + ")");
		List<ResolveInfo> answers = inner == null ? new ArrayList<>()
				: app.getPackageManager().queryIntentActivities(inner, 0);
		for (ResolveInfo info : answers) {
			out.println("(  answered by " + info.activityInfo.packageName + "/" + info.activityInfo.name + ")");
		}
		if (answers.isEmpty()) {
			out.println("(  no activity answers it)");
		}
	}

	/** The phone's own apps (PhoneHardware's camera app): true when one took the intent that no app activity answers. */
	public java.util.function.Predicate<Intent> phoneApps;

	/**
	 * The shown screen gets the result of the phone's app that its last request for a result
	 * started, as when that app's screen closes: it stops while the app is shown, then takes the
	 * result and comes back.
	 */
	public void returnFromApp(int resultCode, Intent data) {
		ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
		top.pause().stop();
		deliverResult(top.get(), resultCode, data);
		top.restart().resume();
	}

	/** The screen gets the result of its last request for a result. */
	private void deliverResult(Activity previous, int resultCode, Intent data) {
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(previous).peekNextStartedActivityForResult() != null
				? shadowOf(previous).getNextStartedActivityForResult() : null;
		// a plain startActivity is recorded with request code -1 and gets no result
		Intent request = started != null && started.requestCode >= 0 ? started.intent : null;
		if (request != null) {
			shadowOf(previous).receiveResult(request, resultCode, data);
		}
	}

	/** Lets the given time pass on the main looper and in real time, for replies to arrive. */
	public void waitFor(double seconds) throws InterruptedException {
		long steps = Math.max(1, Math.round(seconds * 20));
		for (long i = 0; i < steps; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			settle();
			if (frames) {
				draw();
			}
		}
	}

	/**
	 * The root views of the shown windows, top first: every shown dialog and popup of the current
	 * activity (and the application's own windows), newest on top, then the activity's window.
	 * Windows of other activities, finished ones included, are not shown.
	 */
	public List<View> roots() {
		Activity a = current();
		View screen = a == null ? null : a.getWindow().getDecorView();
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		List<View> roots = new ArrayList<>();
		for (int i = views.size() - 1; i >= 0; i--) {
			View root = views.get(i);
			Activity owner = owner(root);
			if (root.isShown() && (root == screen || owner == a && a != null
					|| owner == null && window(root).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION)) {
				roots.add(root);
			}
		}
		// as the window manager stacks them: system windows over the app's dialogs and popups, those over the activity
		roots.sort(Comparator.comparingInt(root -> -layer(window(root).type)));
		if (screen != null && !roots.contains(screen)) {
			roots.add(screen);
		}
		return roots;
	}

	private static int layer(int type) {
		return type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? 1 : 2;
	}

	/** The window's layout parameters as the window manager holds them (an empty set for a root it does not hold). */
	private static WindowManager.LayoutParams window(View root) {
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
		int i = views.indexOf(root);
		return i >= 0 ? params.get(i) : new WindowManager.LayoutParams();
	}

	/** The activity of the stack whose window the root is, or whose context made the dialog or popup; else null. */
	private Activity owner(View root) {
		for (ActivityController<? extends Activity> c : stack) {
			if (c.get().getWindow().peekDecorView() == root) {
				return c.get();
			}
		}
		Context c = root.getContext();
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity ? (Activity) c : null;
	}

	/** Where the window lies on the screen, as the window manager places it by its gravity and offset. */
	private Rect frame(View root) {
		WindowManager.LayoutParams p = window(root);
		DisplayMetrics d = app.getResources().getDisplayMetrics();
		Rect frame = new Rect();
		Gravity.apply(p.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, d.widthPixels, d.heightPixels), p.x, p.y, frame);
		return frame;
	}

	/**
	 * The window a finger at the point (x, y in the given window) lands on, as the window manager
	 * picks it: the top shown window that holds the point or takes every touch (a modal one, as a
	 * dialog is); the point is moved into that window.
	 */
	private View windowAt(View window, float[] point) {
		Rect from = frame(window);
		float x = from.left + point[0];
		float y = from.top + point[1];
		for (View root : roots()) {
			if (root == window) {
				break;
			}
			int flags = window(root).flags;
			Rect frame = frame(root);
			boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
			if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (modal || frame.contains((int) x, (int) y))) {
				point[0] = x - frame.left;
				point[1] = y - frame.top;
				return root;
			}
		}
		return window;
	}

	/** "popup" for a window over another window (a panel), else "dialog". */
	private static String kind(View root) {
		int type = window(root).type;
		return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "popup" : "dialog";
	}

	/** As the phone's focus does: each activity's current focus is the focused view of its window. */
	private void keepFocus() {
		for (ActivityController<? extends Activity> c : stack) {
			View decor = c.get().getWindow().peekDecorView();
			shadowOf(c.get()).setCurrentFocus(decor == null ? null : decor.findFocus());
		}
	}

	/** The toasts shown so far and the looper times each shows from and until. */
	private final List<long[]> toastTimes = new ArrayList<>();
	/** The looper time of the last print. */
	private long printedAt;

	/**
	 * Notes the toasts shown since the last look: as the system queues them, each shows after the
	 * one before for its length (2 s, or 3.5 s for LENGTH_LONG), until it is cancelled.
	 */
	private void noteToasts() {
		List<Toast> shown = shadowOf(app).getShownToasts();
		long now = SystemClock.uptimeMillis();
		for (int i = toastTimes.size(); i < shown.size(); i++) {
			long start = Math.max(now, toastTimes.isEmpty() ? 0 : toastTimes.get(toastTimes.size() - 1)[1]);
			toastTimes.add(new long[] { start, start + (shown.get(i).getDuration() == Toast.LENGTH_LONG ? 3500 : 2000) });
		}
		for (int i = 0; i < shown.size(); i++) {
			long[] t = toastTimes.get(i);
			if (shadowOf(shown.get(i)).isCancelled() && t[1] > now) {
				t[1] = Math.max(t[0], now);
			}
		}
	}

	/** The text of each toast that showed since the last print, marked when it is gone by now. */
	private List<String> toastsShown() {
		noteToasts();
		List<Toast> shown = shadowOf(app).getShownToasts();
		long now = SystemClock.uptimeMillis();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < shown.size(); i++) {
			long[] t = toastTimes.get(i);
			if (t[0] <= now && t[1] > printedAt && t[1] > t[0]) {
				Object text = ReflectionHelpers.getField(shadowOf(shown.get(i)), "text");
				View custom = shown.get(i).getView();
				texts.add((t[1] > now ? "" : "(gone by now) ") + (text != null ? text : custom != null ? String.join(" ", texts(custom)) : ""));
			}
		}
		return texts;
	}

	/** The texts of the text views under v. */
	private static List<String> texts(View v) {
		List<String> texts = new ArrayList<>();
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return texts;
	}

	/** Finds a shown view by id name, else by its shown text. */
	public View find(String what) {
		int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
		for (View root : roots()) {
			if (id != 0) {
				View v = first(root, view -> view.getId() == id);
				if (v != null) {
					return v;
				}
			}
		}
		for (View root : roots()) {
			View v = first(root, view -> showsText(view, what));
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Whether v shows the text, or is an empty text field with it as its hint. */
	private static boolean showsText(View v, String text) {
		return v instanceof TextView && (text.contentEquals(((TextView) v).getText())
				|| v instanceof EditText && ((TextView) v).length() == 0 && text.contentEquals(String.valueOf(((TextView) v).getHint())));
	}

	public boolean tap(String what) {
		View v = find(what);
		if (v == null) {
			out.println("(nothing shown as " + what + ")");
			return false;
		}
		View clickable = v;
		while (!clickable.isClickable() && clickable.getParent() instanceof View) {
			clickable = (View) clickable.getParent();
		}
		if (!clickable.performClick()) {
			v.performClick();
		}
		settle();
		return true;
	}

	public boolean type(String what, String text) {
		View v = find(what);
		if (!(v instanceof EditText)) {
			out.println("(no text field " + what + ")");
			return false;
		}
		((EditText) v).setText(text);
		settle();
		return true;
	}

	/** Types as a finger and keyboard do: the field (by id name, shown text or hint) takes the focus, then the text. */
	public boolean typeFocused(String what, String text) {
		View v = find(what);
		if (v instanceof EditText) {
			v.requestFocus();
			settle();
		}
		return type(what, text);
	}

	/**
	 * The shown view by id name or shown text; a row of a shown list (AdapterView) that shows the
	 * text is first scrolled into view, and a view inside a scrolling view is scrolled onto the screen.
	 */
	public View reveal(String what) {
		View v = find(what);
		if (v == null) {
			for (View root : roots()) {
				AdapterView<?> list = (AdapterView<?>) first(root,
						view -> view instanceof AdapterView && position((AdapterView<?>) view, what) >= 0);
				if (list != null) {
					list.setSelection(position(list, what));
					layout();
					v = find(what);
					break;
				}
			}
		}
		if (v != null && v.getWidth() > 0) {
			v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
			layout();
		}
		return v;
	}

	/** Runs the main looper and lays out every shown window again, as the next frame would. */
	private void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		for (View root : roots()) {
			if (root.isLayoutRequested() && root.getWidth() > 0) {
				root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
				root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
			}
		}
	}

	/** The adapter position of the list whose row shows the text (alone or within its text), or -1. */
	public static int position(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) >= 0 && shows(adapter.getView(i, null, list), text)) {
				return i;
			}
		}
		return -1;
	}

	/** Whether a shown text view under v shows the given text (alone or within its text). */
	public static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (g.getChildAt(i).getVisibility() == View.VISIBLE && shows(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A finger on the view (id name or shown text): down and up at its centre, or at the point
	 * x, y (dp from its top-left) when given, sent through its window; held for a long press when
	 * hold is set. A list row is scrolled into view first. A view that is not on the screen is
	 * clicked (a list row: its item click) instead.
	 */
	public boolean touch(String what, Float xDp, Float yDp, boolean hold) {
		View v = reveal(what);
		if (v == null) {
			out.println("(nothing shown as " + what + ")");
			return false;
		}
		Rect shown = new Rect();
		if (!v.getGlobalVisibleRect(shown)) {
			View top = windowAt(v.getRootView(), new float[] { -1, -1 });
			if (top != v.getRootView()) {
				out.println("(" + what + " is behind the " + kind(top) + " on top)");
				return false;
			}
			View row = rowOf(v);
			if (row != null) {
				AdapterView<?> list = (AdapterView<?>) row.getParent();
				int position = list.getPositionForView(row);
				if (hold) {
					list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
				} else {
					list.performItemClick(row, position, list.getItemIdAtPosition(position));
				}
			} else if (hold) {
				v.performLongClick();
			} else {
				return tap(what);
			}
			settle();
			return true;
		}
		float x = shown.exactCenterX();
		float y = shown.exactCenterY();
		if (xDp != null) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			float density = v.getResources().getDisplayMetrics().density;
			x = at[0] + xDp * density;
			y = at[1] + yDp * density;
		}
		// the finger lands on the window on top at that point, as the window manager sends it
		float[] point = { x, y };
		View root = windowAt(v.getRootView(), point);
		if (root != v.getRootView()) {
			boolean inside = point[0] >= 0 && point[1] >= 0 && point[0] < root.getWidth() && point[1] < root.getHeight();
			out.println("(the finger lands on the " + kind(root) + " on top" + (inside ? ")" : ", outside it)"));
		}
		x = point[0];
		y = point[1];
		long start = SystemClock.uptimeMillis();
		long held = hold ? ViewConfiguration.getLongPressTimeout() + 200 : 60;
		root.dispatchTouchEvent(finger(start, start, MotionEvent.ACTION_DOWN, x, y));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
		root.dispatchTouchEvent(finger(start, start + held, MotionEvent.ACTION_UP, x, y));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		settle();
		return true;
	}

	private static MotionEvent finger(long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		return event;
	}

	/** The row of an AdapterView that holds v, or null. */
	private static View rowOf(View v) {
		while (v != null && !(v.getParent() instanceof AdapterView)) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		return v;
	}

	/** Moves the list or scrolling view (by id name, else the first shown one) by a screen, "down" or "up". */
	public boolean scroll(String direction, String what) {
		View v = what.isEmpty() ? null : find(what);
		for (int i = 0; v == null && what.isEmpty() && i < roots().size(); i++) {
			v = first(roots().get(i), view -> view instanceof AbsListView || view instanceof ScrollView
					|| view.canScrollVertically(1) || view.canScrollVertically(-1));
		}
		if (v == null) {
			out.println("(nothing scrolls" + (what.isEmpty() ? "" : " as " + what) + ")");
			return false;
		}
		int by = ("up".equals(direction) ? -1 : 1) * Math.max(1, v.getHeight() - v.getPaddingTop() - v.getPaddingBottom());
		if (v instanceof AbsListView) {
			((AbsListView) v).scrollListBy(by);
		} else {
			v.scrollBy(0, by);
		}
		layout();
		settle();
		return true;
	}

	/** The first shown view under v (v included) that the test holds for, or null. */
	private static View first(View v, java.util.function.Predicate<View> test) {
		if (!v.isShown()) {
			return null;
		}
		if (test.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = first(g.getChildAt(i), test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The shown WebView by id name, else the one on the screen, else the first shown one that has
	 * loaded a page; or null.
	 */
	public WebView page(String what) {
		if (!what.isEmpty()) {
			View v = find(what);
			return v instanceof WebView ? (WebView) v : null;
		}
		View any = null;
		for (View root : roots()) {
			View v = first(root, view -> view instanceof WebView && view.getGlobalVisibleRect(new Rect()));
			if (v != null) {
				return (WebView) v;
			}
			any = any != null ? any : first(root, view -> view instanceof WebView && loaded((WebView) view) != null);
		}
		return (WebView) any;
	}

	/**
	 * A tap on a link of the page shown in the WebView: its client may take the URL over
	 * (shouldOverrideUrlLoading); if not, the WebView loads it. Returns whether the client took it.
	 */
	public boolean link(WebView page, String url) {
		WebViewClient client = shadowOf(page).getWebViewClient();
		boolean handled = client != null && client.shouldOverrideUrlLoading(page, url);
		if (!handled) {
			page.loadUrl(url);
		}
		settle();
		return handled;
	}

	/**
	 * What a WebView shows: its loaded URL, or the first line of the HTML it loaded last; the
	 * launcher's WebView (PhoneWeb) also the page's title or first line of text once it came.
	 */
	private static String loaded(WebView page) {
		org.robolectric.shadows.ShadowWebView shadow = shadowOf(page);
		if (shadow instanceof PhoneWeb) {
			return ((PhoneWeb) shadow).shown();
		}
		org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL withBase = shadow.getLastLoadDataWithBaseURL();
		org.robolectric.shadows.ShadowWebView.LoadData data = shadow.getLastLoadData();
		String html = withBase != null ? withBase.data : data != null ? data.data : null;
		if (html == null) {
			return shadow.getLastLoadedUrl();
		}
		String line = html.trim();
		return "html: " + (line.indexOf('\n') >= 0 ? line.substring(0, line.indexOf('\n')).trim() : line);
	}

	/** Drags a finger across the middle of the screen, "left" or "right". */
	public void swipe(String direction) {
		View root = current().getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 320;
		float y = (root.getHeight() > 0 ? root.getHeight() : 470) / 2f;
		boolean left = !"right".equals(direction);
		float from = left ? w * 0.85f : w * 0.15f;
		float to = left ? w * 0.15f : w * 0.85f;
		long start = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE,
					from + (to - from) * i / 10, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, to, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		settle();
	}

	/** Turns the phone to "land" or "port": the shown screen gets the new configuration as the system gives it. */
	public void rotate(String orientation) {
		org.robolectric.RuntimeEnvironment.setQualifiers("+" + orientation);
		stack.get(stack.size() - 1).configurationChange();
		settle();
	}

	/** Presses Back: the top window that takes keys gets it (a dialog, a focusable popup), else the activity. */
	public void back() {
		View top = null;
		for (View root : roots()) {
			if ((window(root).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				top = root;
				break;
			}
		}
		Dialog dialog = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			dialog = top != null && d.getWindow() != null && d.getWindow().peekDecorView() == top ? d : dialog;
		}
		if (dialog != null) {
			dialog.onBackPressed();
		} else if (top != null && current() != null && top != current().getWindow().getDecorView()) {
			long now = SystemClock.uptimeMillis();
			top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
			top.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		} else if (current() != null) {
			current().onBackPressed();
		}
		settle();
	}

	/** Writes a picture of the current window. */
	public void shot(String file) throws Exception {
		View root = current().getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		List<View> windows = roots();
		for (int i = windows.size() - 1; i >= 0; i--) {
			Rect frame = frame(windows.get(i));
			canvas.save();
			canvas.translate(frame.left, frame.top);
			windows.get(i).draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream fos = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		out.println("(picture written to " + file + ")");
	}

	private Bitmap frame;
	/** Whether waiting draws the windows as a phone's screen does (the launcher); the tests don't need it. */
	public boolean frames;

	/**
	 * Draws the shown windows, as the phone does while they show (some views lay out in onDraw, and
	 * view animations move on as they are drawn).
	 */
	private void draw() {
		for (View root : roots()) {
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
					frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				}
				root.draw(new Canvas(frame));
			}
		}
	}

	/**
	 * Prints the current screen: every shown dialog and popup, top first, then the activity's shown
	 * views, then each toast that showed since the last print.
	 */
	public void print() {
		draw();
		Activity a = current();
		out.println("== screen: " + (a == null ? "(none)" : a.getClass().getName()));
		for (View root : roots()) {
			if (a != null && root == a.getWindow().getDecorView()) {
				out.println("-- activity views");
			} else {
				out.println("-- dialog/popup views");
			}
			printViews(root, "  ");
		}
		for (String toast : toastsShown()) {
			out.println("-- toast: " + toast);
		}
		printedAt = SystemClock.uptimeMillis();
	}

	private void printViews(View v, String indent) {
		if (!v.isShown()) {
			return;
		}
		String id = idName(v);
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		boolean leaf = !(v instanceof ViewGroup);
		if (id != null || (text != null && !text.isEmpty()) || leaf || v instanceof WebView) {
			StringBuilder sb = new StringBuilder(indent);
			sb.append(id == null ? "-" : id).append(" ").append(v.getClass().getSimpleName());
			if (text != null && !text.isEmpty()) {
				sb.append(" \"").append(text.replace('\n', ' ')).append('"');
			}
			if (v instanceof EditText && (text == null || text.isEmpty()) && ((EditText) v).getHint() != null) {
				sb.append(" (hint \"").append(((EditText) v).getHint()).append("\")");
			}
			if (v instanceof WebView && loaded((WebView) v) != null) {
				sb.append(" <").append(loaded((WebView) v)).append('>');
			}
			out.println(sb);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printViews(g.getChildAt(i), indent + " ");
			}
		}
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() == 0) {
			return null;
		}
		try {
			Resources r = v.getResources();
			String pkg = r.getResourcePackageName(v.getId());
			return (app.getPackageName().equals(pkg) ? "" : pkg + ":") + r.getResourceEntryName(v.getId());
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}
