package com.welrarix.huipai.user.htlmparse;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Reads author and price from a book page (ServiceActivity, product type 2).
 */
public class BookHtmlParse {
	private String author = "";
	private String price = "";

	/**
	 * Parses the page; true when an author or a price was found.
	 */
	public boolean parse(String html) {
		author = "";
		price = "";
		if (html == null || html.length() == 0) {
			return false;
		}
		Document doc = Jsoup.parse(html);
		String text = doc.text();
		author = HtmlFields.byName(doc, "author");
		if (author.length() == 0) {
			author = HtmlFields.byLabel(text, "作者", "author", "Author");
		}
		price = HtmlFields.byName(doc, "price");
		if (price.length() == 0) {
			price = HtmlFields.byLabel(text, "定价", "价格", "price", "Price");
		}
		return author.length() > 0 || price.length() > 0;
	}

	public String getAuthor() {
		return author;
	}

	public String getPrice() {
		return price;
	}
}
