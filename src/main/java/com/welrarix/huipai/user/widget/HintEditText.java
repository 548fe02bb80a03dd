package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Multi-line input box of the feedback screens, with a hint shown while it is empty.
 */
public class HintEditText extends EditText {

	public HintEditText(Context context) {
		super(context);
	}

	public HintEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HintEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setHintText(String hint) {
		setHint(hint);
	}

	/** The typed text; never null. */
	public final String getContent() {
		return getText().toString();
	}

	/** Same as getContent. */
	public final String getInputText() {
		return getContent();
	}
}
