/*
 * Runnable that sends the activity's settingsBean to the server as a PUSH_SET request and reports
 * through PushSettingsUploadCallback. The bean is read when run executes, not when the task is
 * built, so the activity must fill settingsBean before the task runs; a null bean throws.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.bean.ContactInfoBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class PushSettingsUploadTask implements Runnable {

	PushSettingsUploadTask(PushSettingsActivity acty) {
		activity = acty;
	}

	@Override
	public final void run() {
		// Eight values in fixed order: "2", the client id, then name, phone, email, address, city
		// and remark.
		List<String> content = new ArrayList<String>();
		content.add("2");
		content.add(AppUtils.getClientId());
		ContactInfoBean newSettings = activity.settingsBean;
		content.add(newSettings.getName());
		content.add(newSettings.getPhone());
		content.add(newSettings.getEmail());
		content.add(newSettings.getAddress());
		content.add(newSettings.getCity());
		content.add(newSettings.getRemark());
		NetMessage message = new NetMessage();
		message.setCode(Constants.PUSH_SET);
		message.putString(10001, IdGenerator.next());
		message.setListAttribute(content);
		HoidApplication app = HoidApplication.getInstance();
		app.serverConnection.send(message, new PushSettingsUploadCallback(this));
	}
	final PushSettingsActivity activity;

}
