package com.welrarix.huipai.user.widget;

final class CircleMenuRotateListener implements com.c.a.al {

	final CircleMenuLayout layout;

	CircleMenuRotateListener(CircleMenuLayout circleMenuLayout) {
		this.layout = circleMenuLayout;
	}

	@Override
	public final void a(com.c.a.ae animator) {
		// Every child and the value must be the expected types, or the Float cast fails.
		float floatValue = ((Float) animator.h()).floatValue();
		this.layout.setRotationAngle(floatValue);
	}
}
