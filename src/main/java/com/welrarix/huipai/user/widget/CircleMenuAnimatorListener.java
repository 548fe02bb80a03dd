package com.welrarix.huipai.user.widget;

/**
 * Sets the layout's rotation angle from the Float returned by animator.getAnimatedValue().
 */
final class CircleMenuAnimatorListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

	final CircleMenuLayout layout;

	CircleMenuAnimatorListener(CircleMenuLayout circleMenuLayout) {
		this.layout = circleMenuLayout;
	}

	@Override
	public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
		this.layout.setRotationAngle(((Float) animator.getAnimatedValue()).floatValue());
	}
}
