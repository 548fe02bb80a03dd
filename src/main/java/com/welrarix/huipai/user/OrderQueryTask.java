/*
 * Requests rate data for the current user level and device type, with OrderQueryCallback handling
 * the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class OrderQueryTask implements Runnable {
    final LotterySelectNumberListActivity activity;

    OrderQueryTask(LotterySelectNumberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String userLevelText = AppPrefs.getUserLevelText();
        // A level text of "0" sends nothing, so no callback runs in that case.
        if (!"0".equals(userLevelText)) {
            NetMessage rateRequest = RequestBuilder.buildRateRequest(userLevelText, AppUtils.getDeviceType());
            HoidApplication.getInstance().serverConnection.send(rateRequest, new OrderQueryCallback(this));
        }
    }
}
