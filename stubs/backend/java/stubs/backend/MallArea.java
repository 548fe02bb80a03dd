/*
 * Stands in for the app backend's malls: the per-merchant integral (points) mall with its
 * exchange records, and the bobi mall with the bobi ledger (protocol.md §5 F, G).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Codes 4232, 4233, 4235, 4236, 4237-4243, 4247-4252, 7402-7404, 7407-7409. */
final class MallArea extends Area {

	private static final Random RANDOM = new Random();

	MallArea(Store db) {
		super(db);
	}

	@Override
	void install(Map<Integer, Handler> m) {
		m.put(4249, r -> ok().row(String.valueOf(merchantPoints(owner(r, "", r.s(0))).size())));
		m.put(4250, r -> ok().row(String.valueOf(merchantPoints(owner(r, r.s(0), "")).size())));
		m.put(4233, r -> pointsDetail(r, ""));
		m.put(4236, r -> pointsDetail(r, r.s(0)));
		m.put(4232, r -> pointsList(r, owner(r, "", r.s(0)), 1));
		m.put(4235, r -> pointsList(r, owner(r, r.s(1), r.s(0)), 2));
		m.put(4252, r -> ok().row(String.valueOf(db.t("orders").where("uid", r.s(0)).size())));
		m.put(4251, r -> hide(r.s(0), owner(r, "", r.s(1))));
		m.put(4238, r -> hide(r.s(0), owner(r, r.s(1), "")));
		m.put(4248, r -> merchant(r.s(0), owner(r, "", r.s(1))));
		m.put(4241, r -> merchant(r.s(0), owner(r, r.s(1), "")));
		m.put(4240, this::goodsList);
		m.put(4242, this::goodsDetail);
		m.put(4243, this::exchange);
		m.put(4237, this::orders);
		m.put(4247, this::clearOrders);
		m.put(4239, this::deleteOrder);
		m.put(7403, r -> ok().row(String.valueOf(db.t("bobigoods").rows.size())));
		m.put(7402, this::bobiGoods);
		m.put(7404, this::bobiDetail);
		m.put(7407, this::bobiBuy);
		m.put(7409, r -> ok().row(String.valueOf(db.t("bobilog").where("uid", r.s(0)).size())));
		m.put(7408, this::bobiLog);
	}

	/**
	 * The status text of a product: the app compares the type/status column with its strings
	 * integralproduct_carriage (on shelf) and sold_out, not with a code.
	 */
	private static String shelf(boolean onShelf) {
		return onShelf ? "Postage" : "Sold out";
	}

	private boolean maintenance() {
		return "1".equals(db.setting("integral.maintenance", "0"));
	}

	/** The owner's visible points rows, one per merchant. */
	private List<Store.Row> merchantPoints(String owner) {
		List<Store.Row> out = new ArrayList<Store.Row>();
		for (Store.Row p : db.t("points").where("owner", owner)) {
			if (!p.s("hidden").equals("1")) {
				out.add(p);
			}
		}
		return out;
	}

