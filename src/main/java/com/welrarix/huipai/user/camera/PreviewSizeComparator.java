/*
 * Orders camera sizes by pixel count, largest first, for CameraConfigManager's preview-size
 * search; equal areas compare as equal, and 1280x720 sorts before 800x600.
 */
package com.welrarix.huipai.user.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 选择预览尺寸
 *
 */

final class PreviewSizeComparator implements Comparator<Camera.Size> {
    final CameraConfigManager configManager;

    PreviewSizeComparator(CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public final int compare(Camera.Size a, Camera.Size b) {
        int aPixels = a.height * a.width;
        int bPixels = b.height * b.width;
        if (bPixels < aPixels) {
            return -1;
        }
        if (bPixels > aPixels) {
            return 1;
        }
        return 0;
    }
}
