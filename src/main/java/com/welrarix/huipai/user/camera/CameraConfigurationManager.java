/*
 * Chooses and applies camera sizes and settings through the android.hardware.Camera API, and maps
 * the on-screen framing rectangle onto picture coordinates. initFromCameraParameters must run
 * first: it reads the preview format and the screen size, then picks the picture and preview sizes
 * that setDesiredCameraParameters and getCodeRect later read from shared fields.
 * setDesiredCameraParameters writes those sizes, a zoom value taken from PublicPara's
 * ScanParameter and a focus mode back to the camera. setFlashMode changes the flash separately.
 * getCodeRect also depends on CameraManager's framing rect and keeps its result in one reused
 * Rect.
 */
package com.welrarix.huipai.user.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.bean.ScanParameter;
import android.util.Log;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

final class CameraConfigurationManager {
   private static final String TAG = "test";
   private static final Pattern COMMA_PATTERN = Pattern.compile(",");
   /**
    * Preview sizes below this pixel count are dropped, for example 480 x 320 is exactly 153600;
    * findBestPreviewSizeValue checks the same number.
    */
   private static final int MIN_PREVIEW_PIXELS = 153600;
   /**
    * Largest allowed gap between a candidate's landscape aspect ratio and the screen's; 0.15 keeps
    * a 16:9 screen (1.778) away from 4:3 sizes (1.333).
    */
   private static final double MAX_ASPECT_DISTORTION = 0.15D;
   private static final int SUGGESTION_PICTURE_WIDTH = 1280;
   private static final int SUGGESTION_PICTURE_HEIGHT = 960;
   private final Context context;
   private Point screenResolution;
   private Point previewResolution;
   private Point pictureResolution;
   private int previewFormat;
   private String previewFormatString;
   /**
    * Reused by every getCodeRect call, so a caller holding the returned Rect sees it change on the
    * next computation.
    */
   private Rect imageCropRect = new Rect();

   CameraConfigurationManager(Context context) {
     this.context = context;
  }

   void initFromCameraParameters(Camera camera) {
     Camera.Parameters parameters = camera.getParameters();
     this.previewFormat = parameters.getPreviewFormat();
     this.previewFormatString = parameters.get("preview-format");
     Log.d("test", "Default preview format: " + this.previewFormat + '/' + this.previewFormatString);
     DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
     // Height goes into x and width into y, so on a portrait display x holds the long side, which
     // matches the landscape orientation that findBestPreviewSizeValue flips every candidate into
     // before comparing.
     this.screenResolution = new Point(displayMetrics.heightPixels, displayMetrics.widthPixels);
     Log.d("test", "Screen resolution: " + this.screenResolution);
     this.pictureResolution = this.getPictureResolution(parameters);
     Log.d("test", "Picture resolution: " + this.pictureResolution);
     this.previewResolution = this.findBestPreviewSizeValue(parameters, this.screenResolution);
     Log.d("test", "Camera resolution: " + this.previewResolution);
  }

   void setDesiredCameraParameters(Camera camera) {
     Camera.Parameters parameters = camera.getParameters();
     Log.d("test", "Setting preview size: " + this.previewResolution);
     // Reads the sizes set by initFromCameraParameters, which must therefore have run on this
     // instance first.
     parameters.setPreviewSize(this.previewResolution.x, this.previewResolution.y);
     parameters.setPictureSize(this.pictureResolution.x, this.pictureResolution.y);
     this.setZoom(parameters);
     // Desired values are tried in order, so "auto" wins over "macro" when both are supported;
     // with neither supported, the focus mode stays as the camera had it.
     String focusMode = findSettableValue(parameters.getSupportedFocusModes(), "auto", "macro");
     if (focusMode != null) {
        parameters.setFocusMode(focusMode);
     }

     camera.setParameters(parameters);
  }

   /**
    * Returns the first desired value that the supported list contains, or null when the list is
    * null or nothing matches.
    */
   private static String findSettableValue(Collection<String> supportedValues, String... desiredValues) {
     String result = null;
     if (supportedValues != null) {
        int count = desiredValues.length;

        for(int i = 0; i < count; ++i) {
           String desiredValue = desiredValues[i];
           if (supportedValues.contains(desiredValue)) {
              result = desiredValue;
              break;
           }
        }
     }

     return result;
  }

