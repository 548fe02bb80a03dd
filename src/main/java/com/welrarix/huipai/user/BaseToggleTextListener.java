/*
 * Click handler that toggles the base activity's IP text view, showing the stored phone number in
 * it.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class BaseToggleTextListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseToggleTextListener(BaseActivity activity){
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        // A stored value equal to this string, in any case, leaves the view untouched; any other
        // value is set as the text and the visibility then flips.
        if(!AppPrefs.getPhoneNumber().equalsIgnoreCase("client.codeservice.example")) {
            activity.getIpTextView().setText(AppPrefs.getPhoneNumber());
            if (activity.getIpTextView().getVisibility() == View.GONE) {
                activity.getIpTextView().setVisibility(View.VISIBLE);
            } else {
                activity.getIpTextView().setVisibility(View.GONE);
            }
        }
    }
}
