package com.welrarix.huipai.user;

import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

/**
 * Background task that sends the login request to the server.
 * <p>
 * It fills a {@link UserProfileBean} with the entered credentials and device
 * details, builds the request from it, stores the request's identifier in the
 * activity's callback and sends the request.
 */
final class LoginTask implements Runnable {

    final LoginActivity activity;

    private LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    LoginTask(LoginActivity activity, byte flag) {
        this(activity);
    }

    /**
     * Runs off the UI thread. Only activity.tel and activity.pwd come from the user; the rest is
     * device and location data.
     */
    @Override
    public final void run() {
        // The account request is built from a profile bean, so the login values travel in its
        // fields: phone number as nickname, password as avatar URL, device id as province, address
        // as country, city name as zip code.
        UserProfileBean userProfile = new UserProfileBean();
        userProfile.setNickname(activity.tel);
        userProfile.setAvatarUrl(activity.pwd);
        userProfile.setCity("");
        userProfile.setProvince(AppUtils.getDeviceId());
        userProfile.setCountry(AppPrefs.getAddress());
        userProfile.setZipCode(AppPrefs.getCityName());

        NetMessage requestMsg = RequestBuilder.buildAccountRequest(userProfile);
        // Stored before sending, so the handler already carries the request's identifier when it
        // is registered with the connection.
        activity.loginHandler.setTag(requestMsg.getIdentifier());
        HoidApplication.getInstance().serverConnection.send(requestMsg, activity.loginHandler);
    }
}
