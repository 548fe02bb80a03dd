/*
 * Attached to the animation that slides the list shut: it blocks further taps while the slide
 * runs, then records the panel as collapsed and turns the arrow back to 0.
 */
package com.welrarix.huipai.user.nfc;

import com.welrarix.huipai.user.widget.NoOpListener;

final class PanelExpandListener extends NoOpListener {
	final NfcResultActivity activity;

	PanelExpandListener(NfcResultActivity r) {
		this.activity = r;
	}

	@Override
	public final void onAnimationStart() {
		this.activity.animating = true;
	}

	@Override
	public final void onAnimationEnd() {
		this.activity.animating = false;
		this.activity.expanded = false;
		this.activity.rotateArrow(this.activity.expanded);
	}
}
