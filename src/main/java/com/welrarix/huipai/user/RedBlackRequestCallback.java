/*
 * Parses the red/black detail reply into the activity and asks resultHandler to lay it out with
 * message 1; a network error sends message 2.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

/**
 * 网络回调
 */
final class RedBlackRequestCallback extends TimedRequest {
	final RedBlackRequestTask task;

	RedBlackRequestCallback(RedBlackRequestTask requestTask) {
		this.task = requestTask;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		Message msg = new Message();
		msg.what = 2;
		this.task.activity.resultHandler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(NetMessage netMessage) {
		String str = (String) ((List) netMessage.getStringAttributes()
				.get(Integer.valueOf(10005))).get(0);

		if (str.compareTo("0") == 0) {
			// The first row of list 30002 gives the introduction, supervision name and logo URL at
			// indexes 0 to 2. A non-zero result or an empty list sends no message.
			List list = (List) netMessage.getListAttributes().get(30002);
			if ((list != null) && (list.size() > 0)) {
				List list2 = (List) list.get(0);
				this.task.activity.companyIntroduce = ((String) list2.get(0));
				this.task.activity.supervisionName = ((String) list2.get(1));
				this.task.activity.logoUrl = ((String) list2.get(2));
				Message msg = new Message();
				msg.what = 1;
				this.task.activity.resultHandler.sendMessage(msg);
			}
		}
	}

}
