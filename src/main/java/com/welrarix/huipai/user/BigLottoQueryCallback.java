package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

/**
 * Return code "0" stores priseId and posts 16 to start the lottery. Any other code, or an error,
 * posts 15.
 */
final class BigLottoQueryCallback extends TimedRequest {

	final BigLottoQueryTask task;
	BigLottoQueryCallback(BigLottoQueryTask task){
		this.task = task;
	}

	@Override
	public final void onError(int paramInt, String paramString) {
		Message localMessage2 = new Message();
		localMessage2.what = 15;
		task.activity.handler.sendMessage(localMessage2);
	}

	@Override
	public final void onSuccess(NetMessage paramNetMessage) {
		NetMessage response = paramNetMessage;

		List localList1 = (List) response.getStringAttributes().get(
				Integer.valueOf(10005));
		String retCode = (String) localList1.get(0);
		if (retCode.compareTo("0") == 0) {
			Map listAttributes = response.getListAttributes();
			List evenList = (List) listAttributes.get(30002);
			// With a missing or empty 30002 list 15 is posted, as for any other failure.
			if ((evenList != null) && (evenList.size() > 0)) {
				// priseId is the first column of the first row.
				List evenArray = (List) evenList.get(0);

				String evenId = (String) evenArray.get(0);
				task.activity.priseId = evenId;

				Message localMessage1 = new Message();
				localMessage1.what = 16;
				task.activity.handler.sendMessage(localMessage1);
			} else {
				Message localMessage3 = new Message();
				localMessage3.what = 15;
				task.activity.handler.sendMessage(localMessage3);
			}
		} else {
			Message localMessage2 = new Message();
			localMessage2.what = 15;
			task.activity.handler.sendMessage(localMessage2);
		}
	}
}
