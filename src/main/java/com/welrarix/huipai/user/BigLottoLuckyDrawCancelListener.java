/*
 * When BigLottoLuckyDrawListActivity's loading dialog is cancelled, its pending request is
 * withdrawn from both the server connection and the socket client's listeners.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class BigLottoLuckyDrawCancelListener implements DialogInterface.OnCancelListener {

    final BigLottoLuckyDrawListActivity activity;

    BigLottoLuckyDrawCancelListener(BigLottoLuckyDrawListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Both calls use the adapter's tag, the reply target that BigLottoLuckyDrawPageTask passes
        // to send.
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.adapter.getTag());
        SocketClient.getInstance((Context) null).cancelListener(activity.adapter.getTag());
    }
}
