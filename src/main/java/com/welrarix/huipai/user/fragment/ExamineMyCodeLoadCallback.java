/*
 * Completes a record's code image load. The bitmap is shown when present, otherwise the default
 * product picture is set, so a failed load on a recycled row never leaves the previous row's
 * image.
 */
package com.welrarix.huipai.user.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;
import com.welrarix.huipai.user.R;

final class ExamineMyCodeLoadCallback implements BitmapLoadCallback
{
	ExamineMyCodeLoadCallback(ExamineMyAdapter examinemyadapter)
    {
        adapter = examinemyadapter;
    }

	@Override
	public void imageLoad(ImageView imageView,Bitmap bitmap)
	{
		if(bitmap!=null)
		{
			imageView.setImageBitmap(bitmap);
		}else
		{
			imageView.setImageResource(R.drawable.poduct_details_default_img);
		}
	}

    private ExamineMyAdapter adapter;
}
