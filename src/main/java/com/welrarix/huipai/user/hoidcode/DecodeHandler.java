/*
 * Runs on the DecodeThread, decodes camera images and replies to the activity's handler.
 * scanCodeType picks the decoder: 0 runs the Drarevia binarizer and decoder on a JPEG picture or a
 * preview frame, 2 runs the native ZXingDecode QR path, and other values use ZXing's
 * MultiFormatReader. Replies are decode_succeeded, carrying a bundle string or a Result object, or
 * else decode_failed or preview_failed. The QR path keeps match and failure counters across
 * frames, so its outcome depends on earlier frames handled by the same instance.
 */
package com.welrarix.huipai.user.hoidcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.drarevia.encoding.BinaryDecoder2;
import cn.com.drarevia.encoding.DrareviaDecodeInfo;
import cn.com.drarevia.encoding.DrareviaDecodingError;
import cn.com.drarevia.encoding.DrareviaDecodingException;
import cn.com.drarevia.encoding.IImageBinarizer;
import cn.com.drarevia.encoding.ImageBinarizer;
import cn.com.drarevia.encoding.ZXingDecode;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.PlanarYuvSource;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class DecodeHandler extends Handler {
    /**
     * matchCount and the three stored strings form a window of earlier QR texts that failed
     * BQCheck; failCount counts frames whose native decode returned a nonzero error.
     */
    private int matchCount = 0;
    private int failCount = 0;
    private String firstResult;
    private String secondResult;
    private String thirdResult;
    /**
     * Read once in the constructor from the "setting" preferences, then parsed on every Drarevia
     * preview frame.
     */
    private String cropScale = "0.42";
    /**
     * A single reader is reused for every frame, and its hints persist until decodeZxingPixels
     * changes them.
     */
    private MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set by decodeWithBinarizer on both success and failure and sent with every Drarevia preview
     * reply, so it can still hold an earlier frame's info when a frame ends before decoding.
     */
    private DrareviaDecodeInfo decodeInfo;
    private final CameraPreviewActivity activity;

	DecodeHandler(CameraPreviewActivity activity) {
		this.activity = activity;
		cropScale = activity.getSharedPreferences("setting", 0).getString("cropScale", cropScale);
	}

	@Override
	public final void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode_picture: {
                // The decode message is posted before any decoding, so the capture handler marks
                // decoding and calls restartCamera while this picture is still being processed.
                Message.obtain(activity.getHandler(), R.id.decode).sendToTarget();
                if (activity.scanCodeType == 0) {
                    byte[] imageData = (byte[]) message.obj;
                    if (imageData != null) {
                        // 处理 JPEG 编码的图片数据（拍照识别）
                        Bitmap scaledBitmap;
                        try {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                            // 裁剪（扫描框）
                            Rect fr = CameraManager.getInstance().getCameraFramingRect();
                            // The framing rect's coordinates are applied directly to the decoded
                            // JPEG. A rect reaching outside the bitmap makes createBitmap throw,
                            // and undecodable bytes give a null bitmap; both end in decode_failed.
                            scaledBitmap = Bitmap.createBitmap(bitmap, fr.left, fr.top, fr.width(), fr.height());
                            bitmap.recycle();
                        } catch (Exception e) {
                            Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
                            return;
                        }
                        StringBuilder result = new StringBuilder();
                        DrareviaDecodingError error = decodeBitmap(scaledBitmap, result);
                        scaledBitmap.recycle();
                        if (error == DrareviaDecodingError.BDE_OK) {
                            // Only the first 18 characters are passed on: a 25-character result is
                            // cut to its first 18, while a 10-character result is sent whole.
                            String decoded = result.substring(0, Math.min(18, result.length()));
                            Message msg = Message.obtain(activity.getHandler(), R.id.decode_succeeded);
                            Bundle args = new Bundle();
                            args.putString("result", decoded);
                            msg.setData(args);
                            msg.sendToTarget();
                        } else {
                            Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
                        }
                    } else {
                        Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
                    }
                } else {
                    // Pictures are decoded only for scanCodeType 0; any other type replies
                    // decode_failed at once.
                    Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
                }
                return;
            }

            case R.id.decode_preview: {
                if (activity.scanCodeType == 0) {
                    // Drarevia 模式：对预览帧进行 Drarevia 解码
                    byte[] imageData = (byte[]) message.obj;
                    int width = message.arg1;
                    int height = message.arg2;
                    int resultMsgId = R.id.preview_failed;
                    String decoded = null;
                    DrareviaDecodingError error = null;
                    if (imageData != null) {
                        PlanarYuvSource source = CameraManager.getInstance().buildLuminanceSource(imageData, width, height);
                        // An unparsable cropScale is ignored, which leaves the source at its
                        // default scale.
                        try { source.setScale(Float.parseFloat(cropScale)); } catch (Exception e) {}
                        // Decoding runs on the scaled rendering, while a successful frame stores
                        // the full renderBitmap image.
                        Bitmap bitmap = source.renderScaledBitmap();
                        StringBuilder result = new StringBuilder();
                        error = decodeBitmap(bitmap, result);
                        bitmap.recycle();
                        if (error == DrareviaDecodingError.BDE_OK) {
                            decoded = result.substring(0, Math.min(18, result.length()));
                            // 保存参与解码的扫描图
                            AppPrefs.setPhotoBitmap(source.renderBitmap());
                            resultMsgId = R.id.decode_succeeded;
                        }
                    }
                    // Unlike the picture path, the reply is skipped entirely while the activity is
                    // paused or has no handler.
                    if (!activity.isPaused() && activity.getHandler() != null) {
                        Message msg = Message.obtain(activity.getHandler(), resultMsgId);
                        Bundle args = new Bundle();
                        // The bundle's result is the decoded text on success and the error
                        // constant's name on a failed decode. It is absent when the frame data was
                        // null.
                        if (resultMsgId == R.id.decode_succeeded) {
                            args.putString("result", decoded);
                        } else if (error != null) {
                            args.putString("result", error.name());
                        }
                        args.putParcelable("drareviaInfo", decodeInfo);
                        msg.setData(args);
                        msg.sendToTarget();
                    }
                    return;
                }
                // ZXing 模式：对预览帧进行 ZXing 解码
                byte[] imageData = (byte[]) message.obj;
                int width = message.arg1;
                int height = message.arg2;
                PlanarYuvSource source = CameraManager.getInstance().buildLuminanceSource(imageData, width, height);
                int srcWidth = source.getWidth();
                int srcHeight = source.getHeight();
                Result result = null;
                // The native path takes RGBA bytes in source orientation; every other nonzero type
                // goes through MultiFormatReader.
                if (activity.scanCodeType == 2) {
                    // QR 码模式使用 ZXingDecode 解码
                    result = decodeQrFrame(source.toRgbaBytes(), srcWidth, srcHeight);
                } else {
                    // 其余模式使用 MultiFormatReader 解码; toIntArray turns the crop a quarter turn,
                    // so its rows are srcHeight pixels long
                    result = decodeZxingPixels(source.toIntArray(), srcHeight, srcWidth);
                }
                // This path checks only for a handler, not for pause; the Result travels as the
                // message obj, which CaptureStateHandler reads for nonzero types.
                if (activity.getHandler() != null) {
                    if (result != null) {
                        Message msg = Message.obtain(activity.getHandler(), R.id.decode_succeeded, result);
                        AppPrefs.setPhotoBitmap(source.renderBitmap());
                        msg.sendToTarget();
                    } else {
                        Message.obtain(activity.getHandler(), R.id.preview_failed).sendToTarget();
                    }
                }
                return;
            }

            case R.id.quit:
                // Ends Looper.loop in DecodeThread.run, so the thread finishes after this message;
                // CaptureStateHandler.stop posts it.
                Looper.myLooper().quit();
                return;

            default:
                return;
        }
    }

    // 按扫描类型设置解码格式后解码：
    //   scanCodeType=1 → 一维码格式
    //   scanCodeType=3 → QR 码与 Data Matrix
    //   scanCodeType=2 → 不在此解码，返回 null
    private Result decodeZxingPixels(int[] pixels, int w, int h) {
        // Hints are set only for types 1 and 3; for any other type the reader keeps whatever hints
        // it last had.
        if (activity.scanCodeType == 1) {
            Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
            Set<BarcodeFormat> allFormats = EnumSet.noneOf(BarcodeFormat.class);
            allFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
            reader.setHints(hints);
        } else if (activity.scanCodeType == 3) {
            Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
            Set<BarcodeFormat> allFormats = EnumSet.noneOf(BarcodeFormat.class);
            allFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
            allFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
            reader.setHints(hints);
        }
        if (activity.scanCodeType == 2) {
            return null;
        }
        // ZXing 解码
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        BinaryBitmap bmp = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
        try {
            // A frame without a code raises NotFoundException, which is returned as null; reset
            // runs in every case, before the next frame.
            return reader.decodeWithState(bmp);
        } catch (com.google.zxing.NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    // Drarevia 解码
    private DrareviaDecodingError decodeBitmap(Bitmap bitmap, StringBuilder errorMsg) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The pixels are copied with a stride equal to the width, so a 640 x 480 bitmap fills
        // 307200 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long t = System.currentTimeMillis();
        IImageBinarizer binarizer = null;
        try {
            binarizer = new ImageBinarizer();
        } catch (DrareviaDecodingException e) {
            // If the binarizer cannot be created, the result is BDE_OUTOFMEMORY and no decode is
            // attempted.
            return DrareviaDecodingError.BDE_OUTOFMEMORY;
        }
        binarizer.setImageData(pixels, width, height);
        binarizer.setThresholdPercent(97);
        // The builder is cleared so it holds only this call's output: the decoded text on success,
        // or the exception message on failure.
        errorMsg.delete(0, errorMsg.length());
        boolean ok = decodeWithBinarizer(binarizer, errorMsg);
        binarizer.release();
        // The elapsed time in milliseconds, including binarizer setup, is passed to setDecodeSum.
        AppPrefs.getScanConfig().setDecodeSum(System.currentTimeMillis() - t);
        // On failure the text must match an error constant name exactly, because Enum.valueOf
        // throws IllegalArgumentException for anything else, including the "null" appended for a
        // null message.
        return ok ? DrareviaDecodingError.BDE_OK : DrareviaDecodingError.valueOf(errorMsg.toString());
    }

    /**
     * Returns true when decodeBinarizer returns normally and false when anything in the try
     * throws. In both cases decodeInfo gets the decoder's info and version and the decoder is
     * released, unless the BinaryDecoder2 constructor itself threw.
     */
    private boolean decodeWithBinarizer(IImageBinarizer binarizer, StringBuilder errorMsg) {
        BinaryDecoder2 decoder = null;
        try {
            decoder = new BinaryDecoder2();
            String result = decoder.decodeBinarizer(binarizer.getBinaryPtr());
            errorMsg.append(result);
            decodeInfo = decoder.getDecodeInfo();
            decodeInfo.version = decoder.getVersion();
            decoder.release();
            return true;
        } catch (Exception e) {
            errorMsg.append(e.getMessage());
            if (decoder != null) {
                decodeInfo = decoder.getDecodeInfo();
                decodeInfo.version = decoder.getVersion();
                decoder.release();
            }
            return false;
        }
    }

    private Result decodeQrFrame(byte[] rgbData, int width, int height) {
        Result result = null;
        ZXingDecode zxingDecode = new ZXingDecode();
        try {
            int error = -1;
            // The native decode fills fixed buffers for the text (100 bytes), the symbology (3)
            // and ec (500); the literal 4 is passed as given.
            byte[] codeText = new byte[100];
            byte[] symbology = new byte[3];
            byte[] ec = new byte[500];
            error = zxingDecode.decode(rgbData, width, height, 4, codeText, symbology, ec);
            String codeTextString = null;
            // Each text runs up to the first zero byte, in the platform charset. If codeText has
            // no zero byte, codeTextString stays null, the toString below throws, and the catch
            // returns a null result.
            for (int i = 0; i < 100; i++) {
                if (codeText[i] == 0) {
                    codeTextString = new String(codeText, 0, i);
                    break;
                }
            }
            String ecString = null;
            for (int i = 0; i < 500; i++) {
                if (ec[i] == 0) {
                    ecString = new String(ec, 0, i);
                    break;
                }
            }
            StringBuilder symbologyString = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                // Each symbology byte becomes two lowercase hex digits, so {1, 31, 0} gives
                // "011f00", which is uppercased to "011F00" below; a negative byte counts as below
                // 16 and yields "0" plus eight digits.
                String tmp = symbology[i] < 16 ? "0" + Integer.toHexString(symbology[i]) : Integer.toHexString(symbology[i]);
                symbologyString.append(tmp);
            }
            if (error == 0) {
                error = zxingDecode.BQCheck(codeText, symbology, error);
                String recInfo = symbologyString.toString().toUpperCase();
                if (error == 0) {
                    // 直接解码成功，不需要连续匹配
                    result = new Result(codeTextString.toString() + "," + recInfo + ",0", null, null, BarcodeFormat.QR_CODE);
                    switch (matchCount) {
                        case 1:
                            firstResult = null;
                            break;
                        case 2:
                            firstResult = null;
                            secondResult = null;
                            break;
                        case 3:
                            firstResult = null;
                            secondResult = null;
                            thirdResult = null;
                            break;
                        default:
                            break;
                    }
                    matchCount = 0;
                } else {
                    // 校验未通过时，需连续四次得到相同结果
                    switch (matchCount) {
                        case 0:
                            firstResult = codeTextString;
                            matchCount++;
                            break;
                        case 1:
                            secondResult = codeTextString;
                            matchCount++;
                            break;
                        case 2:
                            thirdResult = codeTextString;
                            matchCount++;
                            break;
                        // With frames A, B, A, A the fourth only shifts the window to B, A, A; a
                        // fifth A shifts it to A, A, A, and a sixth A is accepted. matchCount
                        // stays 3 afterwards, so each later frame is compared with the three
                        // before it.
                        case 3:
                            if (firstResult.equals(secondResult) && secondResult.equals(thirdResult) && thirdResult.equals(codeTextString)) {
                                result = new Result(codeTextString.toString() + "," + recInfo + ",0", null, null, BarcodeFormat.QR_CODE);
                            } else {
                                firstResult = secondResult;
                                secondResult = thirdResult;
                                thirdResult = codeTextString;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // The first four native errors only raise failCount. After that, an error from 1
                // to 4 is returned as "text,null,error" and resets failCount: five frames with
                // error 2 give a result on the fifth. Other error values leave failCount at 4 or
                // more.
                if (failCount >= 4) {
                    if (error > 0 && error < 5) {
                        result = new Result(codeTextString.toString() + ",null," + error, null, null, BarcodeFormat.QR_CODE);
                        failCount = 0;
                    }
                } else {
                    failCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A garbage collection is requested after every QR frame, whatever the outcome.
        System.gc();
        return result;
    }
}
