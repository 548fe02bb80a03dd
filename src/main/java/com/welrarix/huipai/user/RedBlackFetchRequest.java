/*
 * Handles the reply to the detail fetch. An error or a non-zero status sends what=2. Otherwise the
 * first row of list 30002 fills eight string fields on the activity, and what=1 tells its handler
 * to show them.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class RedBlackFetchRequest extends TimedRequest {
	final RedBlackFetchTask task;

	RedBlackFetchRequest(RedBlackFetchTask fetchTask) {
		this.task = fetchTask;
	}

	@Override
	public final void onError(int status, String detail) {
		Message message = new Message();

		message.what = 2;
	  
		this.task.activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(NetMessage response) {
		List<?> statusList = (List<?>) response.getStringAttributes()
				.get(Integer.valueOf(10005));
		// A first entry other than "0" sends the error message, so the loading dialog closes.
		if (((String) statusList.get(0)).compareTo("0") != 0) {
			Message message = new Message();
			message.what = 2;
			this.task.activity.handler.sendMessage(message);
			return;
		}
		List<?> rows = (List<?>) response.getListAttributes().get(
				30002);
		// With no list, or an empty one, no message is sent from here, so the handler never
		// dismisses the loading dialog for this reply.
		if (rows == null)
			return;

		if (rows.size() > 0) {
			List<?> row = (List<?>) rows.get(0);
			// Columns are read at fixed positions 0 through 7. A row with fewer than eight entries
			// throws IndexOutOfBoundsException before any message is sent.
			this.task.activity.productName = ((String) row.get(0));
			this.task.activity.result = ((String) row.get(1));
			this.task.activity.danger = ((String) row.get(2));
			this.task.activity.company = ((String) row.get(3));
			this.task.activity.time = ((String) row.get(4));
			this.task.activity.timeSuffix = ((String) row.get(5));
			this.task.activity.sourceName = ((String) row.get(6));
			this.task.activity.sourceDetail = ((String) row.get(7));

			Message message = new Message();

			message.what = 1;

			// The fields are written before the message is queued, so the handler sees them
			// already set.
			this.task.activity.handler.sendMessage(message);
		}
	}

}
