/*
 * Stands in for the app's backend server (the TCP service at "server":"port" of the "setting"
 * preferences, and its HTTP endpoints), which can't be had. Written from maps/protocol.md; runs
 * on 127.0.0.1 only. Seed data: stubs/backend/resources/stubs/backend/seed.txt.
 */
package stubs.backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend replacement. Start it with {@code java stubs.backend.BackendServer [port [httpPort [httpsPort]]]}
 * (defaults 8002, 8080 and 8443), or from a test:
 * <pre>
 * BackendServer server = new BackendServer();
 * int port = server.start(0);          // any free port; HTTP and HTTPS on other free ports
 * ...
 * server.pushServerUpgrade();          // sends the server-initiated 88888 to every client
 * server.stop();
 * </pre>
 * Each connection first does the guest login (codes 1 and 3, answered with 2 and 4); every other
 * frame is dispatched by its code to the handler an area registered. Every answer echoes attr
 * 10001 and carries the result in 10005.
 */
public final class BackendServer {

	private final Store db;
	private final Map<Integer, Area.Handler> handlers = new HashMap<Integer, Area.Handler>();
	private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
	private ServerSocket serverSocket;
	private HttpSide http;
	private Thread acceptThread;
	private volatile boolean running;

	/** A server with the seed data from the class path (or the source tree). */
	public BackendServer() {
		this(resource("seed.txt"));
	}

	/** A server with the given seed data. */
	public BackendServer(InputStream seed) {
		try {
			db = Store.load(seed);
			seed.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the seed data", e);
		}
		new AccountArea(db).install(handlers);
		new InfoArea(db).install(handlers);
		new ScanArea(db).install(handlers);
		new MallArea(db).install(handlers);
		new CompanyArea(db).install(handlers);
		new LottoArea(db).install(handlers);
		new ExamineArea(db).install(handlers);
	}

	/** A file beside the seed data, from the class path (or the source tree). */
	static InputStream resource(String name) {
		InputStream in = BackendServer.class.getResourceAsStream(name);
		if (in != null) {
			return in;
		}
		File f = new File("stubs/backend/resources/stubs/backend/" + name);
		try {
			return new FileInputStream(f);
		} catch (IOException e) {
			throw new IllegalStateException(name + " not found on the class path nor at " + f, e);
		}
	}

	/**
	 * Starts listening on 127.0.0.1: the socket on port (0 = any free one), HTTP on 8080 and HTTPS
	 * on 8443, or on any free ports when port is 0. Returns the bound socket port.
	 */
	public int start(int port) throws IOException {
		return start("127.0.0.1", port, port == 0 ? 0 : 8080, port == 0 ? 0 : 8443);
	}

	/**
	 * Starts the socket side on port, HTTP on httpPort and HTTPS on httpsPort of the loopback
	 * address host (0 = any free port each; a busy HTTP or HTTPS port falls back to a free one).
	 */
	public synchronized int start(String host, int port, int httpPort, int httpsPort) throws IOException {
		if (running) {
			return serverSocket.getLocalPort();
		}
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
		http = new HttpSide(db);
		try {
			http.start(host, httpPort, httpsPort);
		} catch (IOException e) {
			serverSocket.close();
			throw e;
		}
		running = true;
		acceptThread = new Thread(this::acceptLoop, "backend-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
		log("listening on " + host + ":" + serverSocket.getLocalPort() + ", http on " + db.httpBase + ", https on port "
				+ http.httpsPort());
		return serverSocket.getLocalPort();
	}

	/** Stops listening and closes every connection. */
	public synchronized void stop() {
		if (!running) {
			return;
		}
		running = false;
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
			// already closed
		}
		for (Conn c : conns) {
			c.close();
		}
		conns.clear();
		if (http != null) {
			http.stop();
		}
		log("stopped");
	}

	public int getPort() {
		return serverSocket == null ? -1 : serverSocket.getLocalPort();
	}

	public int getHttpPort() {
		return http == null ? -1 : http.port();
	}

