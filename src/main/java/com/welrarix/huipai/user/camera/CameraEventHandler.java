/*
 * Runs on the main looper and turns the status codes posted by the camera thread into
 * CameraCallback calls: 262 means ready, 263 means preview started, and 261 means error.
 */
package com.welrarix.huipai.user.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CameraEventHandler extends Handler {

    final CameraManager cameraManager;

    CameraEventHandler(CameraManager cameraManager, Looper mainLooper) {
        super(mainLooper);
        this.cameraManager = cameraManager;
    }

    @Override
    public final void handleMessage(Message message) {
        // Each case checks the callback first, because setCallback or clearCallback may have
        // replaced or nulled it between posting and handling; any other code is ignored.
        switch (message.what) {
            case 262:

                if (cameraManager.callback != null) {
                    cameraManager.callback.onCameraReady();
                }

                break;
            case 263:

                if (cameraManager.callback != null) {
                    cameraManager.callback.onPreviewStarted();
                }

                break;
            case 261:

                if (cameraManager.callback != null) {
                    cameraManager.callback.onCameraError();
                }

                break;
            default:
                break;
        }
    }
}
