/*
 * Extracts contact fields from a card page and hands them to the system's insert-contact screen.
 * parse clears every field and refills it from vCard lines when the text holds the vCard marker;
 * otherwise it fills them through HtmlFields lookups. The getters and both add-contact methods
 * read what the last parse left, so parse must run first. addContactForSDK11 also fetches the
 * photo on the calling thread and notifies the handler from setImageDownloadMessage before opening
 * the screen.
 */
package com.welrarix.huipai.user.htlmparse;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.ContactsContract;

import com.welrarix.huipai.user.ImageLoader;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads a business card page (ServiceActivity, product types 3 and -2), either as marked-up
 * fields (name, mobile, tel, email, company, title, address, photo) or as vCard text, and adds
 * it to the contacts through the system's insert-contact screen.
 */
public class CardHtmlParse {
	private String name = "";
	private String mobile = "";
	private String tel = "";
	private String email = "";
	private String company = "";
	private String title = "";
	private String address = "";
	private String photoUrl = "";
	private Handler downloadHandler;
	private int downloadMessage;

	/**
	 * Parses the page; true when a name or a phone number was found.
	 */
	public boolean parse(String html) {
		// Fields are reset first so that a page yielding fewer fields does not keep values from
		// the previous parse.
		name = mobile = tel = email = company = title = address = photoUrl = "";
		if (html == null || html.length() == 0) {
			return false;
		}
		// The vCard branch wins whenever the marker appears anywhere in the text, and the HTML
		// photo lookup below is then skipped.
		if (html.contains("BEGIN:VCARD")) {
			parseVCard(html);
		} else {
			Document doc = Jsoup.parse(html);
			String text = doc.text();
			name = HtmlFields.byName(doc, "name");
			mobile = HtmlFields.byName(doc, "mobile");
			tel = HtmlFields.byName(doc, "tel");
			email = HtmlFields.byName(doc, "email");
			company = HtmlFields.byName(doc, "company");
			title = HtmlFields.byName(doc, "title");
			address = HtmlFields.byName(doc, "address");
			if (name.length() == 0) {
				// Label search is a fallback only for name and mobile; the other fields come only
				// from named elements.
				name = HtmlFields.byLabel(text, "姓名", "name");
			}
			if (mobile.length() == 0) {
				mobile = HtmlFields.byLabel(text, "手机", "mobile");
			}
			Element photo = doc.getElementById("photo");
			if (photo == null) {
				// The bare img alternative matches any image, so a page without a photo element
				// can still yield some image's src.
				photo = doc.select("img.photo, img.avatar, img").first();
			}
			if (photo != null) {
				photoUrl = photo.attr("src");
			}
		}
		// Email, company or address alone does not count as a card.
		return name.length() > 0 || mobile.length() > 0 || tel.length() > 0;
	}

	private void parseVCard(String text) {
		// Text before the marker is dropped so that leading page markup is not read as vCard
		// lines.
		String body = text.substring(text.indexOf("BEGIN:VCARD"));
		// Splits on LF or CRLF and on br tags written as <br>, <br/> or <br />, so a vCard pasted
		// into HTML still splits into lines.
		for (String line : body.split("\r?\n|<br\\s*/?>")) {
			line = line.trim();
			int colon = line.indexOf(':');
			// Skips lines with no colon and lines starting with one, since they have no key.
			if (colon <= 0) {
				continue;
			}
			// Keys keep their parameters, such as TEL;TYPE=CELL, which is why the checks below use
			// startsWith and contains.
			String key = line.substring(0, colon).toUpperCase();
			String value = line.substring(colon + 1).trim();
			// FN always wins; N is used only while no name is set, with its parts joined by
			// spaces, so N:Li;Wei;; gives "Li Wei".
			if (key.equals("FN") || (key.equals("N") && name.length() == 0)) {
				name = value.replace(";", " ").trim();
			} else if (key.startsWith("TEL")) {
				// Example: TEL;WORK:111 then TEL;CELL:222 first sets mobile to 111, then moves 111
				// to tel and sets mobile to 222; a further non-cell TEL is dropped once tel is
				// set.
				if (key.contains("CELL") || mobile.length() == 0) {
					if (mobile.length() > 0 && tel.length() == 0) {
						tel = mobile;
					}
					mobile = value;
				} else if (tel.length() == 0) {
					tel = value;
				}
			} else if (key.startsWith("EMAIL")) {
				email = value;
			} else if (key.equals("ORG")) {
				company = value.replace(";", " ").trim();
			} else if (key.equals("TITLE")) {
				title = value;
			} else if (key.startsWith("ADR")) {
				address = value.replace(";", " ").trim();
			} else if (key.startsWith("PHOTO") && value.startsWith("http")) {
				photoUrl = value;
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile.length() > 0 ? mobile : tel;
	}

	/**
	 * Message sent to the handler once the card photo has been downloaded (or failed to).
	 */
	public void setImageDownloadMessage(Handler handler, int what) {
		downloadHandler = handler;
		downloadMessage = what;
	}

	private Intent buildInsertIntent() {
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
		if (mobile.length() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
					ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		}
		if (tel.length() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, tel);
		}
		if (email.length() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
		}
		if (company.length() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
		}
		if (title.length() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
		}
		if (address.length() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Opens the insert-contact screen with the card's fields (no photo).
	 */
	public void addContactForLowVersion(Activity activity) {
		activity.startActivity(buildInsertIntent());
	}

	/**
	 * Downloads the card photo (a relative address is taken against pageUrl), then opens the
	 * insert-contact screen with the fields and the photo. Blocks while downloading, so it runs
	 * on a worker thread.
	 */
	public void addContactForSDK11(Activity activity, String pageUrl) {
		Intent intent = buildInsertIntent();
		if (photoUrl.length() > 0) {
			byte[] photo = null;
			try {
				String url = pageUrl == null ? photoUrl : new URL(new URL(pageUrl), photoUrl).toString();
				InputStream input = ImageLoader.openUrlStream(url);
				if (input != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					input.close();
					if (bitmap != null) {
						ByteArrayOutputStream output = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
						photo = output.toByteArray();
					}
				}
			} catch (Exception e) {
				// Any failure only leaves the photo out; the screen still opens with the other
				// fields.
				photo = null;
			}
			if (photo != null) {
				ArrayList<ContentValues> data = new ArrayList<ContentValues>();
				ContentValues row = new ContentValues();
				row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
				row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
				data.add(row);
				intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
			}
		}
		if (downloadHandler != null) {
			// Sent after the download attempt, whether or not it worked, and before the contact
			// screen is started.
			downloadHandler.sendEmptyMessage(downloadMessage);
		}
		activity.startActivity(intent);
	}
}
