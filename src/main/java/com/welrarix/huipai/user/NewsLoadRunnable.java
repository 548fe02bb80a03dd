package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.List;
import java.util.Map;

/**
 * Asks the server for the news page address (QUERY_NEWS_LINK, 9101, no body). A reply "0" whose
 * first row holds the URL posts what 0 with the URL in newsUrl; anything else posts what 1.
 */
final class NewsLoadRunnable implements Runnable {
	final NewsReportActivity activity;

	NewsLoadRunnable(NewsReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		NetMessage request = new NetMessage();
		request.setCode(Constants.QUERY_NEWS_LINK);
		request.putString(10001, IdGenerator.next());
		HoidApplication.getInstance().serverConnection.send(request, new TimedRequest() {
			@Override
			public void onSuccess(NetMessage response) {
				List head = (List) response.getStringAttributes().get(10005);
				Map body = response.getListAttributes();
				if (head != null && "0".equals(head.get(0)) && body != null) {
					List rows = (List) body.get(30002);
					if (rows != null && rows.size() > 0) {
						activity.newsUrl = (String) ((List) rows.get(0)).get(0);
						activity.handler.sendEmptyMessage(0);
						return;
					}
				}
				activity.handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(int code, String msg) {
				activity.handler.sendMessage(Message.obtain(activity.handler, 1));
			}
		});
	}
}