	public int getHttpsPort() {
		return http == null ? -1 : http.httpsPort();
	}

	/** The certificate the HTTPS side presents (null before start). */
	public java.security.cert.Certificate getCertificate() {
		return http == null ? null : http.certificate;
	}

	/** The HTTP side's base address, e.g. http://127.0.0.1:8080 (what {http} in the seed data stands for). */
	public String httpBase() {
		return db.httpBase;
	}

	/** Number of clients currently connected. */
	public int connectionCount() {
		return conns.size();
	}

	/**
	 * Sends the server-initiated message 88888 ("server upgrading") to every connected client. It
	 * carries no string attributes, so it fails no pending request; the app broadcasts
	 * SERVER_UPGRADE.
	 */
	public int pushServerUpgrade() {
		Wire.Frame f = new Wire.Frame();
		f.code = 88888;
		int n = 0;
		for (Conn c : conns) {
			if (c.send(f)) {
				n++;
			}
		}
		log("pushed 88888 to " + n + " client(s)");
		return n;
	}

	/** The last SMS code sent to a phone (for tests), or null. */
	public String lastSmsCode(String phone) {
		return db.smsCodes.get(phone);
	}

	/** Reads a setting or a cell of the state, for tests: e.g. cell("users", "1", "bobi"). */
	public String cell(String table, String id, String column) {
		synchronized (db) {
			Store.Row r = db.t(table).byId(id);
			return r == null ? null : r.s(column);
		}
	}

	/** Number of rows in a table of the state, for tests. */
	public int rowCount(String table) {
		synchronized (db) {
			return db.t(table).rows.size();
		}
	}

	static void log(String text) {
		System.out.println("[backend] " + text);
	}

	private void acceptLoop() {
		while (running) {
			try {
				Socket s = serverSocket.accept();
				Conn c = new Conn(s);
				conns.add(c);
				Thread t = new Thread(c, "backend-conn-" + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					log("accept failed: " + e);
				}
			}
		}
	}

	/** Answers one business frame: runs its handler under the store lock. */
	Wire.Frame answer(Wire.Frame req, Map<String, String> session) {
		String id = req.first(10001);
		List<List<String>> rows = req.rows(30002);
		List<String> list = rows.isEmpty() ? new ArrayList<String>() : rows.get(0);
		Area.Handler h = handlers.get(req.code);
		Area.Reply reply;
		if (h == null) {
			reply = Area.fail("204");
		} else {
			try {
				synchronized (db) {
					reply = h.handle(new Area.Req(req.code, id, list, req.bytes, session));
				}
			} catch (RuntimeException e) {
				log("request " + req.code + " failed: " + e);
				e.printStackTrace(System.out);
				reply = Area.fail("204");
			}
		}
		log("request " + req.code + " id=" + id + " " + list + attachments(req) + " -> rc " + reply.rc + ", "
				+ reply.rows.size() + " row(s)" + (h == null ? " (unknown code)" : ""));
		Wire.Frame f = new Wire.Frame();
		f.code = req.code;
		f.put(10001, id == null ? "" : id);
		f.put(10005, reply.rc);
		for (List<String> row : reply.rows) {
			List<String> cells = new ArrayList<String>(row.size());
			for (String c : row) {
				cells.add(c == null ? "" : c.replace("{http}", db.httpBase));
			}
			f.addRow(30002, cells);
		}
		if (reply.rows.isEmpty() && reply.emptyMarker) {
			f.addRow(30001, new ArrayList<String>());
		}
		return f;
	}

