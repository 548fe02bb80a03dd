package com.welrarix.huipai.user.widget;

import android.text.TextUtils;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.List;

/**
 * While the app reports paused, sends the user's address, city, sub-city codes, level text and
 * device id to the server. The reply goes to the panel through UserInfoCallback.
 */
final class UserInfoLoader implements Runnable
{
	final MessagePanelView panel;
	
	UserInfoLoader(MessagePanelView panelview)
	{
		super();
		panel = panelview;
	}

	@Override
	public final void run()
	{
	    if (AppPrefs.isPaused()) {
	        String str = AppPrefs.getAddress();
	        // drop the trailing character of the address
	        if (!TextUtils.isEmpty(str)) {
                str = str.substring(0, str.length() - 1);
            }
	        String str1 = AppPrefs.getCityName();
	        String levelText = AppPrefs.getUserLevelText();
	        List list = CityRepository.getInstance(panel.getContext()).getSubCities(levelText);
	        String str2;
	        String str3;
	        // With no sub-cities both codes are sent as "0". Otherwise the first two list entries
	        // are used.
	        if (list == null || list.size() <= 0) {
	            str3 = "0";
	            str2 = "0";
	        } else {
	            str3 = (String)list.get(0);
	            str2 = (String)list.get(1);
	        }
	        // User code and token identify the session to the server.
	        String str4 = AppPrefs.getUserInfo().getUserCode();
	        String str5 = AppPrefs.getUserInfo().getUserToken();
	        panel.getContext();
	        String deviceId = AppUtils.getDeviceId();
	        NetMessage netmessage = RequestBuilder.buildUpdateAddressRequest(str3, str4,
	                str, str1, str5, str2, levelText, deviceId);
	        HoidApplication.getInstance().serverConnection.send(netmessage, new UserInfoCallback(this));
	    }
	}
}
