/*
 * Copies each animated value into the CircleMenuLayout's rotation angle, so the menu follows the
 * value animation frame by frame.
 */
package com.welrarix.huipai.user.widget;

final class CircleMenuRotateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

	final CircleMenuLayout layout;

	CircleMenuRotateListener(CircleMenuLayout circleMenuLayout) {
		this.layout = circleMenuLayout;
	}

	@Override
	public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
		// The cast requires the animator to produce Float values.
		float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
		this.layout.setRotationAngle(floatValue);
	}
}
