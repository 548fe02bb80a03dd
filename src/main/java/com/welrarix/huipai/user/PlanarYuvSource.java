/*
 * Exposes a cropped rectangle of a camera frame's luminance plane to the ZXing decoder, and
 * renders the same region as bitmaps. Every reader indexes the Y plane as row times dataWidth plus
 * column, offset by left and top. getMatrix and getRow return unrotated bytes. The bitmap and
 * array helpers write pixels rotated 90 degrees clockwise, so their output is height wide and
 * width tall. setFormat chooses colour or greyscale for renderBitmap, and setScale affects only
 * renderScaledBitmap.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;

import com.welrarix.huipai.user.tools.AppUtils;

public final class PlanarYuvSource extends com.google.zxing.LuminanceSource
{
  /**
   * Fraction of the crop kept by renderScaledBitmap, applied to both width and height before
   * alignSize.
   */
  private float scale = 0.42F;
  /**
   * Only "yuv420sp" selects colour conversion in renderBitmap; any other value gives greyscale.
   */
  private String format = "yuv420sp";
  private final byte[] data;
  private final int dataWidth;
  private final int dataHeight;
  private final int left;
  private final int top;
  
  public PlanarYuvSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
    super(width, height);
    // Rejects a crop whose right or bottom edge passes the frame; for example, left 100 plus width
    // 600 fails in a 640-wide frame.
    if (left + width > dataWidth || top + height > dataHeight)
      throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    // The array reference is stored without copying, so later changes to yuvData show through in
    // every reader.
    data = yuvData;
    this.dataWidth = dataWidth;
    this.dataHeight = dataHeight;
    this.left = left;
    this.top = top;
  }
  
  public final void setScale(float scale) {
    this.scale = scale;
  }
  
  public final void setFormat(String format) {
    this.format = format;
  }
  
  @Override
  public final byte[] getMatrix()
  {
    int width = getWidth();
    int height = getHeight();
    // A crop the size of the frame returns a clone of the whole buffer, so callers cannot write
    // into the frame.
    if ((width == dataWidth) && (height == dataHeight)) {
      return (byte[])data.clone();
    }
    int area = width * height;
    byte[] matrix = new byte[area];
    int inputOffset = top * dataWidth + left;
    // Full-width rows are contiguous, so one copy of width times height bytes starting at row top
    // is enough.
    if (width == dataWidth) {
      System.arraycopy(data, inputOffset, matrix, 0, area);
      return matrix;
    }
    byte[] yuv = data;
    // Otherwise each row is copied on its own, stepping the input by dataWidth. With left 10, top
    // 20 and dataWidth 640, row 0 starts at 20 times 640 plus 10, which is 12810.
    for (int y = 0; y < height; y++) {
      int outputOffset = y * width;
      System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
      inputOffset += dataWidth;
    }
    return matrix;
  }
  
  @Override
  public final byte[] getRow(int y, byte[] row)
  {
    if ((y < 0) || (y >= getHeight())) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int width = getWidth();
    // A caller's buffer is reused when it holds at least width bytes; otherwise a new array is
    // allocated and returned.
    if ((row == null) || (row.length < width)) {
      row = new byte[width];
    }
    int offset = (y + top) * dataWidth + left;
    System.arraycopy(data, offset, row, 0, width);
    return row;
  }
  
  // Greyscale bitmap of the scaled, centred crop, rotated 90 degrees clockwise.
  public final Bitmap renderScaledBitmap()
  {
    // Scaled sizes pass through alignSize; a 600-wide crop at 0.42 gives 252 before alignment.
    int width = AppUtils.alignSize((int)(getWidth() * scale));
    int height = AppUtils.alignSize((int)(getHeight() * scale));

    // Width and height are swapped because the pixels are written rotated.
    Bitmap bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
    int[] pixels = new int[width * height];
    byte[] yuv = data;
    // A crop 400 high scaled to 168 starts (400 minus 168) / 2, which is 116, rows below top. The
    // column is centred the same way.
    int inputOffset = top + (getHeight() - height) / 2;
    inputOffset = inputOffset * dataWidth + (left + (getWidth() - width) / 2);
    int x, row, y;
    for (y = 0; y < height; y++) {
      for (x = 0; x < width; x++) {
        row = yuv[(inputOffset + x)] & 0xFF;
        // Multiplying grey by 65793 copies it into the red, green and blue bytes, and 0xFF000000
        // makes the pixel opaque; grey 0x80 becomes 0xFF808080.
        pixels[(x * height + height - y - 1)] = (0xFF000000 | row * 65793);
      }
      inputOffset += dataWidth;
    }
    // Stride and bitmap width are both height, matching the rotated index x times height plus
    // (height minus y minus 1).
    bitmap.setPixels(pixels, 0, height, 0, 0, height, width);
    return bitmap;
  }
  
  /**
   * Greyscale ARGB pixels of the whole crop with the same clockwise rotation, unscaled;
   * renderBitmap uses it for greyscale and as its fallback.
   */
  public final int[] toIntArray()
  {
    int width = getWidth();
    int height = getHeight();
    int pixels[] = new int[width * height];
    byte yuv[] = data;
    int inputOffset = top * dataWidth + left;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int grey = yuv[(inputOffset + x)] & 0xFF;
        pixels[(x * height + height - y - 1)] = (0xFF000000 | grey * 65793);
      }
      inputOffset += dataWidth;
    }
    return pixels;
  }
  
  /**
   * Same rotation as toIntArray, but with four bytes per pixel, every one of them set to the
   * luminance byte.
   */
  public final byte[] toRgbaBytes()
  {
    int width = getWidth();
    int height = getHeight();
    byte[] bytes = new byte[width * height * 4];
    byte[] yuv = data;
    int inputOffset = top * dataWidth + left;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Shifting left by 2 turns the pixel index into a byte index, at four bytes per pixel.
        int index = (x * height + height - y - 1) << 2;
        bytes[index] = yuv[(inputOffset + x)];
        bytes[index + 1] = bytes[index];
        bytes[index + 2] = bytes[index];
        bytes[index + 3] = bytes[index];
      }
      inputOffset += dataWidth;
    }
    return bytes;
  }
  
  /**
   * Returns a rotated bitmap of the crop, in colour or greyscale depending on format.
   */
  public final Bitmap renderBitmap()
  {
    int width = getWidth();
    int height = getHeight();
    String color = format;
    
    int[] pixels;
    if (color.equals("yuv420sp")) {
      try {
        pixels = cropYuv420spPixels(data, dataWidth, dataHeight, left, top, getWidth(), getHeight());
      } catch (Exception e) {
        // If colour conversion throws, for example on crop arguments it rejects, greyscale pixels
        // are used instead.
        pixels = toIntArray();
      }
    } else if (color.equals("yuv420p")) {
      // yuv420p and any other format produce the same greyscale pixels through toIntArray.
      try {
        pixels = toIntArray();
      } catch (Exception e) {
        pixels = toIntArray();
      }
    } else {
      pixels = toIntArray();
    }

    Bitmap bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, height, 0, 0, height, width);
    return bitmap;
  }

  // Converts the cropped NV21 (YUV420SP) region to ARGB, rotated 90 degrees clockwise.
  private static int[] cropYuv420spPixels(byte[] yuv, int dataWidth, int dataHeight, int left, int top, int width, int height)
  {
    // Checks all four crop edges against the frame before reading anything.
    if (left < 0 || top < 0 || width + left > dataWidth || height + top > dataHeight) {
      throw new IllegalArgumentException("cropYUV420SPRGBPixels \u53c2\u6570\u9519\u8bef!!!");
    }
    int[] pixels = new int[width * height];
    int row = top;
    for (int y = 0; y < height; y++) {
      int yOffset = row * dataWidth + left;
      // The interleaved chroma plane follows the dataWidth by dataHeight luma plane, one chroma
      // row per two luma rows. Luma row 5 uses chroma row 2, starting at (2 plus dataHeight) times
      // dataWidth.
      int uvOffset = ((row >> 1) + dataHeight) * dataWidth;
      int column = left;
      for (int x = 0; x < width; x++) {
        // Each V,U byte pair serves two columns, so odd columns round down to the even index;
        // columns 6 and 7 both read the pair at 6 and 7.
        int uvIndex = uvOffset + ((column & 1) == 0 ? column : column - 1);
        // Luma is lowered by 16 and clamped at 0; below, each chroma byte is centred by
        // subtracting 128.
        int luma = (0xFF & yuv[yOffset + x]) - 16;
        if (luma < 0) {
          luma = 0;
        }
        int v = (0xFF & yuv[uvIndex]) - 128;
        int u = (0xFF & yuv[uvIndex + 1]) - 128;
        int index = x * height + height - y - 1;
        int scaledLuma = 1192 * luma;
        int r = scaledLuma + 1634 * v;
        int g = scaledLuma - 833 * v - 400 * u;
        int b = scaledLuma + 2066 * u;
        // Clamping each channel to 0 through 262143 keeps it within 18 bits, so the shifts below
        // can take bits 10 to 17 as the 8-bit value.
        if (r < 0) {
          r = 0;
        } else if (r > 262143) {
          r = 262143;
        }
        if (g < 0) {
          g = 0;
        } else if (g > 262143) {
          g = 262143;
        }
        if (b < 0) {
          b = 0;
        } else if (b > 262143) {
          b = 262143;
        }
        // r shifted left 6, g shifted right 2 and b shifted right 10 move bits 10 to 17 into the
        // red, green and blue bytes. For example, r at 262143 yields red 0xFF.
        pixels[index] = ((g >> 2) & 0xFF00) | (0xFF000000 | ((r << 6) & 0xFF0000)) | ((b >> 10) & 0xFF);
        column++;
      }
      row++;
    }
    return pixels;
  }
}
