package com.normetor.sdk.util;

import com.normetor.sdk.exception.NoInitException;
import com.normetor.sdk.network.HttpClientUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the SDK's services: posts a request to the server on a background thread and hands
 * the JSON reply {"error_code", "reason", "result"} to a ResultCallBack on the caller's thread
 * (which must have a Looper, as the UI thread does).
 */
public class BaseData {
	/** Receives a request's outcome: code 0 is success, reason its text, result the reply data. */
	public interface ResultCallBack {
		void onResult(int code, String reason, String result);
	}

	/**
	 * Posts params to server + path through HttpClientUtils. Failures come back as codes: -1 the
	 * SDK was not initialized, -2 the server gave no usable reply, -3 no network.
	 */
	protected void sendRequest(final String server, final String path, final Map params,
			final ResultCallBack callBack) {
		if (!CommonFun.isInitialized()) {
			if (callBack != null) {
				callBack.onResult(-1, new NoInitException().getMessage(), null);
			}
			return;
		}
		final ResultHandler handler = new ResultHandler(new JsonCallBack() {
			@Override
			public void jsonLoaded(JSONObject obj) {
				if (callBack == null) {
					return;
				}
				String result = obj.isNull("result") ? null : obj.opt("result").toString();
				callBack.onResult(obj.optInt("error_code", -2), obj.optString("reason"), result);
			}
		});
		if (!CommonFun.isNetworkAvailable()) {
			handler.sendEmptyMessage(2);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = HttpClientUtils.post(server + path, params);
				CommonFun.log("sendRequest " + path + ": " + response);
				if (response == null || response.length() == 0) {
					handler.sendEmptyMessage(0);
					return;
				}
				try {
					handler.obtainMessage(1, new JSONObject(response)).sendToTarget();
				} catch (JSONException e) {
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
}
