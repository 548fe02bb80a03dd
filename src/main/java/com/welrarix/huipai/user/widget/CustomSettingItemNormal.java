package com.welrarix.huipai.user.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

/**
 * One row of a settings list: an optional icon, a title on the left and an optional summary on
 * the right. A row given a target intent opens that screen when tapped.
 */
public class CustomSettingItemNormal extends LinearLayout {
	private ImageView iconView;
	private TextView titleView;
	private TextView summaryView;

	public CustomSettingItemNormal(Context context) {
		super(context);
		init(context);
	}

	public CustomSettingItemNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		iconView = new ImageView(context);
		iconView.setVisibility(View.GONE);
		iconView.setPadding(0, 0, padding, 0);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleView = new TextView(context);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		summaryView = new TextView(context);
		summaryView.setVisibility(View.GONE);
		addView(summaryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public final void setIconRes(int resId) {
		iconView.setImageResource(resId);
		iconView.setVisibility(View.VISIBLE);
	}

	public final void setTitleRes(int resId) {
		titleView.setText(resId);
	}

	public final void setTitleText(String text) {
		titleView.setText(text);
	}

	/** An empty or null summary hides the summary text. */
	public final void setSummaryText(String text) {
		summaryView.setText(text);
		summaryView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** Tapping the row starts the given intent with the app's forward transition. */
	public final void setTargetIntent(final Intent intent) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = getContext();
				context.startActivity(intent);
				if (context instanceof Activity) {
					((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
			}
		});
	}
}
