/*
 * Stands in for the app backend's request handling: the base of the handler classes, one per
 * area of maps/protocol.md §5, with the request and reply shapes they share.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base of one area of request codes. Each area registers its handlers in the server's code map
 * and computes every answer from the store. Handlers run under the server's lock.
 */
abstract class Area {

	/** One business request: the code, its identifier (attr 10001), list row and binaries. */
	static final class Req {
		final int code;
		final String id;
		/** Row 0 of list attr 30002, empty when the request has none. */
		final List<String> list;
		final Map<Integer, List<byte[]>> bytes;
		/** Per-connection state (e.g. the last user or device seen on it). */
		final Map<String, String> session;

		Req(int code, String id, List<String> list, Map<Integer, List<byte[]>> bytes, Map<String, String> session) {
			this.code = code;
			this.id = id;
			this.list = list;
			this.bytes = bytes;
			this.session = session;
		}

		/** Cell i of the row, "" when absent. */
		String s(int i) {
			return i < list.size() && list.get(i) != null ? list.get(i) : "";
		}

		int i(int i, int def) {
			return Store.toInt(s(i), def);
		}

		List<byte[]> files(int key) {
			List<byte[]> l = bytes.get(key);
			return l == null ? new ArrayList<byte[]>() : l;
		}
	}

	/** One answer: result code (attr 10005) and the rows of list attr 30002. */
	static final class Reply {
		final String rc;
		final List<List<String>> rows = new ArrayList<List<String>>();
		/**
		 * When true and there are no rows, an empty list attribute 30001 is sent so that the app's
		 * list map exists (for the readers that call getListAttributes().get(30002) unchecked).
		 */
		boolean emptyMarker;

		Reply(String rc) {
			this.rc = rc;
		}

		Reply row(Object... cells) {
			List<String> r = new ArrayList<String>();
			for (Object c : cells) {
				r.add(c == null ? "" : String.valueOf(c));
			}
			rows.add(r);
			return this;
		}

		Reply row(List<String> cells) {
			rows.add(new ArrayList<String>(cells));
			return this;
		}

		Reply marker() {
			emptyMarker = true;
			return this;
		}
	}

	/** A handler of one request code. */
	interface Handler {
		Reply handle(Req r);
	}

	final Store db;

	Area(Store db) {
		this.db = db;
	}

	/** Puts this area's handlers into the code map. */
	abstract void install(Map<Integer, Handler> map);

	static Reply ok() {
		return new Reply("0");
	}

	static Reply fail(String rc) {
		return new Reply(rc);
	}

	/** A user by id, or null for "", "0" and unknown ids. */
	Store.Row user(String uid) {
		if (uid == null || uid.isEmpty() || uid.equals("0")) {
			return null;
		}
		return db.t("users").byId(uid);
	}

	/**
	 * The owner key of per-owner state: "u:uid" for a known user, else "d:device" (the app sends
	 * the constant "imei" as device id, so all anonymous devices share one key).
	 */
	String owner(Req r, String uid, String device) {
		String key;
		if (user(uid) != null) {
			key = "u:" + uid;
		} else {
			key = "d:" + (device == null || device.isEmpty() ? "imei" : device);
		}
		r.session.put("owner", key);
		return key;
	}

	/** The last owner seen on this connection, for requests that carry none. */
	String sessionOwner(Req r) {
		String o = r.session.get("owner");
		return o == null ? "d:imei" : o;
	}

	/** Anonymous device state (offline bobi, share day), created on first use. */
	Store.Row device(String id) {
		if (id == null || id.isEmpty() || id.equals("0")) {
			id = "imei";
		}
		Store.Row d = db.t("devices").byId(id);
		if (d == null) {
			d = db.t("devices").insert("id", id, "bobi", "0", "lastShare", "");
		}
		return d;
	}

	/** Credits (or debits) bobi to a user and writes the bobi record. */
	void bobi(Store.Row user, int amount, String type, String text) {
		user.add("bobi", amount);
		db.t("bobilog").insert("uid", user.s("id"), "type", type, "amount", String.valueOf(amount),
				"time", Store.now(), "description", text);
	}

	/** Adds a personal notice for one owner (shown in the notice box). */
	void notify(String owner, String title, String content) {
		db.t("notices").insert("kind", "personal", "audience", owner, "type", "1", "title", title,
				"content", content, "summary", content, "time", Store.now(), "image", "", "link", "",
				"level", "1", "company", "0");
	}

	/** Offset and count list cells; "page" values from the app are record offsets. */
	static List<Store.Row> page(List<Store.Row> rows, Req r, int offsetIndex, int countIndex) {
		return Store.page(rows, r.i(offsetIndex, 0), r.i(countIndex, 10));
	}

	static List<String> split(String v, String sep) {
		List<String> out = new ArrayList<String>();
		if (v == null || v.isEmpty()) {
			return out;
		}
		out.addAll(Arrays.asList(v.split(sep, -1)));
		return out;
	}

	/**
	 * Saves an uploaded file and returns its HTTP address template. The app sends each file after
	 * one byte of its type (AppUtils.compressBitmapToBytes, UserImgActivity, the complaint's voice
	 * and video), which is not part of the file.
	 */
	String upload(String name, byte[] data) {
		db.uploads.put(name, Arrays.copyOfRange(data, Math.min(1, data.length), data.length));
		return "{http}/upload/" + name;
	}
}
