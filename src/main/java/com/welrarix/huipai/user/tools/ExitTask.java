package com.welrarix.huipai.user.tools;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.bean.ScanInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs when the user leaves the app from the scanner. Scans that could not be sent this session
 * (AppUtils.saveOfflineScan) are written as one JSON file to the OfflineScan folder, which
 * UploadOffScanService uploads at the next start.
 */
public final class ExitTask extends Thread {

	@Override
	public final void run() {
		ScanInfoBean scanInfo = AppPrefs.getScanInfo();
		if (scanInfo.getCodeCount() == 0) {
			return;
		}
		File dir = new File(DrareviaPaths.drareviaDir + "OfflineScan/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "scan_" + System.currentTimeMillis() + ".json");
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			output.write(scanInfo.toString().getBytes("UTF-8"));
			scanInfo.clear();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
