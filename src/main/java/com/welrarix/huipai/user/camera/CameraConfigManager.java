/*
 * Reads a camera's parameters once, derives the screen, preview and picture resolutions, and later
 * writes the preview size, picture size, zoom, focus mode and flash mode back to the camera.
 * initFromCameraParameters must run before getFramingRect or setDesiredCameraParameters, because
 * both read the resolutions it fills in. The preview size is chosen by sorting the supported sizes
 * largest first, then dropping small ones and those whose aspect ratio strays from the screen's.
 * getFramingRect maps CameraManager's on-screen framing rectangle into picture coordinates and
 * keeps the result in framingRect until it is asked to recompute.
 */
package com.welrarix.huipai.user.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.DisplayMetrics;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.bean.ScanParameter;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 相机参数配置
 *
 */

final class CameraConfigManager {

    /**
     * Splits the "picture-size-values" parameter into entries, each parsed around its 'x'
     * separator.
     */
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    /**
     * Largest allowed absolute difference between a candidate's long-side to short-side ratio and
     * the screen ratio; e.g. a screen ratio of 1920/1080 ≈ 1.778 keeps 1280x720 (1.778) but drops
     * 640x480 (1.333).
     */
    private static final double MAX_ASPECT_DISTORTION = 0.15;
    private final Context context;
    /**
     * Holds heightPixels in x and widthPixels in y, and the preview and picture sizes are compared
     * against it in that order.
     */
    private Point screenResolution;
    private Point cameraResolution;
    private Point pictureResolution;
    /**
     * A single Rect instance that getFramingRect mutates in place, so every caller holds the same
     * object.
     */
    private Rect framingRect = new Rect();

    private int previewFormat;
    private String previewFormatString;

    CameraConfigManager(Context pContext) {
        context = pContext;
    }

    /**
     * Rounds odd values up by one, e.g. 233 becomes 234; a negative odd value such as -3 becomes
     * -2, since -3 % 2 is -1.
     */
    private static int toEven(int value) {
        if (value % 2 != 0)
            value++;
        return value;
    }

    /**
     * 查找Size
     */

