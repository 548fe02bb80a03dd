/*
 * Stands in for the lottery partner's login service (the outside site that
 * tools/LotteryServiceUtil and LotteryWebViewActivity call at /user/index.php?c=coop&a=getcoopinfo;
 * the launcher's and tests' proxy setting sends that host here). It checks the request's sign,
 * md5(hzname + timestamp + key) with the key in the setting "partner.key" (the app's lottery login
 * key, empty until one is issued), and answers {"msg","code","loginTime"}: code 1 with a session
 * cookie for a user ("drarevia" + id) who has a lottery account, else 0; a wrong sign gets
 * "sign error". It also serves the partner's pages that MyLotteryActivity opens in
 * LotteryWebViewActivity, for the user of the session cookie: /account/index.php?c=home&a=touzhu
 * (the bets placed with 9084), a=main (the red packet balance, winnings and the account's
 * entries), a=draw (the winnings that can be withdrawn); and /info/index.php?c=newkaijiang
 * (the draw results known from the winnings records, and the current period).
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PartnerLogin {

	private PartnerLogin() {
	}

	static void answer(HttpExchange ex, Store db, Map<String, String> query) throws IOException {
		String name = query.getOrDefault("hzname", "");
		String sign = Store.hash("MD5", name + query.getOrDefault("timestamp", "") + db.setting("partner.key", ""));
		String reply;
		if (!sign.equalsIgnoreCase(query.getOrDefault("sign", ""))) {
			reply = "sign error";
		} else {
			String uid = name.startsWith("drarevia") ? name.substring(8) : "";
			boolean known = !uid.isEmpty() && db.t("lotteryaccounts").find("uid", uid) != null;
			if (known) {
				String session = Store.hash("SHA-256", sign).substring(0, 32);
				if (db.t("partnersessions").find("session", session) == null) {
					db.t("partnersessions").insert("session", session, "uid", uid);
				}
				ex.getResponseHeaders().add("Set-Cookie", "coop_session=" + session + "; domain=.500.com; path=/");
			}
			reply = "{\"msg\":\"" + (known ? "logged in" : "no lottery account") + "\",\"code\":" + (known ? 1 : 0)
					+ ",\"loginTime\":" + System.currentTimeMillis() / 1000 + "}";
		}
		BackendServer.log("partner login " + name + ": " + reply);
		HttpSide.send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	/** A partner page; the account pages need the session cookie of a partner login. */
	static void page(HttpExchange ex, Store db, String path, Map<String, String> query) throws IOException {
		StringBuilder b = new StringBuilder();
		if (path.equals("/info/index.php")) {
			b.append("<p>Current period: ").append(db.setting("lottery.period", "")).append("</p>");
			Set<String> shown = new HashSet<String>();
			for (Store.Row w : Store.newestFirst(db.t("rewards").rows, "time")) {
				if (shown.add(w.s("name"))) {
					b.append("<p>").append(w.s("name")).append(" (").append(w.s("time")).append("): ")
							.append(w.s("number")).append("</p>");
				}
			}
			HttpSide.html(ex, "Draw results", b.toString());
			return;
		}
		Matcher m = Pattern.compile("coop_session=(\\w+)").matcher(String.valueOf(ex.getRequestHeaders().get("Cookie")));
		Store.Row session = m.find() ? db.t("partnersessions").find("session", m.group(1)) : null;
		Store.Row account = session == null ? null : db.t("lotteryaccounts").find("uid", session.s("uid"));
		if (account == null) {
			HttpSide.html(ex, "Log in", "<p>Please log in to see your account.</p>");
			return;
		}
		String a = query.getOrDefault("a", "");
		if (a.equals("touzhu")) {
			for (Store.Row x : Store.newestFirst(db.t("bets").where("uid", account.s("uid")), "id")) {
				b.append("<p>").append(x.s("time")).append(" period ").append(x.s("period")).append(": ")
						.append(x.s("numbers").replace("|", " + ").replace("$", ", ")).append(" x").append(x.s("multiple"))
						.append(x.s("append").equals("1") ? " (append)" : "").append(", ").append(x.s("amount"))
						.append(" red packets</p>");
			}
			HttpSide.html(ex, "Bet records", b.length() == 0 ? "<p>No bets yet.</p>" : b.toString());
		} else if (a.equals("main")) {
			b.append("<p>Red packets: ").append(account.s("redPacket")).append("</p><p>Winnings: ")
					.append(account.s("bonus")).append(" yuan</p>");
			for (Store.Row x : Store.newestFirst(db.t("bets").where("uid", account.s("uid")), "id")) {
				b.append("<p>").append(x.s("time")).append(" bet, period ").append(x.s("period")).append(": -")
						.append(x.s("amount")).append(" red packets</p>");
			}
			for (Store.Row x : db.t("rewards").where("uid", account.s("uid"))) {
				b.append("<p>").append(x.s("time")).append(" won, ").append(x.s("name")).append(": +").append(x.s("money"))
						.append(" yuan</p>");
			}
			HttpSide.html(ex, "Account details", b.toString());
		} else if (a.equals("draw")) {
			HttpSide.html(ex, "Withdraw", "<p>Winnings you can withdraw: " + account.s("bonus") + " yuan</p>");
		} else {
			HttpSide.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}
}
