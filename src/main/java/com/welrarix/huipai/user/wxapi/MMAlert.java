/*
 * Static helpers with no instances: showAlert builds and shows a titled two-button dialog around a
 * given view, and bmpToByteArray encodes a bitmap as PNG bytes.
 */
package com.welrarix.huipai.user.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.io.ByteArrayOutputStream;

public final class MMAlert {

	private static final int VALUSE = 100;

	private MMAlert() {
	}

	public static AlertDialog showAlert(Context context, String title,
			View view, String positiveBtnTitle, String negativeBtnTitle,
			DialogInterface.OnClickListener positiveBtnListener,
			DialogInterface.OnClickListener negativeBtnListener) {
		// A finishing activity cannot host a new window, so the method returns null instead and
		// callers must check for it.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(view);
		builder.setPositiveButton(positiveBtnTitle, positiveBtnListener);
		builder.setNegativeButton(negativeBtnTitle, negativeBtnListener);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, VALUSE, output);
		// Recycling comes after compress because the pixels are already in the stream; the
		// caller's bitmap cannot be used afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		// Closing a ByteArrayOutputStream has no effect, so the copied bytes stay valid whatever
		// happens in close.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static interface OnAlertSelectId {

		void onClick(int id);
	}
}
