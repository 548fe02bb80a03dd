/*
 * Shared base for the app's screens, with a custom title bar, a translucent status bar and toast
 * helpers. Unless customTitleEnabled is true, onCreate requests the custom title feature and, from
 * KitKat on, adds a status-bar-high placeholder view and turns on the translucent, tinted status
 * bar. A subclass calls initCustomTitle after setting its content, which fills the title layout
 * and wires its back and title listeners. The view getters and setTitle look views up in that
 * title layout, so they need it in place. Both toast helpers share one Toast, and activity
 * launches swallow any exception.
 */
package com.welrarix.huipai.user;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.tools.SystemBarTint;

import java.lang.reflect.Field;

/**
 * Base Activity providing toast helpers and a custom title bar.
 */
public class BaseActivity extends MenuActivity {

	// 为true时不请求自定义标题栏
	protected boolean customTitleEnabled = false;
	// 状态栏view
	private View statusBarView;

	// 短时间显示
	protected final void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	/**
	 * Shared by both showToast variants. It is created on the first call with that call's
	 * duration; later calls only change its text and show it again, so a visible toast is updated
	 * in place and keeps its first duration.
	 */
	private Toast toast = null;

	// 设定Toast时长
	protected final void showToast(int resId, int duration) {
		if (toast == null) {
			toast = Toast.makeText(this, resId, duration);
		} else {
			toast.setText(resId);
		}
		toast.show();

	}

	/**
	 * Looks the count view up on each call, so it works only once initCustomTitle has installed
	 * the title layout.
	 */
	public final void setTitleCount(CharSequence value) {
		((TextView) findViewById(R.id.titlt_count)).setText(value);
	}

	protected final void showToast(String resId, int duration) {
		if (toast == null) {
			toast = Toast.makeText(this, resId, duration);
		} else {
			toast.setText(resId);
		}
		toast.show();

	}

	// 在内容顶部添加与状态栏等高的占位view
	protected final void addStatusBarPlaceholder() {
		// The placeholder is as tall as the status bar, so content starts below the bar once the
		// bar is translucent.
		statusBarView = new View(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
		// Inserted at index 0 of the decor view's first child, so it sits above all content added
		// there.
		statusBarView.setLayoutParams(lp);

		((ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0))
				.addView(statusBarView, 0);
	}

	protected final int getStatusBarHeight() {
		try {
			// Reads the platform's internal status_bar_height dimension id by reflection. If the
			// class or field can't be reached, the catch block handles it.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resourceId = (Integer) field.get(obj);
			return getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback: the top of the window's visible display frame, which is where content
			// starts below the status bar.
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			return frame.top;
		}
	}

	@TargetApi(19)
	protected final void applyTranslucentStatus() {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// OR-ing keeps the window's other flags, and setAttributes is what applies the change.
		winParams.flags |= bits;
		win.setAttributes(winParams);
		// create manager instance
		SystemBarTint mTint = new SystemBarTint(this);
		mTint.show();
		mTint.applyBackground();
	}

	protected void initCustomTitle() {
		// Takes effect only if FEATURE_CUSTOM_TITLE was requested in onCreate before the content
		// was set; the lookups below then find views in custom_title.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title);

		TextView tvHead = (TextView) findViewById(R.id.title);
		// Falls back to an empty title when the activity has none.
		tvHead.setText(getTitle() == null ? "" : getTitle());
		getBackButton().setOnClickListener(new BaseBackListener(this));
		tvHead.setOnClickListener(new BaseToggleTextListener(this));
	}

	/**
	 * Writes straight into the custom title view rather than the default title, so it needs
	 * initCustomTitle's layout.
	 */
	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	protected final Button getShareButton() {
		return (Button) findViewById(R.id.btn_share);
	}

	protected final TextView getBackButton() {
		return (TextView) findViewById(R.id.back);
	}

	protected final TextView getIpTextView() {
		return (TextView) findViewById(R.id.ip);
	}

	public final TextView getTitleCountView() {
		return (TextView) findViewById(R.id.titlt_count);
	}

	public final ImageView getTrashCanView() {
		return (ImageView) findViewById(R.id.trash_can);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加自定义标题
		if (!customTitleEnabled) {
			// Must run before any setContentView, which is why it is here, before subclasses set
			// their content.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			// The translucent status flag exists only from API 19, matching the TargetApi on
			// applyTranslucentStatus.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				addStatusBarPlaceholder();
				applyTranslucentStatus();
			}
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Any launch failure, such as no activity for the intent, is dropped silently: no crash
		// and no feedback to the caller.
		try {
			super.startActivity(intent);
		} catch (Exception e) {
			// 启动失败时忽略
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			// 启动失败时忽略
		}
	}

}
