/*
 * Completes a record's logo load. The bitmap is set only when it is present and the fragment is
 * not detached; in every other case the default product picture is set, so no old image remains.
 */
package com.welrarix.huipai.user.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrarix.huipai.user.BitmapLoadCallback;
import com.welrarix.huipai.user.R;

final class ExamineMyLogoLoadCallback implements BitmapLoadCallback
{
	ExamineMyLogoLoadCallback(ExamineMyAdapter examinemyadapter)
    {
        adapter = examinemyadapter;
    }

	@Override
	public void imageLoad(ImageView imageView,Bitmap bitmap)
	{
		if(bitmap!=null&&
				!adapter.fragment.isDetached())
		{
			imageView.setImageBitmap(bitmap);
		}else
		{
			imageView.setImageResource(R.drawable.poduct_details_default_img);
		}
	}

    private ExamineMyAdapter adapter;
}
