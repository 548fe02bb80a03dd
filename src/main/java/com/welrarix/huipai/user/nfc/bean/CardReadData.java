package com.welrarix.huipai.user.nfc.bean;

import com.welrarix.huipai.user.nfc.CardProperty;

/**
 * Result of reading a card: the card itself (with any reading exception) and, as details, its
 * first application with serial, balance, currency and transaction log.
 */
public final class CardReadData {

	private final NfcCard card;

	public CardReadData(NfcCard card) {
		this.card = card;
	}

	public Object getProperty(CardProperty property) {
		return card.getProperty(property);
	}

	/**
	 * 0 when no known card application was read (an unknown card); otherwise the number of
	 * applications read.
	 */
	public int getErrorCode() {
		return card.appCount();
	}

	/**
	 * The first application read; only valid when getErrorCode is not 0.
	 */
	public CardReadData getDetails() {
		return new CardReadData(card.getApp(0));
	}
}
