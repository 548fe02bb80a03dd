/*
 * On click, calls dismiss(false) on the full-screen alert, then closes it through
 * AlarmAlertFullScreen.finishActivity.
 */
package com.welrarix.huipai.user.alarm;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener{
	final AlarmAlertFullScreen screen;
	ButtonClickListener(AlarmAlertFullScreen screen){
		this.screen = screen;
	}
	@Override
	public void onClick(View arg0) {
		screen.dismiss(false);
		AlarmAlertFullScreen.finishActivity(screen);
	}
	
}
