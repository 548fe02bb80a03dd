/*
 * Receives an alarm picture load result and puts the bitmap into its ImageView. On a null bitmap
 * the view keeps the default picture that bindView set.
 */
package com.welrarix.huipai.user.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;

final class AlarmImageLoadCallback
    implements BitmapLoadCallback
{
	AlarmImageLoadCallback(AlarmCursorAdapter alarmcursoradapter)
    {
		fragment = alarmcursoradapter;
    }
	public void imageLoad(ImageView imageView,Bitmap bitmap)
	{
		if(bitmap!=null)
		{
			imageView.setImageBitmap(bitmap);
		}
	}
	private AlarmCursorAdapter fragment;
}
