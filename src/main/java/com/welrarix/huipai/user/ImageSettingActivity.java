/*
 * Shows a single on/off switch for the image_setting flag in the shared setting preferences. It
 * draws the pressed image when the flag is on and the normal image when off, and toggles and saves
 * the flag on each tap.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片设置
 */
public class ImageSettingActivity extends BaseActivity {

	private SharedPreferences prefs;
	private ImageView settingImage;
	private boolean imageSettingOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_setting);
		initCustomTitle();
		prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
		// Off when the flag has never been saved.
		imageSettingOn = prefs.getBoolean("image_setting", false);
		settingImage = (ImageView) findViewById(R.id.img_setting);
		settingImage
				.setBackgroundResource(imageSettingOn ? R.drawable.push_settings_press
						: R.drawable.push_settings_normal);
	}

	public void onImageSet(View v) {
		imageSettingOn = !imageSettingOn;
		settingImage
				.setBackgroundResource(imageSettingOn ? R.drawable.push_settings_press
						: R.drawable.push_settings_normal);
		// Saved with commit right after each toggle, so the stored flag matches the image.
		prefs.edit().putBoolean("image_setting", imageSettingOn).commit();
	}
}
