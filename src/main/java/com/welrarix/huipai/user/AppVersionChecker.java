/*
 * Decides whether the installed app is older than the minimum version described in a JSON file
 * read through AppUtils. checkUpdate parses that file, stores either a numeric minimum version
 * code or a dotted minimum version name plus the force flag and upgrade note, and hands the
 * download and patch URLs to HoidApplication. It then calls needsUpdate, which reads the installed
 * version from PackageManager and compares it. The result is a two-item list [isForce,
 * upgradeNote] when an update is required, and null otherwise.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welrarix.huipai.user.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AppVersionChecker {

	private int minVersionCode;
	private String minVersionName = "";
	private Context context;
	private String currentVersionName;
	private int currentVersionCode;
	private boolean useVersionCode = true;
	public String isForce = "0";
	public String upgradeNote;

	public AppVersionChecker(Context context) {
		this.context = context;
	}

	/**
	 * Folds a dotted version into one number by splitting at the last dot: value = parse(left) *
	 * 10 + parse(right). Example "1.2.3": parse("1.2") = 1*10+2 = 12, then 12*10+3 = 123. A part
	 * that is not a number returns 0 at the level where it fails, so "1.x" gives 1*10+0 = 10.
	 */
	private static long parseVersion(String version) {
		long value;
		try {
			if (version.contains(".")) {
				int dotIndex = version.lastIndexOf(".");
				value = parseVersion(version.substring(0, dotIndex)) * 10L + parseVersion(version.substring(dotIndex + 1));
			} else {
				value = Long.valueOf(version);
			}
		} catch (NumberFormatException e) {
			return 0L;
		}

		return value;
	}

	private boolean needsUpdate() {
		PackageInfo packageInfo;
		try {
			packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getApplicationInfo().packageName,
					16384);
			if (packageInfo != null) {
				this.currentVersionCode = packageInfo.versionCode;
				this.currentVersionName = packageInfo.versionName;
				AppPrefs.setScanResultCode(this.currentVersionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		// With a numeric appVersions value this code check decides first; a code that is not lower
		// falls through to the name check, which is skipped while minVersionName is still empty.
		if (this.useVersionCode && this.currentVersionCode < this.minVersionCode) {
			return true;
		}

		if (this.minVersionName != null && this.minVersionName.length() > 0) {
			long current = parseVersion(this.currentVersionName);
			long required = parseVersion(this.minVersionName);
			// Example: installed "1.2" gives 12 and required "1.2.1" gives 121; digitDiff is 1, so
			// current becomes 120 and 120 < 121 reports an update.
			int digitDiff = Math.abs(String.valueOf(current).length() - String.valueOf(required).length());
			// pad the shorter number so both have the same digit count
			if (current > required) {
				for (int i = 0; i < digitDiff; ++i) {
					required *= 10L;
				}
			} else if (current < required) {
				for (int i = 0; i < digitDiff; ++i) {
					current *= 10L;
				}
			}

			return current < required;
		}

		return false;
	}

	public final List checkUpdate() {
		String text = AppUtils.readFile(AppUtils.getVersionFilePath(context));
		// An empty or missing file returns null before needsUpdate runs, so no update is reported.
		if (text.length() == 0) {
			return null;
		}

		try {
			JSONObject hustAppVersion = new JSONObject(text);
			String versionCode = hustAppVersion.getString("appVersions");
			if (AppUtils.isNumeric(versionCode)) {
				useVersionCode = true;
				minVersionCode = Integer.parseInt(versionCode);
			} else {
				useVersionCode = false;
				minVersionName = versionCode;
			}

			String downloadUrl;
			if (hustAppVersion.has("patchDownloadUrl")) {
				downloadUrl = hustAppVersion.getString("patchDownloadUrl");
				// The patch is recorded only for a non-blank URL that is not the literal text
				// "null"; otherwise any previously saved patch info is left as it was.
				if (downloadUrl != null && downloadUrl.trim().length() > 0 && !downloadUrl.equalsIgnoreCase("null")) {
					String patchMd5 = hustAppVersion.getString("patchMd5").trim();
					HoidApplication.getInstance().savePatchInfo(downloadUrl, patchMd5);
				}
			}

			downloadUrl = hustAppVersion.getString("downloadUrl");
			HoidApplication.getInstance().saveUpdateUrl(downloadUrl, String.valueOf(versionCode));
			this.isForce = hustAppVersion.getString("isForce");
			this.upgradeNote = hustAppVersion.getString("upGradeNote");
			AppPrefs.setAccountState(String.valueOf(versionCode));
		} catch (Exception e) {
		}

		// Runs even when parsing failed part-way: fields set before the failure are kept, and with
		// the defaults (minimum code 0, empty name) needsUpdate reports no update.
		List result = null;
		if (this.needsUpdate()) {
			result = new ArrayList();
			result.add(this.isForce);
			result.add(this.upgradeNote);
		}

		return result;
	}
}
