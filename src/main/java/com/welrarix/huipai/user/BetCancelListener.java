/*
 * When the dialog it is attached to is cancelled, removes the pending request tagged with the list
 * handler's tag from both the server connection and the socket client, using the same tag for
 * each.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class BetCancelListener implements DialogInterface.OnCancelListener {
    final LotterySelectNumberListActivity activity;

    BetCancelListener(LotterySelectNumberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(this.activity.listHandler.getTag());
        SocketClient.getInstance((Context) null).cancelListener(this.activity.listHandler.getTag());
    }
}
