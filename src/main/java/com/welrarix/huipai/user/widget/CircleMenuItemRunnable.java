/*
 * Selects the CircleMenuLayout child at the stored index when run; that child must be a CircleItem
 * for the cast to succeed.
 */
package com.welrarix.huipai.user.widget;

final class CircleMenuItemRunnable implements Runnable {

	final int index;

	final CircleMenuLayout layout;

	CircleMenuItemRunnable(CircleMenuLayout circleMenuLayout, int i) {
		this.layout = circleMenuLayout;
		this.index = i;
	}

	@Override
	public final void run() {
		CircleItem childAt = (CircleItem) this.layout.getChildAt(this.index);
		this.layout.selectItem(childAt);
	}
}
