/*
 * Exercises the shared photo picker, the image pager, the crop screen and the single image view,
 * each started with the intent its caller would build. Before each test, external storage is
 * marked mounted and PhoneGallery is installed with three QR-code pictures, added oldest first;
 * the gallery lists them newest first. Each test taps, swipes or draws frames through Phone, then
 * reads the finishing screen's result code and result intent. The frames, tick and text helpers
 * advance the looper and reach into grid cells and text views.
 */
package com.welrarix.huipai.user.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.welrarix.huipai.user.CommentImageDetailActivity;
import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.cropimage.CropImageActivity;
import com.welrarix.huipai.user.picker.PhotoPagerActivity;
import com.welrarix.huipai.user.picker.PhotoPickerActivity;
import com.welrarix.huipai.user.picker.util.PhotoPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Q: the shared photo picker (Q1), the image pager (Q2), the crop screen (Q3), the single image view (Q4). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class PickerTest {

	private Phone phone;
	/**
	 * Paths returned by PhoneGallery.add. The gallery lists newest first, so behind the camera
	 * cell 0, grid cell 1 is milk, cell 2 is receipt and cell 3 is tea.
	 */
	private String tea;
	private String milk;
	private String receipt;

	@Before
	public void gallery() throws Exception {
		// External storage is marked mounted before PhoneGallery writes the pictures under it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhoneGallery.install();
		// oldest first: a camera photo, a screenshot, another camera photo
		tea = PhoneGallery.add("DCIM/Camera", "tea.png", picture("tea"), 10);
		receipt = PhoneGallery.add("Pictures/Screenshots", "receipt.png", picture("receipt"), 10);
		milk = PhoneGallery.add("DCIM/Camera", "milk.png", picture("milk"), 10);
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	@Test
	public void pickUpToTheAllowedNumberFromAnyFolder() throws Exception {
		// as the comment screen opens it with two free slots
		PhotoPicker builder = new PhotoPicker();
		builder.setPhotoCount(2);
		builder.prepare();
		Activity picker = phone.start(builder.buildIntent());
		// Gives the picker time to read the gallery before the grid is counted.
		phone.waitFor(0.5);
		assertTrue(picker instanceof PhotoPickerActivity);
		assertEquals("All photos", text("back"));
		assertEquals("Done (0/2)", text("titlt_count"));
		assertFalse(phone.find("titlt_count").isEnabled());
		GridView grid = (GridView) phone.find("grid");
		assertEquals("the camera cell and three pictures", 4, grid.getAdapter().getCount());

		// Cells 1 and 2 are milk and receipt; ticking both fills the two slots and enables Done.
		tick(grid, 1);
		tick(grid, 2);
		assertEquals("Done (2/2)", text("titlt_count"));
		assertTrue(phone.find("titlt_count").isEnabled());
		// A third tick past the limit of 2 is refused with a toast, and the count stays at 2.
		tick(grid, 3);
		assertEquals("You can choose at most 2 pictures.", ShadowToast.getTextOfLatestToast());
		assertEquals("Done (2/2)", text("titlt_count"));

		// the folder drawer: the screenshots folder holds one picture
		phone.tap("back");
		// The drawer slides open only as frames are drawn, so it is checked after frames.
		frames(picker);
		DrawerLayout drawer = (DrawerLayout) phone.find("drawer_layout");
		ListView folders = (ListView) picker.findViewById(com.welrarix.huipai.user.R.id.list);
		assertTrue(drawer.isDrawerOpen(folders));
		// Three entries for a gallery whose pictures sit in two folders, Camera and Screenshots.
		assertEquals(3, folders.getAdapter().getCount());
		// Position 2 picks the screenshots folder; the view argument is null and the id equals the
		// position.
		folders.performItemClick(null, 2, 2);
		frames(picker);
		assertEquals("Screenshots", text("back"));
		// The camera cell plus the one screenshot.
		assertEquals(2, grid.getAdapter().getCount());
		assertFalse(drawer.isDrawerOpen(folders));

		// Done still returns milk although the grid now shows only the screenshots folder, so
		// ticks persist across a change of folder.
		phone.tap("titlt_count");
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Arrays.asList(milk, receipt), result.getStringArrayListExtra("SELECTED_PHOTOS"));
	}

	@Test
	public void pagerFromThePickerAndWithArrows() throws Exception {
		// a tap on a picture of the picker's grid opens the pager on it, without arrows
		Activity picker = phone.start(new PhotoPicker().buildIntent());
		GridView grid = (GridView) phone.find("grid");
		// the gallery is read in the background: wait until its three pictures are in the grid
		for (int i = 0; i < 50 && (grid.getAdapter() == null || grid.getAdapter().getCount() < 4); i++) {
			phone.waitFor(0.1);
		}
		frames(picker);
		// Cell 2 is receipt. The pager holds the three pictures and opens at 1, which is the cell
		// number less the camera cell.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		phone.settle();
		Activity pager = phone.current();
		assertTrue("pager: " + pager, pager instanceof PhotoPagerActivity);
		ViewPager pages = (ViewPager) phone.find("vp_photos");
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(1, pages.getCurrentItem());
		assertEquals(null, phone.find("cert_left_arrow"));
		assertEquals(null, phone.find("cert_right_arrow"));
		// A left swipe moves on to item 2, which is tea.
		phone.swipe("left");
		assertEquals(2, pages.getCurrentItem());
		phone.back();
		assertTrue(phone.current() == picker);

		// certificate pictures open on the first of three, with arrows to step through them
		ArrayList<String> certificates = new ArrayList<>(Arrays.asList(tea, milk, receipt));
		Intent intent = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
		// createArgs gets the three paths, the start index 0 and false. At either end, the arrow
		// that would point past the last picture is absent.
		intent.putExtras(PhotoPagerActivity.createArgs(certificates, 0, false));
		pager = phone.start(intent);
		pages = (ViewPager) phone.find("vp_photos");
		assertEquals(0, pages.getCurrentItem());
		assertEquals(null, phone.find("cert_left_arrow"));
		assertTrue(phone.tap("cert_right_arrow"));
		frames(pager);
		assertEquals(1, pages.getCurrentItem());
		assertTrue(phone.find("cert_left_arrow") != null && phone.find("cert_right_arrow") != null);
		phone.tap("cert_right_arrow");
		frames(pager);
		assertEquals(2, pages.getCurrentItem());
		assertEquals(null, phone.find("cert_right_arrow"));
		phone.back();
		// On back, the pager reports its last page under the "postion" extra; the default of -1
		// would show that the extra is missing.
		assertEquals(2, shadowOf(pager).getResultIntent().getIntExtra("postion", -1));
	}

	@Test
	public void cropToASquareOrGiveUp() throws Exception {
		// as the avatar screen opens it: round frame, 300x300
		Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
		crop.setData(Uri.fromFile(new File(milk)));
		crop.putExtra("type", 1);
		crop.putExtra("crop_w", 300);
		crop.putExtra("crop_h", 300);
		Activity screen = phone.start(crop);
		// The frames give the crop screen its layout before OK is tapped.
		frames(screen);
		phone.tap("OK");
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		File saved = new File(DrareviaPaths.cacheDir + "croped.jpg");
		assertEquals(Uri.fromFile(saved), shadowOf(screen).getResultIntent().getData());
		// A non-empty file shows the crop was actually written where the result URI points.
		assertTrue(saved.length() > 0);

		// Starts the same intent again, this time to leave it with Cancel.
		screen = phone.start(crop);
		phone.tap("Cancel");
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

		// a picture that is gone: the screen closes at once
		crop.setData(Uri.fromFile(new File(milk + ".deleted")));
		// The path names no file, so the screen closes during launch and start yields null.
		assertEquals(null, phone.start(crop));
		assertEquals("The picture could not be opened.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void singleImageCanBeRemoved() throws Exception {
		// as the comment screen opens one of its attached pictures
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentImageDetailActivity.class);
		intent.putExtra("image_path", tea);
		Activity screen = phone.start(intent);
		phone.waitFor(0.5);
		assertTrue(phone.find("image") != null);
		phone.tap("trash_can");
		// Delete is asked for in a dialog, and the screen finishes only after it is confirmed.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		phone.tap("Delete");
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The removed path comes back so the caller knows which attached picture to drop.
		assertEquals(tea, shadowOf(screen).getResultIntent().getStringExtra("image_path"));
	}

	/**
	 * Half a second of screen frames: the window is drawn every 16 ms as the display would, which
	 * moves sliding views such as the drawer along.
	 */
	private void frames(Activity activity) {
		View window = activity.getWindow().getDecorView();
		// Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero size, which
		// is what a window that is not yet laid out reports.
		Bitmap screen = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// 30 frames of 16 ms each advance the main looper by 480 ms.
		for (int i = 0; i < 30; i++) {
			window.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		phone.settle();
	}

	private String text(String id) {
		return ((TextView) phone.find(id)).getText().toString();
	}

	/** Ticks the check box of a grid cell (cell 0 is the camera). */
	private void tick(GridView grid, int cell) {
		// getChildAt counts only the cells on screen, so the grid position is offset by the first
		// visible one; with nothing scrolled off, cell 2 is child 2.
		ViewGroup item = (ViewGroup) grid.getChildAt(cell - grid.getFirstVisiblePosition());
		// Child 1 of a cell is taken as its check box.
		item.getChildAt(1).performClick();
		phone.settle();
	}

	private static BitMatrix picture(String text) throws Exception {
		return new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 100, 100);
	}
}
