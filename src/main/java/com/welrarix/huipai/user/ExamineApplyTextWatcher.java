/*
 * Rewrites the name field through TextFilter whenever its text changes.
 */
package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrarix.huipai.user.tools.TextFilter;

/**
 * 过滤姓名输入框的内容
 */
final class ExamineApplyTextWatcher implements TextWatcher {
	final ExamineApplyActivity activity;

	ExamineApplyTextWatcher(ExamineApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String editable = this.activity.nameEdit.getText()
				.toString();
		// Any exception from filtering leaves the typed text as it is.
		try {
			String str = TextFilter.filter(editable.toString(), this.activity);
			// setText here fires onTextChanged again, and that second pass changes nothing once
			// the filter returns the text unchanged; the cursor is moved to the end of the new
			// text.
			if (!editable.equals(str) && str != null) {
				this.activity.nameEdit.setText(str);
				this.activity.nameEdit.setSelection(str.length());
			}
		} catch (Exception e) {
		}
	}

}
