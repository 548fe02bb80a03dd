/*
 * Runs camera operations on the background looper for the codes CameraManager posts: 257 opens and
 * configures the camera for a SurfaceHolder, 258 starts preview, 259 stops it, and 260 releases
 * the camera. Each case holds cameraLock while it touches the shared camera and previewing fields.
 * Results go back to the main handler as 262 when the camera is ready, 263 when preview has
 * started and 261 on failure. Opening also copies the applied camera settings into the scan
 * configuration object from AppPrefs.
 */
package com.welrarix.huipai.user.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.bean.UploadScanParam;

import java.io.IOException;

final class PreviewHandler extends Handler {
    final CameraManager cameraManager;

    PreviewHandler(CameraManager cameraManager, Looper cameraLooper) {
        super(cameraLooper);
        this.cameraManager = cameraManager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {

            case 257:

                synchronized (cameraManager.cameraLock) {
                    try {

                        // An already open camera is reused, so a repeated 257 only reattaches the
                        // surface and reapplies the settings.
                        if (cameraManager.camera == null) {
                            // 打开相机
                            cameraManager.camera = Camera.open();
                            // Camera.open returns null when the device has no back-facing camera,
                            // and that case is reported as 261.
                            if (cameraManager.camera == null) {
                                // The open fails for some reason. That
                                // probably
                                // means the camera is occupied.
                                cameraManager.mainHandler.sendEmptyMessage(261);
                                return;
                            }
                        }

                        // 设置对象
                        SurfaceHolder holder = (SurfaceHolder) message.obj;

                        // 设置图像旋转
                        cameraManager.camera.setDisplayOrientation(90);

                        // 设置图像预览
                        cameraManager.camera.setPreviewDisplay(holder);

                        // Parameters are read into the config manager only on the first open;
                        // later opens reuse those resolutions.
                        if (!cameraManager.initialized) {
                            cameraManager.initialized = true;

                            // 注册相机参数管理器
                            cameraManager.configManager
                                    .initFromCameraParameters(cameraManager.camera);

                        }

                        // 设置相机参数
                        cameraManager.configManager
                                .setDesiredCameraParameters(cameraManager.camera);

                        // 开启闪关灯
                        cameraManager.updateFlashlight();

                        // 获取相机参数
                        Camera.Parameters parameters = null;
                        // A failure while reading the parameters only skips recording them and
                        // does not stop the ready message.
                        try {

                            parameters = cameraManager.getCameraParameters();
                            String previewSize = parameters.get("preview-size");
                            // Values the camera does not offer are recorded as "-1": zoom when
                            // unsupported, and iso, white balance and metering areas when absent.
                            String zoom = parameters.isZoomSupported() ? parameters.getZoom() + "" : "-1";
                            String iso = parameters.get("iso");
                            String exposureCompensation = parameters.getExposureCompensation() + "";
                            String focusMode = parameters.getFocusMode();
                            String verticalViewAngle = parameters.getVerticalViewAngle() + "";
                            String horizontalViewAngle = parameters.getHorizontalViewAngle() + "";
                            String focalLength = parameters.getFocalLength() + "";
                            String whiteBalance = parameters.getWhiteBalance();
                            String previewFrameRate = parameters.get("preview-frame-rate");
                            String meteringAreas = parameters.get("metering-areas");

                            UploadScanParam info = AppPrefs.getScanConfig();

                            info.setcPreviewSize(previewSize);
                            info.setZoom(zoom);
                            info.setIso(iso != null ? iso : "-1");
                            info.setExposure(exposureCompensation);
                            info.setFocusType(focusMode);
                            info.setVerticalViewAngle(verticalViewAngle);
                            info.setHorizontalViewAngle(horizontalViewAngle);
                            info.setFocalLength(focalLength);
                            info.setIsOpenFlash("" + 0);
                            info.setWhiteBalance(whiteBalance != null ? whiteBalance : "-1");
                            info.setPreviewFrameRate(previewFrameRate);
                            info.setMeteringAreas(meteringAreas != null ? meteringAreas : "-1");


                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        //告诉主进程，相机参数初始化完成
                        cameraManager.mainHandler
                                .sendEmptyMessage(262);

                    } catch (Exception ioe) {
                        // Any failure while opening, attaching the surface or configuring is
                        // reported to the main thread as 261.
                        ioe.printStackTrace();
                        // Something is wrong. Probably camera is not available.
                        cameraManager.mainHandler
                                .sendEmptyMessage(261);
                    }
                }
                break;
            case 258:
                synchronized (cameraManager.cameraLock) {
                    // 263 is sent whether or not a camera is open or preview was already running;
                    // only a startPreview failure sends 261 instead.
                    if (cameraManager.camera != null) {
                        if (!cameraManager.previewing) {

                            try {
                                cameraManager.camera.startPreview();
                                cameraManager.previewing = true;
                            } catch (Exception ex) {
                                // Something is wrong. Probably camera is not
                                // available.
                                cameraManager.mainHandler
                                        .sendEmptyMessage(261);
                                // This break leaves the switch, so the 263 message is skipped
                                // after a failure.
                                break;
                            }
                        }
                    }

                    //开启预览
                    cameraManager.mainHandler
                            .sendEmptyMessage(263);

                }
                break;
            case 259:
                synchronized (cameraManager.cameraLock) {
                    // Clearing both callback handlers means a frame or focus result that arrives
                    // late has nowhere to post.
                    if (cameraManager.camera != null && cameraManager.previewing) {
                        cameraManager.camera.stopPreview();
                        cameraManager.previewCallback.setHandler(null, 0);
                        cameraManager.autoFocusCallback.setHandler(null, 0);
                        cameraManager.previewing = false;
                    }
                }
                break;
            case 260:
                synchronized (cameraManager.cameraLock) {
                    // initialized stays true after release, so reopening skips
                    // initFromCameraParameters.
                    if (cameraManager.camera != null) {
                        cameraManager.camera.release();
                        cameraManager.camera = null;
                    }
                }
                break;
            default:
                break;
        }
    }
}
