package com.welrarix.huipai.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Manifest receiver of Constants.SERVER_UPGRADE, which net/ReceiveRunnable broadcasts when the
 * server answers with code 88888 ("server upgrading"): opens ServerUpgradeActivity
 * (Constants.SERVER_UPGRADE_ACTIVITY).
 */
public final class ServerUpgradeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent upgrade = new Intent(Constants.SERVER_UPGRADE_ACTIVITY);
		upgrade.setPackage(context.getPackageName());
		upgrade.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(upgrade);
	}
}
