/*
 * Drives the lottery screens under Robolectric against the test backend. Before each test,
 * process-wide statics are reset and user 1 logs in; each test then opens a screen by intent
 * action and waits for it through Session. pickNumbers fills the red grid with five balls and the
 * blue grid with two, and the betting tests either add that pick to the bet list or buy it. The
 * other tests open my lottery first and follow its buttons to partner pages, red packet records
 * and winning notices. Expected values are read from the backend's tables rather than written out,
 * so the checks follow whatever data is seeded.
 */
package com.welrarix.huipai.user.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.LotteryRedPackteDetailActivity;
import com.welrarix.huipai.user.LotteryRedPackteListActivity;
import com.welrarix.huipai.user.LotterySelectNumberActivity;
import com.welrarix.huipai.user.LotterySelectNumberListActivity;
import com.welrarix.huipai.user.LotteryWebViewActivity;
import com.welrarix.huipai.user.MyLotteryActivity;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.RewardsInformActivity;
import com.welrarix.huipai.user.RewardsParticularActivity;
import com.welrarix.huipai.user.net.NetTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

/** Picking lottery numbers and buying them, my lottery, red packets and winnings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class LotteryTest {

	/**
	 * Made anew before each test. Its output goes to a null stream, so its log is thrown away.
	 */
	private Phone phone;

	/**
	 * Statics are reset before the new Phone and the login, so the login and every later screen
	 * start from a clean state.
	 */
	@Before
	public void logIn() throws Exception {
		Session.freshProcess();
		phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));
		// Every test runs as this account, and the tests read row 1 of lotteryaccounts as this
		// user's account.
		Session.logIn(phone, "13800000001", "secret1");
	}

	/**
	 * Fails the test with a NullPointerException if root has no view with the id, or a
	 * ClassCastException if that view is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the ball with the number in the red (top) or blue (bottom) grid. */
	private void tapBall(LotterySelectNumberActivity pick, int table, int number) {
		// The ball is found by using its number as a view id inside the chosen grid, so number 3
		// is the child with id 3 under table_top, not the third child.
		View ball = ((ViewGroup) pick.findViewById(table)).findViewById(number);
		// performClick returns false when no click listener is set, so an untappable ball fails
		// the test here.
		assertTrue(ball.performClick());
		phone.settle();
	}

	private LotterySelectNumberActivity pickNumbers() throws Exception {
		// Starts the picker directly by its intent action rather than from my lottery.
		phone.start(new Intent("com.welrarix.huipai.LOTTERY_SELECT_NUMBER_ACTIVITY"));
		LotterySelectNumberActivity pick = Session.screen(phone, LotterySelectNumberActivity.class, 2);
		// Five red balls and two blue balls make one bet. The list later shows these as "03  11
		// 17  25  30|02     09", and the backend stores them as "03,11,17,25,30|02,09".
		for (int n : new int[] {3, 11, 17, 25, 30}) {
			tapBall(pick, R.id.table_top, n);
		}
		for (int n : new int[] {2, 9}) {
			tapBall(pick, R.id.table_buttom, n);
		}
		return pick;
	}

	/** The bet rows of the number list, each as "reds|blues" the way the rows show them. */
	private static String bets(ListView list) {
		// Each row adds its reds, a bar, its blues and a semicolon, so two rows read "03  11  17
		// 25  30|02     09;01  02  03  04  05|01     02;". Callers use contains, so the order of
		// the rows does not matter.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter with no view to reuse, so rows that are off
			// screen are included too.
			View row = list.getAdapter().getView(i, null, list);
			sb.append(text(row, R.id.red_number)).append('|').append(text(row, R.id.blue_number)).append(';');
		}
		return sb.toString();
	}

	@Test
	public void pickedNumbersAreAddedToTheBetList() throws Exception {
		LotterySelectNumberActivity pick = pickNumbers();
		// and_list adds the current pick to the list, and the steps below rely on the grid then
		// being empty.
		assertTrue(phone.tap("and_list"));
		// the grid is cleared for the next bet: a second bet 1 2 3 4 5 + 1 2
		for (int n = 1; n <= 5; n++) {
			tapBall(pick, R.id.table_top, n);
		}
		tapBall(pick, R.id.table_buttom, 1);
		tapBall(pick, R.id.table_buttom, 2);
		// Moves to the bet list screen, which holds both bets.
		assertTrue(phone.tap("done_select_number"));
		LotterySelectNumberListActivity list = Session.screen(phone, LotterySelectNumberListActivity.class, 2);
		ListView bets = (ListView) list.findViewById(R.id.listview);
		String shown = bets(bets);
		// Single-digit numbers are zero-padded. The reds are separated by two spaces and the two
		// blues by five.
		assertTrue(shown, shown.contains("03  11  17  25  30|02     09;"));
		assertTrue(shown, shown.contains("01  02  03  04  05|01     02;"));
		View root = list.getWindow().getDecorView();
		assertEquals("2 bets", text(root, R.id.count_tv));
		// One bet costs 2 red packets, as the buying test shows, so two bets make the 4 in the
		// total.
		assertEquals(" Total: 4 red packets", text(root, R.id.red_packet));
	}

	@Test
	public void buyingTheBetsPaysWithRedPackets() throws Exception {
		// Only the first pick is used here, so the list holds a single bet.
		pickNumbers();
		assertTrue(phone.tap("done_select_number"));
		LotterySelectNumberListActivity list = Session.screen(phone, LotterySelectNumberListActivity.class, 2);
		View root = list.getWindow().getDecorView();
		// The balance of account 1 before buying, kept as a string so it can be matched against
		// the shown text.
		String balance = Backend.server().cell("lotteryaccounts", "1", "redPacket");
		// The balance shows up some time after the screen opens. Matching it with a space on each
		// side keeps a longer number that merely contains it from passing.
		assertTrue(Session.await(phone, () -> text(root, R.id.red_packet_tv).contains(" " + balance + " "), 5));
		// The row count before buying; the new bet is expected to get the id bets + 1.
		int bets = Backend.server().rowCount("bets");
		((CheckBox) list.findViewById(R.id.examineCheck)).setChecked(true);
		// The check box is ticked directly on the view, not through a tap, before confirm is
		// pressed.
		assertTrue(phone.tap("confirm"));
		assertTrue("bet bought", Session.await(phone, () -> Backend.server().rowCount("bets") == bets + 1, 5));
		// The bet costs 2 red packets, so a balance of 10, for example, must drop to 8.
		assertEquals(Integer.parseInt(balance) - 2,
				Integer.parseInt(Backend.server().cell("lotteryaccounts", "1", "redPacket")));
		// The backend stores the numbers unpadded and comma-separated, with a bar between reds and
		// blues, unlike the spaced text in the list.
		assertEquals("03,11,17,25,30|02,09", Backend.server().cell("bets", String.valueOf(bets + 1), "numbers"));
		// Success is checked as a findable text taken from the app's own string resource.
		assertTrue(Session.await(phone, () -> phone.find(list.getString(R.string.lottrty_buy_success)) != null, 3));
	}

	/** My lottery, with the account loaded. */
	private MyLotteryActivity openMyLottery() throws Exception {
		// Opened by its intent action. The account then loads after the screen appears.
		phone.start(new Intent("com.welrarix.huipai.user.MY_LOTTERY"));
		MyLotteryActivity mine = Session.screen(phone, MyLotteryActivity.class, 2);
		View root = mine.getWindow().getDecorView();
		String consultant = Backend.server().cell("lotteryaccounts", "1", "consultant");
		// Once the consultant field matches, the account is taken as loaded, and callers read the
		// other fields right away without waiting.
		assertTrue(Session.await(phone, () -> consultant.equals(text(root, R.id.user_consultant_account)), 5));
		return mine;
	}

	@Test
	public void myLotteryShowsTheAccountAndLeadsToBetting() throws Exception {
		MyLotteryActivity mine = openMyLottery();
		View root = mine.getWindow().getDecorView();
		// The red packet text is the balance followed by a space and more words, so the trailing
		// space in startsWith rejects a longer number.
		assertTrue(text(root, R.id.red_packet_t).startsWith(Backend.server().cell("lotteryaccounts", "1", "redPacket") + " "));
		assertEquals(Backend.server().cell("lotteryaccounts", "1", "bonus"), text(root, R.id.bonus_t));
		// back from bets bought just after a login, it loads once and leaves no loading dialog up
		com.welrarix.huipai.user.AppPrefs.setPaused(true);
		// onActivityResult is called by reflection because it is not public. Request 256, result
		// 500 and the isBack extra are passed as given, while the pause flag is set.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(mine, "onActivityResult",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 256),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 500),
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("isBack", true)));
		// A single window root means only the activity's own window is attached, so no dialog is
		// left open.
		assertTrue("no loading dialog left", Session.await(phone, () -> phone.roots().size() == 1, 5));
		assertTrue(phone.tap("bet_b"));
		Session.screen(phone, LotterySelectNumberActivity.class, 2);
	}

	@Test
	public void partnerPagesOpenWithThePartnerLoginCookies() throws Exception {
		// Counts the partner login log rows before my lottery opens, because opening it makes a
		// partner login.
		int logins = Backend.server().rowCount("lotterylog");
		openMyLottery();
		// Waits both for a new log row and for PublicPara to hold a non-empty partner login URL.
		assertTrue("partner login", Session.await(phone, () -> Backend.server().rowCount("lotterylog") > logins
				&& !PublicPara.getLoginLotteryURL().isEmpty(), 5));
		// The new log row holds the id logins + 1 and records code "1".
		assertEquals("1", Backend.server().cell("lotterylog", String.valueOf(logins + 1), "code"));
		assertTrue(phone.tap("buy_lottery_recode"));
		LotteryWebViewActivity page = Session.screen(phone, LotteryWebViewActivity.class, 2);
		WebView web = (WebView) page.findViewById(R.id.webInfo);
		// The page counts as loaded once the web view's shadow reports the partner's betting
		// record page as the last URL it loaded.
		assertTrue("page loaded", Session.await(phone,
				() -> "http://m.500.com/account/index.php?c=home&a=touzhu".equals(shadowOf(web).getLastLoadedUrl()), 5));
		// The cookie store must hold a coop_session cookie for the partner's domain.
		assertTrue(CookieManager.getInstance().getCookie("500.com").contains("coop_session="));
	}

	@Test
	public void redPacketRecordsOpenTheirDetail() throws Exception {
		openMyLottery();
		assertTrue(phone.tap("red_packet_img"));
		LotteryRedPackteListActivity packets = Session.screen(phone, LotteryRedPackteListActivity.class, 2);
		ListView list = (ListView) packets.findViewById(R.id.rewards_inform_listview);
		// Row 1 of redpackets is expected to be listed for this user. Its name is what finds the
		// row in the list.
		String name = Backend.server().cell("redpackets", "1", "name");
		assertTrue("red packets", Session.await(phone, () -> Session.position(list, name) >= 0, 5));
		String residue = Backend.server().cell("redpackets", "1", "residue");
		// The residue is checked on the row as laid out after scrolling to it.
		assertTrue(text(Session.row(phone, list, name), R.id.residue).contains(residue));
		Session.tapRow(phone, list, name);
		LotteryRedPackteDetailActivity detail = Session.screen(phone, LotteryRedPackteDetailActivity.class, 2);
		View root = detail.getWindow().getDecorView();
		assertEquals(name, text(root, R.id.activity_name));
		// The detail screen puts words around the residue and validity, so contains is used
		// instead of equality.
		assertTrue(text(root, R.id.residue).contains("Remaining " + residue + " Bobi"));
		assertTrue(text(root, R.id.validity).contains(Backend.server().cell("redpackets", "1", "validity")));
	}

	/**
	 * Joins the particular_ball text of each child with commas, so balls 01, 05 and 09 give
	 * "01,05,09". This is the same form as the backend's number fields.
	 */
	private static String balls(ViewGroup row) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			sb.append(i == 0 ? "" : ",").append(text(row.getChildAt(i), R.id.particular_ball));
		}
		return sb.toString();
	}

	@Test
	public void winningNoticesOpenTheDrawDetail() throws Exception {
		openMyLottery();
		assertTrue(phone.tap("award_inform"));
		RewardsInformActivity rewards = Session.screen(phone, RewardsInformActivity.class, 2);
		ListView list = (ListView) rewards.findViewById(R.id.rewards_inform_listview);
		// Row 1 of rewards supplies the notice's name and the expected money and number fields.
		String name = Backend.server().cell("rewards", "1", "name");
		assertTrue("winnings", Session.await(phone, () -> Session.position(list, name) >= 0, 5));
		Session.tapRow(phone, list, name);
		RewardsParticularActivity detail = Session.screen(phone, RewardsParticularActivity.class, 2);
		View root = detail.getWindow().getDecorView();
		assertEquals(Backend.server().cell("rewards", "1", "money"), text(root, R.id.rewards_money));
		// Both the drawn numbers and the user's bought numbers are compared as comma-joined ball
		// texts.
		assertEquals(Backend.server().cell("rewards", "1", "number"), balls((ViewGroup) root.findViewById(R.id.reward_ball)));
		assertEquals(Backend.server().cell("rewards", "1", "buyNumber"), balls((ViewGroup) root.findViewById(R.id.mine_ball)));
	}
}
