package com.welrarix.huipai.user.scan;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.common.BitMatrix;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store ("media" authority) with the pictures a test puts in the gallery, newest
 * first, as the system's media provider answers the picture queries.
 */
public class PhoneGallery extends ContentProvider {

	private static final List<Object[]> rows = new ArrayList<>();

	/** An empty gallery in place of the system's media provider. */
	public static void install() {
		rows.clear();
		Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
	}

	/**
	 * Writes a PNG picture of the given code (black modules on white, with a margin) into a folder
	 * of the external storage and adds it to the gallery as the newest picture. Returns its path.
	 */
	public static String add(String folder, String name, BitMatrix code, int margin) throws Exception {
		Bitmap bitmap = draw(code, margin);
		File file = file(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return add(folder, file);
	}

	/** The code drawn black on white, with a margin. */
	public static Bitmap draw(BitMatrix code, int margin) {
		int w = code.getWidth() + 2 * margin;
		int h = code.getHeight() + 2 * margin;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					bitmap.setPixel(margin + x, margin + y, Color.BLACK);
				}
			}
		}
		return bitmap;
	}

	/** A picture file that the media scanner found joins the gallery as the newest picture, under its folder. */
	public static void scanned(File file) {
		add(file.getParentFile().getName(), file);
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
	}

	/** Copies a picture file into a folder of the external storage and adds it to the gallery as the newest picture. */
	public static String add(String folder, String name, File picture) throws Exception {
		File file = file(folder, name);
		Files.copy(picture.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return add(folder, file);
	}

	private static File file(String folder, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		return new File(dir, name);
	}

	private static String add(String folder, File file) {
		rows.add(0, new Object[] { rows.size() + 1, file.getAbsolutePath(), folder.hashCode(),
				new File(folder).getName(), System.currentTimeMillis() / 1000 + rows.size(),
				file.getName().endsWith(".png") ? "image/png" : "image/jpeg" });
		return file.getAbsolutePath();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.MIME_TYPE };
		MatrixCursor cursor = new MatrixCursor(columns);
		for (Object[] row : rows) {
			cursor.addRow(row);
		}
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
