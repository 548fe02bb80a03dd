/*
 * Runnable that builds a PUSH_GET request and sends it over the application's server connection,
 * with PushSettingsQueryCallback reporting the outcome back to the same activity.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class PushSettingsQueryTask implements Runnable {

	PushSettingsQueryTask(PushSettingsActivity acty) {
		activity = acty;
	}

	@Override
	public final void run() {
		// The list carries two values in fixed order: the literal "2", then this client's id.
		List<String> listContent = new ArrayList<String>();
		listContent.add("2");
		listContent.add(AppUtils.getClientId());
		NetMessage message = new NetMessage();
		message.setCode(Constants.PUSH_GET);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(listContent);
		HoidApplication app = HoidApplication.getInstance();
		app.serverConnection.send(message, new PushSettingsQueryCallback(this));
	}
	final PushSettingsActivity activity;

}
