package com.welrarix.huipai.user.picker.util;

import java.util.List;

/**
 * Receives the gallery folders (PhotoFolder); the first one holds all pictures.
 */
public interface PhotoLoadCallback {
	void onPhotosLoaded(List list);
}
