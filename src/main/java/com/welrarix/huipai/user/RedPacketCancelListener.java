/*
 * When the loading dialog is cancelled, this cancels the pending red packet list request in the
 * server connection and removes its listener from the socket client, both by the tag held by the
 * activity's loader.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

/**
 * Cancels red packet list request.
 */
final class RedPacketCancelListener implements DialogInterface.OnCancelListener {
    // Lottery red packet list activity
    final LotteryRedPackteListActivity activity;

    RedPacketCancelListener(LotteryRedPackteListActivity mRedPackteListActivity) {
        super();
        activity = mRedPackteListActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.loader.getTag());
        // Both calls use activity.loader's tag, so the loader must still hold the tag of the
        // request that was sent.
        SocketClient client = SocketClient.getInstance((Context) null);
        client.cancelListener(activity.loader.getTag());
    }

}
