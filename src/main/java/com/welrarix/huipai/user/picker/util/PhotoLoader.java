/*
 * loadPhotos starts loader 0 on the support LoaderManager. Its CursorLoader queries external
 * images for JPEG and PNG, newest first, and onLoadFinished groups the rows by bucket into
 * PhotoFolders. Each delivery builds a new list, with the all-pictures folder first and then the
 * other folders in the order they were first met.
 */
package com.welrarix.huipai.user.picker.util;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.picker.model.PhotoFolder;
import com.welrarix.huipai.user.picker.model.PhotoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the JPEG and PNG pictures of the MediaStore grouped by folder, newest first, through the
 * activity's LoaderManager. The first folder always holds all pictures. The loader watches the
 * MediaStore, so a picture added later (a new photo) is delivered again to the callback.
 */
public final class PhotoLoader {
	/**
	 * onLoadFinished reads the path, bucket id and bucket name columns by name.
	 */
	private static final String[] PROJECTION = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.DATE_ADDED };

	private PhotoLoader() {
	}

	/**
	 * activity must be a FragmentActivity.
	 */
	public static void loadPhotos(Activity activity, PhotoLoadCallback callback) {
		((FragmentActivity) activity).getSupportLoaderManager().initLoader(0, null, new Callbacks(activity, callback));
	}

	private static final class Callbacks implements LoaderManager.LoaderCallbacks<Cursor> {
		private final Activity activity;
		private final PhotoLoadCallback callback;

		Callbacks(Activity activity, PhotoLoadCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// The two selection arguments fill the two placeholders, so a row matches either MIME
			// type.
			return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
					MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
					new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_ADDED + " DESC");
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			PhotoFolder all = new PhotoFolder(activity.getString(R.string.all_photos));
			// A LinkedHashMap keeps folders in the order they were first met. Since rows arrive
			// newest first, the folder with the newest picture follows "all".
			Map<String, PhotoFolder> folders = new LinkedHashMap<String, PhotoFolder>();
			if (cursor != null) {
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
				int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				// The cursor is rewound because the loader can deliver the same cursor again after
				// it has already been read to the end.
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					String path = cursor.getString(dataColumn);
					// Rows with no file path are left out of every folder, including "all".
					if (path == null) {
						continue;
					}
					String bucket = cursor.getString(bucketColumn);
					// Folders are keyed by bucket id, so two buckets with the same display name
					// stay separate.
					PhotoFolder folder = folders.get(bucket);
					if (folder == null) {
						folder = new PhotoFolder(cursor.getString(nameColumn));
						folders.put(bucket, folder);
					}
					PhotoItem item = new PhotoItem(path);
					// The same PhotoItem goes into both its own folder and "all".
					folder.getPhotos().add(item);
					all.getPhotos().add(item);
				}
			}
			List<PhotoFolder> result = new ArrayList<PhotoFolder>();
			result.add(all);
			result.addAll(folders.values());
			// LoaderManager calls this on the main thread, and again on every new delivery, so the
			// callback must replace its lists rather than append to them.
			callback.onPhotosLoaded(result);
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
		}
	}
}
