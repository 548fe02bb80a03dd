package com.welrarix.huipai.user;

import android.os.Environment;

/**
 * 外部存储中的 drarevia 目录
 */
public final class DrareviaPaths {
	/**
	 * Computed once when the class is loaded and always ends with a slash.
	 */
	public final static String drareviaDir = Environment
			.getExternalStorageDirectory().toString() + "/drarevia/";
}
