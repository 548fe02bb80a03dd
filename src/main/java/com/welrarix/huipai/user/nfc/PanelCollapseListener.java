/*
 * Attached to the animation that slides the list open: it blocks further taps while the slide
 * runs, then records the panel as expanded and turns the arrow to 180 degrees.
 */
package com.welrarix.huipai.user.nfc;

import com.welrarix.huipai.user.widget.NoOpListener;

final class PanelCollapseListener extends NoOpListener {
	final NfcResultActivity activity;

	PanelCollapseListener(NfcResultActivity r) {
		this.activity = r;
	}

	@Override
	public final void onAnimationStart() {
		this.activity.animating = true;
	}

	@Override
	public final void onAnimationEnd() {
		this.activity.animating = false;
		this.activity.expanded = true;
		this.activity.rotateArrow(this.activity.expanded);
	}
}