    private Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {

        List<Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();

        // Without a supported-size list, the camera's current preview size is returned unchanged.
        if (rawSupportedSizes == null) {
            Size defaultSize = parameters.getPreviewSize();
            return new Point(defaultSize.width, defaultSize.height);
        }

        // Sorting and iterator removal act on this ArrayList rather than on the list the
        // parameters returned.
        List<Size> supportedPreviewSizes = new ArrayList<Size>(rawSupportedSizes);


        // Sorts by pixel count, largest first, so the first entry that survives filtering is the
        // largest acceptable size.
        Collections.sort(supportedPreviewSizes, new PreviewSizeComparator(this));

        double screenAspectRatio = (double) screenResolution.x / (double) screenResolution.y;

        Iterator<Size> it = supportedPreviewSizes.iterator();

        while (it.hasNext()) {

            Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;

            // Drops sizes under 153600 pixels: 480x320 is exactly 153600 and stays, while 352x288
            // (101376) is removed.
            if (realWidth * realHeight < 153600) {
                it.remove();
                continue;
            }

            // Ratios are compared in landscape form, so a portrait candidate such as 720x1280 is
            // flipped to 1280x720 before its ratio is taken.
            boolean isCandidatePortrait = (realWidth < realHeight);
            int maybeFlippedWidth = (isCandidatePortrait) ? realHeight : realWidth;
            int maybeFlippedHeight = (isCandidatePortrait) ? realWidth : realHeight;
            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > MAX_ASPECT_DISTORTION) {
                it.remove();
                continue;
            }

            // An exact match with the screen returns at once, in the camera's own unflipped width
            // and height, and entries after it are never examined.
            if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                Point exactPoint = new Point(realWidth, realHeight);
                return exactPoint;
            }
        }

        // Otherwise the largest size that passed both filters wins; if none passed, the current
        // preview size is used.
        if (!supportedPreviewSizes.isEmpty()) {
            Size largestPreview = supportedPreviewSizes.get(0);
            Point largestSize = new Point(largestPreview.width, largestPreview.height);
            return largestSize;
        }

        Size defaultPreview = parameters.getPreviewSize();
        Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);

        return defaultSize;
    }

    /**
     * 解析拍摄分辨率
     */

    private static Point parsePictureSize(CharSequence sizeValues) {
        // Keeps the entry with the largest width, e.g. "640x480, 1280x720, 1280x960" yields
        // 1280x960. Entries without 'x' or with non-numeric parts are skipped, and the method
        // returns null when no positive width and height are found.
        int sWidth = 0;
        int sHeight = 0;
        for (String size : COMMA_PATTERN.split(sizeValues)) {
            size = size.trim();
            int dimPosition = size.indexOf('x');
            if (dimPosition >= 0) {
                try {
                    int iWidth = Integer.parseInt(size.substring(0, dimPosition));
                    int iHeight = Integer.parseInt(size.substring(dimPosition + 1));
                    // Using >= lets a later entry of equal width replace an earlier one, so ties
                    // go to the entry listed last.
                    if ((iWidth >= sWidth)) {
                        sWidth = iWidth;
                        sHeight = iHeight;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        if (sWidth <= 0 || sHeight <= 0)
            return null;

        return new Point(sWidth, sHeight);
    }

    private static String findSupportedValue(Collection<String> supportedValues,
                                             String... desiredValues) {
        if (supportedValues != null) {
            // Tries the first two desired values in order and returns the first one the camera
            // supports; a null supported list or no match gives null.
            for (int counter = 0; counter < 2; counter++) {
                String defaultValue = desiredValues[counter];
                if (supportedValues.contains(defaultValue)) {
                    return defaultValue;
                }
            }
        }
        return null;
    }

    /**
     * 获取相机分辨率
     */

    final Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * With first false, the rectangle from the last computation is returned as it is; with true,
     * it is rebuilt from the current screen framing rectangle.
     */
    public final Rect getFramingRect(boolean first) {
        if (!first)
            return framingRect;

        framingRect.setEmpty();

        //QR码的区域为预览分辨率的42%，需要加入误差控制

        float xRatio = pictureResolution.x * 1.0f / screenResolution.x;
        float yRatio = pictureResolution.y * 1.0f / screenResolution.y;
        // Averages the picture-to-screen scale over both axes and takes 42% of it; e.g. picture
        // 1280x960 on screen (1920, 1080) gives 0.667 and 0.889, an average of 0.778, and a ratio
        // of about 0.327.
        float ratio = ((xRatio + yRatio) / 2) * 0.42f;


        // The screen frame's size, scaled by ratio, is centred on the picture's midpoint; e.g. a
        // 600x600 frame becomes about 196 pixels square around (640, 480).
        int centerX = pictureResolution.x / 2;
        int centerY = pictureResolution.y / 2;

        Rect screenFramingRect = CameraManager.getInstance().getFramingRect();

        int left = (int) (centerX - screenFramingRect.width() * ratio / 2.0f);
        int top = (int) (centerY - screenFramingRect.height() * ratio / 2.0f);
        int right = (int) (centerX + screenFramingRect.width() * ratio / 2.0f);
        int bottom = (int) (centerY + screenFramingRect.height() * ratio / 2.0f);

        // Makes each edge even by rounding odd coordinates up.
        left = toEven(left);
        top = toEven(top);
        right = toEven(right);
        bottom = toEven(bottom);

        int cropped_width = right - left;
        int cropped_height = bottom - top;

        // Both sizes pass through AppUtils.alignUp, and half of each difference moves both
        // opposite edges by the same amount so the box stays centred; an odd difference loses its
        // remainder to integer division.
        int current_width = AppUtils.alignUp(cropped_width);
        int current_height = AppUtils.alignUp(cropped_height);

        framingRect.left = left - (current_width - cropped_width) / 2;
        framingRect.top = top - (current_height - cropped_height) / 2;
        framingRect.right = right + (current_width - cropped_width) / 2;
        framingRect.bottom = bottom + (current_height - cropped_height) / 2;

        return framingRect;
    }

    /**
     * Reads the camera's parameters once, then stores the preview format, the screen size, the
     * picture size and the chosen preview size, in that order.
     */
    final void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // x takes heightPixels and y takes widthPixels, the same order CameraManager uses for its
        // screen rectangle.
        screenResolution = new Point(displayMetrics.heightPixels, displayMetrics.widthPixels);

        Point pictureResolution = new Point(0, 0);
        String pictureSizeValuesString = parameters.get("picture-size-values");

        // Without a picture-size-values entry the picture size defaults to 1280x960; otherwise the
        // widest listed size is used.
        if (pictureSizeValuesString == null || pictureSizeValuesString.length() == 0) {
            pictureResolution.x = 1280;
            pictureResolution.y = 960;
        } else {
            pictureResolution = parsePictureSize(pictureSizeValuesString);
        }
        this.pictureResolution = pictureResolution;

        cameraResolution = findBestPreviewSize(parameters, screenResolution);
    }

    /**
     * Does nothing when the camera lists no flash modes or the device reports no flash feature. A
     * null camera, or any failure while reading or writing parameters, surfaces as a plain
     * IOException.
     */
    public final void setTorch(Camera camera, String mode) throws IOException {

        try {

            if (camera == null) {
                throw new IOException();
            }

            Camera.Parameters parameters = camera.getParameters();

            List<String> flashModes = parameters.getSupportedFlashModes();

            if (flashModes == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                return;
            }

            // When torch is requested but not offered, flash on is tried first, then auto; if
            // neither is offered, the flash mode is left as the camera had it.
            if (mode == Camera.Parameters.FLASH_MODE_TORCH && !flashModes.contains(mode)) {

                if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    mode = Camera.Parameters.FLASH_MODE_ON;
                    parameters.setFlashMode(mode);
                } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    mode = Camera.Parameters.FLASH_MODE_AUTO;
                    parameters.setFlashMode(mode);
                }

            } else {
                parameters.setFlashMode(mode);
            }

            // The changed flash mode only takes effect once the parameters are written back to the
            // camera.
            camera.setParameters(parameters);

        } catch (Exception e) {
            throw new IOException();
        }
    }

    final Point getScreenResolution() {
        return screenResolution;
    }

    /**
     * Writes the preview and picture sizes chosen in initFromCameraParameters, so it must run
     * after that call.
     */
    final void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        parameters.setPictureSize(pictureResolution.x, pictureResolution.y);

        String zoomSupported = parameters.get("zoom-supported");

        // Zoom is applied only when zoom-supported is absent or true and the stored ScanParameter
        // code is non-empty; the value written comes from getLocation.
        if (zoomSupported == null || Boolean.parseBoolean(zoomSupported)) {
            ScanParameter scanParameter = AppPrefs.getScanParameter();
            //判断放大倍数的参数是否为有效值
            if (!scanParameter.getCode().equals("")) {
                parameters.set("zoom", scanParameter.getLocation());
            }
        }

        // Auto focus is preferred over macro; when neither is supported, the focus mode is left
        // unchanged.
        String focusModes = findSupportedValue(parameters.getSupportedFocusModes(),//自动对焦，宏
                "auto",//仅检测方式焦点被用户的中心对焦点射一次。
                "macro");

        if (focusModes != null) {
            parameters.setFocusMode(focusModes);
        }

        camera.setParameters(parameters);
    }

    final int getPreviewFormat() {
        return previewFormat;
    }

    final String getPreviewFormatString() {
        return previewFormatString;
    }
}
