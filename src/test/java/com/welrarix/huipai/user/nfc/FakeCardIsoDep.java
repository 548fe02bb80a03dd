package com.welrarix.huipai.user.nfc;

import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IsoDep whose card is a small table of APDU answers held by the test: each command the app
 * sends is looked up (as hex) in {@link #answers}; an unknown command gets 6D 00 (instruction not
 * supported). The commands are recorded in {@link #sent}.
 */
@Implements(IsoDep.class)
public class FakeCardIsoDep extends ShadowIsoDep {

	static final Map<String, String> answers = new LinkedHashMap<String, String>();

	static final List<String> sent = new ArrayList<String>();

	/** When set, the card is taken away: every command fails with this. */
	static IOException lost;

	static void reset() {
		answers.clear();
		sent.clear();
		lost = null;
	}

	@Implementation
	@Override
	protected byte[] transceive(byte[] data) throws IOException {
		String cmd = hex(data);
		sent.add(cmd);
		if (lost != null) {
			throw lost;
		}
		String answer = answers.get(cmd);
		return bytes(answer != null ? answer : "6D00");
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}

	static byte[] bytes(String hex) {
		hex = hex.replace(" ", "");
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
