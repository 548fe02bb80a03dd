/*
 * Stands in for the app backend's scan service: start-up summary, scanner settings, scan
 * statistics, code queries, batch sources, disclaimers, feedback, comments and collections
 * (protocol.md §5 E, K, M, N).
 */
package stubs.backend;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Codes 7489, 7527, 7528, 9095, 9018, 9027, 7490, 4297, 7278, 9060-9062, 9100, 3050-3052. */
final class ScanArea extends Area {

	ScanArea(Store db) {
		super(db);
	}

	@Override
	void install(Map<Integer, Handler> m) {
		m.put(7489, r -> ok().row(db.setting("ad.image", ""), db.setting("feature.bobi", "1"),
				db.setting("feature.integral", "1"), db.setting("weixin.url", "")));
		m.put(7527, this::scanSettings);
		m.put(7528, this::track);
		m.put(9095, this::scanCount);
		m.put(9018, this::query);
		m.put(9027, this::source);
		m.put(7490, r -> ok().row("{http}/statement/" + (r.s(0).isEmpty() ? "default" : r.s(0)) + ".html",
				db.setting("statement.version", "1")));
		m.put(4297, this::productFeedback);
		m.put(7278, this::appFeedback);
		m.put(9061, r -> ok().row(String.valueOf(db.t("comments").where("product", r.s(0)).size())));
		m.put(9062, this::comments);
		m.put(9060, this::comment);
		m.put(9100, this::useful);
		m.put(3050, r -> ok().row(String.valueOf(db.t("collects").where("uid", r.s(0)).size())));
		m.put(3051, this::collects);
		m.put(3052, this::deleteCollect);
	}

	/** [manufacturer, model] -> the 19 scanner settings of that model, or the default ("*") row. */
	private Reply scanSettings(Req r) {
		Store.Row best = null;
		for (Store.Row p : db.t("scanparams").rows) {
			boolean brand = p.s("brand").equalsIgnoreCase(r.s(0)) || p.s("brand").equals("*");
			boolean model = p.s("model").equalsIgnoreCase(r.s(1)) || p.s("model").equals("*");
			if (brand && model && (best == null || !p.s("model").equals("*"))) {
				best = p;
			}
		}
		if (best == null) {
			return fail("202");
		}
		return ok().row(split(best.s("values"), ","));
	}

	/** Scan statistics (no listener in the app): stored. */
	private Reply track(Req r) {
		db.t("tracks").insert("time", Store.now(), "values", String.join(",", r.list),
				"image", r.files(20001).isEmpty() ? "0" : String.valueOf(r.files(20001).get(0).length));
		return ok();
	}

	/** [] -> [number of bobi merchants scanned successfully]. */
	private Reply scanCount(Req r) {
		Set<String> companies = new HashSet<String>();
		for (Store.Row s : db.t("scans").where("ok", "1")) {
			Store.Row c = db.t("companies").byId(s.s("company"));
			if (c != null && c.s("bobi").equals("1")) {
				companies.add(c.s("id"));
			}
		}
		return ok().row(String.valueOf(companies.size()));
	}

