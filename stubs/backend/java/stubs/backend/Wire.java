/*
 * Stands in for the app backend's wire codec (the server side of the app's net/NetMessage,
 * Envelope, StringAttribute, ExtendedPacket, BytesAttribute and ListRequest protobuf messages).
 * Written from maps/protocol.md §1-§3, not from the app's classes.
 */
package stubs.backend;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Frame codec: {@code u16 version | u32 len1 | u32 len2 | envelope | extended}, big-endian.
 * <p>
 * The protobuf field numbers of the app's missing classes are unknown, so every frame is decoded
 * generically and the numbers the client used are learned and mirrored in replies (defaults:
 * StringAttribute key 1 / value 2, ExtendedPacket bytes 1 / lists 2, inner key 1 / value 2).
 */
final class Wire {

	/** Envelope field numbers (code is field 1 in the app's Envelope, attrs field 2). */
	static final int ENV_CODE = 1;
	static final int ENV_ATTR = 2;

	/** Learned field numbers; volatile because every connection thread updates them. */
	static volatile int attrKeyField = 1;
	static volatile int attrValueField = 2;
	static volatile int extBytesField = 1;
	static volatile int extListField = 2;
	static volatile int innerKeyField = 1;
	static volatile int innerValueField = 2;

	private Wire() {
	}

	/** One decoded frame, request or reply. */
	static final class Frame {
		int version = 1;
		int code;
		/** String attributes in arrival order, key to values. */
		final Map<Integer, List<String>> strings = new LinkedHashMap<Integer, List<String>>();
		/** Binary attributes (20xxx), key to values. */
		final Map<Integer, List<byte[]>> bytes = new LinkedHashMap<Integer, List<byte[]>>();
		/** List attributes (30xxx), key to rows. */
		final Map<Integer, List<List<String>>> lists = new LinkedHashMap<Integer, List<List<String>>>();

		String first(int key) {
			List<String> l = strings.get(key);
			return l == null || l.isEmpty() ? null : l.get(0);
		}

		void put(int key, String value) {
			List<String> l = new ArrayList<String>();
			l.add(value);
			strings.put(key, l);
		}

		List<List<String>> rows(int key) {
			List<List<String>> l = lists.get(key);
			return l == null ? new ArrayList<List<String>>() : l;
		}

		void addRow(int key, List<String> row) {
			List<List<String>> l = lists.get(key);
			if (l == null) {
				l = new ArrayList<List<String>>();
				lists.put(key, l);
			}
			l.add(row);
		}
	}

	/** Reads one frame; returns null at a clean end of stream. */
	static Frame read(DataInputStream in) throws IOException {
		int hi = in.read();
		if (hi < 0) {
			return null;
		}
		int version = (hi << 8) | in.readUnsignedByte();
		int len1 = in.readInt();
		int len2 = in.readInt();
		if (len1 < 0 || len2 < 0 || len1 > (64 << 20) || len2 > (64 << 20)) {
			throw new IOException("bad frame lengths " + len1 + "/" + len2);
		}
		byte[] data1 = new byte[len1];
		in.readFully(data1);
		byte[] data2 = new byte[len2];
		in.readFully(data2);
		Frame f = new Frame();
		f.version = version;
		decodeEnvelope(data1, f);
		if (len2 > 0) {
			decodeExtended(data2, f);
		}
		return f;
	}

	/** Writes one frame; the envelope is never empty because the code is always set. */
	static void write(DataOutputStream out, Frame f) throws IOException {
		byte[] env = encodeEnvelope(f);
		byte[] ext = (f.bytes.isEmpty() && f.lists.isEmpty()) ? new byte[0] : encodeExtended(f);
		synchronized (out) {
			out.writeShort(1);
			out.writeInt(env.length);
			out.writeInt(ext.length);
			out.write(env);
			out.write(ext);
			out.flush();
		}
	}

	private static void decodeEnvelope(byte[] data, Frame f) throws IOException {
		CodedInputStream in = CodedInputStream.newInstance(data);
		int tag;
		while ((tag = in.readTag()) != 0) {
			int type = (tag & 7);
			if (type == WireFormat.WIRETYPE_VARINT && WireFormat.getTagFieldNumber(tag) == ENV_CODE) {
				f.code = in.readInt32();
			} else if (type == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
				Sub s = decodeSub(in.readBytes());
				if (s.key != null) {
					attrKeyField = s.keyField;
					if (s.valueField > 0) {
						attrValueField = s.valueField;
					}
					List<String> l = f.strings.get(s.key);
					if (l == null) {
						l = new ArrayList<String>();
						f.strings.put(s.key, l);
					}
					l.add(s.values.isEmpty() ? "" : s.values.get(0).toStringUtf8());
				}
			} else {
				in.skipField(tag);
			}
		}
	}

