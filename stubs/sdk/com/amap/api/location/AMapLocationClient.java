/*
 * Stand-in for the AMap (Gaode) location SDK, com.amap.api.location, which no public registry
 * serves. Only the members the app calls. Instead of AMap's network location it reports the
 * Android LocationManager's last known location; when there is none, a once-location request waits
 * for the LocationManager's first fix and reports it then, as a phone answers a request made before
 * it has a fix. Province, city and address come from Android's Geocoder, as the SDK
 * reverse-geocodes a fix (empty when it finds no place). Without the location permission it
 * reports an error code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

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
			if (option.onceLocationLatest && location.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION) {
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, firstFix, Looper.getMainLooper());
				manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, firstFix, Looper.getMainLooper());
				return;
			}
			if (listener != null) {
				listener.onLocationChanged(location);
			}
		}
	};

	/** Answers a once-location request that found no fix when the first fix arrives. */
	private final LocationListener firstFix = new LocationListener() {
		@Override
		public void onLocationChanged(Location fix) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			if (listener != null) {
				listener.onLocationChanged(locate());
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
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(firstFix);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/** The fix's province, city and address from the phone's geocoder, as the SDK reverse-geocodes it. */
	private void place(AMapLocation fix) {
		if (!Geocoder.isPresent()) {
			return;
		}
		try {
			List<Address> places = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (places != null && !places.isEmpty()) {
				Address place = places.get(0);
				fix.setProvince(place.getAdminArea() == null ? "" : place.getAdminArea());
				fix.setCity(place.getLocality() == null ? "" : place.getLocality());
				fix.setAddress(place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : "");
			}
		} catch (IOException e) {
			// no geocoding service reached: the fix keeps no address
		}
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
			AMapLocation found = new AMapLocation(best);
			place(found);
			return found;
		}
		AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
		failed.setErrorCode(error);
		failed.setErrorInfo(info);
		failed.setTime(System.currentTimeMillis());
		return failed;
	}
}
