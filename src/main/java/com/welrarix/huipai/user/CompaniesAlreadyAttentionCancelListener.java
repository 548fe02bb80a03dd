/*
 * When the loading dialog is cancelled, the company adapter's tag identifies the pending list
 * request. That request is cancelled on the server connection, and its listener is removed from
 * the socket client singleton.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

/**
 * Cancel listener for loading dialog.
 */
final class CompaniesAlreadyAttentionCancelListener implements DialogInterface.OnCancelListener {
    final CompaniesAlreadyAttentionActivity activity;

    CompaniesAlreadyAttentionCancelListener(CompaniesAlreadyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.companyAdapter.getTag());
        SocketClient.getInstance((Context) null).cancelListener(activity.companyAdapter.getTag());
    }
}
