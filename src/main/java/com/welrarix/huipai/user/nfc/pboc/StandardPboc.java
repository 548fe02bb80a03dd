package com.welrarix.huipai.user.nfc.pboc;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.nfc.CardProperty;
import com.welrarix.huipai.user.nfc.NfcConstants;
import com.welrarix.huipai.user.nfc.bean.NfcCard;
import com.welrarix.huipai.user.nfc.reader.ByteUtils;
import com.welrarix.huipai.user.nfc.tech.Iso7816;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reader of a PBOC electronic purse (the standard of Chinese transit cards): selects the purse
 * application, then reads the card number from file 21, the balance and the transaction log
 * (file 24). Subclasses name the application and may select it by its own AID.
 */
public abstract class StandardPboc {

	/** Short identifier of the public application data file. */
	private static final int SFI_INFO = 21;

	/** Short identifier of the transaction log file. */
	private static final int SFI_LOG = 24;

	private static final int MAX_LOG = 10;

	/**
	 * Tries the readers in turn and adds the application of the first one the card answers to.
	 * CityUnion goes first because it selects a specific AID; ShenzhenTong uses the standard
	 * purse directory.
	 */
	public static void readCard(Iso7816.StdTag tag, NfcCard card) throws IOException {
		StandardPboc[] readers = { new CityUnion(), new ShenzhenTong() };
		for (StandardPboc reader : readers) {
			NfcCard app = reader.readApplication(tag);
			if (app != null) {
				card.addApp(app);
				return;
			}
		}
	}

	protected abstract NfcConstants.APP getApplicationId();

	/**
	 * Two bytes select a file identifier, anything longer an application name. By default the
	 * standard purse directory DF 1001.
	 */
	protected byte[] getMainApplicationId() {
		return new byte[] { 0x10, 0x01 };
	}

	/**
	 * Sets the card number from file 21, whose bytes 10 to 19 hold it: the last ten bytes (1 to
	 * 4) as a number, in the digit order of ByteUtils.unsignedIntToDigits when seventh is set,
	 * otherwise all ten bytes as hex.
	 */
	protected void parseInfo21(NfcCard card, Iso7816.Response rsp, int ten, boolean seventh) {
		if (rsp.isOkey() && rsp.size() >= 30) {
			final byte[] data = rsp.getBytes();
			String serial;
			if (ten < 1 || ten > 4) {
				serial = ByteUtils.bytesToHex(data, 10, 10);
			} else {
				final int num = ByteUtils.readLittleEndianInt(data, ten);
				serial = seventh ? ByteUtils.unsignedIntToDigits(num) : String.valueOf(num & 0xFFFFFFFFL);
			}
			card.setProperty(CardProperty.SERIAL, serial);
		}
	}

	/**
	 * The application's properties, or null when the card does not have it.
	 */
	NfcCard readApplication(Iso7816.StdTag tag) throws IOException {
		final byte[] aid = getMainApplicationId();
		Iso7816.Response rsp = aid.length == 2 ? tag.selectByID(aid) : tag.selectByName(aid);
		if (!rsp.isOkey()) {
			return null;
		}
		NfcCard app = new NfcCard();
		parseInfo21(app, tag.readBinary(SFI_INFO), 4, false);
		// read after parseInfo21, which may decide the application
		app.setProperty(CardProperty.ID, getApplicationId());

		rsp = tag.getBalance();
		if (rsp.isOkey() && rsp.size() >= 4) {
			app.setProperty(CardProperty.BALANCE, Float.valueOf(ByteUtils.bytesToInt(rsp.getBytes(), 0) / 100.0f));
		} else {
			app.setProperty(CardProperty.BALANCE, Float.valueOf(Float.NaN));
		}
		app.setProperty(CardProperty.CURRENCY, HoidApplication.getInstance().getString(R.string.spec_cur_cny));
		app.setProperty(CardProperty.TRANSLOG, readLog(tag));
		return app;
	}

	/**
	 * Log records are 23 bytes: amount in cents at 5-8, type at 9 (1 and 2 are top-ups), date
	 * YYYYMMDD at 16-19 and time HHMMSS at 20-22, both BCD. Each line reads
	 * "2015.03.01 08:30 -2.00", the form TranslogAdapter splits at the sign.
	 */
	private static String[] readLog(Iso7816.StdTag tag) throws IOException {
		ArrayList<String> logs = new ArrayList<String>();
		for (int i = 1; i <= MAX_LOG; i++) {
			Iso7816.Response rsp = tag.readRecord(SFI_LOG, i);
			if (!rsp.isOkey() || rsp.size() < 23) {
				break;
			}
			final byte[] d = rsp.getBytes();
			final int amount = ByteUtils.bytesToInt(d, 5);
			if (amount == 0) {
				continue;
			}
			final boolean topUp = d[9] == 0x01 || d[9] == 0x02;
			logs.add(String.format("%02X%02X.%02X.%02X %02X:%02X %c%.2f", d[16], d[17], d[18], d[19],
					d[20], d[21], topUp ? '+' : '-', amount / 100.0f));
		}
		return logs.toArray(new String[logs.size()]);
	}
}
