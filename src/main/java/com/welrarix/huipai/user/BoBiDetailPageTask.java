/*
 * Builds one page request for the BoBi details list and sends it with activity.adapter as the
 * reply target. The body is [page, pageSize, user level text]. Here the level comes last, and
 * there is no branch on the user state.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BoBiDetailPageTask implements Runnable {
	final int page;
	final int pageSize;
	final BoBiDetailActivity activity;

	BoBiDetailPageTask(BoBiDetailActivity activity, int page, int pageSize) {
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public final void run() {
		int page = this.page;
		int pageSize = this.pageSize;
		String level = AppPrefs.getUserLevelText();

		List<Object> body = new ArrayList<Object>();
		// Page 3 of size 10 adds "3" then "10" as strings.
		body.add(Integer.toString(page));
		body.add(Integer.toString(pageSize));
		body.add(level);

		NetMessage message = new NetMessage();
		message.setCode(Constants.BB_DETAILS_LIST);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(body);

		HoidApplication.getInstance().serverConnection.send(message, activity.adapter);
	}
}
