/*
 * Stands in for the app backend's account service: registration, user login, profile, password
 * and phone changes, device balances moved to accounts, share rewards (protocol.md §5 B, C).
 */
package stubs.backend;

import java.util.Map;

/** Codes 9010-9017, 9025, 4246, 9040, 9041, 9023, 9024, 9026, 4296. */
final class AccountArea extends Area {

	AccountArea(Store db) {
		super(db);
	}

	@Override
	void install(Map<Integer, Handler> m) {
		m.put(9013, this::checkPhone);
		m.put(9010, this::register);
		m.put(9011, this::login);
		m.put(9014, this::profile);
		m.put(9015, this::saveProfile);
		m.put(9016, this::changePhone);
		m.put(9017, this::changePassword);
		m.put(9012, this::resetPassword);
		m.put(9025, this::moveDeviceBobi);
		m.put(4246, this::moveDevicePoints);
		m.put(9040, r -> bindDraws(r, true));
		m.put(9041, r -> bindDraws(r, false));
		m.put(9023, this::shareRewardDevice);
		m.put(9024, this::shareRewardUser);
		m.put(9026, r -> ok().row(device(r.s(0)).s("bobi")));
		m.put(4296, this::nearExpiry);
	}

	/** A user by id, or by phone when the value is no id. */
	private Store.Row userByIdOrTel(String v) {
		Store.Row u = user(v);
		return u != null ? u : db.t("users").find("tel", v);
	}

	/** [tel]: "0" not registered, "750" registered. */
	private Reply checkPhone(Req r) {
		return fail(db.t("users").find("tel", r.s(0)) == null ? "0" : "750");
	}

	/** [tel, password, token, device, address, city, "1"] -> [uid], [bonus]. */
	private Reply register(Req r) {
		String tel = r.s(0);
		if (tel.isEmpty() || r.s(1).isEmpty()) {
			return fail("202");
		}
		if (db.t("users").find("tel", tel) != null) {
			return fail("750");
		}
		if ("1".equals(db.setting("sms.required", "0")) && !Boolean.TRUE.equals(db.smsVerified.get(tel))) {
			return fail("751");
		}
		String nick = "User" + (tel.length() > 4 ? tel.substring(tel.length() - 4) : tel);
		Store.Row u = db.t("users").insert("tel", tel, "password", r.s(1), "nickname", nick, "realName", "",
				"sex", "", "birthday", "", "email", "", "province", "", "city", r.s(5), "district", "",
				"address", r.s(4), "avatar", "", "bobi", "0", "level", "1", "signature", "",
				"registered", Store.now(), "sexModified", "0", "birthdayModified", "0", "profileBonus", "0",
				"lastLogin", "", "lastShare", "");
		int bonus = db.setting("register.bonus", 0);
		if (bonus > 0) {
			bobi(u, bonus, "register", "Registration bonus");
		}
		db.smsVerified.remove(tel);
		return ok().row(u.s("id")).row(String.valueOf(bonus));
	}

	/**
	 * The user row of a login answer, in the order AppUtils.applyUserInfo reads it: 0 uid, 1 tel,
	 * 2 level, 3 nickname, 4 sex ("0" male, "1" female), 5 birthday, 6 phone, 7 email, 8 user name
	 * (real name), 9 address, 10 avatar, 11 score (bobi), 12 signature, 13 register time.
	 */
	static Object[] loginRow(Store.Row u) {
		return new Object[] { u.s("id"), u.s("tel"), u.s("level"), u.s("nickname"), u.s("sex"), u.s("birthday"),
				u.s("tel"), u.s("email"), u.s("realName"), u.s("address"), u.s("avatar"), u.s("bobi"),
				u.s("signature"), u.s("registered") };
	}

