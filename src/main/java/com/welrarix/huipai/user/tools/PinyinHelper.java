package com.welrarix.huipai.user.tools;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, used to index the courier company list. The level-1 characters
 * of GB2312 are ordered by pinyin, so the initial follows from a character's GB2312 position.
 */
public final class PinyinHelper {

	private static PinyinHelper instance;

	/** First GB2312 position (area * 100 + place) of each initial; the last entry ends the table. */
	private static final int[] POSITIONS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final char[] INITIALS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	private final Charset gb2312;

	private PinyinHelper() {
		gb2312 = Charset.forName("GB2312");
	}

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * Replaces each Chinese character with the lower-case initial of its pinyin, for example
	 * "顺丰" gives "sf". Other characters are kept, and a Chinese character outside the level-1 set
	 * is kept as it is.
	 */
	public final String toPinyin(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			builder.append(c < 0x80 ? c : initialOf(c));
		}
		return builder.toString();
	}

	private char initialOf(char c) {
		byte[] bytes = String.valueOf(c).getBytes(gb2312);
		if (bytes.length != 2) {
			return c;
		}
		int position = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < INITIALS.length; i++) {
			if (position >= POSITIONS[i] && position < POSITIONS[i + 1]) {
				return INITIALS[i];
			}
		}
		return c;
	}
}
