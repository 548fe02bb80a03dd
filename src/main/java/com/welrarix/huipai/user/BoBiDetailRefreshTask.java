/*
 * Requests the total BoBi details count with body [user level text]. A new
 * BoBiDetailRefreshCallback passes the reply to parseTotalCount.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BoBiDetailRefreshTask implements Runnable {
	final BoBiDetailActivity activity;

	BoBiDetailRefreshTask(BoBiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String level = AppPrefs.getUserLevelText();

		// The message exists before its body, but the body list is attached only after it is
		// filled.
		NetMessage message = new NetMessage();
		List<Object> body = new ArrayList<Object>();
		body.add(level);
		message.setCode(Constants.BB_DETAILS_SUM);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(body);

		HoidApplication.getInstance().serverConnection.send(message, new BoBiDetailRefreshCallback(this));
	}

}
