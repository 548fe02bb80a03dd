/*
 * Runnable that builds and sends the red packet detail request. The message carries a fresh id
 * under key 10001 and a two-item list holding the user level text and the device id. The reply is
 * delivered to the activity's loader.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Background request for loading red packet records.
 */
final class RedPacketListRequest implements Runnable {
    // Lottery red packet list activity
    final LotteryRedPackteListActivity activity;

    RedPacketListRequest(LotteryRedPackteListActivity mLotteryRedPackteListActivity) {
        super();
        activity = mLotteryRedPackteListActivity;
    }

    @Override
    public final void run() {
        String level = AppPrefs.getUserLevelText();
        String key = AppUtils.getDeviceId();

        List<String> list = new ArrayList<String>();
        // The list holds the level text first and the device id second.
        list.add(level);
        list.add(key);

        NetMessage message = new NetMessage();
        message.setCode(Constants.RED_PACKTE_DETAIL);
        message.putString(10001, IdGenerator.next());
        message.setListAttribute(list);

        // The reply goes to activity.loader, whose tag the cancel listener uses to drop this
        // request.
        HoidApplication.getInstance().serverConnection.send(message, activity.loader);
    }

}
