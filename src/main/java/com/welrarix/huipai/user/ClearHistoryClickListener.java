/*
 * Handles a click on the record manager's clear-history control by building a dialog from the
 * clear_history_record layout and showing it anchored to the bottom of the screen. The new dialog
 * is stored in activity.dialog, so each click replaces whatever dialog that field held before, and
 * the activity reaches the shown dialog through that field.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

final class ClearHistoryClickListener implements android.view.View.OnClickListener {

	ClearHistoryClickListener(RecordManagerActivity recordmanageracty) {
		activity = recordmanageracty;
	}

	@Override
	public final void onClick(View view) {
		activity.dialog = new Dialog(activity, R.style.dialog_theme);
		View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.clear_history_record, null);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		RelativeLayout clearAllLayout = (RelativeLayout) dialogLayout.findViewById(R.id.clear_all_linear);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the width is then overwritten with the
		// display width in pixels, for example 1080 on a 1080-pixel-wide screen.
		android.widget.FrameLayout.LayoutParams layerParems = new android.widget.FrameLayout.LayoutParams(-1, -2);
		layerParems.width = displayMetrics.widthPixels;
		clearAllLayout.setLayoutParams(layerParems);
		Window window = activity.dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		activity.dialog.setContentView(dialogLayout);
		activity.dialog.setCancelable(true);
		activity.dialog.setCanceledOnTouchOutside(true);
		activity.dialog.show();
	}

	final RecordManagerActivity activity;

}
