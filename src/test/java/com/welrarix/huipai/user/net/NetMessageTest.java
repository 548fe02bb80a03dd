package com.welrarix.huipai.user.net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The app's message codec. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class NetMessageTest {

	@After
	public void tearDown() throws Exception {
		NetTestApplication.dropConnection();
	}

	/** A request built by the app, with string, list and binary attributes, goes to bytes and back unchanged. */
	@Test
	public void builtMessageSurvivesBytesAndBack() {
		NetMessage msg = RequestBuilder.buildQueryRequest("扫码 user 1");
		msg.putBytes(20001, new byte[] { 0, 1, 2, (byte) 0xff });
		byte[] bytes = msg.toBytes();
		ByteBuffer head = ByteBuffer.wrap(bytes);
		int len1 = head.getInt();
		int len2 = head.getInt();
		assertEquals(8 + len1 + len2, bytes.length);
		NetMessage parsed = new NetMessage(Arrays.copyOfRange(bytes, 8, 8 + len1),
				Arrays.copyOfRange(bytes, 8 + len1, bytes.length));
		parsed.parse();
		assertEquals(9014, parsed.getCode());
		assertEquals(msg.getStringAttributes(), parsed.getStringAttributes());
		assertEquals(msg.getListAttributes(), parsed.getListAttributes());
		assertArrayEquals(bytes, parsed.toBytes());
	}

	/**
	 * Replies are matched to their requests by the id in 10001: requests built on several threads at
	 * once (a draw's 9039 and 9042) each get their own.
	 */
	@Test
	public void requestIdsStayDistinctAcrossThreads() throws Exception {
		Set<String> ids = ConcurrentHashMap.newKeySet();
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 50000; i++) {
					ids.add(com.welrarix.huipai.user.tools.IdGenerator.next());
				}
			});
			threads[t].start();
		}
		for (Thread t : threads) {
			t.join();
		}
		assertEquals(4 * 50000, ids.size());
	}
}
