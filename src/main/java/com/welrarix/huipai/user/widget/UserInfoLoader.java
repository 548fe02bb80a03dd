/*
 * When run, sends an address update for a MessagePanelView, but only while AppPrefs reports
 * paused. It collects the stored address, city name and level text, two sub-city ids for that
 * level text, the user's code and token, and the device id. It then builds the request with
 * RequestBuilder and sends it with a UserInfoCallback for the reply.
 */
package com.welrarix.huipai.user.widget;

import android.text.TextUtils;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.List;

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
	        String address = AppPrefs.getAddress();
	        // drop the trailing character of the address
	        if (!TextUtils.isEmpty(address)) {
                // The empty check keeps substring away from null and ""; "abcX" becomes "abc".
                address = address.substring(0, address.length() - 1);
            }
	        String cityName = AppPrefs.getCityName();
	        String levelText = AppPrefs.getUserLevelText();
	        List list = CityRepository.getInstance(panel.getContext()).getSubCities(levelText);
	        String yacId;
	        String eId;
	        // With no sub-cities both ids fall back to "0"; otherwise entry 0 becomes eId and
	        // entry 1 becomes yacId.
	        if (list == null || list.size() <= 0) {
	            eId = "0";
	            yacId = "0";
	        } else {
	            eId = (String)list.get(0);
	            yacId = (String)list.get(1);
	        }
	        String userCode = AppPrefs.getUserInfo().getUserCode();
	        String userToken = AppPrefs.getUserInfo().getUserToken();
	        panel.getContext();
	        String deviceId = AppUtils.getDeviceId();
	        // Arguments follow the builder's order: eId, userCode, address, cityName, userToken,
	        // yacId, levelText, deviceId.
	        NetMessage netmessage = RequestBuilder.buildUpdateAddressRequest(eId, userCode,
	                address, cityName, userToken, yacId, levelText, deviceId);
	        HoidApplication.getInstance().serverConnection.send(netmessage, new UserInfoCallback(this));
	    }
	}
}
