/*
 * When the loading dialog is cancelled, the list helper's tag identifies the pending request. That
 * request is cancelled on the server connection and removed from the socket client singleton's
 * listeners.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

/**
 * Cancel listener for loading dialog.
 */
final class CompaniesInformCancelListener implements DialogInterface.OnCancelListener {
    final CompaniesInformActivity activity;

    CompaniesInformCancelListener(CompaniesInformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.listHelper.getTag());
        SocketClient.getInstance((Context) null).cancelListener(activity.listHelper.getTag());
    }
}