   /**
    * Any failure, including a null camera or a rejected setParameters, surfaces as a bare
    * IOException without the original cause; when no flash modes are reported or the device lacks
    * the flash feature, nothing is changed.
    */
   public void setFlashMode(Camera camera, String value) throws IOException {
     try {
        if (camera == null) {
           throw new IOException();
        }

        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && this.context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
           // Fall back to "on" or "auto" when torch mode is not supported
           if (!"torch".equals(value) || flashModes.contains(value)) {
              // Values other than "torch" are passed on without checking support, while "torch" is
              // only used when listed; with neither fallback listed, the parameters are written
              // back unchanged.
              parameters.setFlashMode(value);
           } else if (flashModes.contains("on")) {
              parameters.setFlashMode("on");
           } else if (flashModes.contains("auto")) {
              parameters.setFlashMode("auto");
           }

           camera.setParameters(parameters);
        }
     } catch (Exception e) {
        throw new IOException();
     }
  }

   Point getPreviewResolution() {
     return this.previewResolution;
  }

   Point getScreenResolution() {
     return this.screenResolution;
  }

   int getPreviewFormat() {
     return this.previewFormat;
  }

   String getPreviewFormatString() {
     return this.previewFormatString;
  }

   private Point getPictureResolution(Camera.Parameters parameters) {
     Point pictureResolution = new Point(0, 0);
     String picSizeValueString = parameters.get("picture-size-values");
     // A missing or empty "picture-size-values" entry falls back to 1280 x 960.
     if (picSizeValueString != null && picSizeValueString.length() != 0) {
        Log.d("test", "picture-size-values parameter: " + picSizeValueString);
        pictureResolution = this.findBestPicturewSizeValue(picSizeValueString);
     } else {
        pictureResolution.x = 1280;
        pictureResolution.y = 960;
        Log.d("test", "picture-size-values parameter error use default: " + pictureResolution.toString());
     }

     return pictureResolution;
  }

   /**
    * Keeps the entry with the largest width, and >= lets a later entry of equal width replace an
    * earlier one, so "1280x720,1280x960" yields 1280 x 960; returns null when no entry parses to
    * positive sizes.
    */
   private Point findBestPicturewSizeValue(CharSequence pictureSizeValueString) {
     int bestY = 0;
     int bestX = 0;
     String[] sizes = COMMA_PATTERN.split(pictureSizeValueString);
     int count = sizes.length;

     for(int i = 0; i < count; ++i) {
        String previewSize = sizes[i];
        previewSize = previewSize.trim();
        // 120 is the character 'x'
        int dimPosition = previewSize.indexOf(120);
        if (dimPosition < 0) {
           Log.w("test", "Bad preview-size: " + previewSize);
        } else {
           try {
              int newX = Integer.parseInt(previewSize.substring(0, dimPosition));
              int newY = Integer.parseInt(previewSize.substring(dimPosition + 1));
              if (newX >= bestX) {
                 bestX = newX;
                 bestY = newY;
              }
           } catch (NumberFormatException e) {
              Log.w("test", "Bad preview-size: " + previewSize);
           }
        }
     }

     return bestX > 0 && bestY > 0 ? new Point(bestX, bestY) : null;
  }

   private Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
     List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
     if (rawSupportedSizes == null) {
        Log.w("test", "Device returned no supported preview sizes; using default");
        Camera.Size defaultSize = parameters.getPreviewSize();
        return new Point(defaultSize.width, defaultSize.height);
     } else {
        // Copied so that sorting and removing do not touch the list the camera returned.
        List<Camera.Size> supportedPreviewSizes = new ArrayList<Camera.Size>(rawSupportedSizes);
        // Sort by pixel count, largest first
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
           public int compare(Camera.Size a, Camera.Size b) {
              int aPixels = a.height * a.width;
              int bPixels = b.height * b.width;
              // Compares instead of subtracting, so equal pixel counts give 0 and keep their
              // original order in the stable sort.
              return bPixels < aPixels ? -1 : (bPixels > aPixels ? 1 : 0);
           }
        });
        double screenAspectRatio = (double)screenResolution.x / (double)screenResolution.y;
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();

        while(it.hasNext()) {
           Camera.Size supportedPreviewSize = it.next();
           int realWidth = supportedPreviewSize.width;
           int realHeight = supportedPreviewSize.height;
           // Removal goes through the iterator, so the list stays sorted and only the surviving
           // candidates are used below.
           if (realWidth * realHeight < 153600) {
              it.remove();
           } else {
              boolean isCandidatePortrait = realWidth < realHeight;
              int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
              int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;
              double aspectRatio = (double)maybeFlippedWidth / (double)maybeFlippedHeight;
              // Example: a 1920 x 1080 screen has ratio 1.778, so a 1280 x 960 size (1.333, a gap
              // of 0.444) is removed while 1280 x 720 stays.
              if (Math.abs(aspectRatio - screenAspectRatio) > 0.15D) {
                 it.remove();
              } else {
                 if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                    // An exact match returns at once in the camera's own orientation, so later,
                    // smaller sizes are never filtered.
                    Point exactPoint = new Point(realWidth, realHeight);
                    Log.i("test", "Found preview size exactly matching screen size: " + exactPoint);
                    return exactPoint;
                 }
              }
           }
        }

        if (!supportedPreviewSizes.isEmpty()) {
           // Index 0 is the largest remaining size because of the descending sort.
           Camera.Size largestPreview = supportedPreviewSizes.get(0);
           Point largestSize = new Point(largestPreview.width, largestPreview.height);
           Log.i("test", "Using largest suitable preview size: " + largestSize);
           return largestSize;
        } else {
           // When every size was filtered out, the camera's current preview size is kept.
           Camera.Size defaultPreview = parameters.getPreviewSize();
           Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);
           Log.i("test", "No suitable preview sizes, using default: " + defaultSize);
           return defaultSize;
        }
     }
  }

   /**
    * Unlike findBestPicturewSizeValue, the strict > keeps the first of equal widths, and
    * unparsable entries are skipped without logging; returns null when nothing parses.
    */
   public static Point findLargestPreviewSize(CharSequence previewSizeValueString, Point screenResolution) {
     int bestY = 0;
     int bestX = 0;
     String[] sizes = COMMA_PATTERN.split(previewSizeValueString);
     int count = sizes.length;

     for(int i = 0; i < count; ++i) {
        String previewSize = sizes[i];
        previewSize = previewSize.trim();
        int dimPosition = previewSize.indexOf(120);
        if (dimPosition >= 0) {
           try {
              int newX = Integer.parseInt(previewSize.substring(0, dimPosition));
              int newY = Integer.parseInt(previewSize.substring(dimPosition + 1));
              if (newX > bestX) {
                 bestX = newX;
                 bestY = newY;
              }
           } catch (NumberFormatException e) {
           }
        }
     }

     return bestX > 0 && bestY > 0 ? new Point(bestX, bestY) : null;
  }

   private void setZoom(Camera.Parameters parameters) {
     String zoomSupportedString = parameters.get("zoom-supported");
     // A missing "zoom-supported" entry counts as supported; zoom is written only when the
     // ScanParameter code is non-empty, with getLocation passed as the raw "zoom" string.
     if (zoomSupportedString == null || Boolean.parseBoolean(zoomSupportedString)) {
        ScanParameter p = PublicPara.getScanParameter();
        if (!p.getCode().equals("")) {
           parameters.set("zoom", p.getLocation());
        }
     }

  }

   public Rect getCodeRect(boolean isRect) {
     // With false, returns the last computed rect, which stays empty until a call with true.
     if (!isRect) {
        return this.imageCropRect;
     } else {
        this.imageCropRect.setEmpty();
        float scaleX = (float)this.pictureResolution.x * 1.0F / (float)this.screenResolution.x;
        float scaleY = (float)this.pictureResolution.y * 1.0F / (float)this.screenResolution.y;
        // Averages the picture-to-screen ratios of both axes, then shrinks by 0.42: picture 1280 x
        // 960 on screen 1920 x 1080 gives 0.667 and 0.889, an average of 0.778, and a scale of
        // about 0.327.
        float scale = (scaleX + scaleY) / 2.0F * 0.42F;
        int centerX = this.pictureResolution.x / 2;
        int centerY = this.pictureResolution.y / 2;
        Rect framingRect = CameraManager.getInstance().getFramingRect();
        // The rect is centered on the picture's center; with that scale and a 400 x 250 framing
        // rect, truncation gives left 574, top 439, right 705 and bottom 520, and even rounding
        // turns these into 574, 440, 706 and 520, so width 132 and height 80.
        int rawLeft = (int)((float)centerX - scale * (float)framingRect.width() / 2.0F);
        int rawTop = (int)((float)centerY - scale * (float)framingRect.height() / 2.0F);
        int rawRight = (int)((float)centerX + scale * (float)framingRect.width() / 2.0F);
        int rawBottom = (int)((float)centerY + scale * (float)framingRect.height() / 2.0F);
        int left = this.getEvenNumber(rawLeft);
        int top = this.getEvenNumber(rawTop);
        int right = this.getEvenNumber(rawRight);
        int bottom = this.getEvenNumber(rawBottom);
        int width = right - left;
        int height = bottom - top;
        // Widen the rect symmetrically to the sizes returned by AppUtils.alignUp
        int time40width = AppUtils.alignUp(width);
        int time40height = AppUtils.alignUp(height);
        // Integer halving means an odd difference from alignUp widens the rect by one less than
        // that difference.
        int padX = (time40width - width) / 2;
        this.imageCropRect.left = left - padX;
        int padY = (time40height - height) / 2;
        this.imageCropRect.top = top - padY;
        this.imageCropRect.right = right + padX;
        this.imageCropRect.bottom = bottom + padY;
        return this.imageCropRect;
     }
  }

   /**
    * Odd values move up by one, for example 705 becomes 706 and -3 becomes -2; even values are
    * returned unchanged.
    */
   private int getEvenNumber(int num) {
     return num % 2 != 0 ? num + 1 : num;
  }
}
