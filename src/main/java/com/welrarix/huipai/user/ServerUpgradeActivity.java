/*
 * Displays a fixed server-upgrade layout; its only behavior is the back key, which also resets the
 * AppPrefs loading and scan-complete state before broadcasting.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;

/**
 * 服务器升级中
 */
public class ServerUpgradeActivity extends MenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_is_upgrade);
	}

	// 返回键：通知其他界面退出并关闭本界面
	@Override
	public void onBackPressed() {
		AppPrefs.stopLoading();
		AppPrefs.setScanComplete(false);
		sendBroadcast(new Intent("com.welrarix.huipai.user.EXIT_ACTIVITY"));
		sendBroadcast(new Intent("com.welrarix.huipai.user.EXIT_ACTIVITY_UPDATE"));
		ServerUpgradeActivity.this.finish();
		super.onBackPressed();
	}

}
