/*
 * Stands in for the app backend's tasting-event service ("examine"/品鉴): events, applications
 * and feedback after an event (protocol.md §5 L).
 */
package stubs.backend;

import java.util.Map;

/** Codes 9074-9079. */
final class ExamineArea extends Area {

	ExamineArea(Store db) {
		super(db);
	}

	@Override
	void install(Map<Integer, Handler> m) {
		m.put(9074, this::events);
		m.put(9075, this::detail);
		m.put(9076, this::apply);
		m.put(9077, this::mine);
		m.put(9078, this::cancel);
		m.put(9079, this::feedback);
	}

	private static boolean open(Store.Row e) {
		return e.s("end").isEmpty() || e.s("end").compareTo(Store.now()) >= 0;
	}

	private Store.Row application(String uid, String event) {
		for (Store.Row a : db.t("applications").where("event", event)) {
			if (a.s("uid").equals(uid)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * [offset, count] -> rows [event id, title, logo, start, end, banner image, address,
	 * company]; the app opens an event with the first cell as its id.
	 */
	private Reply events(Req r) {
		Reply out = ok();
		for (Store.Row e : page(Store.newestFirst(db.t("events").rows, "start"), r, 0, 1)) {
			out.row(e.s("id"), e.s("title"), e.s("image"), e.s("start"), e.s("end"), e.s("banner"), e.s("address"),
					e.s("company"));
		}
		return out;
	}

	/**
	 * [event id, uid] -> [title, id, address, name, sex, chosen start, phone, area, company,
	 * apply status ("1" applied, "0" not), status ("1" open, "0" ended), image, chosen end, start,
	 * end] (the order of the app's ExamineProductInfo), then one row [slot start, slot end] per
	 * time slot.
	 */
	private Reply detail(Req r) {
		Store.Row e = db.t("events").byId(r.s(0));
		if (e == null) {
			return ok();
		}
		Store.Row a = application(r.s(1), e.s("id"));
		boolean applied = a != null && !a.s("state").equals("0");
		Reply out = ok().row(e.s("title"), e.s("id"), e.s("address"), a == null ? "" : a.s("name"),
				a == null ? "" : a.s("gender"), a == null ? "" : a.s("start"), a == null ? "" : a.s("phone"),
				a == null ? "" : a.s("area"), e.s("company"), applied ? "1" : "0", open(e) ? "1" : "0", e.s("image"),
				a == null ? "" : a.s("end"), e.s("start"), e.s("end"));
		for (String slot : split(e.s("slots"), ";")) {
			int dash = slot.indexOf("--");
			if (dash > 0) {
				out.row(slot.substring(0, dash), slot.substring(dash + 2));
			}
		}
		return out;
	}

	/**
	 * [uid, name, phone, gender, area, event id, address, start, end, modify "1"/"0"]: "220"
	 * when the event is full or over, or applied already without modify.
	 */
	private Reply apply(Req r) {
		Store.Row u = user(r.s(0));
		Store.Row e = db.t("events").byId(r.s(5));
		if (u == null || e == null || r.s(1).trim().isEmpty()) {
			return fail("202");
		}
		if (!open(e)) {
			return fail("220");
		}
		Store.Row a = application(u.s("id"), e.s("id"));
		if (a != null && !a.s("state").equals("0") && !r.s(9).equals("1")) {
			return fail("220");
		}
		if (a == null) {
			int taken = 0;
			for (Store.Row x : db.t("applications").where("event", e.s("id"))) {
				if (!x.s("state").equals("0")) {
					taken++;
				}
			}
			if (e.i("capacity") > 0 && taken >= e.i("capacity")) {
				return fail("220");
			}
			a = db.t("applications").insert("uid", u.s("id"), "event", e.s("id"));
		}
		a.set("name", r.s(1)).set("phone", r.s(2)).set("gender", r.s(3)).set("area", r.s(4)).set("address", r.s(6))
				.set("start", r.s(7)).set("end", r.s(8)).set("state", "1").set("time", Store.now());
		return ok();
	}

	/**
	 * [uid, offset, count] -> rows [event id, title, logo, start, end, banner, address, company,
	 * state ("1" applied and open, "2" event over, "3" feedback given)].
	 */
	private Reply mine(Req r) {
		Reply out = ok();
		for (Store.Row a : page(Store.newestFirst(db.t("applications").where("uid", r.s(0)), "id"), r, 1, 2)) {
			Store.Row e = db.t("events").byId(a.s("event"));
			if (e == null || a.s("state").equals("0")) {
				continue;
			}
			String state = a.s("state").equals("3") ? "3" : open(e) ? "1" : "2";
			out.row(e.s("id"), e.s("title"), e.s("image"), a.s("start"), a.s("end"), e.s("banner"), e.s("address"),
					e.s("company"), state);
		}
		return out;
	}

	/** [event id, uid] or [uid, event id]: cancels the application. */
	private Reply cancel(Req r) {
		Store.Row a = application(r.s(1), r.s(0));
		if (a == null) {
			a = application(r.s(0), r.s(1));
		}
		if (a == null || a.s("state").equals("0")) {
			return fail("202");
		}
		a.set("state", "0");
		return ok();
	}

	/** [uid, event id, text, rating]. */
	private Reply feedback(Req r) {
		Store.Row a = application(r.s(0), r.s(1));
		if (a == null || r.s(2).trim().isEmpty()) {
			return fail("202");
		}
		a.set("state", "3").set("feedback", r.s(2)).set("rating", String.valueOf(r.i(3, 0)));
		return ok();
	}
}
