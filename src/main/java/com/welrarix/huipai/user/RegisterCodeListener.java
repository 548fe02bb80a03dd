/*
 * Result callback that turns a result code into a message for the registration activity's handler:
 * 0 becomes what 4, and any other value becomes what 9.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.tools.ResultCallback;

final class RegisterCodeListener implements ResultCallback {

    final UserRegistActivity activity;

    RegisterCodeListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        if (result == 0) {
            msg.what = 4;
        } else {
            msg.what = 9;
        }
        activity.handler.sendMessage(msg);
    }
}
