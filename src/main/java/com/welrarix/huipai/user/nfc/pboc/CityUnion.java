/*
 * PBOC reader for one main application ID, whose reported application depends on the card.
 * parseInfo21 selects the application from bytes 2 and 3 of the response and builds the serial
 * from the same data. Until a valid response has been parsed, getApplicationId returns UNKNOWN.
 */
package com.welrarix.huipai.user.nfc.pboc;

import com.welrarix.huipai.user.nfc.CardProperty;
import com.welrarix.huipai.user.nfc.NfcConstants;
import com.welrarix.huipai.user.nfc.bean.NfcCard;
import com.welrarix.huipai.user.nfc.tech.Iso7816;
import com.welrarix.huipai.user.nfc.reader.ByteUtils;

// 中国城市联合互联技术
final class CityUnion extends StandardPboc
{
	private NfcConstants.APP applicationId = NfcConstants.APP.UNKNOWN;

	@Override
	protected NfcConstants.APP getApplicationId()
	{
		return applicationId;
	}

	@Override
	protected byte[] getMainApplicationId()
	{
		return new byte[] { (byte) 0xA0, 0x00, 0x00, 0x00, 0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01 };
	}

	@Override
	protected void parseInfo21(NfcCard card, Iso7816.Response rsp, int ten, boolean seventh)
	{
		// Needs a success status and at least 30 bytes; otherwise no serial is set and
		// applicationId stays as it was.
		if (rsp.isOkey() && rsp.size() >= 30)
		{
			final byte[] data = rsp.getBytes();
			// Only SHANGHAIGJ cards format the numeric serial with unsignedIntToDigits.
			boolean exchange = false;
			if (data[2] == 0x20 && data[3] == 0x00)
			{
				applicationId = NfcConstants.APP.SHANGHAIGJ;
				exchange = true;
			} else if (data[2] == 0x52 && data[3] == 0x30)
				applicationId = NfcConstants.APP.DONGGUANTONG;
			else
				applicationId = NfcConstants.APP.CHANGANTONG;
			String serial = "";
			// An offset outside 1 to 10 falls back to hex of bytes 10 to 19; otherwise a
			// little-endian int is read starting at offset ten.
			if (ten < 1 || ten > 10)
				serial = ByteUtils.bytesToHex(data, 10, 10);//取第10个字节起的10个字节作为序列号显示
			else
			{
				final int num = ByteUtils.readLittleEndianInt(data, ten);
				if (exchange)
					serial = ByteUtils.unsignedIntToDigits(num);
				else
					serial = String.format("%d", num & 0xFFFFFFFFL);
			}
			card.setProperty(CardProperty.SERIAL, serial);
		}
	}
}
