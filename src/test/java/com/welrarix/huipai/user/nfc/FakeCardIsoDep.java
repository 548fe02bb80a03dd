package com.welrarix.huipai.user.nfc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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

	/**
	 * A card whose answers come from a file: one "command -> reply" a line (hex, spaces allowed;
	 * without the arrow the first word is the command), blank lines and lines from # left out.
	 */
	public static void load(File file) throws IOException {
		reset();
		for (String line : Files.readAllLines(file.toPath())) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] pair = line.contains("->") ? line.split("->", 2) : line.split("\\s+", 2);
			answers.put(pair[0].replace(" ", "").toUpperCase(), pair.length > 1 ? pair[1].replace(" ", "").toUpperCase() : "");
		}
	}

	/**
	 * Holds the card to the phone: the system fills the foreground-dispatch intent of the screen that
	 * waits for cards with the tag. False when no screen waits for one.
	 */
	public static boolean tap(Context context) {
		Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
				ClassParameter.from(byte[].class, new byte[] { 1, 2, 3, 4 }),
				ClassParameter.from(int[].class, new int[] { TagTechnology.ISO_DEP }),
				ClassParameter.from(Bundle[].class, new Bundle[] { new Bundle() }),
				ClassParameter.from(long.class, 0L));
		Intent discovered = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
		discovered.putExtra(NfcAdapter.EXTRA_TAG, tag);
		PendingIntent dispatch = Shadows.shadowOf(NfcAdapter.getDefaultAdapter(context)).getIntent();
		if (dispatch == null) {
			return false;
		}
		try {
			dispatch.send(context, 0, discovered);
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		return true;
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
