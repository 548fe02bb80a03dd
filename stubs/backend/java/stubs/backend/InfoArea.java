/*
 * Stands in for the app backend's message service: push informs, notice box, service info
 * banner, company notices, push settings and event reports (protocol.md §5 C, D, H 7487/7488).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Codes 7457, 7281, 9021, 9022, 7484, 7485, 7473, 7290, 7458, 7487, 7488, 9101 (news page address), 7431 (log). */
final class InfoArea extends Area {

	InfoArea(Store db) {
		super(db);
	}

	@Override
	void install(Map<Integer, Handler> m) {
		m.put(7457, this::pushStatus);
		m.put(7281, this::serviceInfo);
		m.put(9021, r -> noticeBox(r, "d:" + (r.s(0).isEmpty() ? "imei" : r.s(0))));
		m.put(9022, r -> noticeBox(r, user(r.s(0)) != null ? "u:" + r.s(0) : "d:imei"));
		m.put(7484, this::pushSettings);
		m.put(7485, this::savePushSettings);
		m.put(7473, this::report);
		m.put(7290, this::detail);
		m.put(7458, this::detail);
		m.put(7487, this::noticeCompanies);
		m.put(7488, this::companyNotices);
		m.put(9101, r -> ok().row(db.setting("news.url", "{http}/news/index.html")));
		m.put(7431, this::log);
	}

	/** Whether the notice is meant for the owner (audience "" is everyone). */
	private static boolean visible(Store.Row n, String owner) {
		String a = n.s("audience");
		return a.isEmpty() || a.equals(owner);
	}

