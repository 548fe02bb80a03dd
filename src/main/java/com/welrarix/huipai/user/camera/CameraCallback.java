/*
 * Listener that the main-thread CameraEventHandler notifies when the camera fails, becomes ready
 * or starts previewing.
 */
package com.welrarix.huipai.user.camera;

public interface CameraCallback {

    void onCameraError();

    void onCameraReady();

    void onPreviewStarted();
}
