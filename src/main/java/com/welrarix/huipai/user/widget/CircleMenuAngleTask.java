/*
 * Listens for the end of an animation and normalizes the CircleMenuLayout's rotationAngle after a
 * spin.
 */
package com.welrarix.huipai.user.widget;

final class CircleMenuAngleTask extends NoOpListener {

	final CircleMenuLayout layout;

	CircleMenuAngleTask(CircleMenuLayout circleMenuLayout) {
		this.layout = circleMenuLayout;
	}

	@Override
	public final void onAnimationEnd() {
		// Keep the angle within [0, 360]
		if (this.layout.rotationAngle > 360.0f) {
			// For example, 370 becomes 10; exactly 360 passes neither test and stays 360.
			this.layout.rotationAngle = this.layout.rotationAngle % 360.0f;
		} else if (this.layout.rotationAngle < 0.0f) {
			// A single addition, so -30 becomes 330.
			this.layout.rotationAngle = this.layout.rotationAngle + 360.0f;
		}
	}
}
