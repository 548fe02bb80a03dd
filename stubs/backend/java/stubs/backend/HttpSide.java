/*
 * Stands in for the app backend's HTTP endpoints (protocol.md §7): update info, code and
 * waybill look-ups, web safety check, offline scan upload, help pages, the SMS captcha service,
 * the images and pages that the socket replies point to, from the seed data, and the product
 * site's label pages (a label's QR code holds their address). Plain HTTP (default port 8080) and
 * HTTPS (default port 8443, the app's fixed port for its look-ups and uploads) on one loopback
 * address, both answering every path; the HTTPS certificate names that address (server.p12 beside
 * the seed data for 127.0.0.1, one made at start for another loopback address).
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The HTTP side of the backend, answering from the same store as the socket side. */
final class HttpSide {

	private final Store db;
	private HttpServer server;
	private HttpServer tls;
	private final Random random = new Random();
	/** The certificate the HTTPS side presents, for a phone to trust. */
	java.security.cert.Certificate certificate;

	HttpSide(Store db) {
		this.db = db;
	}

	int port() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	int httpsPort() {
		return tls == null ? -1 : tls.getAddress().getPort();
	}

	/** Starts HTTP on port and HTTPS on httpsPort of host (0 = any free port; a busy port falls back to a free one). */
	void start(String host, int port, int httpsPort) throws IOException {
		InetAddress address = InetAddress.getByName(host);
		server = bind(address, port, null);
		tls = bind(address, httpsPort, sslContext(host));
		db.httpBase = "http://" + host + ":" + port();
	}

