/*
 * Relays one auto-focus result from the camera to a Handler: setHandler stores the target and
 * message code, and onAutoFocus posts the success flag once, then drops the handler so later
 * callbacks are only logged.
 */
package com.welrarix.huipai.user.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 自动聚焦相关
 *
 */

final class AutoFocusNotifier implements Camera.AutoFocusCallback {

    private static final String TAG = "a";
    private Handler handler;
    private int message;

    AutoFocusNotifier() {
    }

    /**
     * 对焦事件
     */

    final void setHandler(Handler pHandler, int pMessage) {
        handler = pHandler;
        message = pMessage;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message1 = handler.obtainMessage(message, Boolean.valueOf(success));
            handler.sendMessageDelayed(message1, 0L);
            // Clearing the handler makes each setHandler call good for a single delivery;
            // requestAutoFocus has to set it again before the next focus request.
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }
}
