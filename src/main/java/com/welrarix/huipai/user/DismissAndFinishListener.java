/*
 * On a click, closes the capture screen's warning dialog and then finishes that screen.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class DismissAndFinishListener implements android.view.View.OnClickListener {

	final CaptureBaseActivity activity;

    DismissAndFinishListener(CaptureBaseActivity capturebaseactivity) {
		super();
    	activity = capturebaseactivity;
    }
    @Override
    public final void onClick(View view) {
        activity.warnDialog.dismiss();
        activity.finish();
    }
}
