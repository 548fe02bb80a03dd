package com.welrarix.huipai.user.tools;

import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.MessageSender;
import com.welrarix.huipai.user.net.NetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one report of AppUtils (payload[0] the event type, payload[1] the "2-model|..." record)
 * to the server as a log record, request 7431. Only the first two slots are sent; the reply is
 * not awaited.
 */
final class ReportTask implements Runnable {
	private final String[] payload;

	ReportTask(String[] payload) {
		this.payload = payload;
	}

	@Override
	public final void run() {
		HoidApplication application = HoidApplication.getInstance();
		if (application == null || application.serverConnection == null) {
			return;
		}
		MessageSender sender = application.serverConnection;
		List list = new ArrayList();
		list.add(payload[0]);
		list.add(payload[1]);
		NetMessage msg = new NetMessage();
		msg.setCode(Constants.RECORD_LOG);
		msg.putString(10001, IdGenerator.next());
		msg.setListAttribute(list);
		sender.send(msg, null);
	}
}
