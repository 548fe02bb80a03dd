package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

/**
 * One lottery ball of the number picker: a ball image with the number text centred on it. The
 * whole view takes the clicks and touches; the ball and the text only show the state.
 */
public class CustomLotteryNumberTextImgView extends FrameLayout {
	private ImageButton ballButton;
	private TextView numberText;

	public CustomLotteryNumberTextImgView(Context context) {
		super(context);
		init(context);
	}

	public CustomLotteryNumberTextImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		ballButton = new ImageButton(context);
		ballButton.setImageResource(R.drawable.btn_default_ball_doublecolour);
		ballButton.setBackgroundColor(0);
		ballButton.setClickable(false);
		ballButton.setFocusable(false);
		addView(ballButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		numberText = new TextView(context);
		numberText.setGravity(Gravity.CENTER);
		addView(numberText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setClickable(true);
	}

	/** The number label. */
	public final TextView getNumberText() {
		return numberText;
	}

	/** Same view as getNumberText. */
	public final TextView getTextView() {
		return numberText;
	}

	/** The ball image. */
	public final ImageButton getBallButton() {
		return ballButton;
	}

	/** Same view as getBallButton. */
	public final ImageButton getImageButton() {
		return ballButton;
	}
}
