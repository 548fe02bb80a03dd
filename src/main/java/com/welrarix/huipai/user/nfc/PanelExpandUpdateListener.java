/*
 * Applies each value of the closing slide, from minus the list height up to 0, as resultPanel's
 * vertical scroll offset.
 */
package com.welrarix.huipai.user.nfc;

import com.nineoldandroids.animation.ValueAnimator;

final class PanelExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final NfcResultActivity activity;

	PanelExpandUpdateListener(NfcResultActivity nfcResultActivity) {
		activity = nfcResultActivity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		this.activity.resultPanel.scrollTo(0,
				((Integer) animation.getAnimatedValue()).intValue());
	}
}
