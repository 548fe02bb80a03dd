/*
 * Reads the reply to BigLottoQueryTask's request. Return code "0" with at least one row under list
 * key 30002 stores that row's first value as priseId and posts 16; an error or any other reply
 * posts 15.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class BigLottoQueryCallback extends TimedRequest {

	final BigLottoQueryTask task;
	BigLottoQueryCallback(BigLottoQueryTask task){
		this.task = task;
	}

	@Override
	public final void onError(int code, String message) {
		Message msg = new Message();
		msg.what = 15;
		task.activity.handler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(NetMessage reply) {
		NetMessage response = reply;

		List retCodes = (List) response.getStringAttributes().get(
				Integer.valueOf(10005));
		String retCode = (String) retCodes.get(0);
		// compareTo returning 0 means the code is exactly "0"; unlike BigLottoDataCallback, other
		// codes are not kept, because 15 sets errorCode to -1.
		if (retCode.compareTo("0") == 0) {
			Map listAttributes = response.getListAttributes();
			List evenList = (List) listAttributes.get(30002);
			// With a missing or empty 30002 list 15 is posted, as for any other failure.
			if ((evenList != null) && (evenList.size() > 0)) {
				List evenArray = (List) evenList.get(0);

				// Only the first value of the first row is used; further rows and columns are
				// ignored.
				String evenId = (String) evenArray.get(0);
				task.activity.priseId = evenId;

				Message msg = new Message();
				msg.what = 16;
				task.activity.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 15;
				task.activity.handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 15;
			task.activity.handler.sendMessage(msg);
		}
	}
}
