/*
 * Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api.share), which no public registry serves. Only the members
 * the app calls. Weibo sign-in and share are not rebuilt: the API answers "Weibo client not
 * installed / not supported", so the app's own hint or fallback runs; an answer that the Weibo
 * client sends back to the app is handed to its handler.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

/** Creates the share API handle; here one that finds no Weibo client. */
public final class WeiboShareSDK {
	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new NotInstalledApi();
	}

	/** Answers as the SDK does on a phone without the Weibo client. */
	private static final class NotInstalledApi implements IWeiboShareAPI {
		@Override
		public boolean isWeiboAppSupportAPI() {
			return false;
		}

		@Override
		public boolean registerApp() {
			return false;
		}

		@Override
		public boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException {
			throw new WeiboShareException("Weibo is not installed!");
		}

		@Override
		public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
			return false;
		}

		/** Hands an answer that the Weibo client sends back (the SDK's response extras) to the handler. */
		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
			if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
				return false;
			}
			SendMessageToWeiboResponse resp = new SendMessageToWeiboResponse();
			resp.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
			response.onResponse(resp);
			return true;
		}
	}
}
