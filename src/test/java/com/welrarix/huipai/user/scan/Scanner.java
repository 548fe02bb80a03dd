package com.welrarix.huipai.user.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.common.BitMatrix;
import com.nineoldandroids.animation.ValueAnimator;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.camera.CameraManager;
import com.welrarix.huipai.user.hoidcode.CameraPreviewActivity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The phone's back camera and the scanner screen for the scan tests. Robolectric's camera gives
 * a 640x480 NV21 preview; this class shows it pictures the way a camera held over a code would.
 */
public final class Scanner {

	public static final int FRAME_W = 640;
	public static final int FRAME_H = 480;

	private Scanner() {
	}

	/**
	 * What a new process starts with: no running animations (a test that ended during one leaves
	 * it in nineoldandroids' lists, where it would stop every later animation after its first
	 * frame), no camera manager yet, and a phone camera that reports the view angles and focal
	 * length that real camera drivers report (Robolectric's leaves them out) and has a flash.
	 */
	public static void freshProcess() throws Exception {
		ValueAnimator.clearAllAnimations();
		Field instance = CameraManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.set("vertical-view-angle", "48.8");
		parameters.set("horizontal-view-angle", "62.2");
		parameters.set("focal-length", "4.2");
		// a back camera with a flash that has a torch mode
		parameters.set("flash-mode-values", "off,auto,on,torch");
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.release();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
	}

	/** A user who has used the scanner before (no first-run tips), with the given scan mode last used. */
	static void returningUser(int mode) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("applyAmount", Context.MODE_PRIVATE).edit().putBoolean("firstInstall", false)
				.putInt("scan_code_type", mode).commit();
	}

	/** Opens the scanner by its action and lets the surface come up, as the window would. */
	static CameraPreviewActivity open(Phone phone) throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID"));
		CameraPreviewActivity scanner = (CameraPreviewActivity) phone.current();
		SurfaceView surface = scanner.findViewById(R.id.camera_preview);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		awaitPreview(phone, scanner);
		return scanner;
	}

	/** Waits (at most 5 s) until the scanner has its decode handler and the camera previews. */
	static void awaitPreview(Phone phone, CameraPreviewActivity scanner) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			Camera camera = camera();
			if (scanner.getHandler() != null && camera != null && shadowOf(camera).isPreviewing()) {
				phone.waitFor(0.6);
				return;
			}
			phone.waitFor(0.05);
		}
		throw new AssertionError("camera preview did not start");
	}

	/** The flash mode the scanner has set on the camera. */
	static String flashMode() throws Exception {
		return camera().getParameters().getFlashMode();
	}

	/** The camera driver's state after a release: the next open starts with the flash off. */
	static void flashOffWhenReleased() {
		Camera camera = Camera.open();
		camera.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.release();
	}

	public static Camera camera() throws Exception {
		CameraManager manager = CameraManager.getInstance();
		if (manager == null) {
			return null;
		}
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(manager);
	}

	/**
	 * An NV21 preview frame of a light surface with the code in the middle of the screen. The
	 * camera sensor is turned 90 degrees against the portrait screen, so the picture the user sees
	 * (code column c, row r) lands at sensor x = r, y = FRAME_H - 1 - c.
	 */
	public static byte[] frame(BitMatrix code) {
		byte[] frame = new byte[FRAME_W * FRAME_H * 3 / 2];
		Arrays.fill(frame, 0, FRAME_W * FRAME_H, (byte) 210);
		Arrays.fill(frame, FRAME_W * FRAME_H, frame.length, (byte) 128);
		// portrait picture FRAME_H wide and FRAME_W tall, code centred
		int c0 = (FRAME_H - code.getWidth()) / 2;
		int r0 = (FRAME_W - code.getHeight()) / 2;
		for (int r = 0; r < code.getHeight(); r++) {
			for (int c = 0; c < code.getWidth(); c++) {
				if (code.get(c, r)) {
					int x = r0 + r;
					int y = FRAME_H - 1 - (c0 + c);
					frame[y * FRAME_W + x] = 16;
				}
			}
		}
		return frame;
	}

	/**
	 * Holds the camera over the code: frames keep coming (at most 5 s) until the scanner hands
	 * the result on and another screen opens.
	 */
	static Activity show(Phone phone, BitMatrix code) throws Exception {
		Activity scanner = phone.current();
		byte[] frame = frame(code);
		long end = System.currentTimeMillis() + 5000;
		while (phone.current() == scanner && System.currentTimeMillis() < end) {
			shadowOf(camera()).invokePreviewCallback(frame);
			phone.waitFor(0.1);
		}
		return phone.current();
	}

	/** A finger tap at a point of a view (coordinates relative to the view). */
	static void touch(Phone phone, View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		phone.settle();
	}

	/** Taps a scan mode on the round menu and lets the ring turn it to the top. */
	static void selectMode(Phone phone, CameraPreviewActivity scanner, int itemId) throws Exception {
		View menu = scanner.findViewById(R.id.circle_menu);
		View item = scanner.findViewById(itemId);
		touch(phone, menu, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
		phone.waitFor(0.8);
	}
}
