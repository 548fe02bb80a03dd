/*
 * Gathers the user's profile and location from AppPrefs and AppUtils and sends them as a PUSH_INFO
 * request. MessageLoadCallback handles the reply on the owning panel.
 */
package com.welrarix.huipai.user.widget;

import android.text.TextUtils;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息加载任务
 * 
 * 
 */
final class MessageLoadTask implements Runnable {

	final MessagePanelView panel;

	MessageLoadTask(MessagePanelView parameter) {
		panel = parameter;
	}

	@Override
	public final void run() {
		String location = AppPrefs.getAddress();
		// The stored address loses its last character before sending; for example, "abcd" becomes
		// "abc". A null or empty address is sent unchanged.
		if (!TextUtils.isEmpty(location)) {
			location = location.substring(0, location.length() - 1);
		}
		String cityName = AppPrefs.getCityName();
		panel.getContext();

		String phone = AppUtils.getPhone();
		String userName = AppPrefs.getUserInfo().getUserName();
		String phoneNumber = AppPrefs.getUserInfo().getPhoneNumber();
		String birthday = AppPrefs.getUserInfo().getBirthday();
		List<String> args = new ArrayList<String>();
		// Argument order: the AppUtils.getPhone value, the user name (or "0" when empty), the
		// phone number, the address, the city and the birthday. A "0000-00-00" birthday is sent as
		// empty.
		args.add(phone);
		args.add(TextUtils.isEmpty(userName) ? "0" : userName);
		args.add(phoneNumber);
		args.add(location); // 地址
		args.add(cityName); // 地市
		args.add("0000-00-00".equals(birthday) ? "" : birthday);

		NetMessage request = new NetMessage();
		request.setCode(Constants.PUSH_INFO);
		request.putString(10001, IdGenerator.next());
		request.setListAttribute(args);
		HoidApplication.getInstance().serverConnection
				.send(request, new MessageLoadCallback(this));

	}

}
