/*
 * When the rewards loading dialog is cancelled, cancels the request with the data adapter's tag on
 * the server connection. It also removes the listener with that tag from the socket client.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

/**
 * 设置进度条取消时响应
 * 
 */
final class RewardsCancelListener implements DialogInterface.OnCancelListener {

    final RewardsInformActivity activity;

    RewardsCancelListener(RewardsInformActivity rewardsinformactivity) {
        this.activity = rewardsinformactivity;
    }

    public void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.rewardsDataAdapter
                .getTag());
        // Both calls use the same tag, so the request and its listener are matched by it.
        SocketClient.getInstance((Context) null).cancelListener(activity.rewardsDataAdapter.getTag());
    }

}
