/*
 * Receives the answer to the request BigLottoDataTask sends and reports it to the lotto screen's
 * handler as message 13 on success or 14 on error.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class BigLottoDataCallback extends TimedRequest {

	final BigLottoDataTask task;
	BigLottoDataCallback(BigLottoDataTask task){
		this.task = task;
	}

	@Override
	public final void onError(int code, String msg) {
		Message message = new Message();
		message.what = 14;
		task.activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(NetMessage response) {
		// The first string under key 10005 is stored in errorCode as an int; an error reply leaves
		// errorCode at its earlier value.
		List retList = (List) response.getStringAttributes().get(10005);
		String retCode = (String) retList.get(0);
		task.activity.errorCode = Integer.valueOf(retCode).intValue();

		Message message = new Message();
		message.what = 13;
		task.activity.handler.sendMessage(message);
	}
}
