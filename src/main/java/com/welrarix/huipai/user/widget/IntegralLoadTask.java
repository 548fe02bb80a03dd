/*
 * Builds and sends the integral list request for the owning list view; IntegralLoadCallback
 * handles the response.
 */
package com.welrarix.huipai.user.widget;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分清单任务
 * 
 * 
 */
final class IntegralLoadTask implements Runnable {

	final IntegralListView listView;

	IntegralLoadTask(IntegralListView parameter) {
		listView = parameter;
	}

	public final void run() {
		String selected = listView.selectedItemId;
		String telephone = AppPrefs.getUserLevelText();
		String deviceId = HoidApplication.imeiKey;
		List<String> args = new ArrayList<String>();
		NetMessage message = new NetMessage();
		args.add(selected);
		int opCode;
		// A null, empty or "0" value from AppPrefs.getUserLevelText selects the device-id variant
		// with code 4251. Any other value is sent itself, with code 4238. In both cases the args
		// are the selected item id followed by that identifier.
		if ("".equals(telephone) || telephone == null
				|| telephone.equalsIgnoreCase("0")) {
			args.add(deviceId);
			opCode = 4251;
		} else {
			args.add(telephone);
			opCode = 4238;
		}
		message.setCode(opCode);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(args);
		HoidApplication.getInstance().serverConnection
				.send(message, new IntegralLoadCallback(this));
	}
}
