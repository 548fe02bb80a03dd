/*
 * Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk.openapi), which no public
 * registry serves under these names. Only the members the app calls. WeChat sign-in and share are
 * not rebuilt: the API always answers "WeChat not installed", so the app shows its own hint.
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

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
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
