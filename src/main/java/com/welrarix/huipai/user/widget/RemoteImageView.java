/*
 * An ImageView that records a requested maximum width in its own field instead of passing it to
 * ImageView.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RemoteImageView extends ImageView {

	@SuppressWarnings("unused")
	private int maxWidth = 0;
	
	public RemoteImageView(Context context) {
		this(context, null);
	}
	
	public RemoteImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Without the super call, ImageView applies no width cap from this setter.
	 */
	@Override
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
	
}
