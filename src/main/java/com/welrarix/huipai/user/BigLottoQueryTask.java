/*
 * Builds a reply request from the company id, the stored user level text and a uuid, and sends it
 * with BigLottoQueryCallback to handle the answer.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class BigLottoQueryTask implements Runnable {
	final BigLottoActivity activity;

	BigLottoQueryTask(BigLottoActivity activity) {
		this.activity = activity;
	}



	@Override
	public final void run() {
		NetMessage request = RequestBuilder
				.buildReplyRequest(activity.companyId,
								   AppPrefs.getUserLevelText(),
								   AppUtils.getUuid());
		HoidApplication.getInstance().serverConnection
				.send(request, new BigLottoQueryCallback(this));
	}
}
