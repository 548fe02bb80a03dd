package com.welrarix.huipai.user.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image given as the intent data. Extras: "type" the frame shape (0 rectangle, 1
 * circle), "crop_w" and "crop_h" the output size. OK saves the crop through CropAndSaveTask and
 * returns its file Uri as the result data; Cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener, LoadErrorListener {
	CropImageView cropView;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.customTitleEnabled = true;
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		cropView = new CropImageView(this);
		root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// CropImageView keeps the frame above a 65.5 dp bar at the bottom.
		int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.5f,
				getResources().getDisplayMetrics());
		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button cancelButton = new Button(this);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(this);
		okButton = new Button(this);
		okButton.setText(R.string.ok);
		okButton.setOnClickListener(this);
		bar.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
		setContentView(root);

		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri == null) {
			onLoadFailed();
			return;
		}
		cropView.setLoadListener(this);
		cropView.setImage(uri, intent.getIntExtra("type", 0), intent.getIntExtra("crop_w", 300),
				intent.getIntExtra("crop_h", 300));
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// Posted so the crop is taken after the press has been drawn.
			cropView.post(new CropAndSaveTask(this));
		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onLoadFailed() {
		Toast.makeText(this, R.string.select_pic_error, Toast.LENGTH_SHORT).show();
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * Writes the bitmap as a JPEG file, creating its folder when needed.
	 */
	static void saveBitmap(Bitmap bitmap, File file) {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