	/**
	 * [code, time, "lat%lng", lat, address, historyFlag, imageMode, extra, type, w, h, density,
	 * model, maker, batch], attr 10001 = user id -> the 64-column product row, [detail html,
	 * "1", source html, quality html, share url], [points credited], menu rows [index, title].
	 * The first successful scan of a code by an owner credits the product's points at its
	 * company (and as many bobi at a bobi merchant).
	 * Unknown code "515"; product status "captcha" "501" with the verify page, "expired" "510",
	 * "blocked" "513"; a code queried before answers "401" (found, already queried).
	 */
	private Reply query(Req r) {
		String code = r.s(0).trim();
		Store.Row p = db.t("products").find("code", code);
		// attr 10001 carries the user id here; anonymous scans count for the connection's owner
		String owner = user(r.id) != null ? owner(r, r.id, null) : sessionOwner(r);
		List<Store.Row> earlier = db.t("scans").where("code", code);
		int before = earlier.size();
		Store.Row last = before == 0 ? null : earlier.get(before - 1);
		Store.Row scan = db.t("scans").insert("code", code, "owner", owner, "time", Store.now(), "location",
				r.s(2), "address", r.s(4), "company", p == null ? "" : p.s("company"), "ok", "0", "rc", "");
		String rc;
		if (p == null) {
			rc = "515";
		} else if (p.s("status").equals("captcha")) {
			scan.set("rc", "501");
			return fail("501").row("{http}/verify/" + code + ".html");
		} else if (p.s("status").equals("expired")) {
			rc = "510";
		} else if (p.s("status").equals("blocked")) {
			rc = "513";
		} else {
			rc = before > 0 && !r.s(5).equals("1") ? "401" : "0";
		}
		scan.set("rc", rc);
		if (p == null || !(rc.equals("0") || rc.equals("401"))) {
			return fail(rc);
		}
		scan.set("ok", "1");
		Store.Row company = db.t("companies").byId(p.s("company"));
		String companyName = company == null ? "" : company.s("name");
		// bobi for the first successful scan of this code by this owner
		int points = 0;
		boolean first = true;
		for (Store.Row s : db.t("scans").where("code", code)) {
			if (s != scan && s.s("owner").equals(owner) && s.s("ok").equals("1")) {
				first = false;
			}
		}
		if (first && p.i("points") > 0) {
			// merchant points at the product's company, and as many bobi when it is a bobi merchant
			points = p.i("points");
			Store.Row pts = null;
			for (Store.Row x : db.t("points").where("owner", owner)) {
				if (x.s("merchant").equals(p.s("company"))) {
					pts = x;
				}
			}
			if (pts == null) {
				pts = db.t("points").insert("owner", owner, "merchant", p.s("company"), "integral", "0", "hidden", "0");
			}
			pts.add("integral", points).set("date", Store.now()).set("remark", "Scanned " + p.s("name")).set("hidden", "0");
			if (company != null && company.s("bobi").equals("1")) {
				Store.Row u = owner.startsWith("u:") ? user(owner.substring(2)) : null;
				if (u != null) {
					bobi(u, points, "scan", "Scanned " + p.s("name"));
				} else {
					device(owner.substring(2)).add("bobi", points);
				}
			}
		}
		boolean followed = owner.startsWith("u:") && findCollect(owner.substring(2), code) != null;
		String page = p.s("pageUrl").isEmpty() ? "{http}/product/" + code + ".html" : p.s("pageUrl");
		String[] c = new String[64];
		for (int k = 0; k < c.length; k++) {
			c[k] = "";
		}
		c[0] = p.s("color");
		c[2] = companyName;
		c[3] = p.s("unit");
		c[4] = p.s("cover");
		// the app shows column 5 as the company name and 13 as the brand
		c[5] = companyName;
		c[6] = p.s("name");
		c[7] = p.s("spec");
		c[8] = code;
		c[9] = p.s("productId");
		// the app passes 10 as company_id and 11 as product_id to the comment, culture and draw screens
		c[10] = p.s("company");
		c[11] = p.s("productId");
		c[13] = companyName;
		// production date ("yyyy-MM-dd hh:mm:ss"), shelf life in days, origin area, first query time
		Store.Row facts = db.t("productdates").find("productId", p.s("productId"));
		c[14] = facts == null ? "" : facts.s("produced");
		c[15] = facts == null ? "" : facts.s("shelfLife");
		c[16] = facts == null ? "" : facts.s("area");
		c[17] = before == 0 ? scan.s("time") : earlier.get(0).s("time");
		c[19] = p.s("productType").isEmpty() ? "1" : p.s("productType");
		c[22] = page;
		// the medicine alarm's preset type and amount: 1-based places in AlarmEdit's lists, "0" none
		c[30] = p.s("medicineType").isEmpty() ? "0" : p.s("medicineType");
		c[31] = p.s("medicineNum").isEmpty() ? "0" : p.s("medicineNum");
		c[34] = p.s("name") + " - " + companyName;
		c[35] = p.s("description");
		// quality report images (QualityInfoActivity shows them as pictures)
		c[36] = "{http}/img/quality-" + code + "-1.png";
		c[37] = "{http}/img/quality-" + code + "-2.png";
		c[38] = "{http}/img/quality-" + code + "-3.png";
		c[39] = "{http}/security/" + code + ".html";
		c[40] = String.valueOf(Store.daysUntil(p.s("expired"), 0));
		c[41] = p.s("expired");
		c[44] = p.s("description");
		c[45] = followed ? "1" : "0";
		c[47] = p.s("ring");
		c[49] = rc.equals("401") ? "This code was queried " + before + " time(s) before" : "Genuine product";
		c[51] = p.s("batch");
		// the earlier queries of this code, as QueryPopupWindow shows them: 52 "1" = show the
		// popup, 54 queries so far ("1" = the first), 55 complaints, 56 "place%place" of the last
		// query, 62 its time
		c[52] = last == null ? "0" : "1";
		// "1" here would tell the app that the product was reported as fake
		c[53] = "0";
		c[54] = String.valueOf(before + 1);
		int complaints = 0;
		for (Store.Row f : db.t("feedback").where("kind", "product")) {
			complaints += f.s("product").equals(p.s("productId")) ? 1 : 0;
		}
		c[55] = String.valueOf(complaints);
		c[56] = last == null || last.s("address").isEmpty() ? "" : last.s("address") + "%" + last.s("address");
		c[62] = last == null ? "" : last.s("time");
		// the company's place on the red/black lists (CompanyRedAndBlackDetailActivity): 2 red, 3 black, 0 none
		String list = "0";
		for (Store.Row x : db.t("redblack").where("company", p.s("company"))) {
			list = x.s("type").equals("2") ? "3" : list.equals("3") ? list : "2";
		}
		c[57] = list;
		c[58] = p.s("activated").equals("0") ? "0" : "1";
		c[59] = "0";
		c[60] = "2";
		c[61] = "3";
		c[63] = "0";
		Reply out = new Reply(rc).row((Object[]) c);
		String html = "<html><body><h3>" + p.s("name") + "</h3><p>" + companyName + "</p><p>" + p.s("description")
				+ "</p></body></html>";
		Store.Row quality = db.t("quality").find("product", p.s("productId"));
		// the source page: the batch, with its source pictures (each a link to itself) and texts of 9027
		StringBuilder source = new StringBuilder("<html><head><title>Batch " + p.s("batch") + "</title></head><body>Batch " + p.s("batch"));
		Store.Row items = db.t("sources").find("batch", p.s("batch"));
		for (String item : split(items == null ? "" : items.s("items"), ";")) {
			source.append(item.startsWith("{http}") ? "<p><a href=\"" + item + "\"><img src=\"" + item + "\"></a></p>" : "<p>" + item + "</p>");
		}
		out.row(html, "1", source + "</body></html>", quality == null ? "" : quality.s("html"), page);
		out.row(String.valueOf(points));
		List<String> menu = split(p.s("menu"), ";");
		for (String item : menu) {
			int colon = item.indexOf(':');
			if (colon > 0) {
				out.row(item.substring(0, colon), item.substring(colon + 1));
			}
		}
		return out;
	}

