/*
 * On each selection, marks the report activity as submitted, which unlocks the checks in
 * PushInformReportClickListener, and stores the chosen button's label as reportType.
 */
package com.welrarix.huipai.user;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class PushInformReportRadioListener implements RadioGroup.OnCheckedChangeListener {

	final PushInformReportActivity reportActivity;

	PushInformReportRadioListener(PushInformReportActivity activity) {
		this.reportActivity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton button = (RadioButton) this.reportActivity.findViewById(group.getCheckedRadioButtonId());
		PushInformReportActivity.markSubmitted(this.reportActivity);
		this.reportActivity.reportType = (String) button.getText();
	}
}
