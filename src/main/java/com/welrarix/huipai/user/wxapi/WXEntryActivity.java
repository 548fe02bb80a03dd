/*
 * Receives WeChat SDK callbacks. onCreate registers the app and passes the launching intent to the
 * SDK, which then calls onResp. A successful response either starts WXDataLoadRunnable on a new
 * thread, when AppPrefs.isPaused() is true, or shows a success toast. A denied response shows an
 * error toast, and every response ends the activity.
 */
package com.welrarix.huipai.user.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	Handler handler = new WXShareResultHandler(this);
	/**
	 * "0" means no share id; WXShareResultHandler answers it with a toast instead of broadcasts.
	 */
	String shareId = "0";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set.
		requestWindowFeature(1);
		IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		createWXAPI.registerApp("YOUR_WECHAT_APP_ID");
		createWXAPI.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Toast makeText;
		switch (baseResp.errCode) {
			case -4:
				makeText = Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG);
				makeText.show();
				break;
			case -2:
				break;
			case 0:
				if (AppPrefs.isPaused()) {
					new Thread(new WXDataLoadRunnable(this)).start();
					break;
				} else {
					makeText = Toast.makeText(getApplicationContext(), R.string.share_success, Toast.LENGTH_LONG);
					makeText.show();
					break;
				}
		}
		// Finishing does not stop a started WXDataLoadRunnable; its reply still reaches handler
		// after the activity closes.
		finish();
	}
}
