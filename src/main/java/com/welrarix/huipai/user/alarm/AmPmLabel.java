/*
 * Wraps a TextView that shows the locale's AM or PM marker, read from DateFormatSymbols at
 * construction.
 */
package com.welrarix.huipai.user.alarm;

import android.view.View;
import android.widget.TextView;

import java.text.DateFormatSymbols;

final class AmPmLabel {

	private TextView label;
	private String amText;
	private String pmText;

	AmPmLabel(TextView textview) {
		label = textview;
		String as[] = (new DateFormatSymbols()).getAmPmStrings();
		amText = as[0];
		pmText = as[1];
	}

	final void setVisible(boolean visible) {
		// A hidden label is GONE and takes no space.
		label.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * true selects the AM string (index 0) and false selects the PM string (index 1).
	 */
	final void setAmPm(boolean amPm) {
		String s = pmText;
		if (amPm)
			s = amText;
		label.setText(s);
	}
}
