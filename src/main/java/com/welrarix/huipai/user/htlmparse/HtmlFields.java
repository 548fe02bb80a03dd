package com.welrarix.huipai.user.htlmparse;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Field lookup shared by the page parsers: a field is the text of the element whose id or class
 * is the field name, else the value after a "label:" in the page text.
 */
final class HtmlFields {

	private HtmlFields() {
	}

	/**
	 * Text of the first element with the given id or class (trimmed), or "".
	 */
	static String byName(Document doc, String name) {
		Element element = doc.getElementById(name);
		if (element == null) {
			element = doc.getElementsByClass(name).first();
		}
		return element == null ? "" : element.text().trim();
	}

	/**
	 * The value after the first of the labels followed by ':' or '：' in the text, up to the next
	 * blank, or "".
	 */
	static String byLabel(String text, String... labels) {
		for (String label : labels) {
			Matcher matcher = Pattern.compile(Pattern.quote(label) + "\\s*[:：]\\s*(\\S+)").matcher(text);
			if (matcher.find()) {
				return matcher.group(1);
			}
		}
		return "";
	}
}
