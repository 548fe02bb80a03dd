package com.welrarix.huipai.user.nfc;

import com.c.a.ae;
import com.c.a.al;

final class PanelExpandUpdateListener implements al {
	final NfcResultActivity activity;

	PanelExpandUpdateListener(NfcResultActivity nfcResultActivity) {
		activity = nfcResultActivity;
	}

	@Override
	public final void a(ae animation) {
		// Scrolls the result panel vertically to the animated value; horizontal scroll stays 0.
		this.activity.resultPanel.scrollTo(0,
				((Integer) animation.h()).intValue());
	}
}
