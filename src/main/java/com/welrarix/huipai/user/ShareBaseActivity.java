/*
 * Base activity that adds Sina Weibo sharing and builds WeChat webpage messages for subclasses
 * that show a shareDialog. startWeiboShare checks the Weibo client, registers the app, creates an
 * SSO handler and loads a cached token from the "com_weibo_sdk_android" preferences; a valid token
 * shares at once through shareToWeibo, otherwise it authorizes with WeiboAuthCallback. Replies
 * arrive via onActivityResult for SSO and via onNewIntent or a recreated onCreate for the share
 * result, which onResponse turns into a toast. weiboShareApi and weiboAuth are built in onCreate,
 * so every share call needs onCreate to have run.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.wxapi.WxThumbHelper;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class ShareBaseActivity extends BaseActivity implements
		IWeiboHandler.Response {

	/** 新浪微博分享的应用对象 */
	private IWeiboShareAPI weiboShareApi = null;

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0 and 2 show a toast; any other code shows none, but the dialog is dismissed in
		// every case.
		int stringRes = 0;
		switch (baseResp.errCode) {
		case 0:
			// 分享成功
			stringRes = R.string.share_success;
			Toast.makeText(this, stringRes, Toast.LENGTH_LONG).show();
			break;
		case 2:
			// 分享失败
			stringRes = R.string.errcode_deny;
			Toast.makeText(this, stringRes, Toast.LENGTH_LONG).show();
			break;
		}

		if (shareDialog != null) {
			shareDialog.dismiss();
		}
	}

	/** 微信分享所需要的 信息 */
	protected WXMediaMessage createWeixinMessage() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = getResources().getString(R.string.share_url);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getResources().getString(R.string.app_name);
		msg.description = getResources().getString(R.string.share_content);
		// The app icon is decoded and converted by WxThumbHelper into the thumbnail bytes.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon);
		msg.thumbData = WxThumbHelper.toByteArray(thumb);
		return msg;
	}

	/** 新浪微博分享所需要的 信息 */
	protected TextObject createTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = getResources().getString(R.string.share_content);
		return textObject;
	}

	protected WebpageObject createWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// 详情链接
		mediaObject.actionUrl = getString(R.string.share_url);
		// A new GUID is generated on each call, so every webpage object gets a fresh identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = getResources().getString(R.string.app_name);
		mediaObject.description = getString(R.string.share_content);
		// 设置缩略图
		mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(),
				R.drawable.icon));
		return mediaObject;
	}

	/**
	 * 到新浪微博客户端分享信息
	 */
	private void shareToWeibo() {
		// Without a Weibo client that supports the share API, only a hint toast shows and the
		// dialog stays open.
		if (weiboShareApi.isWeiboAppSupportAPI()) {
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			weiboMessage.textObject = createTextObject();
			weiboMessage.mediaObject = createWebpageObject();

			// 初始化从第三方到微博的消息请求
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// 用transaction唯一标识一个请求
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			weiboShareApi.sendRequest(request); // 发送请求消息到微博，唤起微博分享界面
			AppUtils.reportPlatformEvent(getResources()
					.getString(R.string.micro_blog));
			if (shareDialog != null) {
				shareDialog.dismiss();
			}

		} else {
			Toast.makeText(this, R.string.sina_share_hint, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Static entry point letting other classes in the package reach the private shareToWeibo.
	 */
	static void sendToWeibo(ShareBaseActivity activity) {
		activity.shareToWeibo();
	}

	/** 新浪微博 App Key */
	private static final String WEIBO_APPKEY = "YOUR_WEIBO_APP_KEY";

	/** 微博访问令牌 */
	Oauth2AccessToken accessToken;
	/** SSO 授权 */
	private SsoHandler ssoHandler;
	/** 微博授权信息 */
	private WeiboAuth weiboAuth;
	/** 显示加载等待的对话框 */
	protected ShareDialog shareDialog;

	/**
	 * 设置窗口的宽度和高度
	 * 
	 * @param params
	 */
	protected final void setParams(
			android.view.WindowManager.LayoutParams params) {
		// Height is the display height minus the top of the visible frame, width the display width
		// minus R.dimen.margin; for example 1920 - 72 gives 1848 and 1080 - 40 gives 1040.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int screenHeight = outMetrics.heightPixels - outRect.top;
		params.height = screenHeight;
		params.width = outMetrics.widthPixels
				- getResources().getDimensionPixelSize(R.dimen.margin);
		Log.e("ShareBaseActivity", "setParams: params height is "
				+ params.height);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The superclass sees every result first; ssoHandler is set only in startWeiboShare, so
		// before that the SSO callback is skipped.
		super.onActivityResult(requestCode, resultCode, data);

		// 微博登录后SSO回调使用
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboAuth = new WeiboAuth(this, WEIBO_APPKEY,
				"http://share.example/web/cloud.jsp",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		weiboShareApi = WeiboShareSDK.createWeiboAPI(this, WEIBO_APPKEY);

		// 从微博客户端返回时处理回调
		if (savedInstanceState != null) {
			// A fresh launch has no saved state and skips this; after recreation the launching
			// intent is checked for a Weibo reply.
			weiboShareApi.handleWeiboResponse(getIntent(), this);
		}

	}

	/**
	 * 微博客户端 回调处理
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		weiboShareApi.handleWeiboResponse(intent, this);
	}

	/**
	 * 分享 到新浪微博
	 */
	public final void startWeiboShare() {

		try {
			// A false result skips the share; a WeiboShareException from these calls is caught
			// below and its message shown in a toast.
			if (weiboShareApi.checkEnvironment(true)) {
				// 首先，注册到新浪微博
				weiboShareApi.registerApp();

				// SSO 授权认证
				ssoHandler = new SsoHandler(this, weiboAuth);

				// 尝试从缓存读取 访问令牌数据
				Oauth2AccessToken token;
				if (this == null) {
					token = null;
				} else {
					token = new Oauth2AccessToken();
					SharedPreferences preferences = getSharedPreferences(
							"com_weibo_sdk_android", Context.MODE_APPEND);
					// Missing preference values fall back to an empty uid and token and zero
					// expiry, and isSessionValid then decides between sharing now and authorizing
					// first.
					token.setUid(preferences.getString("uid", ""));
					token.setToken(preferences.getString("access_token", ""));
					token.setExpiresTime(preferences.getLong("expires_in", 0L));
				}
				accessToken = token;
				if (accessToken.isSessionValid()) {
					// 尝试发送微博
					shareToWeibo();
				} else {
					// 如果没有，则需要认证
					ssoHandler.authorize(new WeiboAuthCallback(this));
				}
			}
		} catch (WeiboShareException e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		// The dialog is dismissed on every path, including after shareToWeibo has already
		// dismissed it or while authorization is still pending.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
	}
}
