/*
 * Runnable that fills a UserProfileBean from the stored user info plus location values from
 * AppPrefs and AppUtils, builds an account request from it and sends it through the application's
 * server connection. The reply goes to an ActivityResultCallback tagged with the message
 * identifier.
 */
package com.welrarix.huipai.user.hoidcode;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class DeviceInfoRequest implements Runnable {

	final CameraPreviewActivity activity;

	DeviceInfoRequest(CameraPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		UserProfileBean bean = new UserProfileBean();
		String inst = AppPrefs.getUserInfo().getNickname();
		String nickName = AppPrefs.getUserInfo().getAvatarUrl();
		bean.setNickname(inst);
		bean.setAvatarUrl(nickName);
		// City is always sent as an empty string.
		bean.setCity("");
		bean.setProvince(AppUtils.getProvince());
		bean.setCountry(AppPrefs.getAddress());
		bean.setZipCode(AppPrefs.getCityName());
		
		NetMessage message = RequestBuilder.buildAccountRequest(bean);
		ActivityResultCallback cb = new ActivityResultCallback(activity);
		cb.setTag(message.getIdentifier());
		HoidApplication.getInstance().serverConnection.send(message, cb);
	}
}
