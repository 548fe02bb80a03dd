/*
 * Switches an AboutActivity between typing a value and picking one from a spinner. The checked
 * state is stored in the activity's customMode.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

final class CommentModeSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener{
	final AboutActivity activity;
	final EditText text;
	final Spinner spinner;
	

    CommentModeSwitchListener(AboutActivity aboutactivity, EditText edittext, Spinner spinner1) {
		super();
    	activity = aboutactivity;
    	text = edittext;
    	spinner = spinner1;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // When checked (custom mode), the text field shows and the spinner hides; unchecked swaps
        // them.
        activity.customMode = flag;
        if (flag) {
        	text.setVisibility(View.VISIBLE);
        	spinner.setVisibility(View.GONE);
        } else {
        	text.setVisibility(View.GONE);
        	spinner.setVisibility(View.VISIBLE);
        }
    }
}
