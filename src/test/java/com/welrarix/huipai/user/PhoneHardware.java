package com.welrarix.huipai.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.welrarix.huipai.user.nfc.FakeCardIsoDep;
import com.welrarix.huipai.user.scan.PhoneGallery;
import com.welrarix.huipai.user.scan.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The phone's hardware and system for the launcher, beside Phone: window surfaces, the back camera
 * (with a flash, showing a picture in its preview frames), the camera app, the gallery with its
 * media scanner, NFC cards, services the app
 * starts, turning to the orientation a screen asks for, the clock with AlarmManager's alarms,
 * notifications, location fixes, the media player and the recorder. It uses the tests' helpers (Scanner, PhoneGallery, FakeCardIsoDep).
 */
public class PhoneHardware {

	/** What the phone's media player takes any source to last. */
	private static final int MEDIA_DURATION_MS = 10000;

	private final Phone phone;
	private final Application app;
	private final PrintStream out;
	private final Set<Object> surfacesUp = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	private byte[] frame;
	/** What the back camera sees: the last camera step's picture file or code, null for nothing. */
	private String seen;
	private final Set<String> scanned = new java.util.HashSet<>();
	private long lastFrame;
	private int pictures;
	private final Set<String> alarmsFired = new java.util.HashSet<>();

	/** Gives the phone its hardware and hooks it into the phone's settle rounds. */
	public PhoneHardware(Phone phone, PrintStream out) throws Exception {
		this.phone = phone;
		this.out = out;
		this.app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Scanner.freshProcess();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhoneGallery.install();
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 100));
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(CAMERA_APP);
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(CAMERA_APP, capture);
		phone.phoneApps = this::cameraApp;
		phone.system = this::round;
	}

	/** One settle round: the phone turns, surfaces come up, services start and stop, the camera gives a frame. */
	private boolean round() {
		boolean changed = turn();
		changed |= surfaces();
		changed |= services();
		changed |= mediaScanner();
		cameraFrame();
		return changed;
	}

	// ------------------------------------------------------------------ orientation

	/**
	 * The phone turns as the shown screen asks (setRequestedOrientation): to landscape for a
	 * landscape orientation, else upright, as it is held; the screen then takes the configuration.
	 */
	private boolean turn() {
		Activity a = phone.current();
		if (a == null || a.isFinishing()) {
			return false;
		}
		int asked = a.getRequestedOrientation();
		boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				|| asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
		int orientation = land ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		if (a.getResources().getConfiguration().orientation == orientation) {
			return false;
		}
		if (app.getResources().getConfiguration().orientation != orientation) {
			RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
		}
		phone.configurationChanged();
		return true;
	}

	// ------------------------------------------------------------------ surfaces

	/** The window makes the surface of each SurfaceView and TextureView the shown screen has, once. */
	private boolean surfaces() {
		Activity a = phone.current();
		return a != null && !a.isFinishing() && surfaces(a.getWindow().getDecorView());
	}

	private boolean surfaces(View v) {
		if (!v.isShown()) {
			return false;
		}
		boolean changed = false;
		if (v instanceof SurfaceView && surfacesUp.add(v)) {
			SurfaceHolder holder = ((SurfaceView) v).getHolder();
			for (SurfaceHolder.Callback callback : new java.util.ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
				callback.surfaceCreated(holder);
			}
			changed = true;
		} else if (v instanceof TextureView && ((TextureView) v).getSurfaceTextureListener() != null && surfacesUp.add(v)) {
			((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), v.getWidth(), v.getHeight());
			changed = true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				changed |= surfaces(((ViewGroup) v).getChildAt(i));
			}
		}
		return changed;
	}

	// ------------------------------------------------------------------ services

	/** Runs the services the app starts, as the system would, and ends those stopped. */
	private boolean services() {
		boolean changed = false;
		Intent start;
		while ((start = shadowOf(app).getNextStartedService()) != null) {
			ResolveInfo info = app.getPackageManager().resolveService(start, 0);
			if (info == null) {
				out.println("(no service for " + start + ")");
				continue;
			}
			String name = info.serviceInfo.name;
			ServiceController<? extends Service> running = services.get(name);
			if (running == null) {
				running = Robolectric.buildService(serviceClass(name), start).create();
				services.put(name, running);
			}
			running.get().onStartCommand(start, 0, 1);
			changed = true;
		}
		Intent stop;
		while ((stop = shadowOf(app).getNextStoppedService()) != null) {
			ResolveInfo info = app.getPackageManager().resolveService(stop, 0);
			changed |= info != null && end(info.serviceInfo.name);
		}
		for (Map.Entry<String, ServiceController<? extends Service>> e : new java.util.ArrayList<>(services.entrySet())) {
			if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
				changed |= end(e.getKey());
			}
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Service> serviceClass(String name) {
		try {
			return (Class<? extends Service>) Class.forName(name, true, app.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean end(String name) {
		ServiceController<? extends Service> gone = services.remove(name);
		if (gone != null) {
			gone.destroy();
		}
		return gone != null;
	}

	// ------------------------------------------------------------------ camera and gallery

	/**
	 * `camera <picture file>` / `camera <format> <text>`: the back camera sees this picture in its
	 * preview frames until the next camera step (`camera` alone: nothing); frames come until the
	 * scanner hands a result on (at most 5 s).
	 */
	public void camera(String what) throws Exception {
		seen = what.isEmpty() ? null : what;
		frame = what.isEmpty() ? null : Scanner.frame(fit(picture(what), Scanner.FRAME_H - 40, Scanner.FRAME_W - 40));
		Activity before = phone.current();
		long end = System.currentTimeMillis() + 5000;
		while (frame != null && previewing() && phone.current() == before && System.currentTimeMillis() < end) {
			phone.waitFor(0.1);
		}
	}

	/** `gallery <picture file>` / `gallery <format> <text>`: a new picture in the phone's gallery. */
	public void gallery(String what) throws Exception {
		String name = "picture" + (++pictures) + ".png";
		File file = new File(what);
		String path = file.isFile() ? PhoneGallery.add("Pictures", name, file)
				: PhoneGallery.add("Pictures", name, code(what), 30);
		out.println("(gallery: " + path + ")");
		phone.settle();
	}

	private boolean previewing() throws Exception {
		Camera camera = Scanner.camera();
		return camera != null && shadowOf(camera).isPreviewing();
	}

	/** Gives the scanner's camera the shown picture, ten frames a second, while it previews. */
	private void cameraFrame() {
		try {
			if (frame != null && System.currentTimeMillis() - lastFrame >= 100 && previewing()) {
				lastFrame = System.currentTimeMillis();
				shadowOf(Scanner.camera()).invokePreviewCallback(frame);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The phone's camera app, which answers MediaStore.ACTION_IMAGE_CAPTURE. */
	private static final ComponentName CAMERA_APP = new ComponentName("com.android.camera", "com.android.camera.Camera");

	/**
	 * The camera app takes the picture that the back camera sees and writes it as a JPEG to the
	 * EXTRA_OUTPUT file, else hands it back as the "data" bitmap (RESULT_OK); when the camera sees
	 * nothing, the user backs out of it (RESULT_CANCELED).
	 */
	private boolean cameraApp(Intent intent) {
		if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
			return false;
		}
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		int result = Activity.RESULT_CANCELED;
		Intent data = null;
		String said = "the camera sees nothing; the user backs out";
		try {
			if (seen != null) {
				File file = new File(seen);
				Bitmap photo = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : PhoneGallery.draw(code(seen), 30);
				if (output == null) {
					data = new Intent().putExtra("data", photo);
					said = "photo handed back as data";
				} else {
					try (FileOutputStream jpeg = new FileOutputStream(output.getPath())) {
						photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
					}
					said = "photo written to " + output.getPath();
				}
				result = Activity.RESULT_OK;
			}
		} catch (Exception e) {
			said = "can't take the photo: " + e.getMessage();
		}
		out.println("(camera app: " + said + ")");
		phone.returnFromApp(result, data);
		return true;
	}

	/** The media scanner: a file that the app asks it to scan (MediaScannerConnection.scanFile) joins the gallery. */
	private boolean mediaScanner() {
		boolean changed = false;
		for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
			if (scanned.add(path) && new File(path).isFile()) {
				PhoneGallery.scanned(new File(path));
				changed = true;
			}
		}
		return changed;
	}

	/** A picture file's dark pixels, or a code drawn by ZXing's writers from "<format> <text>". */
	private static BitMatrix picture(String what) throws Exception {
		File file = new File(what);
		if (!file.isFile()) {
			return code(what);
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			throw new IOException("not a picture: " + what);
		}
		BitMatrix m = new BitMatrix(bitmap.getWidth(), bitmap.getHeight());
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int c = bitmap.getPixel(x, y);
				if (Color.alpha(c) > 127 && (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000 < 128) {
					m.set(x, y);
				}
			}
		}
		return m;
	}

	private static BitMatrix code(String what) throws Exception {
		String[] parts = what.split("\\s+", 2);
		BarcodeFormat format = BarcodeFormat.valueOf(parts[0]);
		boolean square = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.AZTEC || format == BarcodeFormat.DATA_MATRIX;
		return new MultiFormatWriter().encode(parts.length > 1 ? parts[1] : "", format, square ? 240 : 300, square ? 240 : 100);
	}

	/** The picture made smaller, when it is larger than w x h. */
	private static BitMatrix fit(BitMatrix m, int w, int h) {
		double scale = Math.min(1, Math.min((double) w / m.getWidth(), (double) h / m.getHeight()));
		if (scale == 1) {
			return m;
		}
		BitMatrix small = new BitMatrix(Math.max(1, (int) (m.getWidth() * scale)), Math.max(1, (int) (m.getHeight() * scale)));
		for (int y = 0; y < small.getHeight(); y++) {
			for (int x = 0; x < small.getWidth(); x++) {
				if (m.get((int) (x / scale), (int) (y / scale))) {
					small.set(x, y);
				}
			}
		}
		return small;
	}

	// ------------------------------------------------------------------ NFC

	/** `nfc <card file>`: holds a card answering as the file says to the phone, as the reader waits for it. */
	public void nfc(String file) throws Exception {
		FakeCardIsoDep.load(new File(file));
		Activity before = phone.current();
		if (!FakeCardIsoDep.tap(app)) {
			out.println("(no app takes the card here)");
			return;
		}
		// the card is read on a worker thread
		for (int i = 0; i < 60 && phone.current() == before; i++) {
			phone.waitFor(0.05);
		}
	}

	// ------------------------------------------------------------------ time, notifications, location

	/**
	 * `later <minutes>`: the phone's clock moves on, minute by minute: the main looper runs that
	 * far ahead, the time the app reads (PhoneClock: the host's plus the minutes of every `later`
	 * so far) moves with it, and AlarmManager's alarms that fall due by it go off, each (operation
	 * and time) once. An alarm that brings up a screen stops the clock there.
	 */
	public void later(double minutes) {
		long left = Math.round(minutes * 60000);
		Activity before = phone.current();
		while (left > 0 && phone.current() == before) {
			long step = Math.min(left, 60000);
			PhoneClock.moveOn(step);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			phone.settle();
			deliverAlarms();
			left -= step;
		}
		out.println("(the phone's clock: " + new Date(PhoneClock.currentTimeMillis()) + ")");
	}

	private void deliverAlarms() {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (int i = 0; i < 50; i++) {
			ShadowAlarmManager.ScheduledAlarm due = null;
			for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
				if (dueIn(a) <= 0 && !alarmsFired.contains(alarmKey(a)) && (due == null || dueIn(a) < dueIn(due))) {
					due = a;
				}
			}
			if (due == null) {
				return;
			}
			alarmsFired.add(alarmKey(due));
			shadowOf(am).fireAlarm(due);
			phone.settle();
		}
	}

	/** Milliseconds until the alarm falls due by the phone's clock. */
	private long dueIn(ShadowAlarmManager.ScheduledAlarm a) {
		boolean wallClock = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
		return a.getTriggerAtMs() - (wallClock ? PhoneClock.currentTimeMillis() : SystemClock.elapsedRealtime());
	}

	/**
	 * The alarm's intent (without extras) and time: an alarm the app sets again for a time already
	 * gone by goes off once, not again at once.
	 */
	private static String alarmKey(ShadowAlarmManager.ScheduledAlarm a) {
		Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
		return (i == null ? String.valueOf(System.identityHashCode(a.operation)) : i.filterHashCode() + ":" + i.getAction())
				+ "@" + a.getTriggerAtMs();
	}

	/** `notification <shown text>`: taps the posted notification that shows the text. */
	public void notification(String text) throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		StringBuilder shown = new StringBuilder();
		for (StatusBarNotification posted : nm.getActiveNotifications()) {
			Notification n = posted.getNotification();
			String texts = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)) + " | "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT) + " | " + n.tickerText;
			if (!texts.contains(text)) {
				shown.append(" [").append(texts).append(']');
				continue;
			}
			if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
				nm.cancel(posted.getTag(), posted.getId());
			}
			if (n.contentIntent != null) {
				n.contentIntent.send();
			}
			phone.settle();
			return;
		}
		out.println("(no notification shows " + text + "; posted:" + shown + ")");
	}

	/**
	 * `location <lat> <lon> [city [province]]`: the phone's GPS and network give this fix; with a
	 * city, the phone's geocoder names that city (and province) for the place.
	 */
	public void location(String lat, String lon, String city, String province) {
		if (city != null) {
			Places.name(Double.parseDouble(lat), Double.parseDouble(lon), city, province);
		}
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location fix = new Location(provider);
			fix.setLatitude(Double.parseDouble(lat));
			fix.setLongitude(Double.parseDouble(lon));
			fix.setAccuracy(10);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).simulateLocation(fix);
		}
		phone.settle();
	}

	/**
	 * The phone's Geocoder: a reverse look-up near a place that a `location` step named (within
	 * about a kilometre) finds that place's city and province, else no place, as a geocoding
	 * service knows the places of its map.
	 */
	@Implements(Geocoder.class)
	public static class Places {
		private static final List<Address> named = new ArrayList<>();

		static synchronized void name(double lat, double lon, String city, String province) {
			named.removeIf(a -> near(a, lat, lon));
			Address place = new Address(Locale.getDefault());
			place.setLatitude(lat);
			place.setLongitude(lon);
			place.setLocality(city);
			place.setAdminArea(province);
			place.setAddressLine(0, province == null ? city : city + ", " + province);
			named.add(place);
		}

		private static boolean near(Address a, double lat, double lon) {
			return Math.abs(a.getLatitude() - lat) < 0.01 && Math.abs(a.getLongitude() - lon) < 0.01;
		}

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			List<Address> found = new ArrayList<>();
			synchronized (Places.class) {
				for (Address a : named) {
					if (near(a, latitude, longitude) && found.size() < maxResults) {
						found.add(a);
					}
				}
			}
			return found;
		}

		@Implementation
		protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
			listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
		}
	}

	// ------------------------------------------------------------------ media

	/**
	 * The phone's media player. Robolectric's player posts a looping source's next playback event
	 * twice each time it starts over (once on restarting, once after the event), so a ringing alarm's
	 * events doubled every 10 seconds and `later` never ended: an event already waiting is not posted
	 * again.
	 */
	@Implements(MediaPlayer.class)
	public static class Player extends ShadowMediaPlayer {

		@Override
		public void postEventDelayed(MediaEvent event, long delay) {
			if (!getHandler().hasMessages(MEDIA_EVENT, event)) {
				super.postEventDelayed(event, delay);
			}
		}
	}

	/**
	 * The phone's recorder: it writes its output file when it starts recording, and its stop throws
	 * (a RuntimeException, as a phone's) while no sound was written yet: under a second after the
	 * start, by the phone's clock.
	 */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {

		/** The phone's clock at the start. */
		private long started;

		@Implementation
		@Override
		protected void start() {
			super.start();
			started = PhoneClock.currentTimeMillis();
			if (getOutputPath() == null) {
				return;
			}
			File f = new File(getOutputPath());
			f.getParentFile().mkdirs();
			byte[] header = getOutputFormat() == MediaRecorder.OutputFormat.AMR_NB
					? new byte[] { '#', '!', 'A', 'M', 'R', '\n', 0x3c, 0, 0, 0 }
					: new byte[] { 0, 0, 0, 16, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0 };
			try (FileOutputStream fos = new FileOutputStream(f)) {
				fos.write(header);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Implementation
		@Override
		protected void stop() {
			super.stop();
			if (PhoneClock.currentTimeMillis() - started < 1000) {
				throw new RuntimeException("stop failed.");
			}
		}
	}
}
