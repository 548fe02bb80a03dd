/*
 * Dialog offering two WeChat scenes through the WeChat SDK and Weibo through the owning
 * ShareBaseActivity. onCreate must run first, because it creates the WeChat API object and wires
 * the four text views to onClick. Each share tap checks connectivity, and WeChat also requires an
 * installed app that supports the API.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welrarix.huipai.user.tools.AppUtils;

public final class ShareDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
	private ShareBaseActivity activity;
	/**
	 * Set in onCreate and null before the dialog is created.
	 */
	private IWXAPI wxApi;
	
	public ShareDialog(ShareBaseActivity activity) {
		super(activity, R.style.dialog_theme);
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.we_chat:
				// Offline shows the network toast; a missing or unsupported WeChat shows the
				// no_we_chat toast.
				if (isNetworkAvailable()) {
					boolean installed = this.wxApi.isWXAppInstalled();
                    boolean supportApi = this.wxApi.isWXAppSupportAPI();
					if (installed && supportApi) {
						this.shareToWeChat(SendMessageToWX.Req.WXSceneSession);
					} else {
						Toast.makeText(getContext(), HoidApplication.getContext().getString(R.string.no_we_chat),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					showNetworkError();
				}
				break;
				
			case R.id.we_chat_friend:
				if (isNetworkAvailable()) {
					boolean installed = this.wxApi.isWXAppInstalled();
                    boolean supportApi = this.wxApi.isWXAppSupportAPI();
					if (installed && supportApi) {
						this.shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
					} else {
						Toast.makeText(getContext(), HoidApplication.getContext().getString(R.string.no_we_chat),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					showNetworkError();
				}
				break;
				
			case R.id.micro_blog:
				if (isNetworkAvailable()) {
					this.activity.startWeiboShare();
				} else {
					showNetworkError();
				}
				break;
			
			default:
				break;
		}
		// Reached for every id, so cancel just closes the dialog and failures close it after their
		// toast.
		dismiss();
	}
	
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootview = inflater.inflate(R.layout.share_dialog_layout, null);
		setContentView(rootview);
		// Root touches go to onTouch, which closes the dialog when a press ends.
		rootview.setOnTouchListener(this);
		
		// The root layout is set to the screen's full pixel width from the activity's display
		// metrics, with wrapped height.
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.share_dialog_root);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = this.activity.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.width = dm.widthPixels;
		layout.setLayoutParams(lp);
		
		TextView weChatView = (TextView) findViewById(R.id.we_chat);
		TextView weChatFriendView = (TextView) findViewById(R.id.we_chat_friend);
		TextView microBlogView = (TextView) findViewById(R.id.micro_blog);
		TextView cancelView = (TextView) findViewById(R.id.cancel);
		
		weChatView.setOnClickListener(this);
		weChatFriendView.setOnClickListener(this);
		microBlogView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				return true;

			case MotionEvent.ACTION_UP:
				if (isShowing()) {
					dismiss();
				}

			default:
				break;
		}
		return false;
	}
	
	/**
	 * The transaction id is webpage plus the current milliseconds. WXSceneSession picks the chat
	 * scene and any other value the timeline, and the matching platform label is reported before
	 * sending.
	 */
	private void shareToWeChat(final int scene) {
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = "webpage" + System.currentTimeMillis();
		request.message = activity.createWeixinMessage();
		String str;
		if (scene == SendMessageToWX.Req.WXSceneSession) {
			request.scene = SendMessageToWX.Req.WXSceneSession;
			str = HoidApplication.getContext().getString(R.string.we_chat);
		} else {
			request.scene = SendMessageToWX.Req.WXSceneTimeline;
			str = HoidApplication.getContext().getString(R.string.we_chat_friend);
		}
		AppUtils.reportPlatformEvent(str);
		
		this.wxApi.sendReq(request);
		dismiss();
	}
	
	/**
	 * Asks AppUtils about connectivity using the system ConnectivityManager.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return AppUtils.isNetworkAvailable(cm);
	}
	
	private void showNetworkError() {
		Toast.makeText(getContext(), getContext().getResources().getString(R.string.network_not_valid),
				Toast.LENGTH_LONG).show();
	}
}
