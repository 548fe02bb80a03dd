/*
 * Stands in for the lottery partner's login service (the outside site that
 * tools/LotteryServiceUtil and LotteryWebViewActivity call at /user/index.php?c=coop&a=getcoopinfo;
 * the launcher's and tests' proxy setting sends that host here). It checks the request's sign,
 * md5(hzname + timestamp + key) with the key in the setting "partner.key" (the app's lottery login
 * key, empty until one is issued), and answers {"msg","code","loginTime"}: code 1 with a session
 * cookie for a user ("drarevia" + id) who has a lottery account, else 0; a wrong sign gets
 * "sign error".
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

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
				ex.getResponseHeaders().add("Set-Cookie", "coop_session=" + Store.hash("SHA-256", sign).substring(0, 32)
						+ "; domain=.500.com; path=/");
			}
			reply = "{\"msg\":\"" + (known ? "logged in" : "no lottery account") + "\",\"code\":" + (known ? 1 : 0)
					+ ",\"loginTime\":" + System.currentTimeMillis() / 1000 + "}";
		}
		BackendServer.log("partner login " + name + ": " + reply);
		HttpSide.send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}
}