	private boolean read(String owner, Store.Row n) {
		for (Store.Row r : db.t("reads").where("reader", owner)) {
			if (r.s("notice").equals(n.s("id"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * [.., uid at 7, device at 8] -> rows [id, title, content, type, time] of the push informs,
	 * read ones first with id "0", so the last row's first cell is non-zero when one is unread.
	 */
	private Reply pushStatus(Req r) {
		String owner = owner(r, r.s(7), r.s(8));
		List<Store.Row> readRows = new ArrayList<Store.Row>();
		List<Store.Row> unread = new ArrayList<Store.Row>();
		for (Store.Row n : db.t("notices").rows) {
			if ((n.s("kind").equals("push") || n.s("kind").equals("system")) && visible(n, owner)) {
				(read(owner, n) ? readRows : unread).add(n);
			}
		}
		Reply out = ok();
		for (Store.Row n : readRows) {
			out.row("0", n.s("title"), n.s("content"), n.s("type"), n.s("time"));
		}
		for (Store.Row n : unread) {
			out.row(n.s("id"), n.s("title"), n.s("content"), n.s("type"), n.s("time"));
		}
		if (out.rows.isEmpty()) {
			out.row("0", "", "", "", "");
		}
		return out;
	}

	/**
	 * [phone, user name, phone number, address, city, birthday] -> [banner text, "0" for none]: a
	 * birthday greeting on the user's birthday, else the service info of the city.
	 */
	private Reply serviceInfo(Req r) {
		String birthday = r.s(5);
		if (birthday.length() >= 10 && birthday.substring(5, 10).equals(Store.today().substring(5, 10))) {
			String name = r.s(1).equals("0") ? "" : " " + r.s(1);
			return ok().row("Happy birthday" + name + "! Scan today for double bobi.");
		}
		String city = r.s(4);
		String text = "0";
		for (Store.Row s : db.t("serviceinfo").rows) {
			if (s.s("city").equals("*") && text.equals("0")) {
				text = s.s("text");
			}
			if (!city.isEmpty() && city.startsWith(s.s("city"))) {
				text = s.s("text");
				break;
			}
		}
		return ok().row(text);
	}

	/** [device] or [uid] -> rows [id, title, content, category] of the notice box, newest first. */
	private Reply noticeBox(Req r, String owner) {
		r.session.put("owner", owner);
		Reply out = ok();
		for (Store.Row n : Store.newestFirst(db.t("notices").rows, "id")) {
			String kind = n.s("kind");
			if ((kind.equals("system") || kind.equals("personal")) && visible(n, owner)) {
				out.row(n.s("id"), n.s("title"), n.s("content"), kind);
			}
		}
		return out;
	}

	private Store.Row settingsOf(String client) {
		Store.Row s = db.t("pushsettings").find("client", client);
		if (s == null) {
			s = db.t("pushsettings").insert("client", client, "flags", db.setting("push.default", "1,1,1,1,1,1"));
		}
		return s;
	}

	/** ["2", client] -> [loginGetBoBi, shareGetBoBi, actionInfo, pinJianInfo, adInfo, wenXinRemind]. */
	private Reply pushSettings(Req r) {
		List<String> flags = split(settingsOf(r.s(1)).s("flags"), ",");
		while (flags.size() < 6) {
			flags.add("1");
		}
		return ok().row(flags);
	}

	/** ["2", client, f1..f6]. */
	private Reply savePushSettings(Req r) {
		List<String> flags = new ArrayList<String>();
		for (int k = 2; k < 8; k++) {
			flags.add(r.s(k).equals("0") ? "0" : "1");
		}
		settingsOf(r.s(1)).set("flags", String.join(",", flags));
		return ok();
	}

	/** [uid, user id, tel, event id, "type：text", device, message id] -> ["0"]. */
	private Reply report(Req r) {
		if (r.s(4).trim().isEmpty()) {
			return ok().row("1");
		}
		db.t("reports").insert("uid", r.s(0), "tel", r.s(2), "event", r.s(3), "text", r.s(4), "device", r.s(5),
				"message", r.s(6), "time", Store.now());
		return ok().row("0");
	}

	/** [event type, "2-model|..." record]: a log record of the app (tools/ReportTask), stored. */
	private Reply log(Req r) {
		db.t("logs").insert("type", r.s(0), "record", r.s(1), "time", Store.now());
		return ok();
	}

	/** [id] or [id, "1"] -> [title, type, content, image, summary, link, time]; marks it read. */
	private Reply detail(Req r) {
		Store.Row n = db.t("notices").byId(r.s(0));
		String owner = sessionOwner(r);
		if (n == null || !visible(n, owner)) {
			return ok();
		}
		if (!read(owner, n)) {
			db.t("reads").insert("reader", owner, "notice", n.s("id"));
		}
		String link = n.s("link").isEmpty() ? "{http}/notice/" + n.s("id") + ".html" : n.s("link");
		// a company notice's image is a path on the file server; the detail screen loads it as it is
		String image = n.s("kind").equals("company") && !n.s("image").isEmpty() ? "{http}/" + n.s("image") : n.s("image");
		return ok().row(n.s("title"), String.valueOf(n.i("type")), n.s("content"), image, n.s("summary"),
				link, n.s("time"));
	}

	/** The company notices a user sees, newest first: those of the followed companies (uid at 7). */
	private List<Store.Row> companyNoticeRows(Req r) {
		Store.Row u = user(r.s(7));
		List<String> followed = new ArrayList<String>();
		if (u != null) {
			for (Store.Row f : db.t("follows").where("uid", u.s("id"))) {
				followed.add(f.s("target"));
			}
		}
		List<Store.Row> out = new ArrayList<Store.Row>();
		for (Store.Row n : Store.newestFirst(db.t("notices").where("kind", "company"), "time")) {
			if (followed.contains(n.s("company"))) {
				out.add(n);
			}
		}
		return out;
	}

	/**
	 * 7487 (the units list of the company notices screen): [.., uid at 7, ..] -> one row per
	 * company with notices: [company id, latest title, latest content, latest time, logo, name].
	 */
	private Reply noticeCompanies(Req r) {
		Reply out = ok();
		List<String> seen = new ArrayList<String>();
		for (Store.Row n : companyNoticeRows(r)) {
			if (seen.contains(n.s("company"))) {
				continue;
			}
			seen.add(n.s("company"));
			Store.Row c = db.t("companies").byId(n.s("company"));
			out.row(n.s("company"), n.s("title"), n.s("content"), n.s("time"), c == null ? "" : c.s("logo"),
					c == null ? "" : c.s("name"));
		}
		return out;
	}

	/**
	 * 7488: [latest type 2 id the app holds, .., latest type 1 id it holds at 5, "2", uid at 7,
	 * client at 8] -> rows [id, type, title, content, summary, time, image path, company id,
	 * level] of the company notices newer than those the app holds.
	 */
	private Reply companyNotices(Req r) {
		Reply out = ok();
		for (Store.Row n : companyNoticeRows(r)) {
			int held = n.i("type") == 2 ? r.i(0, 0) : n.i("type") == 1 ? r.i(5, 0) : 0;
			if (n.i("id") > held) {
				out.row(n.s("id"), String.valueOf(n.i("type")), n.s("title"), n.s("content"), n.s("summary"),
						n.s("time"), n.s("image"), n.s("company"), String.valueOf(n.i("level")));
			}
		}
		return out;
	}
}
