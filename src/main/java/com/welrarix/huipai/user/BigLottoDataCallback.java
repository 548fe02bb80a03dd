package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

/**
 * Both paths end in showFailure in BigLottoHandler. Success first stores the server return code as
 * errorCode.
 */
final class BigLottoDataCallback extends TimedRequest {

	final BigLottoDataTask task;
	BigLottoDataCallback(BigLottoDataTask task){
		this.task = task;
	}

	@Override
	public final void onError(int paramInt, String paramString) {
		Message localMessage2 = new Message();
		localMessage2.what = 14;
		task.activity.handler.sendMessage(localMessage2);
	}

	@Override
	public final void onSuccess(NetMessage paramNetMessage) {
		List retList = (List) paramNetMessage.getStringAttributes().get(10005);
		String retCode = (String) retList.get(0);
		// The first entry of attribute 10005 must be an integer string, or this throws.
		task.activity.errorCode = Integer.valueOf(retCode).intValue();

		Message localMessage = new Message();
		localMessage.what = 13;
		task.activity.handler.sendMessage(localMessage);
	}
}
