/*
 * Gathers profile and location values into the activity's fields and reads the stored attention
 * count and flag for the user. It then sends a buildEditAddressRequest with a
 * CompaniesInformCallback. CompaniesInformSubmitTask later reads the fields set here, so it
 * depends on this task having run.
 */
package com.welrarix.huipai.user;

import android.text.TextUtils;

import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.List;

/**
 * Load task for company inform page.
 */
final class CompaniesInformLoadTask implements Runnable {
    final CompaniesInformActivity activity;

    CompaniesInformLoadTask(CompaniesInformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.unusedText3 = AppPrefs.getAddress();
        // The last character of the stored address is dropped, for example a 10-character value
        // keeps 9; an empty or null value is left as it is.
        if (!TextUtils.isEmpty(activity.unusedText3)) {
            activity.unusedText3 = activity.unusedText3.substring(
                    0, activity.unusedText3.length() - 1);
        }
        activity.unusedNote = AppPrefs.getCityName();
        activity.unusedText4 = HoidApplication.getInstance().getSex();
        activity.unusedText1 = AppPrefs.getUserInfo().getAccount();
        activity.unusedText2 = AppUtils.getClientInfo();

        List<String> ids = CityRepository.getInstance(
                activity.getApplicationContext()).getSubCities(activity.userId);
        // A non-empty result must hold at least two entries, because index 1 is read. With no
        // entries, both values default to "0".
        if (ids != null && ids.size() > 0) {
            activity.attentionCount = ids.get(0);
            activity.attentionFlag = ids.get(1);
        } else {
            activity.attentionCount = "0";
            activity.attentionFlag = "0";
        }

        NetMessage message;
        // When isPaused() is false, fixed values replace the sex, account and user id: "2", "" and
        // "0".
        if (AppPrefs.isPaused()) {
            message = RequestBuilder.buildEditAddressRequest(activity.attentionCount,
                    activity.unusedText4, activity.unusedText3,
                    activity.unusedNote, activity.unusedText1,
                    activity.attentionFlag, activity.userId, activity.unusedText2);
        } else {
            message = RequestBuilder.buildEditAddressRequest(activity.attentionCount,
                    "2", activity.unusedText3,
                    activity.unusedNote, "", activity.attentionFlag,
                    "0", activity.unusedText2);
        }

        HoidApplication.getInstance().serverConnection.send(message, new CompaniesInformCallback(activity));
    }
}
