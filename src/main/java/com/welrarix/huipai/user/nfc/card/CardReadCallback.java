package com.welrarix.huipai.user.nfc.card;

import com.welrarix.huipai.user.nfc.bean.CardReadData;

/**
 * Receives what NfcTagReader read from a tapped card.
 */
public interface CardReadCallback {
	void onCardRead(CardReadData card);
}
