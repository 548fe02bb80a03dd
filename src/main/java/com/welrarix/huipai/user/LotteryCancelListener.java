/*
 * When the lottery loading dialog is cancelled, cancels the pending work under the shared loader's
 * tag in both the server connection and the socket client.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class LotteryCancelListener implements DialogInterface.OnCancelListener {
    final MyLotteryActivity activity;

    LotteryCancelListener(MyLotteryActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.loader.getTag());
        SocketClient.getInstance((Context) null).cancelListener(activity.loader.getTag());
    }
}
