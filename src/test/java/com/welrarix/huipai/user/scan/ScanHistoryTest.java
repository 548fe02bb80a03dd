/*
 * Covers the scan history kept by RecordDbManager. Before each test the scanner process is reset
 * and the store's static singleton is cleared through reflection, so the next getInstance opens
 * the store anew. One test scans two QR notes through the live scanner, then lists, reopens,
 * deletes one and clears all, checking both the list views and the store. The other writes a table
 * in the earlier format into db_code before the store opens, then checks that the entry appears
 * with its saved date.
 */
package com.welrarix.huipai.user.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.LocalHoidApplication;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.RecordDbManager;
import com.welrarix.huipai.user.RecordManagerActivity;
import com.welrarix.huipai.user.ThirdCodeActivity;
import com.welrarix.huipai.user.hoidcode.CameraPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/** The scan history: list, reopen, delete one, clear all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalHoidApplication.class)
public class ScanHistoryTest {

	private Phone phone;

	@Before
	public void freshProcess() throws Exception {
		AppPrefs.setShouldVibrate(true);
		Scanner.freshProcess();
		// Cleared after the fresh process, so the next RecordDbManager.getInstance builds a new
		// store on this process's database instead of reusing one left from an earlier test.
		closeStore();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
	}

	/** The history store is opened once per process, on that process's database file. */
	private static void closeStore() throws Exception {
		Field store = RecordDbManager.class.getDeclaredField("instance");
		store.setAccessible(true);
		// The field is static, so the receiver is null, and setting it to null drops the held
		// instance.
		store.set(null, null);
	}

	@Test
	public void scannedCodesAreListedReopenedAndDeleted() throws Exception {
		Scanner.returningUser(3);
		CameraPreviewActivity scanner = Scanner.open(phone);
		for (String text : new String[] { "first note", "second note" }) {
			// Each note is shown to the camera as a 200x200 QR code. Plain text opens the
			// third-code screen and ends up as a history entry.
			Scanner.show(phone, new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200));
			assertTrue(phone.current() instanceof ThirdCodeActivity);
			phone.waitFor(0.5);
			for (int i = 0; i < 3 && phone.current() != scanner; i++) {
				phone.back();
			}
			// The next code is shown only once the camera preview is running again.
			Scanner.awaitPreview(phone, scanner);
		}

		phone.tap("have_scan_linear");
		Activity history = phone.current();
		assertTrue("history: " + history, history instanceof RecordManagerActivity);
		ListView list = (ListView) phone.find("code_list");
		assertEquals(2, list.getAdapter().getCount());
		// Two scans give two rows, with the later scan first.
		assertEquals("newest first", "second note", rowText(list, 0));
		assertEquals("first note", rowText(list, 1));

		// a tap shows the code again, as a history entry
		list.performItemClick(list.getChildAt(0), 0, 0);
		phone.settle();
		Activity again = phone.current();
		assertTrue("third-code screen: " + again, again instanceof ThirdCodeActivity);
		assertEquals("second note", again.getIntent().getStringExtra("code"));
		assertTrue(again.getIntent().getBooleanExtra("history", false));
		for (int i = 0; i < 3 && phone.current() != history; i++) {
			phone.back();
		}
		assertTrue(phone.current() == history);

		// a long press offers to delete that one entry
		list = (ListView) phone.find("code_list");
		// The long click goes through the list's listener directly, on row 1, which is the older
		// "first note".
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		phone.settle();
		assertTrue(phone.tap("Delete"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("second note", rowText(list, 0));
		// The store agrees with the list: one entry is left.
		assertEquals(1, RecordDbManager.getInstance(history).getThirdCodeTwoList().size());

		// the bin clears the whole history
		phone.tap("trash_can");
		phone.tap("Clear all");
		// An empty history replaces the list with the not_history_layout view.
		assertTrue(phone.find("not_history_layout") != null);
		assertEquals(null, phone.find("code_list"));
		assertEquals(0, RecordDbManager.getInstance(history).getThirdCodeTwoList().size());
	}

	/** A history kept by an earlier version (its third_code_one table) is moved over with its dates. */
	@Test
	public void earlierVersionsHistoryKeepsItsDates() throws Exception {
		// Mode 0 is Context.MODE_PRIVATE. The old table is written into db_code before any store
		// opens that database.
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("db_code", 0, null);
		old.execSQL("create table third_code_one (_id INTEGER PRIMARY KEY AUTOINCREMENT, save_time VARCHAR(20), code VARCHAR(200), safe VARCHAR(20), known VARCHAR(20), imgurl VARCHAR(200), name VARCHAR(200), norm VARCHAR(20), make VARCHAR(20), type VARCHAR(20), bookurl VARCHAR(200))");
		old.execSQL("insert into third_code_one (save_time, code, safe, known, imgurl, name, norm, make, type, bookurl) values (?, ?, '', '', '', '', '', '', 'TEXT', '')",
				new Object[] { "2019-05-04 08:30:00", "old note" });
		old.close();
		// The singleton is cleared again after the write, so the store the scanner opens finds the
		// old table on its first open.
		closeStore();
		Scanner.returningUser(3);
		Scanner.open(phone);

		phone.tap("have_scan_linear");
		ListView list = (ListView) phone.find("code_list");
		assertEquals("old note", rowText(list, 0));
		// The list shows only the date part of the stored save_time, without the time of day.
		assertEquals("2019-05-04", ((TextView) list.getChildAt(0).findViewById(R.id.date)).getText().toString());
	}

	private static String rowText(ListView list, int row) {
		// Offsets by the first visible position, because getChildAt counts only the rows on
		// screen.
		View item = list.getChildAt(row - list.getFirstVisiblePosition());
		return ((TextView) item.findViewById(R.id.url)).getText().toString();
	}
}
