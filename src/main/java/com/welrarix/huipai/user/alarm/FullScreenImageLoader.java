package com.welrarix.huipai.user.alarm;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;
import com.welrarix.huipai.user.tools.AppUtils;

final class FullScreenImageLoader implements BitmapLoadCallback {
	final AlarmAlertFullScreen screen;
	FullScreenImageLoader(AlarmAlertFullScreen screen){
		this.screen = screen;
	}
	@Override
	public void imageLoad(ImageView imageView, Bitmap bitmap) {
		// A null bitmap leaves the view unchanged; others are passed through
		// AppUtils.toRoundedCorners before display.
		if(bitmap!=null)
		{
			imageView.setImageBitmap(AppUtils.toRoundedCorners(bitmap));
		}		
	}

}
