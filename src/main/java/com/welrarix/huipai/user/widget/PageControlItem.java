/*
 * A FrameLayout holding an icon and a label, which are looked up once inflation finishes.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

public class PageControlItem extends FrameLayout {
	private ImageView iconView;
	private TextView labelView;
	
	public PageControlItem(Context context) {
		super(context);
	}

	public PageControlItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * iconView is set only in onFinishInflate, so calling this on a view built in code without
	 * inflation throws NullPointerException.
	 */
	public final void setIconResource(int resId) {
		iconView.setImageResource(resId);
	}
	
	protected void onFinishInflate() {
		iconView = (ImageView) findViewById(R.id.page_item_img);
		labelView = (TextView) findViewById(R.id.page_item_text);
		
		super.onFinishInflate();
	}
}
