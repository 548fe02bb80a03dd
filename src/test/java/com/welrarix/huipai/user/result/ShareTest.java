package com.welrarix.huipai.user.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welrarix.huipai.user.Backend;
import com.welrarix.huipai.user.Phone;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.ShareDialog;
import com.welrarix.huipai.user.net.NetTestApplication;
import com.welrarix.huipai.user.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * Sharing a result, and the answers WeChat and Weibo send back. The SDK stand-ins find no
 * WeChat or Weibo client on the phone; the tests send the clients' answers as those apps would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class ShareTest {

	private Phone phone;
	private Context app;
	private BackendServer server;

	@Before
	public void setUp() {
		Screens.freshProcess();
		phone = Screens.phone();
		app = RuntimeEnvironment.getApplication();
		server = Backend.server();
	}

	/** The share button of a result opens the share sheet; without WeChat or Weibo the user is told. */
	@Test
	public void shareSheetOffersWeChatAndWeibo() throws Exception {
		Screens.openResult(phone, Screens.WINE_DIGITS);
		phone.tap("trash_can");
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
		assertNotNull(phone.find("we_chat_friend"));

		phone.tap("we_chat");
		assertEquals(app.getString(R.string.no_we_chat), Screens.toast());
		assertFalse(sheet.isShowing());

		phone.tap("trash_can");
		assertTrue(sheet.isShowing());
		phone.tap("micro_blog");
		assertEquals("Weibo is not installed!", Screens.toast());
		assertFalse(sheet.isShowing());
	}

	/** WeChat reports a share of a logged-in user: the reward (9024) is credited and announced. */
	@Test
	public void weChatShareEarnsTheShareReward() throws Exception {
		phone.start(new Intent("com.welrarix.huipai.user.LOGIN"));
		Screens.logIn(phone, "13800000002", "secret2");
		int bobi = Integer.parseInt(server.cell("users", "2", "bobi"));
		List<String> broadcasts = new ArrayList<String>();
		IntentFilter filter = new IntentFilter("com.welrarix.huipai.user.UPDATE_USER_INFO");
		filter.addAction("com.welrarix.huipai.user.SHARE_SUCCESS");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction());
			}
		}, filter, Context.RECEIVER_EXPORTED);

		// what WeChat starts after the share: <package>.wxapi.WXEntryActivity with its answer
		Intent answer = new Intent();
		answer.setClassName(app.getPackageName(), WXEntryActivity.class.getName());
		answer.putExtra("_wxapi_command_type", 2);
		answer.putExtra("_wxapi_baseresp_errcode", 0);
		phone.start(answer);
		Screens.await(phone, () -> broadcasts.size() == 2, 10);

		assertEquals(bobi + 3, Integer.parseInt(server.cell("users", "2", "bobi")));
		assertTrue(broadcasts.contains("com.welrarix.huipai.user.UPDATE_USER_INFO"));
		assertTrue(broadcasts.contains("com.welrarix.huipai.user.SHARE_SUCCESS"));
		assertFalse(phone.current() instanceof WXEntryActivity);
	}

	/** Weibo's answer comes back to the result screen (singleTop, onNewIntent). */
	@Test
	public void weiboAnswerIsShownOnTheResult() throws Exception {
		Activity result = Screens.openResult(phone, Screens.WINE_DIGITS);
		Intent answer = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
		answer.putExtra("_weibo_resp_errcode", 0);
		new Instrumentation().callActivityOnNewIntent(result, answer);
		phone.settle();
		assertEquals(app.getString(R.string.share_success), Screens.toast());

		answer.putExtra("_weibo_resp_errcode", 2);
		new Instrumentation().callActivityOnNewIntent(result, answer);
		phone.settle();
		assertEquals(app.getString(R.string.errcode_deny), Screens.toast());
	}
}
