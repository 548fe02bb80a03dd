/*
 * Runnable that builds and sends the registration request. It fills a profile bean with these
 * values: the phone input as nickname, the activity's pwd as avatar URL, an empty city, the device
 * id as province, and the saved address and city name as country and zip code. It then tags the
 * shared registCallback with the message identifier and sends the request through the
 * application's server connection. Because one callback instance is reused, each run overwrites
 * its tag.
 */
package cache;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class RegistSubmitTask implements Runnable {
	
	final UserRegistActivity activity;
	
	private RegistSubmitTask(UserRegistActivity activity) {
		this.activity = activity;
	}

	// Entry point used by the activity; the main constructor is private.
	RegistSubmitTask(UserRegistActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void run() {
		UserProfileBean profileBean = new UserProfileBean();
		profileBean.setNickname(activity.telEdit.getText().toString());
		profileBean.setAvatarUrl(activity.pwd);
		profileBean.setCity("");
		profileBean.setProvince(AppUtils.getDeviceId());
		profileBean.setCountry(AppPrefs.getAddress());
		profileBean.setZipCode(AppPrefs.getCityName());
		NetMessage msg = RequestBuilder.buildRegisterRequest(profileBean);
		activity.registCallback.setTag(msg.getIdentifier());
		HoidApplication.getInstance().serverConnection
		.send(msg, activity.registCallback);
	}
	
}
