/*
 * Sends scan records to the server from the IntentService worker thread. A true "receiver" extra
 * makes onHandleIntent upload every file in the OfflineScan directory through uploadOfflineFiles.
 * Otherwise it posts the single ScanInfoBean carried in the intent. Both paths go through
 * postScanInfo, which uses the HttpsPostClient built in onCreate, so onCreate must run before any
 * intent is handled.
 */
package com.welrarix.huipai.user;

import android.app.IntentService;
import android.content.Intent;

import com.welrarix.huipai.user.bean.ScanInfoBean;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.HttpsPostClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadOffScanService extends IntentService {
	private String serverHost;
	private HttpsPostClient httpClient;
	private boolean isReceiver;

	public UploadOffScanService() {
		super(UploadOffScanService.class.getName());
		serverHost = "client.drarevia.com.cn";
	}

	/**
	 * Posts the body, decodes the reply as UTF-8 JSON and returns its integer resultCode. A reply
	 * that is not JSON, or that has no resultCode, throws JSONException.
	 */
	private int postScanInfo(String url, String statusId) throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException {
		byte[] data = httpClient.post(url, statusId, "UTF-8");
		String jsonString = new String(data, "UTF-8");
		JSONObject jsonObject = new JSONObject(jsonString);
		return jsonObject.getInt("resultCode");
	}

	private void uploadOfflineFiles(String url, File[] fileList) {
		if (fileList == null) {
			return;
		}
		
		// An exception on any file ends the whole loop, so that file and every file after it stay
		// on disk for a later run.
		try {
			for (File file : fileList) {
				byte[] bline = new byte[(int) file.length()];
				
				InputStream inputStream = new FileInputStream(file);
				inputStream.read(bline);
				inputStream.close();
				
				String dataStr = new String(bline, "UTF-8");
				
				ScanInfoBean scanInfo = ScanInfoBean.fromJson(dataStr);
				// A file that does not parse into a ScanInfoBean skips the upload and falls
				// through to the delete below. A file the server answered with resultCode 1 is
				// deleted the same way.
				if (scanInfo != null) {
					int result = postScanInfo(url, scanInfo.toString());
					scanInfo.clear();
					// keep the file when the server did not accept it
					if (result != 1) {
						continue;
					}
				}
				
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		httpClient = new HttpsPostClient(getApplicationContext());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		isReceiver = intent.getBooleanExtra("receiver", false);
		
		// The host is read again on every intent and replaces the constructor's default value.
		serverHost = AppUtils.getServerHost(getApplicationContext());
		String url = "https://" + serverHost + ":8443/mds/drarevia2/saveOfflineScanInfo.do";
		if (isReceiver) {
			File saveDir = new File(DrareviaPaths.drareviaDir + "OfflineScan/");
			if (saveDir.exists()) {
				File[] offlineFiles = saveDir.listFiles();
				if (offlineFiles != null && offlineFiles.length > 0) {
					uploadOfflineFiles(url, offlineFiles);
				}
			}
		} else {
			ScanInfoBean scanInfo = intent.getParcelableExtra("scanInfo");
			if (scanInfo != null) {
				try {
					// The returned resultCode is not checked on this path, and a failure only
					// prints a stack trace.
					postScanInfo(url, scanInfo.toString());
					scanInfo.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
