/*
 * Sends the activity's code, a uuid, the user id text and the company and product ids and names as
 * request 9090, with BigLottoDataCallback handling the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BigLottoDataTask implements Runnable {
	final BigLottoActivity activity;
	BigLottoDataTask(BigLottoActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		NetMessage request = new NetMessage();
		String code = activity.code;
		String uuid = AppUtils.getUuid();
		String uid = BigLottoActivity.getUserIdText();
		String mid = activity.companyId;
		String merName = activity.companyName;
		String pid = activity.productId;
		String proName = activity.productName;
		// The list has no keys, so each value is known only by its position; keep the seven adds
		// in this order.
		List list = new ArrayList();
		list.add(code);
		list.add(uuid);
		list.add(uid);
		list.add(mid);
		list.add(merName);
		list.add(pid);
		list.add(proName);
		request.setCode(9090);
		request.putString(10001, IdGenerator.next());
		request.setListAttribute(list);
		HoidApplication.getInstance().serverConnection
				.send(request, new BigLottoDataCallback(this));
	}
}
