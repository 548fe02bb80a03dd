/*
 * Ends a draw animation on the lotto screen: the picture view gets the result image, the frame
 * animation stops, and message 21 asks the handler to show the result.
 */
package com.welrarix.huipai.user;

import android.os.Message;
import android.view.animation.Animation;

final class BigLottoAnimationListener
		implements Animation.AnimationListener {
	final BigLottoActivity activity;

	BigLottoAnimationListener(BigLottoActivity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		// resultIndex 1 to 6 picks drawable bs1 to bs6, so 4 shows bs4; any other value leaves the
		// current background as it is.
		switch (activity.resultIndex) {
		case 1:
			activity.lottoView.picView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.bs1));
			break;
		case 2:
			activity.lottoView.picView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.bs2));
			break;
		case 3:
			activity.lottoView.picView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.bs3));
			break;
		case 4:
			activity.lottoView.picView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.bs4));
			break;
		case 5:
			activity.lottoView.picView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.bs5));
			break;
		case 6:
			activity.lottoView.picView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.bs6));
			break;
		default:
			break;
		}
		// The frame animation is stopped and the next one allowed before message 21 is posted.
		activity.frameAnimation.stop();
		activity.canStart = true;
		// BigLottoHandler answers 21 by switching the start button to its continue image and
		// calling prepareDraw, then showResult with this same resultIndex.
		Message msg = new Message();
		msg.what = 21;
		activity.handler.sendMessage(msg);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
