/*
 * Fetches the server's latest-version JSON, saves the raw response to the version file, and
 * records patch and download details in the application object and PublicPara. It then decides
 * whether the installed app is older. getLatestVersionInfo fills the latest-version fields,
 * isForce and upContent, and then calls checkAppVersion, which compares them with the installed
 * versionCode or versionName. Calling checkAppVersion on its own compares against whatever an
 * earlier fetch left, or the defaults. A numeric server value is compared as a version code, any
 * other value as a dotted version name.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welrarix.huipai.user.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 应用更新检查
 */
public class AppUpdateCheck {
    private Context context;
    private int localVersion, latestVersion;            // 本地版本号、服务端最新版本号
    private String localVersionName, latestVersionName = "";

    /**
     * Defaults to true with latestVersion 0 and latestVersionName empty, so a check before any
     * fetch reports no update.
     */
    private boolean isVersionNumUpdate = true;
    public String isForce = "0";   // 是否强制升级 0-非强制 1-强制
    public String upContent;    // 应用版本更新内容

    public AppUpdateCheck(Context context) {
        this.context = context;
    }

    /**
     * 获取最新的版本信息
     *
     * @return 最新的版本信息
     */
    public List<String> getLatestVersionInfo() {
        String url = AppUtils.getAppUpdateUrl(context);
        List<String> list = null;
        String content = AppUtils.httpGetString(url);

        // A failed or empty request returns null without writing the version file or touching any
        // field.
        if (content == null || content.length() == 0) {
            return list;
        }
        // The raw text is saved before parsing, so it is written even when the JSON turns out to
        // be invalid.
        AppUtils.writeFile(AppUtils.getVersionFilePath(context), content);
        // getString throws on a missing key, and the empty catch then skips every field after it.
        // isForce keeps "0" and upContent stays null, yet the version comparison below still runs
        // with whatever was set before the failure.
        try {
            JSONObject jsonObject = new JSONObject(content);

            String newVersionStr = jsonObject.getString("appVersions");
            if (AppUtils.isNumeric(newVersionStr)) {
                isVersionNumUpdate = true;
                latestVersion = Integer.parseInt(newVersionStr);
            } else {
                isVersionNumUpdate = false;
                latestVersionName = newVersionStr;
            }
            if (jsonObject.has("patchDownloadUrl")) {
                String patchDownloadUrl = jsonObject.getString("patchDownloadUrl");
                // An empty value or the literal text "null" means no patch; patchMd5 is read only
                // when a patch URL is present.
                if (patchDownloadUrl != null && patchDownloadUrl.trim().length() > 0 && !patchDownloadUrl.equalsIgnoreCase("null")) {
                    String patchMd5 = jsonObject.getString("patchMd5");
                    patchMd5 = patchMd5.trim();
                    HoidApplication.getInstance().savePatchInfo(patchDownloadUrl, patchMd5);
                }
            }
            String downloadUrl = jsonObject.getString("downloadUrl");
            HoidApplication.getInstance().saveUpdateUrl(downloadUrl, String.valueOf(newVersionStr));
            isForce = jsonObject.getString("isForce");
            upContent = jsonObject.getString("upGradeNote");
            PublicPara.setLatestVersion(String.valueOf(newVersionStr));
        } catch (Exception e) {
        }

        // The list holds isForce then upContent, and exists only when checkAppVersion finds a
        // newer version; otherwise null is returned.
        if (checkAppVersion()) {
            list = new ArrayList<>();
            list.add(isForce);
            list.add(upContent);
        }
        return list;
    }

    /**
     * 通过版本号判断是否有更新
     *
     * @return 有更新 true & 无更新 false
     */
    public boolean checkAppVersion() {
        PackageInfo info = null;
        try {
            PackageManager pm = context.getPackageManager();
            // If the package cannot be found, no update is reported.
            info = pm.getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (info != null) {
            localVersion = info.versionCode;
            localVersionName = info.versionName;
            PublicPara.setLocalVersion(localVersionName);
        }

        // A numeric server value newer than versionCode returns at once; otherwise the name
        // comparison below runs only when a non-numeric server value was stored.
        if (isVersionNumUpdate) {
            if (localVersion < latestVersion) {
                return true;
            }
        }
        if (latestVersionName != null && latestVersionName.length() > 0) {
            long localV = version2Long(localVersionName);
            long newV = version2Long(latestVersionName);
            // the name with fewer parts gets its missing parts as zeros, three digits each
            int num = Math.abs(localVersionName.split("\\.").length - latestVersionName.split("\\.").length);
            // Example: local "2.0.0" gives 2000000 and latest "2.1" gives 2001. localV is larger
            // and num is 1, so newV becomes 2001000 and an update is reported. Equal values need
            // no padding.
            if (localV > newV) {
                for (int i = 0; i < num; i++) {
                    newV = newV * 1000;
                }
            } else if (localV < newV) {
                for (int i = 0; i < num; i++) {
                    localV = localV * 1000;
                }
            }
            if (localV < newV) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recursively splits at the last dot, so "1.10.3" becomes (1 * 1000 + 10) * 1000 + 3 =
     * 1010003. A part that is not a number counts as 0, so "1.2b" gives 1000.
     */
    public static long version2Long(String version) {
        try {
            long value = 0;
            if (version.contains(".")) {
                int i = version.lastIndexOf(".");
                String before = version.substring(0, i);
                String middle = version.substring(i + 1);
                // each part takes three digits, so "1.10" (1010) stays above "1.9" (1009)
                value = version2Long(before) * 1000 + version2Long(middle);
            } else {
                value = Long.valueOf(version);
            }
            return value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
