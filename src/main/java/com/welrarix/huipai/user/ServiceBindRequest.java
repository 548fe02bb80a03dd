/*
 * Reply handler for the bind request sent by ServiceBindTask. It ignores errors and non-zero
 * status. On success it notifies the activity's uiHandler and writes to CityRepository.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class ServiceBindRequest extends TimedRequest {
	final ServiceBindTask task;

	ServiceBindRequest(ServiceBindTask bindTask) {
		this.task = bindTask;
	}

	/**
	 * No message is posted on failure, so the UI receives no sign of it.
	 */
	@Override
	public final void onError(int status, String detail) {
	
	}

	@Override
	public final void onSuccess(NetMessage response) {
		List<?> statusList = (List<?>) response.getStringAttributes()
				.get(Integer.valueOf(10005));
		if (((String) statusList.get(0)).compareTo("0") != 0) {
			return;
		}

		// On "0", message 112 is posted first, then the company id is stored with "0".
		Message.obtain(this.task.activity.uiHandler, 112, null).sendToTarget();
		// Runs after sendToTarget, so the UI thread may handle 112 before this write finishes.
		CityRepository.getInstance(this.task.activity).putCity(
				this.task.activity.product.getSalePrice(), "0");
	}
}
