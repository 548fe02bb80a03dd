/*
 * Cancel listener for the registration request. It uses registTask's tag to cancel the pending
 * request on the server connection and to remove the matching SocketClient listener, then finishes
 * the activity.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class RegisterCancelListener implements DialogInterface.OnCancelListener {

    final UserRegistActivity activity;

    RegisterCancelListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection
                .cancelRequest(activity.registTask.getTag());
        // Both cancellations rely on the tag that registTask already holds.
        SocketClient.getInstance((Context) null).cancelListener(
                activity.registTask.getTag());
        activity.finish();
    }
}
