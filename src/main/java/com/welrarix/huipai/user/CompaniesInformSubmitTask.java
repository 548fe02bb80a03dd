/*
 * Sends buildAddressRequest with the address, city, account, attention count, flag and client info
 * that CompaniesInformLoadTask stored on the activity, so it relies on that task having run first.
 * With isPaused() true it uses the stored user's sex and userId; otherwise it sends "2", an empty
 * account and user id "0".
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

/**
 * Task to submit company information.
 */
final class CompaniesInformSubmitTask implements Runnable {
    final CompaniesInformActivity activity;

    CompaniesInformSubmitTask(CompaniesInformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetMessage message;
        if (AppPrefs.isPaused()) {
            message = RequestBuilder.buildAddressRequest(activity.attentionCount,
                    AppPrefs.getUserInfo().getSex(), activity.unusedText3,
                    activity.unusedNote, activity.unusedText1,
                    activity.attentionFlag, activity.userId, activity.unusedText2);
        } else {
            message = RequestBuilder.buildAddressRequest(activity.attentionCount,
                    "2", activity.unusedText3,
                    activity.unusedNote, "", activity.attentionFlag,
                    "0", activity.unusedText2);
        }
        HoidApplication.getInstance().serverConnection.send(message, new CompaniesInformSubmitCallback(this));
    }
}
