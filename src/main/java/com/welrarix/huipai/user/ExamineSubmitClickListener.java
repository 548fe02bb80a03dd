/*
 * Validates the apply form and submits it. The checks run in a fixed order, and the first one that
 * fails shows its toast and stops, so only one problem is reported per click. submitApply runs
 * only when every check passes and the checkbox is ticked. It gets the values from the form fields
 * and from the extras of the launching intent.
 */
package com.welrarix.huipai.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 提交申请框点击监听
 */
final class ExamineSubmitClickListener implements View.OnClickListener {
	final ExamineApplyActivity activity;

	ExamineSubmitClickListener(ExamineApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (TextUtils.isEmpty(this.activity.nameEdit.getText()
				.toString())) {
			Toast.makeText(this.activity, R.string.examine_toast_apply_name,
					Toast.LENGTH_SHORT).show();
		} else if (this.activity.nameEdit.getText()
				.toString().length() > 15) {
			Toast.makeText(this.activity, R.string.examine_toast_apply_name_long,
					Toast.LENGTH_SHORT).show();
		} else if (ExamineApplyActivity
				.containsDigit(this.activity.nameEdit.getText()
						.toString())) {
			Toast.makeText(this.activity, R.string.examine_toast_apply_unconstans,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(this.activity.phoneView.getText()
				.toString())) {
			Toast.makeText(this.activity, R.string.examine_toast_apply_phone_unempty,
					Toast.LENGTH_SHORT).show();
		} else if (this.activity.checkBox.isChecked()) {
			String activityId = this.activity.intent
					.getStringExtra("activity_id");
			String address = this.activity.intent
					.getStringExtra("address");
			// "modify" is sent as "1" or "0", and it is false when the extra is absent.
			boolean valid = this.activity.intent.getBooleanExtra("modify",
					false);
			// The time text must hold "--" between its two parts, e.g. "08:00--10:00" gives a
			// start of "08:00" and an end of "10:00".
			String[] dates = this.activity.timeView.getText()
					.toString().split("--");
			ExamineApplyActivity.submitApply(this.activity, AppPrefs
					.getUserLevelText(), this.activity.nameEdit
					.getText().toString(), this.activity.phoneView
					.getText().toString(), this.activity.genderView
					.getText().toString().equals(this.activity.getResources().getString(R.string.examineapplyactivity_male)) ? "1"
					: "2", this.activity.areaView.getText()
					.toString(), activityId, address, dates[0], dates[1],
					valid ? "1" : "0");
		} else
			Toast.makeText(this.activity,
					R.string.examine_toast_apply_read_compete,
					Toast.LENGTH_SHORT).show();
	}

}
