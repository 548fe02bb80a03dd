package com.welrarix.huipai.user.tools;

import android.content.Context;

/**
 * Input filter for names: characters outside the Basic Multilingual Plane (emoji and other
 * symbols the server cannot store) are removed, and a toast tells the user when that happened.
 */
public final class TextFilter {

	private TextFilter() {
	}

	/**
	 * Returns the text without those characters, for example "ab\uD83D\uDE00c" gives "abc". Text
	 * without them comes back unchanged and shows no toast.
	 */
	public static String filter(String text, Context context) {
		StringBuilder builder = new StringBuilder(text.length());
		boolean removed = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isSurrogate(c)) {
				removed = true;
				continue;
			}
			builder.append(c);
		}
		if (removed) {
			AppUtils.showEmojiToast(context);
		}
		return builder.toString();
	}
}
