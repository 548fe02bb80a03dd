package com.welrarix.huipai.user.widget;

/**
 * Sets the layout's rotation angle from the Float returned by animator.h().
 */
final class CircleMenuAnimatorListener implements com.c.a.al {

	final CircleMenuLayout layout;

	CircleMenuAnimatorListener(CircleMenuLayout circleMenuLayout) {
		this.layout = circleMenuLayout;
	}

	@Override
	public final void a(com.c.a.ae animator) {
		this.layout.setRotationAngle(((Float) animator.h()).floatValue());
	}
}
