/*
 * Keeps the nickname field filtered as the user types. After each change, the text is run through
 * TextFilter and replaced whenever the result differs.
 */
package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrarix.huipai.user.tools.TextFilter;

final class NickNameWatcher implements TextWatcher {
	final ChangeNickName activity;
	
	NickNameWatcher(ChangeNickName changenickname) {
		super();
		activity = changenickname;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
		
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		String s = activity.nickEdit.getText().toString();
		try {
			String s1 = TextFilter.filter(s.toString(), activity);
			if (!s.equals(s1)) {
				// A null filter result leaves the text as it was typed.
				if (s1 == null) {
					return;
				}
				activity.nickEdit.setText(s1);
				// The cursor is moved to the end because setText places it at the start. setText
				// also fires this watcher again, and that pass stops as soon as the filtered text
				// equals the input.
				activity.nickEdit.setSelection(s1.length());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return;
	}
}
