/*
 * Opens a gender chooser dialog built from the choose_gender layout, with a new dialog on each
 * click. Its male, female and cancel rows each get a listener that holds this object and the same
 * Dialog, so each of them can dismiss it. The two gender listeners reach the activity's genderView
 * through this object's activity field.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 点击性别监听
 */
final class ExamineGenderClickListener implements View.OnClickListener {
	final ExamineApplyActivity activity;

	ExamineGenderClickListener(ExamineApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Dialog dialog = new Dialog(this.activity, R.style.alarm_alert);
		View genderView = LayoutInflater.from(this.activity).inflate(R.layout.choose_gender, null);
		RelativeLayout maleView = (RelativeLayout) genderView.findViewById(R.id.male);
		RelativeLayout femaleView = (RelativeLayout) genderView.findViewById(R.id.female);
		TextView cancelView = (TextView) genderView.findViewById(R.id.cancel);
		maleView.setOnClickListener(new ExamineMaleClickListener(this, dialog));
		femaleView.setOnClickListener(new ExamineFemaleClickListener(this, dialog));
		cancelView.setOnClickListener(new ExamineGenderCancelListener(this, dialog));
		dialog.setContentView(genderView);
		dialog.show();
	}
}