	/** [tel, password, "", device, address, city, "2"] -> user row, [login bonus]. */
	private Reply login(Req r) {
		Store.Row u = db.t("users").find("tel", r.s(0));
		if (u == null || !Store.passwordMatches(u.s("password"), r.s(1))) {
			return fail("201");
		}
		owner(r, u.s("id"), r.s(3));
		int bonus = 0;
		if (!Store.today().equals(u.s("lastLogin"))) {
			bonus = db.setting("login.bonus", 0);
			if (bonus > 0) {
				bobi(u, bonus, "login", "Daily login bonus");
			}
			u.set("lastLogin", Store.today());
		}
		if (!r.s(5).isEmpty() && u.s("city").isEmpty()) {
			u.set("city", r.s(5));
		}
		return ok().row(loginRow(u)).row(String.valueOf(bonus));
	}

	/**
	 * [uid] -> 0 uid, 1 tel, 2 nickname, 3 avatar, 4 sex, 5 birthday, 6 bobi, 7 province, 8 city,
	 * 9 district, 10 sex modified, 11 birthday modified, 12 email, 13 address, 14 level.
	 */
	private Reply profile(Req r) {
		Store.Row u = userByIdOrTel(r.s(0));
		if (u == null) {
			return fail("202");
		}
		owner(r, u.s("id"), null);
		return ok().row(u.s("id"), u.s("tel"), u.s("nickname"), u.s("avatar"), u.s("sex"), u.s("birthday"),
				u.s("bobi"), u.s("province"), u.s("city"), u.s("district"), u.s("sexModified"),
				u.s("birthdayModified"), u.s("email"), u.s("address"), u.s("level"));
	}

	/**
	 * [account, nickname, sex, birthday, phone, email, address] (+ bytes 20001 avatar) ->
	 * [uid, "1"], [bonus for a completed profile, once]. The profile screen sends the region as the
	 * address "province city district"; its three parts are kept as the region.
	 */
	private Reply saveProfile(Req r) {
		Store.Row u = userByIdOrTel(r.s(0));
		if (u == null) {
			return fail("202");
		}
		if (!r.s(1).isEmpty()) {
			u.set("nickname", r.s(1));
		}
		if (!r.s(2).isEmpty() && !r.s(2).equals(u.s("sex"))) {
			u.set("sex", r.s(2)).set("sexModified", "1");
		}
		String birthday = r.s(3);
		if (!birthday.isEmpty() && !birthday.equals("0000-00-00") && !birthday.equals(u.s("birthday"))) {
			u.set("birthday", birthday).set("birthdayModified", "1");
		}
		if (!r.s(5).isEmpty()) {
			u.set("email", r.s(5));
		}
		if (!r.s(6).isEmpty()) {
			u.set("address", r.s(6));
			String[] region = r.s(6).split(" ", -1);
			if (region.length == 3) {
				u.set("province", region[0]).set("city", region[1]).set("district", region[2]);
			}
		}
		if (!r.files(20001).isEmpty()) {
			String name = "avatar-" + u.s("id") + "-" + System.nanoTime() + ".jpg";
			u.set("avatar", upload(name, r.files(20001).get(0)));
		}
		int bonus = 0;
		if (!"1".equals(u.s("profileBonus")) && !u.s("nickname").isEmpty() && !u.s("sex").isEmpty()
				&& !u.s("birthday").isEmpty()) {
			bonus = db.setting("profile.bonus", 0);
			u.set("profileBonus", "1");
			if (bonus > 0) {
				bobi(u, bonus, "profile", "Profile completed");
			}
		}
		return ok().row(u.s("id"), "1").row(String.valueOf(bonus));
	}

	/** [uid, newTel]. */
	private Reply changePhone(Req r) {
		Store.Row u = userByIdOrTel(r.s(0));
		if (u == null || r.s(1).isEmpty()) {
			return fail("202");
		}
		Store.Row other = db.t("users").find("tel", r.s(1));
		if (other != null && other != u) {
			return fail("750");
		}
		u.set("tel", r.s(1));
		return ok();
	}

	/** [uid, token, old password, new password]: "1" wrong old password, "755" no such user. */
	private Reply changePassword(Req r) {
		Store.Row u = userByIdOrTel(r.s(0));
		if (u == null) {
			return fail("755");
		}
		if (!Store.passwordMatches(u.s("password"), r.s(2))) {
			return fail("1");
		}
		if (r.s(3).isEmpty()) {
			return fail("202");
		}
		u.set("password", r.s(3));
		return ok();
	}

