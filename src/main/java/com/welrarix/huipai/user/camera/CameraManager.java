/*
 * Holds the process-wide camera state and splits the work across two handlers. Opening, starting
 * and stopping preview, and closing are posted as codes 257–260 to a background HandlerThread, and
 * the outcomes return through the main-looper handler to the registered CameraCallback. The
 * camera, previewing and initialized fields are shared with those handlers, which guard them with
 * cameraLock. getInstance returns null until initialize has run. The class also sizes the
 * on-screen framing rectangle and maps it into preview coordinates, which buildLuminanceSource
 * uses to crop preview frames.
 */
package com.welrarix.huipai.user.camera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.PlanarYuvSource;
import com.welrarix.huipai.user.R;

import java.io.IOException;

/**
 * Camera相关参数配置
 *
 */

public final class CameraManager {
    private static final String TAG = "d";
    /**
     * Set only by initialize.
     */
    private static CameraManager instance;
    private final Context context;
    final CameraConfigManager configManager;
    Camera camera;
    boolean initialized;
    boolean previewing;
    private int requestedWidth = 0;
    private int requestedHeight = 0;
    /**
     * needsRefresh and pendingFirstFrame force the framing rectangles to be rebuilt after
     * initialize or invalidate.
     */
    private boolean needsRefresh = false;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean pendingFirstFrame = true;
    private Handler cameraHandler;

    /**
     * PreviewHandler holds this lock while opening, configuring, starting, stopping or releasing
     * the camera; the synchronized methods in this class lock the manager itself instead.
     */
    final Object cameraLock = new Object();
    Handler mainHandler;
    final PreviewFrameCallback previewCallback;
    final AutoFocusNotifier autoFocusCallback;
    private final PictureTakenListener pictureCallback;
    CameraCallback callback;

