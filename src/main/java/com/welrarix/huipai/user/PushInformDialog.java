/*
 * Shows a pushed message in a dialog without a title bar, with a title, body text, an optional
 * image, and close and detail buttons. The full constructor stores the message fields; onCreate
 * inflates the layout and initView binds them to the views. The image loads asynchronously and its
 * view is hidden when there is no URL or the load returns no bitmap. The detail button sends an
 * implicit intent carrying the message type, the id and a slice of the push time, then dismisses
 * the dialog.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class PushInformDialog extends Dialog implements View.OnClickListener {
	
	private String mTitle;
	private String mContent;
	private String mImgUrl;
	private Context context;
	private String msgId;
	private String pushTime;
	private String msgType;

	/**
	 * This constructor and the two-argument and one-argument ones leave every message field null,
	 * so the dialog shows empty text and hides the image.
	 */
	public PushInformDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public PushInformDialog(Context context, int theme,int msgId,String title,String content,String img, String pushTime,String msgType) {
		super(context, theme);
		this.context=context;
		// Prefixing an empty string turns the int into text, so 42 becomes "42", because the
		// detail intent sends it as a String extra.
		this.msgId = "" + msgId;
		this.mTitle = title;
		this.mContent = content;
		this.mImgUrl = img;
		this.pushTime = pushTime;
		this.msgType = msgType;
	}

	public PushInformDialog(Context context, int theme) {
		super(context, theme);
		
	}
	
	public PushInformDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		this.setContentView(inflater.inflate(R.layout.push_info_layout, null));
		initView();
	}
	
	private void initView() {
		TextView title = (TextView) findViewById(R.id.p_title);
		ImageView img = (ImageView) findViewById(R.id.p_img);
		TextView content = (TextView) findViewById(R.id.p_content);
		TextView detail = (TextView) findViewById(R.id.p_detail);
		ImageView close = (ImageView) findViewById(R.id.p_close);
		detail.setOnClickListener(this);
		close.setOnClickListener(this);
		title.setText(mTitle);
		content.setText(mContent);
		if (mImgUrl != null) {
			new AsyncBitmapLoader(context)
					.loadBitmap(img, mImgUrl,
							new AsyncBitmapLoader.ImageCallBack() {
								@Override
								public void imageLoad(ImageView imageView,
										Bitmap bitmap) {
									if (bitmap != null) {
										imageView.setImageBitmap(bitmap);
									} else {
										imageView.setVisibility(View.GONE);
									}
								}
							},
							context.getResources().getDimensionPixelSize(R.dimen.push_info_img_height));
		} else {
			img.setVisibility(View.GONE);
		}
	}
	
	
	private void startMyActivity(Context context){
		// 实例化一个Intent。
		Intent intent = new Intent();
		// 设置Action
		intent.setAction("com.welrarix.huipai.user.PUSH_INFORM_DETAIL_ACTIVITY");
		// 设置ID
		intent.putExtra("msgType", msgType);
		intent.putExtra("msgId", msgId);
		// pushTime must be non-null and at least 16 characters long, or substring throws; only
		// characters 5 through 15 are sent, 11 in all.
		intent.putExtra("time", pushTime.substring(5, 16));
		intent.putExtra("isNotification", true);
		// 启动Activity  
		context.startActivity(intent);  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.p_close:
			this.dismiss();
			break;
		case R.id.p_detail:
			// Uses the dialog's own context, which may differ from the one stored by the
			// constructor, and starts the activity before dismissing.
			startMyActivity(getContext());
			this.dismiss();
			break;
		default:
			break;
		}
	}

}
