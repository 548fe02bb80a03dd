package com.welrarix.huipai.user.picker.util;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Takes a photo for the picker with the system camera into the pictures folder. Once taken it is
 * added to the MediaStore, from where PhotoLoader shows it in the grid.
 */
public class CameraHelper {
	private final Activity activity;
	private String photoPath;

	public CameraHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Throws when there is no camera app or the file cannot be made.
	 */
	public Intent createCaptureIntent() throws IOException {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			throw new IOException("no camera app");
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		photoPath = file.getAbsolutePath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	public void onPhotoCaptured() {
		if (photoPath != null) {
			MediaScannerConnection.scanFile(activity, new String[] { photoPath }, null, null);
		}
	}
}
