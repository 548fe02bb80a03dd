/*
 * Stands in for the app backend's prize services: merchant lucky draws ("big lotto") with their
 * chances, prizes and records, and the number lottery (5 + 2 balls) with its red-packet account,
 * bets and winnings (protocol.md §5 I, J).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Codes 9028-9039, 9042, 9089, 9090, 9088, 9084, 9085, 9087, 9091, 9092. */
final class LottoArea extends Area {

	private final Random random;

	LottoArea(Store db) {
		super(db);
		String seed = db.setting("draw.randomSeed", "");
		random = seed.isEmpty() ? new Random() : new Random(Long.parseLong(seed));
	}

	@Override
	void install(Map<Integer, Handler> m) {
		m.put(9089, this::current);
		m.put(9034, r -> ok().row(String.valueOf(draws(r.s(1)).size())));
		m.put(9036, r -> ok().row(String.valueOf(draws(r.s(1)).size())));
		m.put(9035, r -> drawList(r, owner(r, r.s(0), "")));
		m.put(9037, r -> drawList(r, owner(r, "", r.s(0))));
		m.put(9029, r -> ok().row(String.valueOf(records(owner(r, r.s(0), "")).size())));
		m.put(9031, r -> ok().row(String.valueOf(records(owner(r, "", r.s(0))).size())));
		m.put(9030, r -> recordList(r, owner(r, r.s(0), "")));
		m.put(9032, r -> recordList(r, owner(r, "", r.s(0))));
		m.put(9038, this::play);
		m.put(9039, this::levels);
		m.put(9028, this::prizes);
		m.put(9033, this::players);
		m.put(9042, this::remaining);
		m.put(9090, this::scanDraw);
		m.put(9088, r -> {
			db.t("lotterylog").insert("uid", r.s(0), "time", r.s(1), "code", r.s(2), "device", r.s(3));
			return ok();
		});
		m.put(9091, r -> ok().row(db.setting("lottery.price", "2"), db.setting("lottery.maxMultiple", "99")));
		m.put(9085, this::account);
		m.put(9084, this::bet);
		m.put(9092, this::redPackets);
		m.put(9087, this::rewards);
	}

	/** Whether a draw is on now (status "1" and today within its dates). */
	private static boolean active(Store.Row d) {
		String today = Store.today();
		return d.s("status").equals("1") && d.s("start").compareTo(today) <= 0
				&& (d.s("end").isEmpty() || d.s("end").compareTo(today) >= 0);
	}

	/** The draws of a company ("" or "0" = all companies). */
	private List<Store.Row> draws(String company) {
		if (company.isEmpty() || company.equals("0")) {
			return db.t("draws").rows;
		}
		return db.t("draws").where("company", company);
	}

	private Store.Row activeDraw(String company) {
		for (Store.Row d : draws(company)) {
			if (active(d)) {
				return d;
			}
		}
		return null;
	}

	private Store.Row chances(String owner, Store.Row draw) {
		for (Store.Row c : db.t("chances").where("owner", owner)) {
			if (c.s("draw").equals(draw.s("id"))) {
				return c;
			}
		}
		return db.t("chances").insert("owner", owner, "draw", draw.s("id"), "used", "0", "extra", "0");
	}

	/** The chances an owner has left in a draw, running or not. */
	private int own(String owner, Store.Row draw) {
		Store.Row c = chances(owner, draw);
		return Math.max(0, draw.i("chances") + c.i("extra") - c.i("used"));
	}

	/** The chances left that the draw list shows: none once the draw is not running. */
	private int left(String owner, Store.Row draw) {
		return active(draw) ? own(owner, draw) : 0;
	}

	/** The won prizes of an owner, newest first. */
	private List<Store.Row> records(String owner) {
		return Store.newestFirst(db.t("drawrecords").where("owner", owner), "id");
	}

	/**
	 * [company, uid, client] -> [draw id, prompt, image, draws left for the caller] (the super
	 * winner screen lets the user play only while draws are left). A company whose draws have
	 * all ended answers its last one, which the play (9038) answers as ended ("1301").
	 */
	private Reply current(Req r) {
		String owner = owner(r, r.s(1), "");
		Store.Row d = activeDraw(r.s(0));
		List<Store.Row> all = draws(r.s(0));
		if (d == null && !all.isEmpty()) {
			d = all.get(all.size() - 1);
		}
		if (d == null) {
			return fail("202");
		}
		return ok().row(d.s("id"), d.s("prompt"), d.s("image"), String.valueOf(own(owner, d)));
	}

