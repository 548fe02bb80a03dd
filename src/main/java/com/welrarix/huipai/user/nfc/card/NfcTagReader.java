package com.welrarix.huipai.user.nfc.card;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Looper;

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
	 * Reads the card on a worker thread (IsoDep I/O must not run on the main thread) and hands the
	 * result to the callback on the main thread, so it arrives after the reader screen, paused
	 * for the tag's intent, is resumed. A card without IsoDep, or one no reader knows, gives a
	 * result with no application; a failure while reading is kept as its CardProperty.EXCEPTION.
	 */
	public static void readTag(final Tag tag, final CardReadCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final CardReadData data = read(tag);
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onCardRead(data);
					}
				});
			}
		}, "NfcTagReader").start();
	}

	private static CardReadData read(Tag tag) {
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
		return new CardReadData(card);
	}
}
