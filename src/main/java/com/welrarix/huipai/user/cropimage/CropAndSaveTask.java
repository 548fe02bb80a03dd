/*
 * Runnable that takes the cropped bitmap from the activity's crop view and writes it to a new file
 * under the cache directory. It then returns that file's Uri as the activity result; a null bitmap
 * gives RESULT_CANCELED instead.
 */
package com.welrarix.huipai.user.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.File;

final class CropAndSaveTask implements Runnable {
	final CropImageActivity activity;

	CropAndSaveTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 获取图片
		Bitmap bitmap = activity.cropView.getCroppedBitmap();
		if (bitmap == null) {
			activity.setResult(Activity.RESULT_CANCELED);
		} else {
			// 设置完成后的文件名
			String fileName = DrareviaPaths.cacheDir + AppUtils.buildFileName("croped");
			File file = new File(fileName);
			CropImageActivity.saveBitmap(bitmap, file);
			// The bitmap is recycled right after it is written, so it must not be used past this
			// point.
			bitmap.recycle();
			Intent result = new Intent();

			// 放回文件信息
			result.setData(Uri.fromFile(file));

			// 结束
			activity.setResult(Activity.RESULT_OK, result);
		}
		// Both branches reach finish, so the activity closes whether or not a crop was produced.
		activity.finish();
	}

}
