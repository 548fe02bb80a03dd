/*
 * Delivers one preview frame to a Handler. setHandler stores the target and message code, and
 * onPreviewFrame sends the frame bytes with the current preview width and height as arg1 and arg2,
 * then clears the handler. Frames that arrive with no handler set are dropped, and PreviewHandler
 * also clears the handler when preview stops.
 */
package com.welrarix.huipai.user.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class PreviewFrameCallback implements Camera.PreviewCallback {

    private final CameraConfigManager configManager;
    private Handler previewHandler;
    private int previewMessage;

    PreviewFrameCallback(CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    final void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {

        Point cameraResolution = configManager.getCameraResolution();

        if (previewHandler != null) {
            Message message = previewHandler.obtainMessage(previewMessage,
                    cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            previewHandler = null;
        }
    }

}
