/*
 * When the loading dialog of BigLottoActivityListActivity is cancelled, the pending list request
 * is withdrawn from both the server connection and the socket client's listeners.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class BigLottoListCancelListener implements DialogInterface.OnCancelListener {

    final BigLottoActivityListActivity activity;

    BigLottoListCancelListener(BigLottoActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The same adapter tag keys both calls, because BigLottoListPageTask sends its request
        // with activity.adapter as the reply target.
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.adapter.getTag());
        SocketClient.getInstance((Context) null).cancelListener(activity.adapter.getTag());
    }
}
