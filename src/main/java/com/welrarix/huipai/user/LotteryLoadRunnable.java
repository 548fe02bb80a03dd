/*
 * Builds a rate request from the stored user level text and the device id, then sends it.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class LotteryLoadRunnable implements Runnable {
    final MyLotteryActivity activity;

    LotteryLoadRunnable(MyLotteryActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        String userId = AppPrefs.getUserLevelText();
        String imei = AppUtils.getDeviceId();

        NetMessage request = RequestBuilder.buildRateRequest(userId, imei);
        HoidApplication hoidApp = HoidApplication.getInstance();
        // The activity's shared loader is the callback, so LotteryCancelListener can cancel this
        // request by that loader's tag.
        hoidApp.serverConnection.send(request, activity.loader);
    }
}