	/** [tel, new password]: "202" unknown phone. */
	private Reply resetPassword(Req r) {
		Store.Row u = db.t("users").find("tel", r.s(0));
		if (u == null || r.s(1).isEmpty()) {
			return fail("202");
		}
		u.set("password", r.s(1));
		return ok();
	}

	/** [uid, device]: moves the device's offline bobi to the user -> [text], ["0"]. */
	private Reply moveDeviceBobi(Req r) {
		Store.Row u = user(r.s(0));
		if (u == null) {
			return fail("202");
		}
		Store.Row d = device(r.s(1));
		int amount = d.i("bobi");
		String text = "";
		if (amount > 0) {
			d.set("bobi", "0");
			bobi(u, amount, "transfer", "Bobi moved from this phone");
			// the app adds this text and the points count of 4246 to one notice as they come: each
			// starts on a line of its own
			text = "\n" + amount + " bobi earned on this phone were moved to your account.";
		}
		return ok().row(text).row("0");
	}

	/** [uid, device]: moves the device's merchant points to the user -> [merchants moved]. */
	private Reply moveDevicePoints(Req r) {
		Store.Row u = user(r.s(0));
		if (u == null) {
			return fail("202");
		}
		String from = "d:" + (r.s(1).isEmpty() ? "imei" : r.s(1));
		String to = "u:" + u.s("id");
		Store.Table points = db.t("points");
		int moved = 0;
		for (Store.Row p : points.where("owner", from)) {
			if (p.i("integral") <= 0) {
				continue;
			}
			Store.Row mine = null;
			for (Store.Row q : points.where("owner", to)) {
				if (q.s("merchant").equals(p.s("merchant"))) {
					mine = q;
				}
			}
			if (mine == null) {
				p.set("owner", to);
			} else {
				mine.add("integral", p.i("integral")).set("hidden", "0").set("date", Store.now());
				points.rows.remove(p);
			}
			moved++;
		}
		return ok().row(String.valueOf(moved));
	}

	/** [uid, device]: binds the device's won prizes (9040) or draw records (9041) to the user. */
	private Reply bindDraws(Req r, boolean prizes) {
		Store.Row u = user(r.s(0));
		if (u == null) {
			return fail("202");
		}
		String from = "d:" + (r.s(1).isEmpty() ? "imei" : r.s(1));
		String table = prizes ? "drawrecords" : "chances";
		for (Store.Row row : db.t(table).where("owner", from)) {
			row.set("owner", "u:" + u.s("id"));
		}
		return ok();
	}

	/** [device] -> [bobi awarded for sharing today, "0" when already awarded]. */
	private Reply shareRewardDevice(Req r) {
		Store.Row d = device(r.s(0));
		int award = 0;
		if (!Store.today().equals(d.s("lastShare"))) {
			award = db.setting("share.bonus", 0);
			d.add("bobi", award).set("lastShare", Store.today());
		}
		return ok().row(String.valueOf(award));
	}

	/** [uid, device] -> [bobi awarded for sharing today]. */
	private Reply shareRewardUser(Req r) {
		Store.Row u = user(r.s(0));
		if (u == null) {
			return shareRewardDevice(r);
		}
		int award = 0;
		if (!Store.today().equals(u.s("lastShare"))) {
			award = db.setting("share.bonus", 0);
			u.set("lastShare", Store.today());
			if (award > 0) {
				bobi(u, award, "share", "Share reward");
			}
		}
		return ok().row(String.valueOf(award));
	}

	/** [uid] -> [number of collected products within the reminder days of their expiry]. */
	private Reply nearExpiry(Req r) {
		Store.Row u = user(r.s(0));
		if (u == null) {
			return ok().row("0");
		}
		int days = db.setting("expiry.remindDays", 30);
		int n = 0;
		for (Store.Row c : db.t("collects").where("uid", u.s("id"))) {
			Store.Row p = db.t("products").find("code", c.s("code"));
			if (p != null && Store.daysUntil(p.s("expired"), Integer.MAX_VALUE) <= days) {
				n++;
			}
		}
		return ok().row(String.valueOf(n));
	}
}
