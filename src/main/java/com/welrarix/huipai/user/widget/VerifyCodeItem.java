package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One step row of the code-verification panel in ServiceActivity: markCurrent() marks the step
 * as the current one, setStepText(int) sets the step's text.
 */
public class VerifyCodeItem extends TextView {

	public VerifyCodeItem(Context context) {
		super(context);
	}

	public VerifyCodeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerifyCodeItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Marks this step as the current one (selected state, bold text).
	 */
	public final void markCurrent() {
		setSelected(true);
		setTypeface(getTypeface(), Typeface.BOLD);
	}

	/**
	 * Sets the text of the step.
	 */
	public final void setStepText(int resId) {
		setText(resId);
	}
}
