/*
 * Runnable that gathers the stored address, the city name, the user id and the first two sub-city
 * entries for that id. It picks device and alias values by the paused flag and sends an
 * update-address request, with UpdateAddressCallback receiving the reply.
 */
package com.welrarix.huipai.user;

import android.text.TextUtils;

import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.List;

final class UserInfoRequest implements Runnable {

    final UserCenter center;

    UserInfoRequest(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void run() {
        String address = AppPrefs.getAddress();
        if (!TextUtils.isEmpty(address)) {
            // The last character of a non-empty address is dropped: "abcd" becomes "abc".
            address = address.substring(0, address.length() - 1);
        }
        String cityName = AppPrefs.getCityName();
        String userId = UserInfoStore.getUserId();
        List<String> subCities = CityRepository.getInstance(center)
                .getSubCities(userId);

        // Both values default to "0" when no sub-cities are found. A non-empty list must hold at
        // least two entries, or get(1) throws.
        String hospital = "0";
        String firstDepartment = "0";
        if (subCities != null && subCities.size() > 0) {
            hospital = subCities.get(0);
            firstDepartment = subCities.get(1);
        }

        String deviceId;
        String customAlias;

        // When isPaused is false, fixed values replace the device id and alias, and userId becomes
        // "0" after the sub-city lookup has already used the real id.
        if (!AppPrefs.isPaused()) {
            deviceId = "2";
            customAlias = "";
            userId = "0";
        } else {
            deviceId = AppPrefs.getUserInfo().getDeviceId();
            customAlias = AppPrefs.getUserInfo().getCustomAlias();
        }

        NetMessage msg = RequestBuilder.buildUpdateAddressRequest(hospital,
                deviceId, address, cityName, customAlias, firstDepartment,
                userId, HoidApplication.imeiKey);
        HoidApplication.getInstance().serverConnection.send(msg,
                new UpdateAddressCallback(this));
    }
}
