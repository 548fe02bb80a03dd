/*
 * Turns each animated integer into degrees: arrowMatrix is reset to a rotation of that many
 * degrees about the arrow image's centre, then set on the image again so the new frame shows.
 */
package com.welrarix.huipai.user.nfc;

import com.nineoldandroids.animation.ValueAnimator;

final class ArrowRotateListener implements ValueAnimator.AnimatorUpdateListener {
	final NfcResultActivity activity;

	ArrowRotateListener(NfcResultActivity r) {
		this.activity = r;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		this.activity.arrowMatrix.setRotate(((Integer) animation.getAnimatedValue()).intValue(),
				this.activity.arrowImage.getWidth() / 2,
				this.activity.arrowImage.getHeight() / 2);
		this.activity.arrowImage.setImageMatrix(this.activity.arrowMatrix);
	}
}
