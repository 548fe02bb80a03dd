package com.welrarix.huipai.user.htlmparse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Reads the text of a text page (ServiceActivity, product type 4): the element named "content"
 * or "text", else the whole page text.
 */
public class TextHtmlParse {
	private String text = "";

	/**
	 * Parses the page; true when it holds any text.
	 */
	public boolean parse(String html) {
		text = "";
		if (html == null || html.length() == 0) {
			return false;
		}
		Document doc = Jsoup.parse(html);
		text = HtmlFields.byName(doc, "content");
		if (text.length() == 0) {
			text = HtmlFields.byName(doc, "text");
		}
		if (text.length() == 0) {
			text = doc.text().trim();
		}
		return text.length() > 0;
	}

	public String getText() {
		return text;
	}
}
