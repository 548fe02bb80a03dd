package com.welrarix.huipai.user.nfc;

import com.c.a.ae;
import com.c.a.al;

final class PanelCollapseUpdateListener implements al {
	final NfcResultActivity activity;

	PanelCollapseUpdateListener(NfcResultActivity r) {
		this.activity = r;
	}

	@Override
	public final void a(ae animation) {
		// Scrolls the result panel vertically to the animated value; x stays 0.
		this.activity.resultPanel.scrollTo(0,
				((Integer) animation.h()).intValue());
	}
}
