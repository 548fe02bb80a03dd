package com.welrarix.huipai.user.nfc.card;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.welrarix.huipai.user.nfc.CardProperty;
import com.welrarix.huipai.user.nfc.bean.CardReadData;
import com.welrarix.huipai.user.nfc.bean.NfcCard;
import com.welrarix.huipai.user.nfc.pboc.StandardPboc;
import com.welrarix.huipai.user.nfc.tech.Iso7816;

/**
 * Reads a tapped transit card with the PBOC readers.
 */
public final class NfcTagReader {

	private NfcTagReader() {
	}

	/**
	 * Reads the card and hands the result to the callback on the calling thread. A card without
	 * IsoDep, or one no reader knows, gives a result with no application; a failure while reading
	 * is kept as its CardProperty.EXCEPTION.
	 */
	public static void readTag(Tag tag, CardReadCallback callback) {
		NfcCard card = new NfcCard();
		IsoDep isoDep = IsoDep.get(tag);
		if (isoDep != null) {
			Iso7816.StdTag stdTag = new Iso7816.StdTag(isoDep);
			try {
				stdTag.connect();
				StandardPboc.readCard(stdTag, card);
			} catch (Exception e) {
				card.setProperty(CardProperty.EXCEPTION, e);
			} finally {
				stdTag.close();
			}
		}
		callback.onCardRead(new CardReadData(card));
	}
}
