package com.welrarix.huipai.user.picker.util;

import android.content.Intent;

import com.welrarix.huipai.user.BuildConfig;
import com.welrarix.huipai.user.picker.PhotoPickerActivity;

/**
 * Builds the intent that opens PhotoPickerActivity. The picked paths come back in the result
 * extra "SELECTED_PHOTOS".
 */
public class PhotoPicker {
	private int maxCount = 1;
	private boolean showCamera = true;
	private Intent intent;

	/**
	 * Most pictures that may be picked.
	 */
	public void setMaxCount(int count) {
		this.maxCount = count;
	}

	public void setPhotoCount(int count) {
		setMaxCount(count);
	}

	/**
	 * Builds the intent from the settings made so far.
	 */
	public void prepare() {
		intent = new Intent();
		intent.setClassName(BuildConfig.APPLICATION_ID, PhotoPickerActivity.class.getName());
		intent.putExtra("MAX_COUNT", maxCount);
		intent.putExtra("SHOW_CAMERA", showCamera);
	}

	public void applyDefaults() {
		prepare();
	}

	public void open() {
		prepare();
	}

	public Intent buildIntent() {
		if (intent == null) {
			prepare();
		}
		return intent;
	}

	public Intent getIntent() {
		return buildIntent();
	}
}
