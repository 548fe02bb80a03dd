/*
 * Sends the QUERY_REWARDS request with a fresh id under key 10001 and a one-item list holding
 * requestKey.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载中奖的数据
 * 
 */
final class RewardsLoadTask implements Runnable {
    final RewardsInformActivity activity;
    final String requestKey;

    RewardsLoadTask(RewardsInformActivity rewardsinformactivity, String requestKey) {
        this.activity = rewardsinformactivity;
        this.requestKey = requestKey;
    }

    public final void run() {
        NetMessage creq = new NetMessage();
        creq.setCode(Constants.QUERY_REWARDS);
        creq.putString(10001, IdGenerator.next());
        List list1 = new ArrayList();
        list1.add(this.requestKey);
        creq.setListAttribute(list1);
        // The reply goes to the activity's shared rewardsDataAdapter. RewardsCancelListener passes
        // that adapter's tag to cancelRequest, so the adapter must exist before run().
        HoidApplication.getInstance().serverConnection.send(creq,
                activity.rewardsDataAdapter);

    }

}
