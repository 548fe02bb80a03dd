/*
 * Background download of a ring file: when the URL is non-empty and AppUtils.getStorageState()
 * returns 2, the URL and the file name taken from it go to the application's shared ring loader.
 */
package com.welrarix.huipai.user.thread;

import android.text.TextUtils;

import com.welrarix.huipai.user.AsyncRingLoader;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.tools.FileUtils;
import com.welrarix.huipai.user.tools.AppUtils;

public class DownRingThread extends Thread {
	private String ringUrl;

	public DownRingThread(String ringUrl) {
		super();
		this.ringUrl = ringUrl;
	}

	@Override
	public void run() {
		// 下载响铃文件
		if (!TextUtils.isEmpty(ringUrl)) {
			if (AppUtils.getStorageState() == 2) {
				AsyncRingLoader ringDownLoader = HoidApplication.getInstance().getRingDownLoader();
				ringDownLoader.downFile(ringUrl, FileUtils.getFileName(ringUrl));
			}
		}
	}
}
