package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for one page of the points detail of a merchant: 4236 [user, merchant id, offset, 10] for a
 * logged-in user, 4233 [imei, merchant id, offset, 10] otherwise. The reply's last row carries the
 * total (ParticularsActivity.handleDetailResult).
 */
final class ParticularsLoadRunnable implements Runnable {
	final ParticularsActivity activity;
	final int offset;

	ParticularsLoadRunnable(ParticularsActivity activity, int offset) {
		this.activity = activity;
		this.offset = offset;
	}

	@Override
	public final void run() {
		String userLevel = AppPrefs.getUserLevelText();
		List args = new ArrayList();
		NetMessage request = new NetMessage();
		if (userLevel != null && userLevel.length() > 0 && !userLevel.equalsIgnoreCase("0")) {
			args.add(userLevel);
			request.setCode(Constants.INTEGRAL_PARTICULAR);
		} else {
			args.add(HoidApplication.imeiKey);
			request.setCode(Constants.UNLOGIN_INTEGRAL_PARTICULAR);
		}
		args.add(activity.integralId);
		args.add(String.valueOf(offset));
		args.add("10");
		request.putString(10001, IdGenerator.next());
		request.setListAttribute(args);
		HoidApplication.getInstance().serverConnection.send(request, new TimedRequest() {
			@Override
			public void onSuccess(NetMessage response) {
				ParticularsActivity.handleDetailResult(activity, response);
			}

			@Override
			public void onError(int code, String msg) {
				ParticularsActivity.sendErrorMessage(activity, msg);
			}
		});
	}
}
