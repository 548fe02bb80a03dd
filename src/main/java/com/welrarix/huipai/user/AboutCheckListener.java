/*
 * Mirrors a compound button's checked state into the enabled field of the AboutActivity it was
 * built with. Checking sets the field true, unchecking sets it false, and nothing else changes.
 */
package com.welrarix.huipai.user;

import android.widget.CompoundButton;

final class AboutCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AboutActivity activity;
	
	AboutCheckListener(AboutActivity aboutactivity) {
		super();
		activity = aboutactivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		AboutActivity aboutactivity = null;
		if (flag) {
			aboutactivity = activity;
			boolean flag1 = true;
			aboutactivity.enabled = flag1;
		} else {
			aboutactivity = activity;
			boolean flag2 = false;
			aboutactivity.enabled = flag2;
		}
		
	}
}
