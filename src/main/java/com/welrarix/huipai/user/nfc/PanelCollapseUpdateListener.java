/*
 * Applies each value of the opening slide, from 0 down to minus the list height, as resultPanel's
 * vertical scroll offset.
 */
package com.welrarix.huipai.user.nfc;

import com.nineoldandroids.animation.ValueAnimator;

final class PanelCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final NfcResultActivity activity;

	PanelCollapseUpdateListener(NfcResultActivity r) {
		this.activity = r;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		this.activity.resultPanel.scrollTo(0,
				((Integer) animation.getAnimatedValue()).intValue());
	}
}