	/**
	 * [owner, offset, count, company] -> rows [draw id, company id, chances left, title, status];
	 * the app opens a row with its first cell as priseId and its second as companyId.
	 */
	private Reply drawList(Req r, String owner) {
		Reply out = ok();
		for (Store.Row d : page(draws(r.s(3)), r, 1, 2)) {
			out.row(d.s("id"), d.s("company"), String.valueOf(left(owner, d)), d.s("title"), active(d) ? "1" : "0");
		}
		return out;
	}

	/** [owner, offset, count] -> rows [id, title, image, time] (the list shows the time). */
	private Reply recordList(Req r, String owner) {
		Reply out = ok();
		for (Store.Row x : page(records(owner), r, 1, 2)) {
			out.row(x.s("id"), x.s("title"), x.s("image"), x.s("time"));
		}
		return out;
	}

	/**
	 * [draw id, uid, term id]: plays once -> [prize level won, "0" for none]. "1301" no such or
	 * ended draw, "1300" no chances left.
	 */
	private Reply play(Req r) {
		Store.Row d = db.t("draws").byId(r.s(0));
		if (d == null || !active(d)) {
			return fail("1301");
		}
		String owner = owner(r, r.s(1), r.s(2));
		r.session.put("drawOwner", owner);
		if (left(owner, d) <= 0) {
			return fail("1300");
		}
		chances(owner, d).add("used", 1);
		List<Store.Row> prizes = new ArrayList<Store.Row>();
		int total = d.i("loseWeight");
		for (Store.Row p : db.t("prizes").where("draw", d.s("id"))) {
			if (p.i("stock") > 0) {
				prizes.add(p);
				total += p.i("weight");
			}
		}
		String level = "0";
		int pick = total <= 0 ? 0 : random.nextInt(total);
		for (Store.Row p : prizes) {
			pick -= p.i("weight");
			if (pick < 0) {
				p.add("stock", -1);
				level = p.s("level");
				db.t("drawrecords").insert("owner", owner, "draw", d.s("id"), "level", level, "title",
						d.s("title") + ": " + p.s("label") + " (" + p.s("amount") + ")", "image", d.s("image"),
						"link", "{http}/prize/" + d.s("id") + "-" + level + ".html", "time", Store.now());
				notify(owner, "You won a prize", "You won " + p.s("label") + " in " + d.s("title") + ".");
				break;
			}
		}
		return ok().row(level);
	}

	/**
	 * [draw id, uid, term id] -> rows [level, prize]; the game shows the prize after its own
	 * level text ("First prize：Milk for a year").
	 */
	private Reply levels(Req r) {
		r.session.put("drawOwner", owner(r, r.s(1), r.s(2)));
		Reply out = ok();
		for (Store.Row p : db.t("prizes").where("draw", r.s(0))) {
			out.row(p.s("level"), p.s("amount"));
		}
		return out;
	}

	/**
	 * [company] -> rows [amount, level name] of the company's current draw; the app adds its own
	 * " prize" to the level name, so the label's is left off.
	 */
	private Reply prizes(Req r) {
		Store.Row d = activeDraw(r.s(0));
		if (d == null) {
			return fail("202");
		}
		Reply out = ok();
		for (Store.Row p : db.t("prizes").where("draw", d.s("id"))) {
			out.row(p.s("amount"), p.s("label").replaceFirst(" prize$", ""));
		}
		return out;
	}

	/** [company] -> [number of players of the company's current draw]. */
	private Reply players(Req r) {
		Store.Row d = activeDraw(r.s(0));
		if (d == null) {
			return fail("202");
		}
		Set<String> owners = new HashSet<String>();
		for (Store.Row c : db.t("chances").rows) {
			if (c.s("draw").equals(d.s("id")) && c.i("used") > 0) {
				owners.add(c.s("owner"));
			}
		}
		return ok().row(String.valueOf(owners.size()));
	}

	/**
	 * [draw id] -> [chances left for the owner of the connection's last draw request], also in an
	 * ended draw, so that its play (9038) answers it as ended.
	 */
	private Reply remaining(Req r) {
		Store.Row d = db.t("draws").byId(r.s(0));
		if (d == null) {
			return fail("202");
		}
		String owner = r.session.get("drawOwner");
		return ok().row(String.valueOf(own(owner == null ? sessionOwner(r) : owner, d)));
	}

	/**
	 * [code, uuid, uid, merchant id, merchant name, product id, product name]: a scanned code of a
	 * merchant with a draw gives one more chance, once per code.
	 */
	private Reply scanDraw(Req r) {
		String owner = owner(r, r.s(2), r.s(1));
		Store.Row d = activeDraw(r.s(3));
		if (d == null) {
			return fail("202");
		}
		for (Store.Row x : db.t("scandraws").where("code", r.s(0))) {
			if (x.s("draw").equals(d.s("id"))) {
				return fail("220");
			}
		}
		db.t("scandraws").insert("code", r.s(0), "owner", owner, "draw", d.s("id"), "product", r.s(5), "time",
				Store.now());
		chances(owner, d).add("extra", 1);
		return ok();
	}

