package com.welrarix.huipai.user.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.ScanInfoBean;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public final class AppUtils {

    /**
     * Shared by most report methods, each of which fills it, hands it to a background task and
     * sets it back to null. The third slot is never filled.
     */
    public static String[] payload;

    private static WebChromeClient chromeClient = new AppWebChromeClient();

    // get sdcard info
    public static int getStorageState() {
        // Returns 2 when external storage is mounted and 0 otherwise; callers compare against 2.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return 2;
        } else {
            return 0;
        }

    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image that already fits both limits keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight;
            int halfWidth;
            if(width > height) {
                halfWidth = height;
                halfHeight = reqHeight;
            } else {
                halfWidth = width;
                halfHeight = reqWidth;
            }
            inSampleSize = Math.round((float) halfWidth / (float) halfHeight);
        }
        return inSampleSize;
    }

    public static Bitmap toRoundedCorners(Bitmap bitmap){
        Bitmap output;
        output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        // The rounded rectangle is drawn first and acts as a mask. SRC_IN then keeps bitmap pixels
        // only where the mask was drawn, so the corners stay transparent. The mode must be set
        // after the mask and before the bitmap.
        canvas.drawRoundRect(rectF, 12.0F, 12.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * swap bitmap from left to right or top to bottom
     * @param bitmap
     * @param sx -1 for mirror the X direction
     * @param sy -1 for mirror the Y direction
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static AlphaAnimation createAlphaAnimation(float value){
        // The same start and end alpha with zero duration and fillAfter acts as a fixed opacity
        // that stays after the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(value, value);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    // according to filesize format to B、KB、M、G、T
    public static String formatFileSize(double aFileSize) {
        double kiloBytes = aFileSize / 1024.0d;
        if (kiloBytes < 1.0d) {
            return aFileSize + "Byte(s)";
        }

        double megaBytes = kiloBytes / 1024.0d;
        if (megaBytes < 1.0d) {
            // setScale(2, 4) keeps two decimals with half-up rounding.
            return new BigDecimal(Double.toString(kiloBytes)).setScale(2, 4).toPlainString() + "KB";
        }

        double gigaBytes = megaBytes / 1024.0d;
        if (gigaBytes < 1.0d) {
            return new BigDecimal(Double.toString(megaBytes)).setScale(2, 4).toPlainString() + "MB";
        }

        double teraBytes = gigaBytes / 1024.0d;
        if (teraBytes < 1.0d) {
            return new BigDecimal(Double.toString(gigaBytes)).setScale(2, 4).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, 4).toPlainString() + "TB";
    }

    /**
     * change Byte to MB
     * @param byteVlaue
     * @return MB
     */
    public static String formatMegabytes(long byteVlaue){
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        // For example 1,572,864 bytes gives "1.5"; the pattern always keeps one decimal.
        float v = byteVlaue / 1024F / 1024F;
        String s = decimalFormat.format(v);
        return s;
    }

    /**
     * according to formatter to format time
     *
     * @param date
     * @param format
     */
    public static String formatTimestamp(long date, SimpleDateFormat format) {
        // The date is milliseconds since the epoch, rendered in the time zone of the given format.
        Date dt = new Date();
        dt.setTime(date);
        return format.format(dt);
    }

    /**
     * Always yields 18 upper-case hex characters: "00" plus two 8-digit groups for the last 10
     * digits and the rest, or 2+8+8 digits for a 22-digit code. For example "12345" becomes
     * "000000000000003039". Non-digit input throws NumberFormatException from Long.parseLong.
     */
    public static String toHexCode(String utfCode) {
        String f;
        String s2;
        String s3;
        if (utfCode == null || utfCode.length() == 0) {
            throw new IllegalArgumentException("'code' is null or length is 0.");
        } else if (utfCode.length() != 22) {
            String s1;
            if (utfCode.length() <= 10) {
                f = "0";
                s1 = utfCode;
            } else {
                f = utfCode.substring(0, utfCode.length() - 10);
                s1 = utfCode.substring(utfCode.length() - 10);
            }
            utfCode = "00000000" + Long.toHexString(Long.parseLong(f));
            s2 = "00000000" + Long.toHexString(Long.parseLong(s1));
            // Each group is left-padded with zeros and then cut to its last 8 characters.
            return ("00" + utfCode.substring(utfCode.length() - 8) + s2.substring(s2.length() - 8)).toUpperCase();
        } else {
            String s1;
            if (utfCode.length() <= 12) {
                f = "0";
                s1 = "0";
                s2 = utfCode;
            } else {
                f = utfCode.substring(0, 2);
                s1 = utfCode.substring(2, 12);
                s2 = utfCode.substring(12, utfCode.length());
            }
            f = "00" + Long.toHexString(Long.parseLong(f));
            s1 = "00000000" + Long.toHexString(Long.parseLong(s1));
            s3 = "00000000" + Long.toHexString(Long.parseLong(s2));
            // The 22-digit form splits as 2 + 10 + 10 decimal digits, rendered as 2 + 8 + 8 hex
            // digits.
            return (f.substring(f.length() - 2) + s1.substring(s1.length() - 8) +
                s3.substring(s3.length() - 8)).toUpperCase();
        }
    }

    public static String addDaysToTime(String time, int days) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(time);
            // days → ms
            long ms = date.getTime() + (long) days * 24 * 60 * 60 * 1000;
            date.setTime(ms);
            // switch date to string
            String pattern = HoidApplication.getContext().getResources().getString(R.string.publicfun_timeformat);
            String dt = new SimpleDateFormat(pattern).format(date);
            return dt;
        } catch (Exception e) {
            // An unparseable input comes back unchanged rather than as an error.
            return time;
        }
    }

    /**
     * Returns [millis as text, date in format2]; an empty list if parsing fails, and only the
     * millis entry if format2 fails afterwards.
     */
    public static List addDaysToTimeList(String time, int days, SimpleDateFormat format1, SimpleDateFormat format2){
        List list = new ArrayList();
        try {
            Date date = format1.parse(time);
            // days → ms
            long ms = date.getTime() + (long) days * 24 * 60 * 60 * 1000;
            list.add(String.valueOf(ms));
            date.setTime(ms);
            String s = format2.format(date);
            list.add(s);
        } catch (Exception e) {
            return list;
        }
        return list;
    }

    /**
     * save bitmap on sdcard
     *
     * @param filePath
     * @param bitmap
     */
    public static String saveBitmap(String filePath, Bitmap bitmap) {
        // Storage state 2 means mounted. Callers get "" for an unusable bitmap, unmounted storage
        // or any write error, and the full path on success.
        if (bitmap == null || bitmap.isRecycled() || AppUtils.getStorageState() != 2) {
            Log.i("test", "sd卡不可用");
            return "";
        } else {
            File file = new File(DrareviaPaths.appDir);
            // mkdir creates only the last level, so the parent of appDir must already exist.
            if (!file.exists() || file.isFile()) {
                file.mkdir();
            }
            String cachePath = DrareviaPaths.appDir + filePath;
            file = new File(cachePath);
            if (file.exists()) {
                // An existing file at the target path is deleted so createNewFile starts from an
                // empty file.
                AppUtils.clearFilesInDirectory(file);
            }
            try {
                file.createNewFile();
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                return cachePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }



    public static void reportStatusEvent(int status, String id) {
        payload = new String[3];
        payload[0] = "5";
        // Fields follow a "2-" prefix and are separated by "|"; the field order is the record
        // layout for this event kind.
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText().trim() + "|"
                + getCurrentTime() + "|"
                + id + "|"
                + status;
        // The task keeps its own reference to the array, so clearing the static field afterwards
        // does not affect the report being sent.
        postInBackground(payload);
        payload = null;
    }

    /**
     * config webview and cache
     * @param context
     * @param webView
     */
    public static void configureWebView(Context context, WebView webView) {
        WebSettings webSettings = webView.getSettings();

        webSettings.setDomStorageEnabled(true);
        // The app cache limit is 8 MB, that is 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        // One static client instance is shared by every WebView configured here.
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Builds a fresh bean with online flag 1 and passes it by action intent to the upload service.
     * A failure to start the service is only logged.
     */
    public static void uploadScanInfo(Context context, String code, int type) {
        ScanInfoBean scanInfo = new ScanInfoBean();
        scanInfo.addCode(code);
        scanInfo.addCodeType(type);
        scanInfo.addScanDatetime(getCurrentTime());
        String address = AppPrefs.getAddress();
        String cityName = AppPrefs.getCityName();
        String scanLocation = "";
        // The location is "address%city" when either part is non-empty, so a missing address gives
        // "%city". When both are empty it is "".
        if (!address.equals("") || !cityName.equals("")) {
            scanLocation = address + "%" + cityName;
        }
        scanInfo.addScanLocation(scanLocation);
        scanInfo.setUserId(AppPrefs.getUserLevel());
        scanInfo.setImei("1");
        scanInfo.addOnlineFlag(1);
        scanInfo.addQuerySuccessFlag(0);
        try {
            Intent intent = new Intent("com.welrarix.huipai.user.UPLOAD_SCAN_SERVICE");
            intent.setPackage(context.getPackageName());
            intent.putExtra("scanInfo", scanInfo);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Halves the decode size in powers of two until both sides fit 4096. For example 10000 x 3000
     * needs 4, giving 2500 x 750. inSampleSize is left untouched when the image already fits.
     */
    public static void limitSampleSize(BitmapFactory.Options options) {
        int i = 1;
        int maxWidth = 4096;
        int maxLength = 4096;
        int width = options.outWidth;
        int length = options.outHeight;
        if (length > maxLength || width > maxWidth) {
            while ((length / i > maxLength) || (width / i > maxWidth)) {
                i *= 2;
            }
            options.inSampleSize = i;
        }
    }

    /**
     * Deletes children first and then the directory, because File.delete fails on a non-empty
     * directory. A null listing is treated like an empty one.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                int i;
                for (i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    public static void reportTextEvent(String type, String content) {
        payload = new String[3];
        payload[0] = "8";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText() + "|"
                + getCurrentTime() + "|"
                + type + "|"
                + content;
        postInBackground(payload);
        payload = null;
    }

    /**
     * store user info fields from the list
     * @param userInfo
     */
    public static void applyUserInfo(List userInfo) {
        // index 13 is read, so at least 14 entries are needed
        if (userInfo.size() > 13) {
            // Index 1 is not read; the level comes from index 2 and is set last. Every entry must
            // be a String or the cast throws.
            AppPrefs.getUserInfo().setUserId((String) userInfo.get(0));
            AppPrefs.getUserInfo().setNickname((String) userInfo.get(3));
            AppPrefs.getUserInfo().setGender((String) userInfo.get(4));
            AppPrefs.getUserInfo().setBirthday((String) userInfo.get(5));
            AppPrefs.getUserInfo().setPhone((String) userInfo.get(6));
            AppPrefs.getUserInfo().setEmail((String) userInfo.get(7));
            AppPrefs.getUserInfo().setUserName((String) userInfo.get(8));
            AppPrefs.getUserInfo().setAddress((String) userInfo.get(9));
            AppPrefs.getUserInfo().setAvatarUrl((String) userInfo.get(10));
            AppPrefs.getUserInfo().setScore((String) userInfo.get(11));
            AppPrefs.getUserInfo().setSignature((String) userInfo.get(12));
            AppPrefs.getUserInfo().setRegisterTime((String) userInfo.get(13));
            AppPrefs.getUserInfo().setUserLevel((String) userInfo.get(2));
        }
    }

    /**
     * run in new thread
     *
     * @param payload
     */
    private static void postInBackground(final String[] payload) {
        // Each report gets its own thread, so callers never block on the network.
        new Thread(new ReportTask(payload)).start();
    }

    /**
     * check network status
     *
     * @param context
     */
    public static boolean checkNetworkOrToast(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (isNetworkAvailable(connectivityManager)) {
            return true;
        }
        String text = context.getResources().getString(R.string.network_not_valid);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Whether a network is available, asked of the context's ConnectivityManager. */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        boolean isNetworkAvailable = false;
        // Any exception from the connectivity service counts as no network.
        try {
            if (connectivityManager.getActiveNetworkInfo() != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                isNetworkAvailable = networkInfo.isAvailable();
            }
        } catch (Exception e) {
            return isNetworkAvailable;
        }
        return isNetworkAvailable;
    }

    /**
     * type int to bytes[]
     *
     * @param res
     */
    public static byte[] intToBytes(int res) {
        // high level in the front
        // get the high level bit and right shift 24bit
        byte[] targets = new byte[4];
        targets[0] = (byte) ((res & 0xff000000) >> 0x18);
        // get 2nd level bit and right shift 16bit
        targets[1] = (byte) ((res & 0x00ff0000) >> 0x10);
        // get 3th level bit and right shift 8bit
        targets[2] = (byte) ((res & 0x0000ff00) >> 0x08);
        // get low level bit
        targets[3] = (byte) (res & 0xff);
        return targets;
    }

    /**
     * round up to the next multiple of 40
     *
     * @param b
     */
    public static int roundUpToMultipleOf40(int b) {
        int t = b % 40;
        if (t != 0) {
            return ((b / 40) + 1) * 40;
        }
        return b;
    }

    /**
     * device type
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceType() {
        // Always "1"; the report payloads send it as the device type field.
        String deviceType = "1";
        return deviceType;
    }

    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

    /**
     * md5 string
     *
     * @param origin
     */
    public static String md5(String origin) {
        String resultString = null;
        if (origin == null) {
            return resultString;
        }
        byte[] data = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            data = md.digest(origin.getBytes("UTF-8"));
        } catch (Exception e) {
            return resultString;
        }
        if (data == null) {
            return resultString;
        }
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            int tmpByte = data[i];
            if (tmpByte < 0) {
                // Bytes are signed in Java, so negatives are shifted into 0..255 before splitting
                // into two hex digits; for example -1 becomes "FF".
                tmpByte += 256;
            }
            int tmpHigh = tmpByte / 16;
            int tmpLow = tmpByte % 16;
            md5StrBuff.append(HEX_DIGITS[tmpHigh]).append(HEX_DIGITS[tmpLow]);
        }
        resultString = md5StrBuff.toString();
        return resultString;
    }

    /**
     * delete file
     *
     * @param file
     */
    public static void clearFilesInDirectory(File file) {

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            } else if (files.length == 0) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Unlike uploadScanInfo, this appends to the shared global bean with online flag 0 and sends
     * nothing.
     */
    public static void recordScanInfo(String code, int type) {
        ScanInfoBean scanInfo = AppPrefs.getScanInfo();
        scanInfo.addCode(code);
        scanInfo.addCodeType(type);
        scanInfo.addScanDatetime(getCurrentTime());
        String address = AppPrefs.getAddress();
        String cityName = AppPrefs.getCityName();
        String scanLocation = "";
        if (!address.equals("") || !cityName.equals("")) {
            scanLocation = address + "%" + cityName;
        }
        scanInfo.addScanLocation(scanLocation);
        scanInfo.setUserId(AppPrefs.getUserLevel());
        scanInfo.setImei("1");
        scanInfo.addOnlineFlag(0);
        scanInfo.addQuerySuccessFlag(0);
    }

    public static void reportUserEvent(String type, String content) {
        // This method and reportStartup use a local array and leave the shared field alone.
        String[] payload = new String[3];
        payload[0] = "10";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText() + "|"
                + getCurrentTime() + "|"
                + type + "|"
                + content;
        postInBackground(payload);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (isNetworkAvailable(connectivityManager)) {
            return true;
        }
        return false;
    }

    /**
     * Kind of the active network: 0 none, 1 mobile data, 2 Wi-Fi. CacheDownloader prefetches only
     * on Wi-Fi.
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) HoidApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static byte[] compressBitmapToBytes(Bitmap bitmap) {
        // Returns null for a null or recycled bitmap, and also when compression throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            byte[] result = null;
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // JPEG quality 40 keeps the upload small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] bytes = baos.toByteArray();
                baos.close();
                ByteBuffer buffer = ByteBuffer.allocate(bytes.length + 1);
                // The result is one leading 0x01 byte followed by the JPEG bytes, so its length is
                // the JPEG size plus 1.
                buffer.put((byte) 0x01).put(bytes);
                result = buffer.array();
                // clear() only resets the buffer position; the returned array keeps its contents.
                buffer.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * @return return current time，format is "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        // A new formatter per call means no SimpleDateFormat instance, which holds mutable state,
        // is shared between threads. The hours are 24-hour.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * For example "a.jpg" with "_s" gives "a_s.jpg". A name without a dot makes substring(-1)
     * throw, and the name comes back unchanged.
     */
    public static String appendBeforeExtension(String origin, String tail) {
        try {
            if (origin == null || origin.length() <= 0) {
                return origin;
            }
            int index = origin.lastIndexOf('.');
            String ret = origin.substring(index);
            ret = origin.substring(0, origin.lastIndexOf('.'))
                    + tail + ret;
            return ret;
        } catch (Exception e) {

        }
        return origin;
    }

    /**
     * delete all files under directory
     *
     * @param directory
     */
    public static void deleteDirectory(File directory) {
        // if this root is file, delete directly
        if (directory.isFile()) {
            directory.delete();
            return;
        }
        // if this root is folder, recursive method
        if (directory == null || !directory.isDirectory())
            return;
        try {
            for (File f : directory.listFiles()) {
                // is folder
                if (f.isDirectory()) {
                    deleteDirectory(f);
                }
                // is file
                if (f.isFile()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * check phone number
     *
     * @param phoneNumber
     * @return true:correct number not:not correct number
     */
    public static boolean isMobilePhoneNumber(String phoneNumber) {
        // Matches exactly 11 digits, where the first is 1 and the second is one of 3, 4, 5, 7 or
        // 8. Null input throws.
        String regexPhonenumber = "^1[34578]\\d{9}$";
        Pattern p = Pattern.compile(regexPhonenumber);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * tell if network is disconnect
     *
     * @param context
     */
    public static boolean isNetworkDisconnected(Context context) {
        boolean isNetWorkAvailable = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return !isNetWorkAvailable;
        }

    }

    /**
     * get folder size
     *
     * @param file
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (!fileList[i].isDirectory()) {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * get phone model
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * get data from server
     *
     * @param apiUrl
     */
    public static String httpGetString(String apiUrl) {
        String bizzStr = "";
        InputStream inputStream = null;
        try {
            URL url = new URL(apiUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            // Only a 200 response is read. Any other status, a bad URL or an I/O error leaves "".
            // Connect and read each time out after 5 s.
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int size = 0;
                byte[] buffer = new byte[1024];
                while ((size = inputStream.read(buffer)) >= 0) {
                    bos.write(buffer, 0, size);
                }
                byte[] responseData = bos.toByteArray();
                bos.close();
                if (responseData != null && responseData.length > 0) {
                    bizzStr = new String(responseData, "UTF-8");
                }
            }
        } catch (MalformedURLException e) {
            Log.v("PublicFun", "HttpUtils MalformedURLException");
        } catch (IOException e) {
            Log.v("PublicFun", "HttpUtils IOException");
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Log.d("PublicFun", "HttpUtils IOException");
            }
        }
        return bizzStr;
    }

    //report client info
    public static void reportDeviceInfo(Context context) {
        payload = new String[3];
        payload[0] = "1";

        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppUtils.getDeviceType() + "|"
                + AppUtils.getCurrentTime() + "|"
                + Build.VERSION.SDK_INT + "|"
                + (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        ? ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceSoftwareVersion() : "") + "|"
                + getNetworkTypeDescription(context) + "|"
                + getSimOperatorCode(context);
        AppUtils.postInBackground(payload);
        payload = null;
    }

    //report device model
    public static void reportDeviceModel(String apiName) {
        payload = new String[3];
        payload[0] = "3";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + apiName + "|"
                + AppUtils.getDeviceType() + "|"
                + AppUtils.getCurrentTime() + "|"
                + AppPrefs.getLongitude() + "|"
                + AppPrefs.getLatitude();
        AppUtils.postInBackground(payload);
        payload = null;
    }

    /**
     * tell whether the shared date and state need refreshing
     */
    public static boolean shouldRefreshDate() {
        String nowDate = DateFormat.getDateInstance(DateFormat.MEDIUM)
                .format(new Date());
        String shareDate = HoidApplication.getInstance().getShareDate();
        String shareBobi = HoidApplication.getInstance().getShareBobi();
        if ("".equals(shareDate)) {
            return true;
        } else {
            if ("".equals(shareBobi)) {
                return true;
            } else {
                if (nowDate.equals(shareDate)) {
                    if ("0".equals(shareBobi)) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * get phone setting(24/12 hours)
     *
     * @param mContext
     */
    public static boolean is24HourFormat(Context mContext) {
        String strTimeFormat = Settings.System.getString(mContext.getContentResolver(), Settings.System.TIME_12_24);
        if (null == strTimeFormat) {
            // As a side effect, a missing system setting is written as "24" when allowed, and read as "24".
            try {
                Settings.System.putString(mContext.getContentResolver(), Settings.System.TIME_12_24, "24");
            } catch (Exception e) {
                Log.w("PublicFun", e);
            }
            strTimeFormat = "24";

        }
        // Any stored value other than "24" counts as 12-hour.
        return strTimeFormat.equals("24") ? true : false;
    }

    /**
     * get update url from server
     * @param context
     */
    public static String getAppUpdateUrl(Context context){
        StringBuffer updateUrl = new StringBuffer();
        String params = "appMS/getAppInfo?appId=1&oldVersion=" + getAppVersionName(context);
        // The value from AppPrefs.getPhoneNumber() is used as the server host here.
        String serverName = AppPrefs.getPhoneNumber();

        boolean isPeace = serverName.contains("client.scanapp.example");
        // The default host uses a fixed address with no port; any other host gets port 8080.
        if (isPeace) {
            serverName = "http://www.scanapp.example/";
            updateUrl = new StringBuffer();
            updateUrl.append(serverName).append(params);
        }else{
            serverName = "http://" + serverName;
            updateUrl = new StringBuffer();
            updateUrl.append(serverName).append(":8080/").append(params);
        }
        return updateUrl.toString();
    }

    public static void reportAppLaunch() {
        payload = new String[3];
        payload[0] = "2";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText().trim() + "|"
                + AppUtils.getDeviceType() + "|"
                + AppUtils.getCurrentTime() + "|"
                + AppPrefs.getLongitude() + "|"
                + AppPrefs.getLatitude();
        AppUtils.postInBackground(payload);
        payload = null;
    }

    public static void reportPlatformEvent(String type) {
        payload = new String[3];
        payload[0] = "17";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText() + "|"
                + AppUtils.getDeviceType() + "|"
                + type + "|"
                + AppUtils.getCurrentTime();
        AppUtils.postInBackground(payload);
        payload = null;
    }

    /**
     * get application related info from manifest file
     *
     * @param context
     */
    public static String getAppVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager
                    .getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void reportOpenPage() {
        payload = new String[3];
        payload[0] = "6";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText().trim() + "|"
                + AppUtils.getDeviceType() + "|"
                + AppUtils.getCurrentTime() + "|"
                + " ";
        AppUtils.postInBackground(payload);
        payload = null;
    }

    /**
     * check pw format
     *
     * @param psd
     */
    public static boolean isValidPassword(String psd) {
        // Requires 6 to 16 ASCII letters or digits over the whole string, and it must not be all
        // digits or all letters. Null input throws.
        String REGEX_PASSWORD = "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return psd.matches(REGEX_PASSWORD);
    }

    public static String getServerHost(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        String server = preferences.getString("server",
                "client.scanapp.example");
        return server;
    }

    /**
     * "5" becomes "05"; longer or empty strings come back unchanged.
     */
    public static String padWithZero(String date) {
        if (date.length() == 1) {
            return "0" + date;
        } else {
            return date;
        }
    }

    public static void reportScreenEvent() {
        payload = new String[3];
        payload[0] = "18";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText() + "|"
                + AppUtils.getCurrentTime();
        AppUtils.postInBackground(payload);
        payload = null;
    }

    public static void reportSessionEvent() {
        payload = new String[3];
        payload[0] = "15";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText().trim() + "|"
                + AppUtils.getDeviceType() + "|"
                + AppUtils.getCurrentTime();
        AppUtils.postInBackground(payload);
        payload = null;
    }

    private static Toast toast;

    public static void showEmojiToast(Context context) {
        // One Toast is reused, so repeated calls update the visible toast instead of queueing new
        // ones.
        if (toast == null) {
            toast = Toast.makeText(context,
                    R.string.not_input_emoji, Toast.LENGTH_SHORT);
        } else {
            toast.setText(R.string.not_input_emoji);
        }
        toast.show();
    }

    /**
     * Trims the input, then accepts only ASCII digits. " 12 " is true, while "-1", "" and null are
     * false.
     */
    public static boolean isNumeric(String str) {
        if (str != null) {
            if ("".equals(str.trim())) {
                return false;
            }
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isnum = pattern.matcher(str.trim());
            if (isnum.matches()) {
                return true;
            }
        }
        return false;
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() == 0) {
            return phone;
        } else {
            if (phone.length() < 11) {
                return phone;
            }
        }
        // Hides the four characters before the last four. For example "13812345678" becomes
        // "138****5678". Input shorter than 11 characters is returned as is.
        String begin = phone.substring(0, phone.length() - 8);
        String end = phone.substring(phone.length() - 4, phone.length());
        return begin + "****" + end;
    }

    public static void reportHeartbeat() {
        payload = new String[3];
        payload[0] = "9";
        payload[1] = "2-"
                + Build.MODEL + "|"
                + AppPrefs.getUserLevelText() + "|"
                + AppUtils.getCurrentTime();
        AppUtils.postInBackground(payload);
        payload = null;
    }

    /**
     * get SimOperatorCode
     */
    private static String getSimOperatorCode(Context context) {
        try {
            TelephonyManager simOperatorManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Reading the subscriber ID needs READ_PHONE_STATE, so without it the result is "".
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String simId = simOperatorManager.getSubscriberId();
            if (TextUtils.isEmpty(simId)) {
                return "";
            }
            // Known subscriber ID prefixes map to "1", "2" or "3". No match, or an empty ID, gives
            // "", and an exception gives the localized unknown text.
            if (simId.startsWith("46000") || simId.startsWith("46002")) {
                return "1";
            } else if (simId.startsWith("46001")) {
                return "2";
            } else if (simId.startsWith("46003")) {
                return "3";
            }
        } catch (Exception e) {
            return context.getResources().getString(R.string.publicfun_netunknow);
        }
        return "";
    }

    /**
     * check is there navi key or not
     *
     * @param context
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool",
                "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }
        // The system property overrides the resource value: "1" means no navigation bar and "0"
        // means one is present. If the reflection fails, the resource value stands.
        try {
            @SuppressWarnings("rawtypes")
            Class systemPropertiesClass = Class
                    .forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getDeclaredMethod("get",
                    String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass,
                    "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            Log.w("PlayerActivity", e);
        }

        return hasNav;
    }

    // 获取当前网络类型
    @SuppressLint("MissingPermission")
    private static String getNetworkTypeDescription(Context context) {
        String result = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            State gState = cm.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).getState();
            State wfState = cm.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            // When mobile data is not connected the Wi-Fi label is used with the Wi-Fi state, even
            // if that state is itself disconnected.
            if (gState.toString() != null && gState == State.CONNECTED) {
                result = context.getResources().getString(R.string.publicfun_mobileconn)
                        + gState.toString();
            } else {
                result = context.getResources().getString(R.string.publicfun_wificonn)
                        + wfState.toString();
            }
        } catch (Exception e) {
            return context.getResources().getString(R.string.publicfun_netunknow);
        }
        return result;
    }

    // 清除html中的<地址>
    public static String stripVideoSources(String html) {
        // Empty input gives null, not "".
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        Document document = Jsoup.parse(html);
        Elements sources = document.select("source[src]");
        // The HTML is re-serialized only when a source element was removed; otherwise the input
        // comes back verbatim.
        if (sources != null && sources.size() > 0) {
            sources.remove();
            html = document.html();
            // The serialized document gets a doctype prefix when it does not already start with
            // one.
            if (!html.toLowerCase(Locale.getDefault()).trim()
                    .startsWith("<!doctype html>"))
                html = "<!doctype html>" + html;
        }
        return html;
    }

    public static void reportStartup() {
        String[] payload = new String[3];
        payload[0] = "7";
        payload[1] = "2-" + Build.MODEL
                + "|"
                + AppPrefs.getUserLevelText() + "|"
                + AppUtils.getCurrentTime();
        AppUtils.postInBackground(payload);
    }

    /**
     * get current year
     */
    public static String getCurrentYearPrefix() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The current year followed by a dash.
        return year + "-";
    }

    /**
     * get CPU core count
     */
    public static int countCpuCores() {
        // A failed listing, including a null array, falls through to the catch and reports one
        // core.
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFileFilter());
            Log.d("PublicFun", "CPU Count: " + files.length);
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            Log.d("PublicFun", "CPU Count: Failed.");
            // fall back to a single core
            return 1;
        }
    }

    /**
     * get CPU freq
     */
    public static String readCpuMaxFreq() {
        String result = "0";
        ProcessBuilder cmd;
        try {
            String[] args = { "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            // Returns "0" on an I/O error, and null when the command prints nothing.
            try {
                result = responseReader.readLine();
            } finally {
                responseReader.close();
                process.destroy();
            }
        } catch (IOException ex) {
            Log.d("PublicFun", "CPU Freq: Failed.");
        }
        return result;
    }

    /**
     * True when the active network is Wi-Fi (pictures and automatic loads are allowed then).
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected()
                    && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Size text with one decimal: "0.0Byte(s)", "12.5KB", "3.2MB" or "1.1GB" (PersonCenterActivity
     * compares the empty cache against "0.0Byte(s)").
     */
    public static String formatSize(double size) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.0");
        if (size < 1024) {
            return format.format(size) + "Byte(s)";
        }
        double kb = size / 1024;
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "MB";
        }
        return format.format(mb / 1024) + "GB";
    }

    /** The current local time as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateString() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                .format(new java.util.Date());
    }

    /** Frees the memory of bitmaps decoded for an upload, once their bytes have been taken. */
    public static void clearCache() {
        System.gc();
    }

    /** The whole text of a file, or "" when it is missing or cannot be read. */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return text.toString();
    }

    /** Writes the text into the file as UTF-8, making its folder; a failed write is let go. */
    public static void writeFile(String path, String text) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (java.io.Writer writer = new java.io.OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(text);
        } catch (IOException e) {
        }
    }

    /** Where the latest version information (the update server's JSON) is kept. */
    public static String getVersionFilePath(Context context) {
        return DrareviaPaths.drareviaDir + "Download/appVersion.json";
    }

    /**
     * Id of this device as an anonymous terminal (prize and lottery requests of a user who is
     * not logged in): the device key also sent as imei.
     */
    public static String getTerminalId() {
        return HoidApplication.imeiKey;
    }

    /** Unique id of this installation sent with prize-code requests: the device key. */
    public static String getUuid() {
        return HoidApplication.imeiKey;
    }

    /** Client id under which the push settings are stored on the server: the device key. */
    public static String getClientId() {
        return HoidApplication.imeiKey;
    }

    /** Client description sent with some requests: "2-model|Android version|app version". */
    public static String getClientInfo() {
        return "2-" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|"
                + getAppVersionName(HoidApplication.getContext());
    }

    /** Application context kept by init, read by getVersionCode. */
    private static Context appContext;

    /**
     * Called once the start-up permissions are settled (WelcomePermissionGranted): keeps the
     * application context and fixes this device's id. The id replaces the "imei" placeholder of
     * HoidApplication.imeiKey, so every request that sends the device key sends the same id.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        String id = Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            AppPrefs.setDeviceId(id);
            HoidApplication.imeiKey = id;
        }
    }

    /**
     * This device's id as sent to the server (the "devId" of login and of anonymous requests):
     * the id fixed by init, or HoidApplication.imeiKey before that.
     */
    public static String getDeviceId() {
        String id = AppPrefs.getDeviceId();
        return TextUtils.isEmpty(id) ? HoidApplication.imeiKey : id;
    }

    /**
     * versionCode of the installed app, 0 when it cannot be read.
     */
    public static int getVersionCode() {
        Context context = appContext != null ? appContext : HoidApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Distribution channel of this build: the TD_CHANNEL_ID meta-data of the application (the
     * channel the analytics agent reports), "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            android.content.pm.ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("TD_CHANNEL_ID") != null) {
                return String.valueOf(info.metaData.get("TD_CHANNEL_ID"));
            }
        } catch (Exception e) {
            Log.w("PublicFun", "no channel", e);
        }
        return "";
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The Wi-Fi MAC address, "" when it cannot be read (recent systems report a fixed value).
     */
    @SuppressLint("MissingPermission")
    public static String getMacAddress(Context context) {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whether scans saved offline wait in the OfflineScan folder (written by ExitTask) for
     * UploadOffScanService.
     */
    public static boolean hasScansToUpload(Context context) {
        File[] files = new File(DrareviaPaths.drareviaDir + "OfflineScan/").listFiles();
        return files != null && files.length > 0;
    }

    /**
     * Frees what the scanner kept in memory when the user leaves the app: the last photo (which
     * is recycled) and the failed-decode pictures.
     */
    public static void releaseResources() {
        AppPrefs.setPhotoBitmap(null);
        AppPrefs.getScanRecords().clear();
    }

    /**
     * Digest of a password (and of the text signed for a BQ code) as sent to the server: the
     * upper-case hex MD5 of md5().
     */
    public static String encode(String text) {
        return md5(text);
    }

    /**
     * Pads a crop size up to the next multiple of 40, as roundUpToMultipleOf40 does.
     */
    public static int alignUp(int size) {
        return roundUpToMultipleOf40(size);
    }

    public static int alignSize(int size) {
        return roundUpToMultipleOf40(size);
    }

    /**
     * The product page HTML of a code query (reply of 9018). The server may send it Base64
     * encoded (UTF-8); text that is not Base64, such as plain HTML, is used as sent.
     */
    public static String decodeContent(String content) {
        // android.util.Base64 skips the characters it does not know, so plain HTML would "decode"
        if (TextUtils.isEmpty(content) || !content.matches("[A-Za-z0-9+/=\\s]+")) {
            return content;
        }
        try {
            byte[] bytes = android.util.Base64.decode(content, android.util.Base64.DEFAULT);
            String text = new String(bytes, "UTF-8");
            return text.length() > 0 ? text : content;
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Keeps the id of the user who just registered as the session's user id.
     */
    public static void saveUserId(String userId) {
        AppPrefs.setUserId(userId);
    }

    /**
     * After a login, the user's data sync started: from now on the app counts as initialised for
     * this user (the notice box asks by user id).
     */
    public static void markSyncStarted() {
        AppPrefs.markInitialized();
    }

    public static void markPrefetchStarted() {
        AppPrefs.markInitialized();
    }

    /**
     * A 20 or 22 digit anti-counterfeit code in the hex form the query uses (toHexCode). Bad
     * input throws.
     */
    public static String convertCode(String code) {
        return toHexCode(code);
    }

    public static String parseCode(String code) {
        return toHexCode(code);
    }

    /**
     * Tells the user centre that the user's points changed, so it reloads them.
     */
    public static void notifyIntegralChanged() {
        HoidApplication.getContext().sendBroadcast(
                new Intent("com.welrarix.huipai.user.UPDATE_BOBI_COUNT"));
    }

    /**
     * File name of a picture taken or cropped by the app: the name with ".jpg".
     */
    public static String toFileName(String name) {
        return name + ".jpg";
    }

    public static String buildFileName(String name) {
        return toFileName(name);
    }

    /**
     * Deletes a file, or a folder with everything in it (deleteRecursively).
     */
    public static void deleteFile(File file) {
        deleteRecursively(file);
    }

    public static void deleteFiles(File file) {
        deleteRecursively(file);
    }

    /**
     * Key of a code's third-party result in AppInitializer's cache: md5 of the code, as
     * ThirdCodeActivity stores it.
     */
    public static String getCachePath(String code) {
        return md5(code);
    }

    /**
     * The password was changed: the one saved for this user no longer holds and is removed.
     */
    public static void onPasswordChanged() {
        AppPrefs.getUserInfo().setPassword("");
        HoidApplication.getInstance().saveUserInfo();
    }

    /**
     * The device id sent in the place of a province by the login request.
     */
    public static String getProvince() {
        return getDeviceId();
    }

    /**
     * Sharing sends the page to another app's server, so it needs a network.
     */
    public static boolean isShareAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * The bound phone changed from oldTel to newTel: the saved login phone follows.
     */
    public static void updateTel(String oldTel, String newTel) {
        AppPrefs.getUserInfo().setTel(newTel);
        HoidApplication.getInstance().saveUserInfo();
    }

    /**
     * Sample size for decoding a picture to crop, as limitSampleSize.
     */
    public static void adjustSampleSize(BitmapFactory.Options options) {
        limitSampleSize(options);
    }

    /**
     * The signed-in user's id as the first field of the service-info request 7281 (the user id
     * of the old request builder); "0" when nobody is signed in.
     */
    public static String getPhone() {
        return AppPrefs.getUserLevelText();
    }
}
