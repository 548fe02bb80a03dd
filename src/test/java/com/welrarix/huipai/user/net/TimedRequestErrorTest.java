package com.welrarix.huipai.user.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import static com.welrarix.huipai.user.net.NetTestApplication.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The error callbacks of a TimedRequest: no answer in time, and no network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class TimedRequestErrorTest {

	private HoidApplication app;

	@Before
	public void setUp() {
		app = (HoidApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		NetTestApplication.dropConnection();
	}

	/**
	 * A server that accepts and never answers: the request fails with the timeout after 30 s. The
	 * countdown is a thread sleeping in real time (TimeoutRunnable), so this test takes that long.
	 */
	@Test
	public void unansweredRequestTimesOut() throws Exception {
		final AtomicInteger received = new AtomicInteger();
		try (final ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread reader = new Thread(() -> {
				try (Socket s = silent.accept(); InputStream in = s.getInputStream()) {
					byte[] b = new byte[256];
					int n;
					while ((n = in.read(b)) > 0) {
						received.addAndGet(n);
					}
				} catch (Exception e) {
					// closed at the end of the test
				}
			});
			reader.setDaemon(true);
			reader.start();
			NetTestApplication.dropConnection();
			MessageSender sender = new MessageSender(app, "127.0.0.1", silent.getLocalPort());
			// the login request arrived: connected, and the send thread is running
			await(() -> received.get() > 0, 10);
			assertTrue(received.get() > 0);
			NetTestApplication.RecordingRequest request = new NetTestApplication.RecordingRequest();
			NetMessage msg = RequestBuilder.buildQueryRequest("1");
			request.setTag(msg.getIdentifier());
			sender.sendWhenReady(msg, request);
			await(request::done, 40);
			assertNull(request.reply);
			assertEquals(Integer.valueOf(-1), request.errorCode);
			assertEquals(app.getString(R.string.conn_time_out), request.errorMessage);
		}
	}

	/** Without a network the request fails at once with code 0. */
	@Test
	public void requestWithoutNetworkFailsAtOnce() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		NetTestApplication.RecordingRequest request = new NetTestApplication.RecordingRequest();
		app.serverConnection.send(RequestBuilder.buildQueryRequest("1"), request);
		assertNull(request.reply);
		assertEquals(Integer.valueOf(0), request.errorCode);
		assertEquals(app.getString(R.string.no_conn), request.errorMessage);
	}
}
