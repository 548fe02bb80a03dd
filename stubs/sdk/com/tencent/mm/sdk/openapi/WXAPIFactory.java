/*
 * Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk.openapi), which no public
 * registry serves under these names. Only the members the app calls. WeChat sign-in and share are
 * not rebuilt: the API always answers "WeChat not installed", so the app shows its own hint; an
 * answer that WeChat sends back to the app is handed to its handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Creates the WeChat API handle; here one that finds no WeChat client. */
public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NotInstalledApi();
	}

	/** Answers as the SDK does on a phone without WeChat. */
	private static final class NotInstalledApi implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		/** Hands an answer that WeChat sends back (the SDK's response extras) to the handler. */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
			handler.onResp(resp);
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Log.w("WXAPIFactory", "sendReq: WeChat is not installed");
			return false;
		}
	}
}
