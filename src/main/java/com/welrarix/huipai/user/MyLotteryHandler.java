package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * UI-thread handler of MyLotteryActivity (codes from handleLotteryResult and LotteryLoadCallback):
 * 0 shows the red packets, bonus and consultant account that were stored in PublicPara; 3, 4 and 5
 * (no data, codes 226 and 227) show the tap-to-reload text; 400 (code 225 or a failed request)
 * also shows the network toast. The loading dialog is closed on every message.
 */
final class MyLotteryHandler extends Handler {
	final MyLotteryActivity activity;

	MyLotteryHandler(MyLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		MyLotteryActivity.dismissLoadingDialog(activity);
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			activity.redPacketText.setText(PublicPara.getRemainingRedPacket() + activity.getString(R.string.a_red_packte));
			activity.bonusText.setText(String.valueOf(PublicPara.getRemainingBonus()));
			activity.consultantAccountText.setText(PublicPara.getConsultantAccount());
			activity.topLayout.setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.noDataText.setVisibility(View.GONE);
			break;
		case 400:
			Toast.makeText(activity, R.string.network_not_valid, Toast.LENGTH_SHORT).show();
			// falls through: the reload text is shown as for no data
		case 3:
		case 4:
		case 5:
			activity.topLayout.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);
			activity.noDataText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
