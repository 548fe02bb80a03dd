/*
 * Loads camera scan parameters. Without a network, createCSIPMsg reads the saved "scan_para" file,
 * publishes it through PublicPara and returns null so no request is sent; otherwise it requests
 * the parameters for this device's manufacturer and model. processData maps the 19 columns of the
 * reply's first row into a ScanParameter, publishes it and rewrites the same file for later
 * offline use.
 */
package com.welrarix.huipai.user.thread;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.bean.ScanParameter;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.socket.MsgCreater;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class ScanParameterThread extends BaseNetThread<ScanParameter> {

	private Context context;

	public ScanParameterThread(int threadId, Context context) {
		super(threadId);
		this.context = context;
	}

	@Override
	NetMessage createCSIPMsg() {
		boolean useLocalPara = false;
		if (!AppUtils.checkNetworkOrToast(context)) {
			useLocalPara = true;
		}

		if (useLocalPara) {
			FileInputStream fis = null;
			try {
				fis = context.openFileInput("scan_para");
				// The whole file is read in one call sized by available(); any read or parse
				// failure is only logged.
				byte[] data = new byte[fis.available()];
				fis.read(data);
				String scanPara = new String(data, "UTF-8");
				ScanParameter sp = ScanParameter.parse(scanPara);
				// A null parse result leaves the current PublicPara value unchanged.
				if (sp != null)
					PublicPara.setScanParameter(sp);
			} catch (Exception e) {
				Log.v("test", e.getMessage());
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception ignored) {
					}
				}
			}
			// Returning null makes BaseNetThread.run stop without sending, so the UI listener is
			// never called on this path.
			return null;
		}

		return MsgCreater.getScanParameter(Build.MANUFACTURER,
				Build.MODEL);
	}

	@Override
	ScanParameter processData(List<List<String>> data) {
		// Null data yields null, which BaseNetThread reports as error code 0.
		if (null == data) {
			return null;
		}
		List<String> row = data.get(0);
		ScanParameter scanParameter = new ScanParameter();
		scanParameter.setTime(row.get(0));
		scanParameter.setcPoint(row.get(1));
		scanParameter.setFrameRectSize(row.get(2));
		scanParameter.setZoom(row.get(3));
		scanParameter.setIso(row.get(4));
		scanParameter.setExposure(row.get(5));
		scanParameter.setFocusMode(row.get(6));
		scanParameter.setScreenLight(row.get(7));
		scanParameter.setDecodeTimes(row.get(8));
		scanParameter.setPreviewFrameRate(row.get(9));
		scanParameter.setWhiteBalance(row.get(10));
		scanParameter.setMeetingAreas(row.get(11));
		scanParameter.setThresholdPercent(row.get(12));
		scanParameter.setPsizeMax(row.get(13));
		scanParameter.setPdistMaxBound(row.get(14));
		scanParameter.setAvgDis(row.get(15));
		scanParameter.setMinDis(row.get(16));
		scanParameter.setnTrail(row.get(17));
		scanParameter.setModifyAngel(row.get(18));
		// Published before saving, so a failed write still leaves the new values in memory.
		PublicPara.setScanParameter(scanParameter);
		// 保存参数
		FileOutputStream fos = null;
		try {
			fos = HoidApplication.getInstance()
					.openFileOutput("scan_para", Context.MODE_PRIVATE);
			// Saved as the toString text, which the offline path reads back through
			// ScanParameter.parse.
			fos.write(scanParameter.toString().getBytes("UTF-8"));
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {
				}
			}
		}
		return scanParameter;
	}

}
