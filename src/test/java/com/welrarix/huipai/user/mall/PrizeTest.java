/*
 * Checks the prize center screens against the test backend. After statics are reset and user 1
 * logs in, each test opens the draw list, the game, my prizes or the super winner screen by intent
 * action. drawsLeft works out from the backend tables how many plays user 1 has left for draw 1.
 * The tests compare that number with what the list row, the game and the super winner screen show,
 * and with the count after a play. Draws are found in the list by their titles, and every wait
 * goes through Session with a bound in seconds.
 */
package com.welrarix.huipai.user.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.BigLottoActivity;
import com.welrarix.huipai.user.BigLottoActivityListActivity;
import com.welrarix.huipai.user.BigLottoLuckyDrawListActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.SuperWinerActivity;
import com.welrarix.huipai.user.UserBigLottoActivity;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

import stubs.backend.BackendServer;

/** The prize center, the draw list, playing a draw, my prizes and the super winner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class PrizeTest {

	private Phone phone;

	@Before
	public void logIn() throws Exception {
		// The same reset and login as the lottery tests, in the same order.
		Session.freshProcess();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		Session.logIn(phone, "13800000001", "secret1");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Draws of Green Valley's spring draw (draw 1) that user 1 has left, as the backend counts them. */
	private static int drawsLeft() {
		BackendServer b = Backend.server();
		// The count starts from draw 1's base chances. Each chance row owned by "u:1" for draw 1
		// then adds its extra minus its used, so a base of 3 and one row with extra 2 and used 1
		// gives 4.
		int left = Integer.parseInt(b.cell("draws", "1", "chances"));
		// Scans 20 ids past the row count, so ids beyond the last row are tried as well. Each
		// equals is called on the literal, so a missing cell cannot throw, and parseInt runs only
		// on rows that match.
		for (int id = 1; id <= b.rowCount("chances") + 20; id++) {
			if ("u:1".equals(b.cell("chances", String.valueOf(id), "owner"))
					&& "1".equals(b.cell("chances", String.valueOf(id), "draw"))) {
				left += Integer.parseInt(b.cell("chances", String.valueOf(id), "extra"))
						- Integer.parseInt(b.cell("chances", String.valueOf(id), "used"));
			}
		}
		return left;
	}

	/**
	 * Builds the exact text that the list rows and the game show: 4 gives "Remaining 4 draws".
	 */
	private static String remaining(int n) {
		return "Remaining " + n + " draws";
	}

	@Test
	public void prizeCenterOpensTheDrawListAndMyPrizes() throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.USER_BIG_LOTTO"));
		// The prize center is given only 1 second to appear. Its two buttons lead to the draw list
		// and to my prizes.
		Session.screen(phone, UserBigLottoActivity.class, 1);
		assertTrue(phone.tap("activity_list"));
		Session.screen(phone, BigLottoActivityListActivity.class, 2);
		// Starts the prize center again instead of going back, so the second button is tapped on a
		// fresh screen.
		phone.start(new Intent("com.welrarix.huipai.user.USER_BIG_LOTTO"));
		assertTrue(phone.tap("award_list"));
		Session.screen(phone, BigLottoLuckyDrawListActivity.class, 2);
	}

	/** The prize center's draw list, once its rows are shown. */
	private ListView drawList() throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.USER_BIG_LOTTO"));
		// The tap's result is not checked here. The screen wait that follows fails instead if the
		// list did not open.
		phone.tap("activity_list");
		BigLottoActivityListActivity draws = Session.screen(phone, BigLottoActivityListActivity.class, 2);
		ListView list = (ListView) draws.findViewById(R.id.listview);
		// The rows load after the screen opens. The ended draw's title is the sign that they are
		// in.
		assertTrue("draws", Session.await(phone, () -> Session.position(list, "Harbor wine draw") >= 0, 5));
		return list;
	}

	@Test
	public void drawListShowsTheDrawsWithTheDrawsLeftAndPlaysOne() throws Exception {
		ListView list = drawList();
		// Worked out after the list has loaded and before any play, so it is the number every
		// screen should show.
		int left = drawsLeft();
		View spring = Session.row(phone, list, "Green Valley spring draw");
		assertEquals(remaining(left), text(spring, R.id.activity_number));
		assertTrue(Session.position(list, "Sunrise tea draw") >= 0);
		// The ended draw shows 0 left, whatever its chances.
		assertEquals("an ended draw", remaining(0), text(Session.row(phone, list, "Harbor wine draw"), R.id.activity_number));
		Session.tapRow(phone, list, "Green Valley spring draw");
		BigLottoActivity game = Session.screen(phone, BigLottoActivity.class, 2);
		View root = game.getWindow().getDecorView();
		// The game shows the same text for the draws left as the list row does.
		assertTrue(Session.await(phone, () -> remaining(left).equals(text(root, R.id.txt_big_lotto_avail_time)), 5));
		assertTrue(Session.await(phone, () -> text(root, R.id.txt_big_lotto_info).contains("Milk for a year"), 3));
		// its start button plays the draw, which takes one of the draws left
		assertTrue(phone.tap("img_big_lotto_start"));
		// The play is confirmed on the backend: the recomputed count drops by exactly one.
		assertTrue("draw played", Session.await(phone, () -> drawsLeft() == left - 1, 5));
	}

	/** Playing a draw that has ended says so, to a user who never played it. */
	@Test
	public void anEndedDrawSaysItHasEndedWhenPlayed() throws Exception {
		ListView list = drawList();
		Session.tapRow(phone, list, "Harbor wine draw");
		BigLottoActivity game = Session.screen(phone, BigLottoActivity.class, 2);
		View root = game.getWindow().getDecorView();
		// Waits for the draws-left text so the game has loaded before its start button is tapped.
		assertTrue(Session.await(phone, () -> text(root, R.id.txt_big_lotto_avail_time).startsWith("Remaining"), 5));
		assertTrue(phone.tap("img_big_lotto_start"));
		// The message is looked up by resource, so the test follows the app's own wording.
		String ended = game.getString(R.string.active_end);
		assertTrue(ended, Session.await(phone, () -> phone.find(ended) != null, 5));
	}

	@Test
	public void aScannedCodePlaysADrawAndCountsTheDraw() throws Exception {
		// Both counts are taken before the scan so the changes can be measured afterwards.
		int left = drawsLeft();
		int scans = Backend.server().rowCount("scandraws");
		// what the super winner screen starts after its scan returned a code
		Intent play = new Intent("com.welrarix.huipai.user.BIG_LOTTO");
		// The nanoTime suffix gives each run a new code, so no earlier run's code is reused.
		play.putExtra("code", "T4-" + System.nanoTime());
		play.putExtra("companyId", "1");
		// A priseId of 1 is taken here to be draw 1, the draw that drawsLeft counts.
		play.putExtra("priseId", "1");
		play.putExtra("product_id", "p100");
		play.putExtra("product_name", "Fresh Whole Milk 1L");
		play.putExtra("company_name", "Green Valley Dairy");
		phone.start(play);
		BigLottoActivity game = Session.screen(phone, BigLottoActivity.class, 2);
		View root = game.getWindow().getDecorView();
		// Starting the game with a code plays a draw at once. The new scandraws row proves it.
		assertTrue("draw played", Session.await(phone, () -> Backend.server().rowCount("scandraws") == scans + 1, 5));
		// the scanned code gave one more draw and the play took one
		assertTrue(Session.await(phone, () -> remaining(left).equals(text(root, R.id.txt_big_lotto_avail_time)), 5));
		// The draw added by the code and the draw used by the play cancel out. For example, 4
		// before the scan becomes 5 after it and 4 again after the play.
		assertEquals(left, drawsLeft());
	}

	@Test
	public void myPrizesListTheWonPrizes() throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.BIG_LOTTO_LUCKY_DRAW_LIST"));
		BigLottoLuckyDrawListActivity prizes = Session.screen(phone, BigLottoLuckyDrawListActivity.class, 2);
		ListView list = (ListView) prizes.findViewById(R.id.detail_listview);
		BackendServer b = Backend.server();
		int mine = 0;
		// Counts the drawrecords rows owned by user 1, scanning 20 ids past the row count as
		// drawsLeft does.
		for (int id = 1; id <= b.rowCount("drawrecords") + 20; id++) {
			if ("u:1".equals(b.cell("drawrecords", String.valueOf(id), "owner"))) {
				mine++;
			}
		}
		int won = mine;
		String seeded = b.cell("drawrecords", "1", "title");
		// Waits until the seeded prize title is listed at least once.
		assertTrue("prizes", Session.await(phone, () -> Session.count(list, seeded) >= 1, 5));
		// newest first: the oldest prize, the seeded one, is the last row
		View oldest = list.getAdapter().getView(won - 1, null, list);
		assertEquals(seeded, text(oldest, R.id.lucky_draw_content));
		assertEquals(b.cell("drawrecords", "1", "time"), text(oldest, R.id.lucky_draw_time));
	}

	@Test
	public void superWinnerShowsTheDrawsLeftAndOpensTheGame() throws Exception {
		// what the verification result starts for a product of Green Valley Dairy
		Intent intent = new Intent("com.welrarix.huipai.user.SUPER_WINER");
		// id 1 and company 1 are taken to lead to draw 1, whose plays drawsLeft counts.
		intent.putExtra("id", "1");
		intent.putExtra("company_id", "1");
		intent.putExtra("product_id", "p100");
		intent.putExtra("product_name", "Fresh Whole Milk 1L");
		intent.putExtra("company_name", "Green Valley Dairy");
		phone.start(intent);
		SuperWinerActivity winner = Session.screen(phone, SuperWinerActivity.class, 2);
		View root = winner.getWindow().getDecorView();
		int left = drawsLeft();
		// The super winner screen shows the bare number, not the "Remaining" text.
		assertTrue(Session.await(phone, () -> String.valueOf(left).equals(text(root, R.id.winer_num)), 5));
		// The prompt shown comes from draw 1's prompt field.
		assertEquals(Backend.server().cell("draws", "1", "prompt"), text(root, R.id.super_winer_text_id));
		assertTrue(phone.tap("play_game"));
		BigLottoActivity game = Session.screen(phone, BigLottoActivity.class, 2);
		View gameRoot = game.getWindow().getDecorView();
		// The game opened from here shows the same count as the super winner screen did.
		assertTrue(Session.await(phone, () -> remaining(left).equals(text(gameRoot, R.id.txt_big_lotto_avail_time)), 5));
	}
}