	/** [batch] -> [source image URLs and texts]. */
	private Reply source(Req r) {
		Store.Row s = db.t("sources").find("batch", r.s(0));
		if (s == null) {
			return ok().marker();
		}
		return ok().row(split(s.s("items"), ";"));
	}

	/** [uid, company, product, text, batch, contact] + bytes 20001 photo, 20002 audio, 20003 video. */
	private Reply productFeedback(Req r) {
		if (r.s(3).trim().isEmpty() && r.bytes.isEmpty()) {
			return fail("502");
		}
		Store.Row f = db.t("feedback").insert("kind", "product", "uid", r.s(0), "company", r.s(1), "product",
				r.s(2), "text", r.s(3), "batch", r.s(4), "contact", r.s(5), "time", Store.now(), "files", "");
		StringBuilder files = new StringBuilder();
		for (int key = 20001; key <= 20003; key++) {
			for (byte[] b : r.files(key)) {
				files.append(upload("feedback-" + f.s("id") + "-" + key, b)).append(' ');
			}
		}
		f.set("files", files.toString().trim());
		return ok();
	}

	/** [platform, "1"/"2", uid, mobile, imei, user name, content] + optional image. */
	private Reply appFeedback(Req r) {
		if (r.s(6).trim().isEmpty()) {
			return fail("502");
		}
		Store.Row f = db.t("feedback").insert("kind", "app", "uid", r.s(2), "contact", r.s(3), "text", r.s(6),
				"time", Store.now(), "files", "");
		if (!r.files(20001).isEmpty()) {
			f.set("files", upload("feedback-" + f.s("id") + ".jpg", r.files(20001).get(0)));
		}
		return ok();
	}

