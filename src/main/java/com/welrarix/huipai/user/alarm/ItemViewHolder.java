/*
 * Holds a list row's child views so a recycled row skips findViewById; getView stores it as the
 * row's tag.
 */
package com.welrarix.huipai.user.alarm;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class ItemViewHolder {

	TextView title;
	TextView amPm;
	ImageButton deleteButton;
	TextView timeIndex;
	View timePanel;
	final AlarmEdit alarmEdit;

	public ItemViewHolder(AlarmEdit alarmedit) {
		super();
		alarmEdit = alarmedit;
	}
}
