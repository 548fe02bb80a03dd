/*
 * Robolectric tests that drive the app's networking against the backend stub returned by
 * Backend.server(), covering three flows: a SummaryTask result after login, a request sent before
 * login, and a server push. Listeners and receivers record into lists or arrays. The test thread
 * then polls them with NetTestApplication.await, which idles the main looper between sleeps and
 * returns quietly at its deadline, so the asserts that follow decide pass or fail. tearDown calls
 * dropConnection after every test.
 */
package com.welrarix.huipai.user.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.bean.CodeRecord;
import com.welrarix.huipai.user.task.ResultListener;
import com.welrarix.huipai.user.task.SummaryTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

import static com.welrarix.huipai.user.net.NetTestApplication.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's MessageSender and SocketClient against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class BackendLinkTest {

	private HoidApplication app;
	private BackendServer server;

	@Before
	public void setUp() {
		app = (HoidApplication) RuntimeEnvironment.getApplication();
		server = Backend.server();
	}

	@After
	public void tearDown() throws Exception {
		NetTestApplication.dropConnection();
	}

	/** Connect, guest login, and the 7489 summary of SummaryTask answered and parsed from the reply's rows. */
	@Test
	public void summaryIsAnsweredAfterGuestLogin() throws Exception {
		// This one-slot array lets the anonymous listener hand its value to the test thread.
		// onError stores a non-null marker so the wait ends on failure too.
		final Object[] result = new Object[1];
		SummaryTask task = new SummaryTask();
		task.setListener(new ResultListener() {
			@Override
			public void onResult(int requestType, Object r) {
				result[0] = r;
			}

			@Override
			public void onError() {
				result[0] = "error";
			}
		});
		task.start3();
		// If onError ran, the cast below throws ClassCastException. If nothing arrived in time,
		// getCode throws NullPointerException.
		await(() -> result[0] != null, 10);
		assertTrue(app.serverConnection.loginFlag);
		CodeRecord record = (CodeRecord) result[0];
		String http = server.httpBase();
		assertEquals(http + "/img/ad-welcome.png", record.getCode());
		assertEquals(1, record.getCount());
		assertEquals(1, record.getTotal());
		assertEquals(http + "/weixin/index.html", record.getName());
	}

	/** A request sent right after the MessageSender is created waits for the login and goes out after it. */
	@Test
	public void requestSentBeforeLoginGoesOutAfterIt() throws Exception {
		final List<String> serverLog = new ArrayList<String>();
		PrintStream out = System.out;
		// println may run on threads other than the test's, so the list is guarded by its own
		// monitor, which the scan below also takes. Each line is still printed through the
		// original stream.
		System.setOut(new PrintStream(out, true) {
			@Override
			public void println(String line) {
				synchronized (serverLog) {
					serverLog.add(line);
				}
				super.println(line);
			}
		});
		NetTestApplication.RecordingRequest request = new NetTestApplication.RecordingRequest();
		try {
			NetTestApplication.dropConnection();
			MessageSender sender = new MessageSender(app, Backend.host(), server.getPort());
			NetMessage msg = RequestBuilder.buildQueryRequest("1");
			sender.send(msg, request);
			await(request::done, 10);
		} finally {
			// Restored in finally so a failing wait cannot leave later tests writing into the
			// recording stream.
			System.setOut(out);
		}
		assertEquals("0", ((List) request.reply.getStringAttributes().get(10005)).get(0));
		List row = (List) ((List) request.reply.getListAttributes().get(30002)).get(0);
		assertEquals(server.cell("users", "1", "nickname"), row.get(2));
		int login = -1;
		int query = -1;
		synchronized (serverLog) {
			// Keeps the first index of each marker. For example, login at 3 and query at 5 passes,
			// while query at 1 fails. A query line that is never found stays at -1 and fails as
			// well.
			for (int i = 0; i < serverLog.size(); i++) {
				String line = serverLog.get(i);
				if (login < 0 && line.contains("login guest ok")) {
					login = i;
				}
				if (query < 0 && line.contains("request 9014 ")) {
					query = i;
				}
			}
		}
		assertTrue("login in the server log", login >= 0);
		assertTrue("request after the login in the server log: " + serverLog, query > login);
	}

	/** The server-initiated 88888 reaches the app's SERVER_UPGRADE broadcast. */
	@Test
	public void serverUpgradePushIsBroadcast() throws Exception {
		// Waits for the app's own connection to log in, so the push goes to a logged-in
		// connection.
		await(() -> app.serverConnection.loginFlag, 10);
		final List<Intent> received = new ArrayList<Intent>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(Constants.SERVER_UPGRADE), Context.RECEIVER_EXPORTED);
		// The push helper's return value must be above zero before the test waits for the
		// broadcast.
		assertTrue(server.pushServerUpgrade() > 0);
		await(() -> !received.isEmpty(), 10);
		// The literal string pins the value of Constants.SERVER_UPGRADE.
		assertEquals("com.welrarix.huipai.user.broadcast.SERVER_UPGRADE", received.get(0).getAction());
	}
}