    private CameraManager(Context context) {
        // Camera operations run on this thread's looper, and status messages come back on the main
        // looper.
        HandlerThread cameraThread = new HandlerThread(TAG);
        cameraThread.start();

        this.cameraHandler = new PreviewHandler(this, cameraThread.getLooper());
        mainHandler = new CameraEventHandler(this, context.getMainLooper());

        this.context = context;
        configManager = new CameraConfigManager(context);

        //回调函数
        previewCallback = new PreviewFrameCallback(configManager);
        autoFocusCallback = new AutoFocusNotifier();
        pictureCallback = new PictureTakenListener();

    }

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * An existing instance is reused, so the context from the first call stays in use. Every call
     * resets the requested framing size and forces both framing rectangles to be rebuilt.
     */
    public static void initialize(Context context, int requestedFramingRectWidth, int requestedFramingRectHeight) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
        instance.requestedWidth = requestedFramingRectWidth;
        instance.requestedHeight = requestedFramingRectHeight;
        instance.needsRefresh = true;
        instance.pendingFirstFrame = true;
        instance.framingRectInPreview = null;
    }

    /**
     * Scales the screen framing rectangle into preview coordinates by the larger of the two
     * preview-to-screen ratios, then centres it in the preview with its width and height swapped.
     * Returns null until the config manager has both resolutions.
     */
    private synchronized Rect calculateFramingRectInPreview() {

        if (framingRectInPreview == null || needsRefresh) {

            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            if (cameraResolution == null || screenResolution == null) {
                return null;
            }

            Rect rect = new Rect(getFramingRect());
            // Cleared only after getFramingRect above has run, so that call also sees the flag and
            // rebuilds the screen rectangle.
            needsRefresh = false;

            int rect_width = rect.width();
            int rect_height = rect.height();

            float width_ratio = cameraResolution.x / (float) screenResolution.x;
            float height_ratio = cameraResolution.y / (float) screenResolution.y;
            // E.g. preview (1280, 720) on screen (1920, 1080) gives 0.667 on both axes, so a
            // 600x600 frame becomes about 400x400, placed at left 440 and top 160.
            float resizeRatio = width_ratio < height_ratio ? height_ratio : width_ratio;

            rect_width *= resizeRatio;
            rect_height *= resizeRatio;

            rect.left = (cameraResolution.x - rect_height) / 2;
            rect.top = (cameraResolution.y - rect_width) / 2;

            rect.bottom = rect.top + rect_width;
            rect.right = rect.left + rect_height;
            framingRectInPreview = rect;
        }

        return framingRectInPreview;
    }

    /**
     * Crops the frame to the preview framing rectangle. NV21 returns the source as it is, NV16 and
     * a "yuv420p" format string tag it through setFormat, and any other format throws
     * IllegalArgumentException.
     */
    public final PlanarYuvSource buildLuminanceSource(byte[] data, int width, int height) {

        Rect rect = calculateFramingRectInPreview();
        int previewFormat = configManager.getPreviewFormat();

        String previewFormatString = configManager.getPreviewFormatString();

        PlanarYuvSource source = new PlanarYuvSource(data, width,
                height, rect.left, rect.top, rect.width(), rect.height());
        String slice_height;

        switch (previewFormat) {
            case ImageFormat.NV21:
                return source;
            case ImageFormat.NV16:
                slice_height = "other";
                break;
            default:
                if ("yuv420p".equals(previewFormatString)) {
                    slice_height = "yuv420p";
                    break;
                }
                throw new IllegalArgumentException(
                        "Unsupported picture format: " + previewFormat + '/' + previewFormatString);
        }

        source.setFormat(slice_height);
        return source;
    }

    /**
     * 请求对焦
     */

    public final synchronized void requestAutoFocus(Handler handler) {

        // Ignored unless a camera is open and previewing. The result reaches handler once, as
        // R.id.auto_focus with a Boolean, and camera exceptions are printed and swallowed.
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, R.id.auto_focus);
            try {
                // Cancel any previous request before submitting another
                camera.cancelAutoFocus();
                camera.autoFocus(autoFocusCallback);

            } catch (Exception re) {
                re.printStackTrace();
            }
        }
    }

    /**
     * 请求预览图像
     */

    public final synchronized void requestPreviewFrame(Handler handler, int message) {

        // Asks for exactly one frame, which PreviewFrameCallback forwards once to handler under
        // message, with the preview width and height as its arguments.
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 请求开启相机
     *
     * @param previewHandler HOLDER
     */

    public final synchronized void openCamera(SurfaceHolder previewHandler) {
        // Only posts code 257 with the holder; the camera is opened on the camera thread, and the
        // outcome arrives later as onCameraReady or onCameraError.
        Message.obtain(this.cameraHandler, 257, previewHandler)
                .sendToTarget();
    }

    public final void setCallback(CameraCallback callback) {
        this.callback = callback;
    }


    /**
     * 拍照
     */

    public final synchronized void requestTakePicture(Handler handler) {
        // The JPEG bytes are delivered to handler as R.id.decode_picture.
        if (camera != null) {
            pictureCallback.setHandler(handler);
            camera.takePicture(null, null, pictureCallback);
        }
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    /**
     * 请求闪关灯
     *
     * @return true 表示请求成功，否则表示请求失败
     */

    public final boolean updateFlashlight() {

        // Reads preferences_front_light from the "setting" preferences: "0" turns the flash off,
        // "1" requests torch, and any other value changes nothing. Returns false only when
        // setTorch throws.
        SharedPreferences prefs = context.getSharedPreferences("setting",
                Activity.MODE_PRIVATE);

        try {
            // 设置带闪关灯
            if (prefs.getString("preferences_front_light", "0")
                    .equalsIgnoreCase("0")) {
                configManager.setTorch(camera, Camera.Parameters.FLASH_MODE_OFF);
            } else if (prefs.getString("preferences_front_light", "0")
                    .equalsIgnoreCase("1")) {
                configManager.setTorch(camera, Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                return true;
            }
        } catch (IOException ex) {
            return false;
        }

        return true;
    }

    /**
     * 关闭相机
     */

    public final synchronized void closeCamera() {
        // Release happens on the camera thread under cameraLock.
        cameraHandler.sendEmptyMessage(260);

    }

    /**
     * 开启预览
     */

    public final synchronized void startPreview() {
        // Preview is started on the camera thread, which reports 263 to the main handler
        // afterwards.
        cameraHandler.sendEmptyMessage(258);
    }

    /**
     * 停止预览
     */

    public final synchronized void stopPreview() {
        // On the camera thread this also clears the pending preview-frame and auto-focus handlers.
        cameraHandler.sendEmptyMessage(259);
    }

    /**
     * 获取相机参数
     *
     * @throws IOException
     */

    public final Camera.Parameters getCameraParameters() throws IOException {
        // A null camera raises NullPointerException inside the try, so that case also surfaces as
        // IOException.
        try {
            return camera.getParameters();
        } catch (Exception e) {
            throw new IOException();
        }
    }

    /**
     * 获取相机取景框
     */

    public final Rect getCameraFramingRect() {
        // The first call after initialize or invalidate rebuilds the picture-space rectangle, and
        // later calls return the same cached rectangle.
        Rect rect = configManager.getFramingRect(pendingFirstFrame);
        pendingFirstFrame = false;
        return rect;
    }

    /**
     * 获取相机取景框
     */

    public final Rect getSquareFramingRect() {
        // val is the screen's y side, so left is always 0 and the square spans the full y side,
        // centred along x; e.g. screen (1920, 1080) gives Rect(0, 420, 1080, 1500). The bottom
        // clamp only changes anything when y exceeds x.
        Point screenResolution = configManager.getScreenResolution();
        int val = screenResolution.y;

        int left = (screenResolution.y - val) / 2;
        int top = (screenResolution.x - val) / 2;


        int bottom = top + val;
        if (bottom > screenResolution.x)
            bottom = screenResolution.x;

        return new Rect(left, top, left + val, bottom);

    }

    /**
     * Clamps the requested side to at least 160 and to under 90% of widthPixels, storing the
     * clamped value in AppPrefs.cameraId. E.g. 1080x1920 pixels with a 600x600 request gives
     * Rect(240, 660, 840, 1260); the cap is 972.
     */
    public final synchronized Rect getFramingRect() {

        if (framingRect == null || needsRefresh) {

            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();

            Point screenResolution = new Point(displayMetrics.heightPixels,
                    displayMetrics.widthPixels);

            // Only requestedHeight is checked, but both sides are reset to 160.
            if (requestedHeight < 160) {
                requestedHeight = 160;
                requestedWidth = 160;
                AppPrefs.cameraId = requestedHeight;
            }

            //取景框2条边不能超过原来的90 % , height
            if (requestedHeight >= (int) (screenResolution.y * 0.9)) {
                requestedHeight = (int) (screenResolution.y * 0.9);
                requestedWidth = (int) (screenResolution.y * 0.9);
                AppPrefs.cameraId = requestedHeight;
            }

            // requestedHeight is centred along the heightPixels side and requestedWidth along the
            // widthPixels side, and the Rect takes topOffset as left and leftOffset as top.
            int leftOffset = (screenResolution.x - requestedHeight) / 2;
            int topOffset = (screenResolution.y - requestedWidth) / 2;

            // An existing rectangle is updated in place, so references handed out earlier see the
            // new bounds.
            if (framingRect != null) {
                framingRect.setEmpty();
                framingRect.set(topOffset, leftOffset, topOffset
                        + requestedWidth, leftOffset + requestedHeight);
            } else {
                this.framingRect = new Rect(topOffset, leftOffset, topOffset
                        + requestedWidth, leftOffset + requestedHeight);
            }
        }

        return this.framingRect;
    }

    /**
     * Makes getFramingRect, calculateFramingRectInPreview and getCameraFramingRect recompute on
     * their next call.
     */
    public final void invalidate() {
        this.needsRefresh = true;
        this.pendingFirstFrame = true;
    }

    public final void clearCallback() {
        this.callback = null;
    }

}
