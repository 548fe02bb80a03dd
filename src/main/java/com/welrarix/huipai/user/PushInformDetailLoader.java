/*
 * Builds and sends the detail request for the activity's msgId, with the reply going to the
 * activity's controller. For msgType "1" the list attribute is [msgId, "1"] with code 7290; any
 * other value, null included, sends [msgId] with code 7458. A fresh IdGenerator value goes into
 * string attribute 10001.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class PushInformDetailLoader implements Runnable {

	final PushInformDetailActivity detailActivity;

	PushInformDetailLoader(PushInformDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public final void run() {
		String msgType = this.detailActivity.msgType;
		String msgId = this.detailActivity.msgId;
		int code;
		List<String> attrs = new ArrayList();
		attrs.add(msgId);
		NetMessage message = new NetMessage();
		if ("1".equals(msgType)) {
			attrs.add("1");
			code = 7290;
		} else {
			code = 7458;
		}
		message.setCode(code);

		message.putString(10001, IdGenerator.next());
		message.setListAttribute(attrs);
		HoidApplication.getInstance().serverConnection.send(message, this.detailActivity.controller);
	}
}
