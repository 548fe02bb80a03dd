package com.welrarix.huipai.user.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.CaptureBaseActivity;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.LocalPictureDecodeFailActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.ThirdCodeActivity;
import com.welrarix.huipai.user.cropimage.CropImageActivity;
import com.welrarix.huipai.user.hoidcode.CameraPreviewActivity;
import com.welrarix.huipai.user.picker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/** Reading a code from a picture of the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class PictureDecodeTest {

	private Phone phone;

	@Before
	public void freshProcess() throws Exception {
		AppPrefs.setShouldVibrate(true);
		Scanner.freshProcess();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhoneGallery.install();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	@Test
	public void codeReadFromAGalleryPicture() throws Exception {
		// the gallery: a QR code photographed from a screen, and a newer photo of a plain wall
		String qr = PhoneGallery.add("Pictures/Screenshots", "qr.png",
				new MultiFormatWriter().encode("https://example.org/menu", BarcodeFormat.QR_CODE, 240, 240), 30);
		PhoneGallery.add("DCIM/Camera", "wall.png", new BitMatrix(120, 120), 40);

		Scanner.returningUser(3);
		CameraPreviewActivity scanner = Scanner.open(phone);
		assertTrue(phone.tap("image_decode"));
		assertTrue("picker: " + phone.current(), phone.current() instanceof PhotoPickerActivity);
		pick(2);
		answerCrop(qr);
		Activity third = phone.current();
		assertTrue("third-code screen: " + third, third instanceof ThirdCodeActivity);
		assertEquals("https://example.org/menu", third.getIntent().getStringExtra("code"));
		assertEquals("https://example.org/menu", ((TextView) phone.find("third_code_text")).getText().toString());
		for (int i = 0; i < 3 && phone.current() != scanner; i++) {
			phone.back();
		}

		// no code in the picture, turned or not (the turned try needs real graphics, so the
		// failure is handed over as the decode does it): the user may choose another picture
		failedPicture(scanner);
		phone.tap("Choose another picture");
		assertTrue("picker again: " + phone.current(), phone.current() instanceof PhotoPickerActivity);
		phone.back();
		assertTrue(phone.current() == scanner);
		// or go back to the camera
		failedPicture(scanner);
		phone.tap("Back to the camera");
		assertTrue(phone.current() == scanner);
	}

	private void failedPicture(CameraPreviewActivity scanner) throws Exception {
		Field handler = CaptureBaseActivity.class.getDeclaredField("resultHandler");
		handler.setAccessible(true);
		((Handler) handler.get(scanner)).sendEmptyMessage(7);
		phone.settle();
		assertTrue("decode failed screen: " + phone.current(), phone.current() instanceof LocalPictureDecodeFailActivity);
	}

	/**
	 * The crop screen, opened with the picked picture and the 300x300 frame, answers with the
	 * picture itself as the crop: Robolectric's canvas (legacy graphics, the mode that runs on
	 * every host) does not draw bitmaps, so a crop made on it would hold no picture.
	 */
	private void answerCrop(String picture) {
		Activity crop = phone.current();
		assertTrue("crop: " + crop, crop instanceof CropImageActivity);
		assertEquals(Uri.fromFile(new File(picture)), crop.getIntent().getData());
		assertEquals(300, crop.getIntent().getIntExtra("crop_w", 0));
		assertEquals(300, crop.getIntent().getIntExtra("crop_h", 0));
		crop.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
		crop.finish();
		phone.settle();
	}

	/** Ticks the picture in the given grid cell (cell 0 is the camera) and taps Done. */
	private void pick(int cell) throws Exception {
		GridView grid = (GridView) phone.find("grid");
		ViewGroup item = (ViewGroup) grid.getChildAt(cell - grid.getFirstVisiblePosition());
		item.getChildAt(1).performClick();
		phone.settle();
		phone.tap("titlt_count");
		phone.waitFor(0.5);
	}
}