	/**
	 * The binary attributes of a request as " + kind size, ..." (20001 image, 20002 audio, 20003
	 * video), or "" when it has none.
	 */
	private static String attachments(Wire.Frame req) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, List<byte[]>> e : req.bytes.entrySet()) {
			String kind = e.getKey() == 20001 ? "image" : e.getKey() == 20002 ? "audio" : e.getKey() == 20003 ? "video"
					: "bytes " + e.getKey();
			for (byte[] b : e.getValue()) {
				sb.append(sb.length() == 0 ? " + " : ", ").append(kind).append(' ').append(b.length).append(" bytes");
			}
		}
		return sb.toString();
	}

	/** One client connection. */
	private final class Conn implements Runnable {
		final Socket socket;
		DataOutputStream out;
		final Map<String, String> session = new HashMap<String, String>();
		String nonce;
		String account;

		Conn(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			String who = socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
			log("connection from " + who);
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				Wire.Frame f;
				while ((f = Wire.read(in)) != null) {
					if (f.code == 1) {
						login1(f);
					} else if (f.code == 3) {
						login3(f);
					} else {
						send(answer(f, session));
					}
				}
			} catch (SocketException e) {
				// closed by either side
			} catch (IOException e) {
				log("connection " + who + " error: " + e);
			} finally {
				close();
				conns.remove(this);
				log("connection from " + who + " closed");
			}
		}

		/** Login step 1: answer the account with a challenge (or 1000 when the shortcut is on). */
		private void login1(Wire.Frame f) {
			account = f.first(10002);
			Wire.Frame r = new Wire.Frame();
			r.put(10001, f.first(10001) == null ? "" : f.first(10001));
			if ("1".equals(db.setting("login.shortcut", "0"))) {
				r.code = 1000;
				log("login " + account + " (shortcut 1000)");
			} else {
				nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
				r.code = 2;
				r.put(10003, nonce);
				log("login " + account + ": challenge sent");
			}
			send(r);
		}

		/** Login step 2: check the digest; the guest account is accepted with any digest. */
		private void login3(Wire.Frame f) {
			String digest = f.first(10004);
			boolean ok = "guest".equals(account);
			if (!ok && account != null && nonce != null && digest != null) {
				synchronized (db) {
					Store.Row u = db.t("users").find("tel", account);
					if (u != null) {
						for (String alg : new String[] { "MD5", "SHA-1" }) {
							String inner = Store.hash(alg, account + u.s("password"));
							ok |= digest.equalsIgnoreCase(Store.hash(alg, nonce + inner))
									|| digest.equalsIgnoreCase(Store.hash(alg, nonce + inner.toLowerCase()));
						}
					}
				}
			}
			Wire.Frame r = new Wire.Frame();
			r.code = 4;
			r.put(10001, f.first(10001) == null ? "" : f.first(10001));
			r.put(10005, ok ? "0" : "1");
			log("login " + account + (ok ? " ok" : " refused"));
			send(r);
		}

		boolean send(Wire.Frame f) {
			try {
				if (out == null) {
					return false;
				}
				Wire.write(out, f);
				return true;
			} catch (IOException e) {
				close();
				return false;
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/**
	 * Carries out one run-time command line, as typed on standard input or sent by the launcher:
	 * "upgrade" pushes 88888; "set key=value" changes a setting of the seed data's [settings]
	 * (e.g. "set app.versionCode=53" offers an update).
	 */
	public void command(String line) {
		line = line.trim();
		int eq = line.indexOf('=');
		if (line.equals("upgrade")) {
			pushServerUpgrade();
		} else if (line.startsWith("set ") && eq > 4) {
			String key = line.substring(4, eq).trim();
			String value = Store.unescape(line.substring(eq + 1).trim());
			synchronized (db) {
				db.settings.put(key, value);
			}
			log("setting " + key + "=" + value);
		} else if (!line.isEmpty()) {
			log("commands: upgrade, set <key>=<value>, quit");
		}
	}

	/**
	 * Runs the server: {@code [port [httpPort [httpsPort]]]}. Lines on standard input are commands
	 * (see command); "quit" stops it.
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8002;
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 8443;
		final BackendServer server = new BackendServer();
		server.start("127.0.0.1", port, httpPort, httpsPort);
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = stdin.readLine()) != null) {
			line = line.trim();
			if (line.equals("quit")) {
				break;
			}
			server.command(line);
		}
		if (line == null) {
			// standard input closed (e.g. started in the background): keep serving
			Thread.currentThread().join();
		}
		server.stop();
	}
}
