/*
 * Reply handler for the rewards query. An error posts what=3 to the activity handler. A reply goes
 * to the activity's parseRewards, and the loading dialog is shown afterwards.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 中奖请求的TimedRequest
 * 
 */
final class RewardsDataAdapter extends TimedRequest {
    final RewardsInformActivity activity;

    private RewardsDataAdapter(RewardsInformActivity rewardsinformactivity) {
        this.activity = rewardsinformactivity;
    }

    /**
     * The byte argument is ignored. It only selects this package-visible constructor over the
     * private one.
     */
    RewardsDataAdapter(RewardsInformActivity rewardsinformactivity, byte unused) {
        this(rewardsinformactivity);
    }

    @Override
    public final void onError(int status, String detail) {
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);

    }

    @Override
    public final void onSuccess(NetMessage resp) {

        RewardsInformActivity.parseRewards(activity, resp);
        activity.loadingDialog.show();
    }

}
