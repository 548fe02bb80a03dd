/*
 * When the search loading dialog is cancelled, the result adapter's tag is passed both to the
 * server connection's cancelRequest and to the socket client singleton's cancelListener. This
 * abandons the pending search.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

/**
 * Cancel listener for search activity.
 */
final class CompaniesAttentionFindCancelListener implements DialogInterface.OnCancelListener {
    final CompaniesAttentionFindActivity activity;

    CompaniesAttentionFindCancelListener(CompaniesAttentionFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.resultAdapter.getTag());
        SocketClient.getInstance((Context) null).cancelListener(activity.resultAdapter.getTag());
    }
}