	private static void decodeExtended(byte[] data, Frame f) throws IOException {
		CodedInputStream in = CodedInputStream.newInstance(data);
		int tag;
		while ((tag = in.readTag()) != 0) {
			if ((tag & 7) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
				in.skipField(tag);
				continue;
			}
			int field = WireFormat.getTagFieldNumber(tag);
			Sub s = decodeSub(in.readBytes());
			if (s.key == null) {
				continue;
			}
			innerKeyField = s.keyField;
			if (s.valueField > 0) {
				innerValueField = s.valueField;
			}
			if (s.key >= 20000 && s.key < 30000) {
				extBytesField = field;
				List<byte[]> l = f.bytes.get(s.key);
				if (l == null) {
					l = new ArrayList<byte[]>();
					f.bytes.put(s.key, l);
				}
				l.add(s.values.isEmpty() ? new byte[0] : s.values.get(0).toByteArray());
			} else {
				extListField = field;
				List<String> row = new ArrayList<String>();
				for (ByteString b : s.values) {
					row.add(b.toStringUtf8());
				}
				f.addRow(s.key, row);
			}
		}
	}

	/** A {varint key, length-delimited value*} sub-message. */
	private static final class Sub {
		Integer key;
		int keyField;
		int valueField;
		final List<ByteString> values = new ArrayList<ByteString>();
	}

	private static Sub decodeSub(ByteString bs) throws IOException {
		Sub s = new Sub();
		CodedInputStream in = bs.newCodedInput();
		int tag;
		while ((tag = in.readTag()) != 0) {
			int type = (tag & 7);
			if (type == WireFormat.WIRETYPE_VARINT && s.key == null) {
				s.keyField = WireFormat.getTagFieldNumber(tag);
				s.key = in.readInt32();
			} else if (type == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
				s.valueField = WireFormat.getTagFieldNumber(tag);
				s.values.add(in.readBytes());
			} else {
				in.skipField(tag);
			}
		}
		return s;
	}

	static byte[] encodeEnvelope(Frame f) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bo);
		out.writeInt32(ENV_CODE, f.code);
		for (Map.Entry<Integer, List<String>> e : f.strings.entrySet()) {
			for (String v : e.getValue()) {
				ByteArrayOutputStream so = new ByteArrayOutputStream();
				CodedOutputStream sub = CodedOutputStream.newInstance(so);
				sub.writeInt32(attrKeyField, e.getKey());
				sub.writeBytes(attrValueField, ByteString.copyFromUtf8(v == null ? "" : v));
				sub.flush();
				out.writeBytes(ENV_ATTR, ByteString.copyFrom(so.toByteArray()));
			}
		}
		out.flush();
		return bo.toByteArray();
	}

	static byte[] encodeExtended(Frame f) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bo);
		for (Map.Entry<Integer, List<byte[]>> e : f.bytes.entrySet()) {
			for (byte[] v : e.getValue()) {
				ByteArrayOutputStream so = new ByteArrayOutputStream();
				CodedOutputStream sub = CodedOutputStream.newInstance(so);
				sub.writeInt32(innerKeyField, e.getKey());
				sub.writeBytes(innerValueField, ByteString.copyFrom(v));
				sub.flush();
				out.writeBytes(extBytesField, ByteString.copyFrom(so.toByteArray()));
			}
		}
		for (Map.Entry<Integer, List<List<String>>> e : f.lists.entrySet()) {
			for (List<String> row : e.getValue()) {
				ByteArrayOutputStream so = new ByteArrayOutputStream();
				CodedOutputStream sub = CodedOutputStream.newInstance(so);
				sub.writeInt32(innerKeyField, e.getKey());
				for (String cell : row) {
					sub.writeBytes(innerValueField, ByteString.copyFromUtf8(cell == null ? "" : cell));
				}
				sub.flush();
				out.writeBytes(extListField, ByteString.copyFrom(so.toByteArray()));
			}
		}
		out.flush();
		return bo.toByteArray();
	}
}
