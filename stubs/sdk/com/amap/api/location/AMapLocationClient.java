/*
 * Stand-in for the AMap (Gaode) location SDK, com.amap.api.location, which no public registry
 * serves. Only the members the app calls. Instead of AMap's network location it reports the
 * Android LocationManager's last known location, or an error code when there is none.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates the device and hands each result to the listener on the main thread: once when the
 * option asks for one result, else every interval until {@link #stopLocation()}.
 */
public class AMapLocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable locateTask = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (option.onceLocationLatest) {
				started = false;
			} else {
				handler.postDelayed(this, option.interval);
			}
			AMapLocation location = locate();
			if (listener != null) {
				listener.onLocationChanged(location);
			}
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void startLocation() {
		handler.removeCallbacks(locateTask);
		started = true;
		handler.post(locateTask);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(locateTask);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/** The newest last-known fix of all providers, or an error result. */
	private AMapLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		int error = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
		String info = "no location provider has a fix";
		if (manager != null) {
			for (String provider : manager.getAllProviders()) {
				try {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null && (best == null || last.getTime() > best.getTime())) {
						best = last;
					}
				} catch (SecurityException e) {
					error = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
					info = "location permission missing";
				} catch (IllegalArgumentException e) {
					// provider vanished meanwhile
				}
			}
		}
		if (best != null && (option.mockEnable || !best.isFromMockProvider())) {
			return new AMapLocation(best);
		}
		AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
		failed.setErrorCode(error);
		failed.setErrorInfo(info);
		failed.setTime(System.currentTimeMillis());
		return failed;
	}
}