	private Store.Row points(String owner, String merchant) {
		for (Store.Row p : db.t("points").where("owner", owner)) {
			if (p.s("merchant").equals(merchant)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * [imei, offset, 10] / [imei, uid, offset, 10] -> rows [merchant id, name, logo, integral,
	 * store flag ("0" = the merchant has no goods)].
	 */
	private Reply pointsList(Req r, String owner, int offsetIndex) {
		if (maintenance()) {
			return fail("1100");
		}
		Reply out = ok();
		for (Store.Row p : page(Store.newestFirst(merchantPoints(owner), "date"), r, offsetIndex, offsetIndex + 1)) {
			Store.Row c = db.t("companies").byId(p.s("merchant"));
			out.row(p.s("merchant"), c == null ? "" : c.s("name"), c == null ? "" : c.s("logo"), p.s("integral"),
					db.t("goods").where("merchant", p.s("merchant")).isEmpty() ? "0" : "1");
		}
		return out;
	}

	/**
	 * [imei, merchant, offset, 10] (4233) / [uid, merchant, offset, 10] (4236) -> the user's
	 * exchanges at the merchant, newest first, rows [id, time, name, count, points, status,
	 * kind ("2" = points spent)], and a last row [total]. A device without a user has no exchanges.
	 */
	private Reply pointsDetail(Req r, String uid) {
		List<Store.Row> all = new ArrayList<Store.Row>();
		if (user(uid) != null) {
			for (Store.Row o : Store.newestFirst(db.t("orders").where("uid", uid), "id")) {
				Store.Row g = db.t("goods").byId(o.s("goods"));
				if (g != null && g.s("merchant").equals(r.s(1))) {
					all.add(o);
				}
			}
		}
		Reply out = ok();
		for (Store.Row o : page(all, r, 2, 3)) {
			out.row(o.s("id"), o.s("time"), o.s("name"), o.s("count"), o.s("price"), o.s("status"), "2");
		}
		return out.row(String.valueOf(all.size()));
	}

	/** [merchant, owner]: hides the merchant from the owner's list. */
	private Reply hide(String merchant, String owner) {
		Store.Row p = points(owner, merchant);
		if (p == null) {
			return fail("202");
		}
		p.set("hidden", "1");
		return ok();
	}

	/** [merchant, uid or imei] -> [shop id, name, logo, the owner's points there]. */
	private Reply merchant(String merchant, String owner) {
		Store.Row c = db.t("companies").byId(merchant);
		if (c == null) {
			return fail("202");
		}
		Store.Row p = points(owner, merchant);
		return ok().row(c.s("id"), c.s("name"), c.s("logo"), p == null ? "0" : p.s("integral"));
	}

	/** [shop, offset, 10] -> goods rows (12 columns) and a last row [total]. */
	private Reply goodsList(Req r) {
		if (maintenance()) {
			return fail("1100");
		}
		List<Store.Row> all = db.t("goods").where("merchant", r.s(0));
		Reply out = ok();
		for (Store.Row g : page(all, r, 1, 2)) {
			out.row(g.s("id"), g.s("name"), g.s("image"), g.s("price"), g.s("integral"), g.s("stock"),
					g.s("merchant"), g.s("description"), g.s("exchanged"), shelf(g.i("stock") > 0), g.s("startDate"),
					g.s("endDate"));
		}
		return out.row(String.valueOf(all.size()));
	}

	/**
	 * [goods id, merchant] -> 0 id, 1 name, 2 merchant, 3 market price, 4 points price, 5 use
	 * explanation, 6 image, 7 description, 8 stock, 9 validity, 10 exchanged, 11 status text.
	 */
	private Reply goodsDetail(Req r) {
		Store.Row g = db.t("goods").byId(r.s(0));
		if (g == null) {
			return fail("202");
		}
		return ok().row(g.s("id"), g.s("name"), g.s("merchant"), g.s("price"), g.s("integral"), g.s("useExplain"),
				g.s("image"), g.s("description"), g.s("stock"), g.s("validity"), g.s("exchanged"),
				shelf(g.i("stock") > 0));
	}

	/**
	 * [goods id, merchant, uid, quantity, imei, info code, level]: takes the points and the stock
	 * and writes an exchange record. "1103" sold out, "1101" not enough points, "1104" over the
	 * per-user limit, "1100" maintenance.
	 */
	private Reply exchange(Req r) {
		if (maintenance()) {
			return fail("1100");
		}
		Store.Row g = db.t("goods").byId(r.s(0));
		int qty = r.i(3, 1);
		if (g == null || qty <= 0) {
			return fail("204");
		}
		Store.Row u = user(r.s(2));
		if (u == null) {
			return fail("204");
		}
		String owner = owner(r, r.s(2), r.s(4));
		if (g.i("stock") < qty) {
			return fail("1103");
		}
		Store.Row p = points(owner, g.s("merchant"));
		int cost = g.i("integral") * qty;
		if (p == null || p.i("integral") < cost) {
			return fail("1101");
		}
		int had = 0;
		for (Store.Row o : db.t("orders").where("uid", u.s("id"))) {
			if (o.s("goods").equals(g.s("id"))) {
				had += o.i("count");
			}
		}
		if (g.i("limit") > 0 && had + qty > g.i("limit")) {
			return fail("1104");
		}
		p.add("integral", -cost).set("date", Store.now());
		g.add("stock", -qty).add("exchanged", qty);
		Store.Row c = db.t("companies").byId(g.s("merchant"));
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		db.t("orders").insert("uid", u.s("id"), "goods", g.s("id"), "name", g.s("name"), "price",
				String.valueOf(cost), "image", g.s("image"), "count", String.valueOf(qty), "time", Store.now(),
				"shipTime", "", "code", code, "company", c == null ? "" : c.s("name"), "status", "1",
				"address", u.s("address"), "remark", "Exchange code " + code);
		notify(owner, "Exchange made", "You exchanged " + qty + " x " + g.s("name") + " for " + cost + " points.");
		return ok();
	}

	/**
	 * [uid, offset, count] -> rows of 12 columns and a last row [total]. Columns 6 and 9 are what
	 * the cart and gift card screens compare: "1" while the exchange is unused, and then its state
	 * text (their string giftcarddetail_nomral).
	 */
	private Reply orders(Req r) {
		List<Store.Row> all = Store.newestFirst(db.t("orders").where("uid", r.s(0)), "id");
		Reply out = ok();
		for (Store.Row o : page(all, r, 1, 2)) {
			boolean unused = o.s("status").equals("1");
			out.row(o.s("id"), o.s("name"), o.s("price"), o.s("image"), o.s("count"), o.s("time"), unused ? "1" : "0",
					o.s("code"), o.s("company"), unused ? "Normal" : o.s("status"), o.s("address"), o.s("remark"));
		}
		return out.row(String.valueOf(all.size()));
	}

	private Reply clearOrders(Req r) {
		db.t("orders").rows.removeAll(db.t("orders").where("uid", r.s(0)));
		return ok();
	}

	/** [order id, goods, uid]. */
	private Reply deleteOrder(Req r) {
		Store.Row o = db.t("orders").byId(r.s(0));
		if (o == null || (!r.s(2).isEmpty() && !o.s("uid").equals(r.s(2)))) {
			return fail("202");
		}
		db.t("orders").rows.remove(o);
		return ok();
	}

	private boolean bobiClosed() {
		return "0".equals(db.setting("bobi.mall.open", "1"));
	}

	/** [offset, count] -> rows [id, name, price, image, description, status text]. */
	private Reply bobiGoods(Req r) {
		if (bobiClosed()) {
			return fail("217");
		}
		Reply out = ok();
		for (Store.Row g : page(db.t("bobigoods").rows, r, 0, 1)) {
			out.row(g.s("id"), g.s("name"), g.s("price"), g.s("image"), g.s("description"),
					shelf(g.i("stock") > 0 && g.s("status").equals("1")));
		}
		return out;
	}

	/** [id] -> [name, image, validity, price, description, status text, stock]. */
	private Reply bobiDetail(Req r) {
		if (bobiClosed()) {
			return fail("217");
		}
		Store.Row g = db.t("bobigoods").byId(r.s(0));
		if (g == null) {
			return fail("202");
		}
		return ok().row(g.s("name"), g.s("image"), g.s("validity"), g.s("price"), g.s("description"),
				shelf(g.i("stock") > 0 && g.s("status").equals("1")), String.valueOf(g.i("stock")));
	}

	/**
	 * [id, uid, quantity]: takes the bobi and the stock -> [new balance]. "215" not enough bobi,
	 * "216" sold out, "217" closed or over the per-user limit.
	 */
	private Reply bobiBuy(Req r) {
		if (bobiClosed()) {
			return fail("217");
		}
		Store.Row g = db.t("bobigoods").byId(r.s(0));
		Store.Row u = user(r.s(1));
		int qty = r.i(2, 1);
		if (g == null || u == null || qty <= 0) {
			return fail("204");
		}
		if (g.i("stock") < qty) {
			return fail("216");
		}
		int cost = g.i("price") * qty;
		if (u.i("bobi") < cost) {
			return fail("215");
		}
		int had = 0;
		for (Store.Row l : db.t("bobilog").where("uid", u.s("id"))) {
			if (l.s("type").equals("exchange") && l.s("goods").equals(g.s("id"))) {
				had += l.i("count");
			}
		}
		if (g.i("limit") > 0 && had + qty > g.i("limit")) {
			return fail("217");
		}
		g.add("stock", -qty);
		bobi(u, -cost, "exchange", "Exchanged " + qty + " x " + g.s("name"));
		Store.Row last = db.t("bobilog").rows.get(db.t("bobilog").rows.size() - 1);
		last.set("goods", g.s("id")).set("count", qty);
		notify("u:" + u.s("id"), "Bobi exchange", "You exchanged " + qty + " x " + g.s("name") + " for " + cost + " bobi.");
		return ok().row(u.s("bobi"));
	}

	/** [offset, count, uid] -> rows [id, type, amount, time, description], newest first. */
	private Reply bobiLog(Req r) {
		Reply out = ok();
		for (Store.Row l : page(Store.newestFirst(db.t("bobilog").where("uid", r.s(2)), "id"), r, 0, 1)) {
			out.row(l.s("id"), l.s("type"), l.s("amount"), l.s("time"), l.s("description"));
		}
		return out;
	}
}
