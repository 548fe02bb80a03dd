/*
 * Stands in for the app backend's company service: follows, search, introductions, red and
 * black lists, certificates (protocol.md §5 H, J 9093).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Codes 9080-9082, 9094, 7491, 9057-9059, 9093. */
final class CompanyArea extends Area {

	CompanyArea(Store db) {
		super(db);
	}

	@Override
	void install(Map<Integer, Handler> m) {
		m.put(9081, this::followed);
		m.put(9082, this::search);
		m.put(9080, this::toggle);
		m.put(9094, this::culture);
		m.put(7491, this::redBlackCompany);
		m.put(9058, r -> ok().row(String.valueOf(db.t("redblack").where("type", r.s(0)).size())));
		m.put(9059, this::redBlackList);
		m.put(9057, this::redBlackRecord);
		m.put(9093, this::certificates);
	}

	private Store.Row follow(String uid, String target) {
		for (Store.Row f : db.t("follows").where("uid", uid)) {
			if (f.s("target").equals(target)) {
				return f;
			}
		}
		return null;
	}

	/** [uid] -> rows [company id, name, logo] of the followed companies. */
	private Reply followed(Req r) {
		Reply out = ok();
		for (Store.Row f : db.t("follows").where("uid", r.s(0))) {
			Store.Row c = db.t("companies").byId(f.s("target"));
			if (c != null) {
				out.row(c.s("id"), c.s("name"), c.s("logo"));
			}
		}
		return out;
	}

	/** [uid, keyword, offset, 10] -> rows [company id, name, logo] and a last row [total]. */
	private Reply search(Req r) {
		String key = r.s(1).trim().toLowerCase(Locale.ROOT);
		List<Store.Row> hits = new ArrayList<Store.Row>();
		for (Store.Row c : db.t("companies").rows) {
			if (key.isEmpty() || c.s("name").toLowerCase(Locale.ROOT).contains(key)) {
				hits.add(c);
			}
		}
		Reply out = ok();
		for (Store.Row c : page(hits, r, 2, 3)) {
			out.row(c.s("id"), c.s("name"), c.s("logo"));
		}
		return out.row(String.valueOf(hits.size()));
	}

	/**
	 * [target, uid, status]: status "1" follows, "2" (or "0") unfollows. A target that is a
	 * product code adds or removes the product in the user's collection, else it is a company.
	 */
	private Reply toggle(Req r) {
		Store.Row u = user(r.s(1));
		String target = r.s(0);
		if (u == null || target.isEmpty()) {
			return fail("202");
		}
		boolean on = r.s(2).equals("1");
		Store.Row product = db.t("products").find("code", target);
		if (product != null) {
			Store.Row c = null;
			for (Store.Row x : db.t("collects").where("uid", u.s("id"))) {
				if (x.s("code").equals(target)) {
					c = x;
				}
			}
			if (on && c == null) {
				db.t("collects").insert("uid", u.s("id"), "code", target, "time", Store.now());
			} else if (!on && c != null) {
				db.t("collects").rows.remove(c);
			}
			return ok();
		}
		Store.Row f = follow(u.s("id"), target);
		if (on && f == null) {
			db.t("follows").insert("uid", u.s("id"), "target", target, "time", Store.now());
		} else if (!on && f != null) {
			db.t("follows").rows.remove(f);
		}
		return ok();
	}

	/** [company] -> [id, culture html], [image URLs]. */
	private Reply culture(Req r) {
		Store.Row c = db.t("companies").byId(r.s(0));
		if (c == null || c.s("intro").isEmpty()) {
			return fail("202");
		}
		return ok().row(c.s("id"), "<html><body>" + c.s("name") + c.s("intro") + "</body></html>").row(split(c.s("images"), ";"));
	}

	/** [company, red/black flag] -> [introduction, supervision name, logo]. */
	private Reply redBlackCompany(Req r) {
		Store.Row c = db.t("companies").byId(r.s(0));
		if (c == null) {
			return ok().marker();
		}
		return ok().row(c.s("intro"), c.s("supervision"), c.s("logo"));
	}

	/** [type, offset, 10] -> rows [id, product name, content, time, image]. */
	private Reply redBlackList(Req r) {
		Reply out = ok().marker();
		for (Store.Row x : page(Store.newestFirst(db.t("redblack").where("type", r.s(0)), "time"), r, 1, 2)) {
			out.row(x.s("id"), x.s("productName"), x.s("content"), x.s("time"), x.s("image"));
		}
		return out;
	}

	/** [id] -> [product, result, danger, company, time, time suffix, source name, source detail]. */
	private Reply redBlackRecord(Req r) {
		Store.Row x = db.t("redblack").byId(r.s(0));
		if (x == null) {
			return fail("202");
		}
		Store.Row c = db.t("companies").byId(x.s("company"));
		return ok().row(x.s("productName"), x.s("result"), x.s("danger"), c == null ? x.s("company") : c.s("name"),
				x.s("time"), "", x.s("sourceName"), x.s("sourceDetail"));
	}

	/** [company] -> rows [name, image 1, image 2, image 3, id]. */
	private Reply certificates(Req r) {
		Reply out = ok();
		for (Store.Row c : db.t("certs").where("company", r.s(0))) {
			out.row(c.s("name"), c.s("img1"), c.s("img2"), c.s("img3"), c.s("id"));
		}
		return out;
	}
}
