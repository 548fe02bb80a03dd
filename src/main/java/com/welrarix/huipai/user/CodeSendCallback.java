/*
 * Turns the result of a verification-code send into a handler message: 0 posts what 3 (success),
 * and any other value posts what 11 (failure).
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.tools.ResultCallback;

final class CodeSendCallback implements ResultCallback {
    final ModifyTelActivity activity;
    
    CodeSendCallback(ModifyTelActivity activity) {
        this.activity = activity;
    }
    
    public final void onResult(int result) {
        Message message = Message.obtain();
        message.what = (result == 0 ? 3 : 11);
        activity.messageHandler.sendMessage(message);
    }
}
