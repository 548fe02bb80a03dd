/*
 * A title-less screen whose two public click handlers both finish with RESULT_OK. Callers
 * therefore read the boolean extra continue_choose_picture: true means keep choosing pictures,
 * false means go back to capture.
 */
package com.welrarix.huipai.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class LocalPictureDecodeFailActivity  extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.local_picture_decode_fail_activity);
	}

	public void onContinue(View v) {
		// 继续选择图片
		Intent data = new Intent();
		data.putExtra("continue_choose_picture", true);
		setResult(RESULT_OK, data);
		finish();
	}

	public void onBackCapture(View v) {
		// 返回拍照
		Intent data = new Intent();
		data.putExtra("continue_choose_picture", false);
		setResult(RESULT_OK, data);
		finish();
	}
}
