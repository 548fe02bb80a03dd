/*
 * Holds app-wide state in static fields: the session (user id, account, token, profile bean),
 * location, paging counters, scan results and camera flags. Callers go through the static
 * accessors or, for the public fields, write them directly; there is no locking, so every thread
 * sees and overwrites the same values. getToken, getCityName and getAddress turn a null field back
 * into "" before returning it, and setDeviceId does the same on write, so those four values reach
 * callers non-null. Nothing in this class writes to storage; the values last only as long as the
 * loaded class.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;

import cn.com.drarevia.encoding.DrareviaDecodeInfo;

import com.welrarix.huipai.user.bean.UploadScanParam;
import com.welrarix.huipai.user.bean.ErrorCodeBmpBean;
import com.welrarix.huipai.user.bean.ScanInfoBean;
import com.welrarix.huipai.user.bean.ScanParameter;
import com.welrarix.huipai.user.bean.UserInfoBean;

import java.util.ArrayList;

public final class AppPrefs {

    /**
     * Starts as "" rather than null; getCityName also replaces a null stored by setCityName with
     * "", so readers can compare or concatenate without a null check.
     */
    private static String cityName = "";
    private static String token = "";
    private static double longitude;
    private static int pageIndex;
    private static String phoneNumber = "";
    private static String address = "";
    private static double latitude;
    /**
     * Public with no accessor, so callers assign and read screenWidth and screenHeight directly;
     * both stay 0 until someone assigns them.
     */
    public static int screenWidth;
    public static int screenHeight;
    private static String lastUrl = "";
    private static int totalCount;
    /**
     * Public and also reachable through getUserId and setUserId; unlike token it starts as null,
     * and clearSession puts it back to null.
     */
    public static String userId;
    public static String userAccount;
    /**
     * Separate from shouldVibrate below: setShouldVibrate and isShouldVibrate touch only
     * shouldVibrate, never this public flag.
     */
    public static boolean vibrateEnabled = true;
    public static int scanMode;
    private static UserInfoBean userInfo = new UserInfoBean();
    private static boolean shouldVibrate = true;
    private static int userLevel;
    private static boolean loading;
    private static int mode;
    private static boolean verified;
    private static DrareviaDecodeInfo decodeInfo;
    /**
     * AppVersionChecker stores the installed version name here through setScanResultCode each time
     * it checks for an update.
     */
    private static String scanResultCode = "0";
    /**
     * Raw list filled by addScanRecord with ErrorCodeBmpBean entries; no method in this class
     * removes entries, so it grows for the life of the process.
     */
    private static ArrayList scanRecords = new ArrayList();
    private static ScanInfoBean scanInfo = new ScanInfoBean();
    private static boolean scanComplete;
    private static ScanParameter scanParameter = new ScanParameter();
    public static boolean autoFocus = true;
    public static boolean torchOn;
    public static int cameraId;
    private static boolean paused;
    private static String deviceId = "";
    private static boolean initialized;
    private static int retryCount;
    private static int maxRetry;
    public static boolean networkAvailable;
    private static int currentPage = 1;
    public static boolean soundEnabled = true;
    /**
     * AppVersionChecker writes the raw appVersions string from its JSON file here, replacing the
     * "0" default once a check parses that far.
     */
    private static String accountState = "0";
    private static String selectedState = "0";
    private static int selectedIndex = -1;
    private static boolean flashSupported = true;
    private static boolean ready = true;
    private static UploadScanParam scanConfig = new UploadScanParam();
    private static String lastResultText = "";
    private static String lastScanResult = "";
    /**
     * Public, so a direct assignment skips the recycle that setPhotoBitmap does on the previous
     * bitmap.
     */
    public static Bitmap photoBitmap;
    private static int scanIndex;
    private static int scanCount;
    private static String scanTitle;
    /**
     * Defaults: 20 items per page and a scan limit of 100, each held until the matching setter
     * replaces it.
     */
    private static int pageLimit = 20;
    private static String defaultTab = "1";
    private static int scanLimit = 100;
    private static String serverHost = "";
    /**
     * Starts at 0, while resetLastErrorCode sets -1; no method in this class stores any other
     * value.
     */
    private static int lastErrorCode;
    
    public AppPrefs() {
    }

    public static void setReady() {
        ready = true;
    }

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static String getLastUrl() {
        return lastUrl;
    }

    public static int getTotalCount() {
        return totalCount;
    }

    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserAccount() {
        return userAccount;
    }

    public static ScanInfoBean getScanInfo() {
        return scanInfo;
    }

    public static ScanParameter getScanParameter() {
        return scanParameter;
    }

    public static UploadScanParam getScanConfig() {
        return scanConfig;
    }

    public static DrareviaDecodeInfo getDecodeInfo() {
        return decodeInfo;
    }

    /**
     * A null stored by setToken(null) is replaced with "" and written back, so later reads skip
     * the check and callers never receive null.
     */
    public static String getToken() {
        if (token == null) {
            token = "";
        }

        return token;
    }

    public static boolean isShouldVibrate() {
        return shouldVibrate;
    }

    public static Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public static void setLatitude(double value) {
        latitude = value;
    }

    public static void setMode(int value) {
        mode = value;
    }

    /**
     * The bitmap held so far is recycled before the new one is stored, freeing its pixel memory;
     * any view or holder still drawing the old reference must switch to the new one. Passing null
     * recycles the old bitmap and leaves the field null.
     */
    public static void setPhotoBitmap(Bitmap bitmap) {
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }

        photoBitmap = bitmap;
    }

    public static void setDecodeInfo(DrareviaDecodeInfo info) {
        decodeInfo = info;
    }

    public static void setScanParameter(ScanParameter parameter) {
        scanParameter = parameter;
    }

    public static void setUserInfo(UserInfoBean bean) {
        userInfo = bean;
    }

    /**
     * Appends without checks, so the same record added twice appears twice.
     */
    public static void addScanRecord(ErrorCodeBmpBean record) {
        scanRecords.add(record);
    }

    public static void setCityName(String value) {
        cityName = value;
    }

    public static void setPaused(boolean value) {
        paused = value;
    }

    /**
     * Returns the list object itself, not a copy, so changes made by the caller show up in later
     * calls.
     */
    public static ArrayList getScanRecords() {
        return scanRecords;
    }

    public static void setLongitude(double value) {
        longitude = value;
    }

    public static void setPageIndex(int value) {
        pageIndex = value;
    }

    public static void setPhoneNumber(String value) {
        phoneNumber = value;
    }

    public static void setVerified(boolean value) {
        verified = value;
    }

    public static void setUserLevel(int value) {
        userLevel = value;
    }

    public static void setAddress(String value) {
        address = value;
    }

    public static void setScanComplete(boolean value) {
        scanComplete = value;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static void setScanIndex(int value) {
        scanIndex = value;
    }

    public static void setSelectedState(String value) {
        selectedState = value;
    }

    public static void setNetworkAvailable(boolean value) {
        networkAvailable = value;
    }

    public static void setScanCount(int value) {
        scanCount = value;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setLastScanResult(String value) {
        lastScanResult = value;
    }

    public static void setShouldVibrate(boolean value) {
        shouldVibrate = value;
    }

    public static String getCityName() {
        if (cityName == null) {
            cityName = "";
        }

        return cityName;
    }

    public static void setPageLimit(int value) {
        pageLimit = value;
    }

    public static void setLastResultText(String value) {
        lastResultText = value;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static void setScanTitle(String value) {
        scanTitle = value;
    }

    public static void setScanLimit(int value) {
        scanLimit = value;
    }

    public static int getPageIndex() {
        return pageIndex;
    }

    public static void setServerHost(String value) {
        serverHost = value;
    }

    public static void setRetryCount(int value) {
        retryCount = value;
    }

    /**
     * Built with String.valueOf on an int, so it is never null or empty; a level of 0 gives "0".
     */
    public static String getUserLevelText() {
        return String.valueOf(userLevel);
    }

    public static void setScanResultCode(String value) {
        scanResultCode = value;
    }

    public static void setMaxRetry(int value) {
        maxRetry = value;
    }

    public static int getUserLevel() {
        return userLevel;
    }

    public static void setAccountState(String value) {
        accountState = value;
    }

    public static void setTotalCount(int value) {
        totalCount = value;
    }

    public static double getLatitude() {
        return latitude;
    }

    /**
     * Null becomes "", so getDeviceId never returns null once this has run.
     */
    public static void setDeviceId(String value) {
        if (value == null) {
            value = "";
        }

        deviceId = value;
    }

    public static void setCurrentPage(int value) {
        currentPage = value;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLastUrl(String value) {
        lastUrl = value;
    }

    public static String getAddress() {
        if (address == null) {
            address = "";
        }

        return address;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    public static void stopLoading() {
        loading = false;
    }

    public static void setUserAccount(String value) {
        userAccount = value;
    }

    public static String getSelectedState() {
        return selectedState;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static String getLastScanResult() {
        return lastScanResult;
    }

    public static String getLastResultText() {
        return lastResultText;
    }

    public static int getScanIndex() {
        return scanIndex;
    }

    public static int getScanCount() {
        return scanCount;
    }

    public static String getScanTitle() {
        return scanTitle;
    }

    public static int getPageLimit() {
        return pageLimit;
    }

    public static boolean isScanComplete() {
        return scanComplete;
    }

    public static int getLastErrorCode() {
        return lastErrorCode;
    }

    /**
     * Sets -1 rather than the starting 0, so the two values stay distinguishable to readers.
     */
    public static void resetLastErrorCode() {
        lastErrorCode = -1;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static boolean isReady() {
        return ready;
    }

    /** Points of the logged-in user as the user center last received them; "" until set. */
    private static String score = "";

    public static String getScore() {
        return score;
    }

    public static void setScore(String value) {
        score = value;
    }

    /**
     * Forgets the signed-in session held in memory when the app closes: user, level, token and
     * the logged-in flag. The login saved on disk stays, so the next start restores it.
     */
    public static void clearSession() {
        // Only the session fields below change; phone number, location, device id and the scan
        // state keep their values.
        userId = null;
        userAccount = null;
        // Set to "" rather than null so getToken keeps returning a usable string without its null
        // repair.
        token = "";
        // A fresh empty bean instead of null, so getUserInfo() and getInstance() callers can still
        // dereference it; code that kept the old bean keeps the old object.
        userInfo = new UserInfoBean();
        userLevel = 0;
        paused = false;
        verified = false;
    }

    /**
     * The signed-in user's profile, the same object as getUserInfo().
     */
    public static UserInfoBean getInstance() {
        // Returns whatever setUserInfo or clearSession stored last, so a caller that cached the
        // earlier result holds a stale object after either call.
        return userInfo;
    }

    /**
     * Stores the third column of the login reply, the value setServerHost also stores.
     */
    public static void setNickName(String value) {
        // Writes the same field as setServerHost, so whichever of the two runs last decides the
        // value.
        serverHost = value;
    }
}
