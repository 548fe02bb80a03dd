/*
 * Select button handler: when the paused flag is set, as WelcomeActivity does after loading a
 * stored user id other than "0", it closes the dialog, shows play-again and starts the activity
 * for the select-number action; otherwise it starts login.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class BigLottoSelectListener implements View.OnClickListener {
	final BigLottoActivity activity;
	BigLottoSelectListener(BigLottoActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (AppPrefs.isPaused()) {
			activity.dialog.dismiss();
			activity.showPlayAgain();
			Intent intent1 = new Intent();
			intent1.setAction("com.welrarix.huipai.LOTTERY_SELECT_NUMBER_ACTIVITY");
			activity.startActivity(intent1);
		} else {
			activity.startLogin();
		}
	}
}
