package com.welrarix.huipai.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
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

	/** Whether the intent asks for FLAG_ACTIVITY_SINGLE_TOP or the manifest gives the activity launchMode singleTop. */
	private boolean singleTop(Intent intent, Class<? extends Activity> cls) {
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
			return true;
		}
		try {
			return app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode
					== android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			return false;
		}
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
	 * Runs the main looper, then starts what the app asked to start and drops finished screens,
	 * until nothing changes.
	 */
	public void settle() {
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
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
						deliverResult(a, stack.get(i - 1).get());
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

	private void deliverResult(Activity finished, Activity previous) {
		org.robolectric.shadows.ShadowActivity shadow = shadowOf(finished);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(previous).peekNextStartedActivityForResult() != null
				? shadowOf(previous).getNextStartedActivityForResult() : null;
		// a plain startActivity is recorded with request code -1 and gets no result
		Intent request = started != null && started.requestCode >= 0 ? started.intent : null;
		if (request != null) {
			shadowOf(previous).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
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

	/** The root views shown now: an open dialog or popup first, then the current activity. */
	public List<View> roots() {
		List<View> roots = new ArrayList<>();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing() && popup.getContentView() != null) {
			roots.add(popup.getContentView().getRootView());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
			roots.add(dialog.getWindow().getDecorView());
		}
		if (current() != null) {
			roots.add(current().getWindow().getDecorView());
		}
		return roots;
	}

	/** Finds a shown view by id name, else by its shown text. */
	public View find(String what) {
		int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
		for (View root : roots()) {
			if (id != 0) {
				View v = root.findViewById(id);
				if (v != null && v.isShown()) {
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
		View root = v.getRootView();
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

	public void back() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.onBackPressed();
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
		root.draw(new Canvas(bitmap));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
			dialog.getWindow().getDecorView().draw(new Canvas(bitmap));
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

	/** Prints the current screen: dialog or popup first, then the activity's shown views, then the last toast. */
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
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			out.println("-- last toast: " + toast);
		}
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
