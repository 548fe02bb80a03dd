/*
 * Stands in for the app backend's database: users, device balances, scans, products, merchants,
 * points, orders, companies, notices, prize and lottery state. Filled from seed.txt (beside this
 * code under stubs/backend/resources) and changed by the request handlers.
 */
package stubs.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory tables of string rows. The seed file has sections {@code [name]}; in a table section
 * the first line names the columns and every further line is one row, cells separated by
 * {@code |}. The section {@code [settings]} holds {@code key=value} lines. {@code \n} in a cell
 * is a line break; {@code {http}} is replaced by the HTTP base address when a reply is written.
 * All access goes through the server's lock, so the tables need no locking of their own.
 */
final class Store {

	/** One row: column name to value; a missing column reads as "". */
	static final class Row extends LinkedHashMap<String, String> {
		private static final long serialVersionUID = 1L;

		String s(String col) {
			String v = get(col);
			return v == null ? "" : v;
		}

		int i(String col) {
			return Store.toInt(get(col), 0);
		}

		Row set(String col, Object value) {
			put(col, String.valueOf(value));
			return this;
		}

		Row add(String col, int delta) {
			return set(col, i(col) + delta);
		}
	}

	/** One table: named columns and rows, with an id counter for new rows. */
	static final class Table {
		final String name;
		final List<String> cols = new ArrayList<String>();
		final List<Row> rows = new ArrayList<Row>();
		private int nextId = 1;

		Table(String name) {
			this.name = name;
		}

		Row find(String col, String value) {
			for (Row r : rows) {
				if (r.s(col).equals(value == null ? "" : value)) {
					return r;
				}
			}
			return null;
		}

		Row byId(String id) {
			return find("id", id);
		}

		List<Row> where(String col, String value) {
			List<Row> out = new ArrayList<Row>();
			for (Row r : rows) {
				if (r.s(col).equals(value == null ? "" : value)) {
					out.add(r);
				}
			}
			return out;
		}

		/** Adds a row, giving it the next free id when it has none. */
		Row insert(Row r) {
			if (cols.contains("id") && r.s("id").isEmpty()) {
				r.set("id", nextId);
			}
			rows.add(r);
			int id = toInt(r.get("id"), 0);
			if (id >= nextId) {
				nextId = id + 1;
			}
			return r;
		}

		Row insert(String... keyValues) {
			Row r = new Row();
			for (int k = 0; k + 1 < keyValues.length; k += 2) {
				r.put(keyValues[k], keyValues[k + 1]);
			}
			return insert(r);
		}
	}

	final Map<String, Table> tables = new LinkedHashMap<String, Table>();
	final Map<String, String> settings = new LinkedHashMap<String, String>();
	/** Uploaded files (avatars, comment photos, feedback media), served over HTTP at /upload/id. */
	final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	/** SMS codes sent per phone, and phones whose code was verified. */
	final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	final Map<String, Boolean> smsVerified = new ConcurrentHashMap<String, Boolean>();
	/** HTTP base address, e.g. http://127.0.0.1:8080; set when the HTTP side starts. */
	volatile String httpBase = "http://127.0.0.1:8080";

	/** Returns the table, creating an empty one when the seed has none. */
	Table t(String name) {
		Table t = tables.get(name);
		if (t == null) {
			t = new Table(name);
			t.cols.add("id");
			tables.put(name, t);
		}
		return t;
	}

	String setting(String key, String def) {
		String v = settings.get(key);
		return v == null ? def : v;
	}

	int setting(String key, int def) {
		return toInt(settings.get(key), def);
	}

	/** Loads the seed file. */
	static Store load(InputStream in) throws IOException {
		Store s = new Store();
		BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		Table table = null;
		boolean inSettings = false;
		while ((line = br.readLine()) != null) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[") && line.trim().endsWith("]")) {
				String name = line.trim().substring(1, line.trim().length() - 1);
				inSettings = name.equals("settings");
				table = null;
				if (!inSettings) {
					table = new Table(name);
					s.tables.put(name, table);
				}
				continue;
			}
			if (inSettings) {
				int eq = line.indexOf('=');
				if (eq > 0) {
					s.settings.put(line.substring(0, eq).trim(), unescape(line.substring(eq + 1).trim()));
				}
			} else if (table != null) {
				String[] cells = line.split("\\|", -1);
				if (table.cols.isEmpty()) {
					table.cols.addAll(Arrays.asList(cells));
				} else {
					Row r = new Row();
					for (int k = 0; k < table.cols.size(); k++) {
						r.put(table.cols.get(k), k < cells.length ? unescape(cells[k]) : "");
					}
					table.insert(r);
				}
			}
		}
		return s;
	}

	private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

	/** Line breaks and relative dates: {today}, {today+N}, {today-N}. */
	static String unescape(String v) {
		v = v.replace("\\n", "\n");
		Matcher m = TODAY.matcher(v);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
			m.appendReplacement(sb, LocalDate.now().plusDays(days).toString());
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** Days from today to a yyyy-MM-dd date (negative when past), or def when it is no date. */
	static int daysUntil(String date, int def) {
		try {
			return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date.substring(0, 10)));
		} catch (RuntimeException e) {
			return def;
		}
	}

	static int toInt(String v, int def) {
		if (v == null) {
			return def;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Hex digest of the UTF-8 bytes, upper case. */
	static String hash(String algorithm, String text) {
		try {
			byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Whether a password sent by the app matches the stored one. The app's hashing helper is not
	 * known (MD5 assumed, maybe SHA-1, hex case unknown), so the stored value is compared as is
	 * and as its MD5 and SHA-1, ignoring case.
	 */
	static boolean passwordMatches(String stored, String sent) {
		if (stored == null || sent == null || sent.isEmpty()) {
			return false;
		}
		return sent.equalsIgnoreCase(stored) || sent.equalsIgnoreCase(hash("MD5", stored))
				|| sent.equalsIgnoreCase(hash("SHA-1", stored));
	}

	/** Newest first by the given column (ids or timestamps compare as numbers when they can). */
	static List<Row> newestFirst(List<Row> rows, final String col) {
		List<Row> out = new ArrayList<Row>(rows);
		Collections.sort(out, (a, b) -> {
			int ia = toInt(a.get(col), Integer.MIN_VALUE);
			int ib = toInt(b.get(col), Integer.MIN_VALUE);
			if (ia != Integer.MIN_VALUE && ib != Integer.MIN_VALUE) {
				return Integer.compare(ib, ia);
			}
			return b.s(col).compareTo(a.s(col));
		});
		return out;
	}

	/** The rows from offset, at most count of them. */
	static <T> List<T> page(List<T> rows, int offset, int count) {
		if (offset < 0) {
			offset = 0;
		}
		if (count <= 0) {
			count = 10;
		}
		if (offset >= rows.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(rows.subList(offset, Math.min(rows.size(), offset + count)));
	}
}
