/*
 * When an animation ends and the layout has a listener, reports selectedIndex to it. It then marks
 * the selected CircleItem blue and selected, and resets every other child to white and unselected.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.Color;

final class CircleMenuSelectTask extends NoOpListener {

	final CircleMenuLayout layout;

	CircleMenuSelectTask(CircleMenuLayout circleMenuLayout) {
		this.layout = circleMenuLayout;
	}

	@Override
	public final void onAnimationEnd() {
		// With no listener set, nothing is reported and no item colors or selection states change.
		if (this.layout.listener != null) {
			CircleItem circleItem = (CircleItem) this.layout.getSelectedItem();
			this.layout.listener.onItemSelected(this.layout.selectedIndex);
			circleItem.setBgColor(Color.parseColor("#ff55ace7"));
			circleItem.setSelected(true);
			for (int i = 0; i < this.layout.getChildCount(); i++) {
				if (i != this.layout.selectedIndex) {
					CircleItem child = (CircleItem) this.layout.getChildAt(i);
					child.setBgColor(Color.parseColor("#ffffffff"));
					child.setSelected(false);
				}
			}
		}
	}
}