	private Store.Row lotteryAccount(Store.Row u) {
		Store.Row a = db.t("lotteryaccounts").find("uid", u.s("id"));
		if (a == null) {
			a = db.t("lotteryaccounts").insert("uid", u.s("id"), "redPacket", db.setting("lottery.newRedPacket", "0"),
					"bonus", "0", "consultant", "");
			if (a.i("redPacket") > 0) {
				db.t("redpackets").insert("uid", u.s("id"), "name", "Welcome red packet", "total", a.s("redPacket"),
						"residue", a.s("redPacket"), "validity", "", "useTime", "", "extra", "");
			}
		}
		return a;
	}

	/** [uid, device] -> [red packet balance, bonus, consultant account]; "225" not logged in. */
	private Reply account(Req r) {
		Store.Row u = user(r.s(0));
		if (u == null) {
			return fail("225");
		}
		Store.Row a = lotteryAccount(u);
		return ok().row(a.s("redPacket"), a.s("bonus"), a.s("consultant"));
	}

	/** Checks one bet "r1,r2,r3,r4,r5|b1,b2": 5 distinct of 1-35 and 2 distinct of 1-12. */
	private static boolean validBet(String bet) {
		String[] parts = bet.split("\\|");
		if (parts.length != 2) {
			return false;
		}
		return validBalls(parts[0], 5, 35) && validBalls(parts[1], 2, 12);
	}

	private static boolean validBalls(String balls, int n, int max) {
		String[] b = balls.split(",");
		Set<Integer> seen = new HashSet<Integer>();
		for (String s : b) {
			int v = Store.toInt(s, -1);
			if (v < 1 || v > max || !seen.add(v)) {
				return false;
			}
		}
		return b.length == n;
	}

	/**
	 * [uid, "1", multiple, append "1"/"0", total bets, bets joined by "$"]: pays from the red
	 * packet balance. "225" not logged in, "202" bad bets, "221" balance too low, "222" multiple
	 * out of range.
	 */
	private Reply bet(Req r) {
		Store.Row u = user(r.s(0));
		if (u == null) {
			return fail("225");
		}
		int multiple = r.i(2, 1);
		if (multiple < 1 || multiple > db.setting("lottery.maxMultiple", 99)) {
			return fail("222");
		}
		List<String> bets = split(r.s(5), "\\$");
		if (bets.isEmpty()) {
			return fail("202");
		}
		for (String b : bets) {
			if (!validBet(b)) {
				return fail("202");
			}
		}
		boolean append = r.s(3).equals("1");
		int amount = bets.size() * multiple * (db.setting("lottery.price", 2) + (append ? 1 : 0));
		Store.Row a = lotteryAccount(u);
		if (a.i("redPacket") < amount) {
			return fail("221");
		}
		a.add("redPacket", -amount);
		int due = amount;
		for (Store.Row p : db.t("redpackets").where("uid", u.s("id"))) {
			int use = Math.min(due, p.i("residue"));
			if (use > 0) {
				p.add("residue", -use).set("useTime", Store.now());
				due -= use;
			}
		}
		db.t("bets").insert("uid", u.s("id"), "multiple", String.valueOf(multiple), "append", append ? "1" : "0",
				"count", String.valueOf(bets.size()), "numbers", r.s(5), "amount", String.valueOf(amount), "time",
				Store.now(), "period", db.setting("lottery.period", ""));
		return ok();
	}

	/** [uid, device] -> rows [activity name, total, residue, validity, use time, extra]. */
	private Reply redPackets(Req r) {
		Store.Row u = user(r.s(0));
		Reply out = ok();
		if (u == null) {
			return out;
		}
		lotteryAccount(u);
		for (Store.Row p : db.t("redpackets").where("uid", u.s("id"))) {
			out.row(p.s("name"), p.s("total"), p.s("residue"), p.s("validity"), p.s("useTime"), p.s("extra"));
		}
		return out;
	}

	/** [uid] -> rows [id, name, time, times, money, number, buy number, red bag]. */
	private Reply rewards(Req r) {
		Reply out = ok();
		for (Store.Row w : db.t("rewards").where("uid", r.s(0))) {
			out.row(w.s("id"), w.s("name"), w.s("time"), w.s("times"), w.s("money"), w.s("number"), w.s("buyNumber"),
					w.s("redBag"));
		}
		return out;
	}
}