	private HttpServer bind(InetAddress address, int port, SSLContext https) throws IOException {
		HttpServer s;
		try {
			s = https != null ? HttpsServer.create(new InetSocketAddress(address, port), 0)
					: HttpServer.create(new InetSocketAddress(address, port), 0);
		} catch (IOException e) {
			if (port == 0) {
				throw e;
			}
			BackendServer.log((https != null ? "https" : "http") + " port " + port + " is busy (" + e.getMessage() + "), using a free one");
			return bind(address, 0, https);
		}
		if (https != null) {
			((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(https));
		}
		s.createContext("/", this::handle);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-http");
			t.setDaemon(true);
			// failures are the backend's own, not the app's (whose crash handler the tests install)
			t.setUncaughtExceptionHandler((thread, e) -> {
				BackendServer.log("http thread failed: " + e);
				e.printStackTrace(System.out);
			});
			return t;
		}));
		s.start();
		return s;
	}

	/**
	 * The certificate and key for host (keyStore; password "changeit"), served by the JDK's own TLS
	 * provider. Its classes set themselves up once per JVM from the first security providers;
	 * under Robolectric that is Conscrypt, which can't serve them, so it is set aside while they do.
	 */
	private SSLContext sslContext(String host) throws IOException {
		Provider[] providers = Security.getProviders();
		Security.removeProvider("Conscrypt");
		try (InputStream in = keyStore(host)) {
			KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
			ks.load(in, "changeit".toCharArray());
			certificate = ks.getCertificate("server");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
			ctx.init(kmf.getKeyManagers(), null, null);
			ctx.createSSLEngine();
			return ctx;
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException("cannot load the key store for " + host, e);
		} finally {
			for (int i = 0; i < providers.length; i++) {
				if (Security.getProvider(providers[i].getName()) == null) {
					Security.insertProviderAt(providers[i], i + 1);
				}
			}
		}
	}

	/**
	 * server.p12 (made once with the JDK's keytool) names 127.0.0.1 and localhost; another
	 * address gets a key and certificate of its own, made the same way into a temporary file.
	 */
	private static InputStream keyStore(String host) throws IOException {
		if (host.equals("127.0.0.1") || host.equals("localhost")) {
			return BackendServer.resource("server.p12");
		}
		java.io.File file = java.io.File.createTempFile("backend-", ".p12");
		file.delete();
		file.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "server",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=huipai backend replacement",
				"-ext", "SAN=ip:" + host + ",dns:localhost").redirectErrorStream(true).start();
		String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		try {
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed: " + output);
			}
		} catch (InterruptedException e) {
			throw new IOException("keytool interrupted", e);
		}
		return new java.io.FileInputStream(file);
	}

	void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		if (tls != null) {
			tls.stop(0);
			tls = null;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String body = readBody(ex.getRequestBody());
		Map<String, String> query = form(ex.getRequestURI().getRawQuery());
		try {
			synchronized (db) {
				route(ex, path, body, query);
			}
		} catch (RuntimeException e) {
			BackendServer.log("http " + path + " failed: " + e);
			send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
		}
		BackendServer.log((ex instanceof HttpsExchange ? "https " : "http ") + ex.getRequestMethod() + " "
				+ ex.getRequestURI() + " -> " + ex.getResponseCode());
	}

	private void route(HttpExchange ex, String path, String body, Map<String, String> query) throws IOException {
		String p = path.replace("/mds/scanapp2/", "/mds/codesvc2/").replace("/mds/drarevia2/", "/mds/codesvc2/");
		if (p.endsWith("/appMS/getAppInfo")) {
			json(ex, "{\"appVersions\":\"" + db.setting("app.versionCode", "52") + "\",\"downloadUrl\":\""
					+ esc(expand(db.setting("app.downloadUrl", "{http}/download/app.apk"))) + "\",\"isForce\":\""
					+ db.setting("app.isForce", "0") + "\",\"upGradeNote\":\"" + esc(db.setting("app.note", "")) + "\"}");
		} else if (p.endsWith("/codesvc2/scanlinecode/query.do")) {
			lineCode(ex, field(body, "content"));
		} else if (p.endsWith("/codesvc2/expressDelivery/query.do")) {
			json(ex, "{\"resultCode\":1,\"result\":{\"url\":\"" + db.httpBase + "/express/" + enc(field(body, "deliveryCompany"))
					+ "-" + enc(field(body, "content")) + ".html\"}}");
		} else if (p.endsWith("/codesvc2/checkWebSafe.do")) {
			webSafe(ex, field(body, "content"));
		} else if (p.endsWith("/codesvc2/saveOfflineScanInfo.do")) {
			int codes = body.isEmpty() ? 0 : body.split("\"code\"", -1).length - 1;
			db.t("offlinescans").insert("time", Store.now(), "body", body);
			BackendServer.log("offline scan upload (" + codes + " block(s), " + body.length() + " chars)");
			json(ex, "{\"resultCode\":1}");
		} else if (p.startsWith("/smssdk/")) {
			sms(ex, p, body, query);
		} else if (p.endsWith("/handbook/index.html")) {
			html(ex, "Help", "<h3>Help</h3><p>Point the camera at a product code to check it. "
					+ "Earn bobi and merchant points by scanning, and exchange them in the malls.</p>");
		} else if (p.startsWith("/img/")) {
			send(ex, 200, "image/png", png(p.substring(5)));
		} else if (p.startsWith("/upload/")) {
			byte[] data = db.uploads.get(p.substring(8));
			if (data == null) {
				// the small form (name_small.jpg) of an upload is the uploaded picture itself
				data = db.uploads.get(p.substring(8).replace("_small.", "."));
			}
			if (data == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, p.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", data);
			}
		} else if (p.startsWith("/product/")) {
			check(ex, strip(p.substring(9)));
		} else if (p.equals("/dl/piis.htm") || p.equals("/mobile_download_demo/dl_index.html")
				|| p.equals("/mobile_download_demo/lottery.html")) {
			// the product site's label pages (CaptureBaseActivity.processCode): the check of the code in b
			check(ex, query.getOrDefault("b", ""));
		} else if (p.startsWith("/express/")) {
			express(ex, strip(p.substring(9)));
		} else if (p.startsWith("/security/")) {
			// the security commitment of the code's company
			Store.Row pr = db.t("products").find("code", strip(p.substring(10)));
			Store.Row c = pr == null ? null : db.t("companies").byId(pr.s("company"));
			Store.Row text = c == null ? null : db.t("commitments").find("company", c.s("id"));
			if (c == null) {
				html(ex, "Code not registered", "<p>This code is not registered.</p>");
			} else {
				html(ex, c.s("name") + " security commitment", "<h3>" + c.s("name") + "</h3><p>"
						+ (text == null ? "No security commitment has been published." : text.s("text")) + "</p>");
			}
		} else if (p.startsWith("/page/quality_")) {
			// a batch's inspection report (UrlOverrideClient: quality_<company>_<batch>.html): its product's [quality] page
			String[] cb = strip(p.substring(14)).split("_", 2);
			Store.Row report = null;
			for (Store.Row pr : db.t("products").where("batch", cb.length > 1 ? cb[1] : "")) {
				if (report == null && pr.s("company").equals(cb[0])) {
					report = db.t("quality").find("product", pr.s("productId"));
				}
			}
			html(ex, report == null ? "No inspection report" : "Inspection report of batch " + cb[1],
					report == null ? "<p>No inspection report has been published for this batch.</p>"
					: report.s("html").replaceAll("(?is).*<body>(.*)</body>.*", "$1"));
		} else if (p.equals("/news/index.html")) {
			StringBuilder b = new StringBuilder("<h3>News</h3>");
			for (Store.Row n : db.t("news").rows) {
				b.append("<h4>").append(n.s("title")).append("</h4><p>").append(n.s("date")).append("</p><p>").append(n.s("text")).append("</p>");
			}
			html(ex, "News", b.toString());
		} else if (p.startsWith("/notice/")) {
			Store.Row n = db.t("notices").byId(strip(p.substring(8)));
			html(ex, n == null ? "Notice" : n.s("title"), n == null ? "<p>Not found</p>" : "<p>" + n.s("content") + "</p>");
		} else if (p.startsWith("/statement/")) {
			html(ex, "Statement", "<p>" + db.setting("statement.text", "Terms of use.") + "</p>");
		} else if (p.startsWith("/download/")) {
			send(ex, 200, "application/vnd.android.package-archive", "not a real package".getBytes(StandardCharsets.UTF_8));
		} else if (p.equals("/user/index.php") && "getcoopinfo".equals(query.get("a"))) {
			PartnerLogin.answer(ex, db, query);
		} else if (p.equals("/account/index.php") || p.equals("/info/index.php")) {
			PartnerLogin.page(ex, db, p, query);
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The check of a product code: its product, company and state, or "not registered". */
	private void check(HttpExchange ex, String code) throws IOException {
		Store.Row pr = db.t("products").find("code", code);
		if (pr == null) {
			html(ex, "Code not registered", "<p>This code is not registered.</p>");
		} else {
			Store.Row c = db.t("companies").byId(pr.s("company"));
			String state = Map.of("ok", "Genuine product", "captcha", "Needs a verification code", "expired", "Code expired",
					"blocked", "Code blocked").getOrDefault(pr.s("status"), pr.s("status"));
			html(ex, pr.s("name"), "<h3>" + pr.s("name") + "</h3><p>" + (c == null ? "" : c.s("name"))
					+ "</p><p>" + state + "</p><p>" + pr.s("description") + "</p><p>Spec: " + pr.s("spec") + " &middot; Expires: "
					+ pr.s("expired") + "</p>");
		}
	}

	/** A courier's page of a waybill (<courier code>-<number>): its trace in the seed, else "no record". */
	private void express(HttpExchange ex, String name) throws IOException {
		int dash = name.indexOf('-');
		String courier = dash < 0 ? "" : name.substring(0, dash), number = name.substring(dash + 1);
		Store.Row w = null;
		for (Store.Row x : db.t("waybills").where("number", number)) {
			w = x.s("courier").equals(courier) ? x : w;
		}
		StringBuilder b = new StringBuilder("<h3>Waybill " + number + "</h3>");
		for (String step : Area.split(w == null ? "" : w.s("trace"), ";")) {
			b.append("<p>").append(step).append("</p>");
		}
		html(ex, w == null ? "No record" : "Waybill " + number,
				w == null ? b + "<p>There is no record of this waybill.</p>" : b.toString());
	}

	/** A scanned line (bar) code: a known product, else a generic summary. */
	private void lineCode(HttpExchange ex, String code) throws IOException {
		Store.Row p = db.t("products").find("code", code);
		if (p != null) {
			json(ex, "{\"resultCode\":1,\"codeBelong\":1,\"result\":{\"result\":\"" + esc(p.s("description"))
					+ "\",\"productName\":\"" + esc(p.s("name")) + "\"}}");
		} else {
			json(ex, "{\"resultCode\":1,\"codeBelong\":2,\"result\":{\"result\":{\"summary\":{\"name\":\"Item "
					+ esc(code) + "\",\"imgurl\":\"" + db.httpBase + "/img/item.png\",\"interval\":\"\"}}}}");
		}
	}

	/**
	 * URL safety: hosts listed in the setting "unsafe.hosts" are dangerous (type 2), those in
	 * "safe.hosts" safe (type 1), others unknown (type 0).
	 */
	private void webSafe(HttpExchange ex, String url) throws IOException {
		if (listed("unsafe.hosts", url)) {
			json(ex, "{\"resultCode\":\"1\",\"urlType\":2,\"result\":{\"result\":{\"webstate\":2,\"msg\":\""
					+ "This site is reported as fraudulent\"}}}");
		} else if (listed("safe.hosts", url)) {
			json(ex, "{\"resultCode\":\"1\",\"urlType\":1}");
		} else {
			json(ex, "{\"resultCode\":\"1\",\"urlType\":0}");
		}
	}

	/** Whether the URL names one of the hosts of the setting (a comma list). */
	private boolean listed(String setting, String url) {
		for (String host : Area.split(db.setting(setting, ""), ",")) {
			if (!host.isEmpty() && url.contains(host)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The SMS captcha service at the SDK's CommonFun paths: /smssdk/getSmsCode (phone),
	 * /smssdk/verifySmsCode (phone, code) and /smssdk/getContactInServer (no fields). Fields as
	 * k=v&... in the body (SMSCaptcha's parameters after LibJuheSDK.Encrypt) or query; the body may
	 * also be Base64 of that. Answers {"error_code":0,"reason":...,"result":...}, which BaseData
	 * hands on as onResult(error_code, reason, result); 0 is success. The code is the setting
	 * sms.code, or random when it is empty; getSmsCode's result is the code itself, which the
	 * app's screens compare with the typed one (tools.AccountManager.getCheckCode).
	 */
	private void sms(HttpExchange ex, String p, String body, Map<String, String> query) throws IOException {
		Map<String, String> f = form(body);
		if (!f.containsKey("phone")) {
			try {
				f = form(new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				// not Base64
			}
		}
		f.putAll(query);
		String phone = f.get("phone");
		if (p.endsWith("/getContactInServer")) {
			json(ex, "{\"error_code\":0,\"reason\":\"ok\",\"result\":[]}");
		} else if (phone == null || phone.isEmpty()) {
			json(ex, "{\"error_code\":1,\"reason\":\"phone missing\"}");
		} else if (p.endsWith("/getSmsCode")) {
			String code = db.setting("sms.code", "");
			if (code.isEmpty()) {
				code = String.valueOf(100000 + random.nextInt(900000));
			}
			db.smsCodes.put(phone, code);
			db.smsVerified.remove(phone);
			BackendServer.log("sms code for " + phone + ": " + code);
			json(ex, "{\"error_code\":0,\"reason\":\"sent\",\"result\":\"" + esc(code) + "\"}");
		} else if (code(phone).equals(f.get("code")) && !code(phone).isEmpty()) {
			db.smsVerified.put(phone, Boolean.TRUE);
			json(ex, "{\"error_code\":0,\"reason\":\"verified\"}");
		} else {
			json(ex, "{\"error_code\":2,\"reason\":\"wrong code\"}");
		}
	}

	private String code(String phone) {
		String c = db.smsCodes.get(phone);
		return c == null ? "" : c;
	}

	private String expand(String v) {
		return v.replace("{http}", db.httpBase);
	}

	private static String strip(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * A string field of the JSON body the app posts to its look-ups (ThirdCodeInfoBean: content,
	 * deliveryCompany, ...); a body that is no JSON is taken whole.
	 */
	private static String field(String body, String name) {
		if (!body.trim().startsWith("{")) {
			return body.trim();
		}
		Matcher m = Pattern.compile("\"" + name + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
		return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
	}

	private static String enc(String v) {
		return v.replaceAll("[^A-Za-z0-9_-]", "_");
	}

	static String esc(String v) {
		StringBuilder sb = new StringBuilder();
		for (char c : v.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static Map<String, String> form(String text) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return m;
		}
		for (String kv : text.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				try {
					m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8").trim(),
							URLDecoder.decode(kv.substring(eq + 1), "UTF-8").trim());
				} catch (Exception e) {
					m.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
				}
			}
		}
		return m;
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			bo.write(b, 0, n);
		}
		return new String(bo.toByteArray(), StandardCharsets.UTF_8);
	}

	private void json(HttpExchange ex, String json) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static void html(HttpExchange ex, String title, String content) throws IOException {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ content + "</body></html>";
		send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** A 64x64 PNG in a colour taken from the name, with a lighter diagonal band. */
	static byte[] png(String name) throws IOException {
		int h = name.hashCode();
		int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
		int size = 64;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				boolean band = Math.abs(x - y) < 8;
				raw.write(band ? Math.min(255, r + 80) : r);
				raw.write(band ? Math.min(255, g + 80) : g);
				raw.write(band ? Math.min(255, b + 80) : b);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		writeInt(ihdr, size);
		writeInt(ihdr, size);
		ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