	/**
	 * [product, company, offset, count, uid] -> [total], then rows [comment id, user name, text,
	 * score, time, avatar, useful count, image 1, image 2, image 3, "1" when this connection
	 * marked it useful] (the order ProductCommentActivity's CommentAdapter shows them in).
	 */
	private Reply comments(Req r) {
		List<Store.Row> all = Store.newestFirst(db.t("comments").where("product", r.s(0)), "id");
		Reply out = ok().row(String.valueOf(all.size()));
		for (Store.Row c : Store.page(all, r.i(2, 0), r.i(3, 999))) {
			Store.Row u = user(c.s("uid"));
			List<String> images = split(c.s("images"), " ");
			out.row(c.s("id"), c.s("anonymous").equals("1") ? "***" : c.s("nickname"), c.s("content"),
					String.valueOf(c.i("score")), c.s("time"), u == null ? "" : u.s("avatar"),
					String.valueOf(c.i("useful")), images.size() > 0 ? images.get(0) : "",
					images.size() > 1 ? images.get(1) : "", images.size() > 2 ? images.get(2) : "",
					r.session.containsKey("useful:" + c.s("id")) ? "1" : "0");
		}
		return out;
	}

	/**
	 * [product, company, uid, text, score, batch code, batch id] + up to 3 images 20001: "219"
	 * when the user is unknown or has commented on the product already.
	 */
	private Reply comment(Req r) {
		Store.Row u = user(r.s(2));
		if (u == null || r.s(3).trim().isEmpty()) {
			return fail("219");
		}
		for (Store.Row c : db.t("comments").where("product", r.s(0))) {
			if (c.s("uid").equals(u.s("id"))) {
				return fail("219");
			}
		}
		Store.Row c = db.t("comments").insert("product", r.s(0), "company", r.s(1), "uid", u.s("id"), "nickname",
				u.s("nickname"), "content", r.s(3), "title", "", "time", Store.now(), "images", "", "score",
				String.valueOf(Math.max(0, Math.min(5, r.i(4, 5)))), "reply", "", "useful", "0", "anonymous", "0",
				"batch", r.s(6));
		StringBuilder images = new StringBuilder();
		List<byte[]> files = r.files(20001);
		for (int k = 0; k < files.size() && k < 3; k++) {
			images.append(upload("comment-" + c.s("id") + "-" + k + ".jpg", files.get(k))).append(' ');
		}
		c.set("images", images.toString().trim());
		return ok();
	}

	/** [comment id, product, content]: counts the comment as useful once per connection. */
	private Reply useful(Req r) {
		Store.Row c = db.t("comments").byId(r.s(0));
		if (c == null) {
			return fail("202");
		}
		String key = "useful:" + c.s("id");
		if (r.session.containsKey(key)) {
			// the app's answer to a second mark: "already praised"
			return fail("229");
		}
		r.session.put(key, "1");
		c.add("useful", 1);
		return ok();
	}

	Store.Row findCollect(String uid, String code) {
		for (Store.Row c : db.t("collects").where("uid", uid)) {
			if (c.s("code").equals(code)) {
				return c;
			}
		}
		return null;
	}

	/** [uid, offset, count] -> rows [id, product name, image, company name, time]. */
	private Reply collects(Req r) {
		Reply out = ok();
		for (Store.Row c : page(Store.newestFirst(db.t("collects").where("uid", r.s(0)), "id"), r, 1, 2)) {
			Store.Row p = db.t("products").find("code", c.s("code"));
			Store.Row co = p == null ? null : db.t("companies").byId(p.s("company"));
			out.row(c.s("id"), p == null ? c.s("code") : p.s("name"), p == null ? "" : p.s("cover"),
					co == null ? "" : co.s("name"), c.s("time"));
		}
		return out;
	}

	/** [collect id, longitude, latitude]. */
	private Reply deleteCollect(Req r) {
		Store.Row c = db.t("collects").byId(r.s(0));
		if (c == null) {
			return fail("202");
		}
		db.t("collects").rows.remove(c);
		return ok();
	}
}
