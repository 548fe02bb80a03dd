/*
 * Stand-in for the AMap (Gaode) location SDK, com.amap.api.location, which no public registry
 * serves. Only the members the app calls.
 */
package com.amap.api.location;

/**
 * Receives each location result of an {@link AMapLocationClient}.
 */
public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
