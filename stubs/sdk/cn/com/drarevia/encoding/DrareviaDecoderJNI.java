/*
 * Stand-in for the native library libDrareviaDecoderJNI.so (with libstlport_shared.so), which
 * BinaryDecoder2 used to load and which cannot load here. Only the functions BinaryDecoder2
 * calls. The proprietary Drarevia codec is not re-created: every decode answers "not found"
 * (BDE_NOTFOUND_CIRCLE), so the scan screen goes on to the next frame as it does when no code
 * is in view. Decoder handles and their settings are kept so the other calls behave.
 */
package cn.com.drarevia.encoding;

import java.util.HashMap;
import java.util.Map;

/**
 * The decoder functions, one static method per native function, on integer handles.
 */
final class DrareviaDecoderJNI {
	private static final String VERSION = "java-stand-in";

	/** Settings of one decoder handle. */
	private static final class Decoder {
		boolean errorCorrect = true;
		boolean noiseFilter;
		int marginTop, marginBottom, marginLeft, marginRight;
		DrareviaDecodingError lastError = DrareviaDecodingError.BDE_OK;
	}

	private static final Map<Long, Decoder> decoders = new HashMap<Long, Decoder>();
	private static long nextHandle = 1;

	private DrareviaDecoderJNI() {
	}

	private static synchronized Decoder get(long ptr) {
		return decoders.get(ptr);
	}

	static synchronized long CreateNativeDecoder() {
		long handle = nextHandle++;
		decoders.put(handle, new Decoder());
		return handle;
	}

	static synchronized void DestroyDecoder(long ptr) {
		decoders.remove(ptr);
	}

	static String getVersion(long ptr) {
		return get(ptr) != null ? VERSION : null;
	}

	/** Returns the previous flag, 1 or 0. */
	static byte setErrorCorrect(long ptr, byte flag) {
		Decoder d = get(ptr);
		if (d == null) {
			return 0;
		}
		byte old = (byte) (d.errorCorrect ? 1 : 0);
		d.errorCorrect = flag != 0;
		return old;
	}

	static byte getNoiseFilter(long ptr) {
		Decoder d = get(ptr);
		return (byte) (d != null && d.noiseFilter ? 1 : 0);
	}

	/** Returns the previous flag, 1 or 0. */
	static byte setNoiseFilter(long ptr, byte val) {
		Decoder d = get(ptr);
		if (d == null) {
			return 0;
		}
		byte old = (byte) (d.noiseFilter ? 1 : 0);
		d.noiseFilter = val != 0;
		return old;
	}

	/** 1 when the margins are accepted (none negative), else 0. */
	static byte setMargin(long ptr, int top, int bottom, int left, int right) {
		Decoder d = get(ptr);
		if (d == null || top < 0 || bottom < 0 || left < 0 || right < 0) {
			return 0;
		}
		d.marginTop = top;
		d.marginBottom = bottom;
		d.marginLeft = left;
		d.marginRight = right;
		return 1;
	}

	/** Decodes a binary image; answers not found. Returns a DrareviaDecodingError ordinal. */
	static int decode(long ptr, byte[] result, int param, byte[][] data, int width, int height) {
		Decoder d = get(ptr);
		if (d == null) {
			return DrareviaDecodingError.BDE_ERROR.ordinal();
		}
		d.lastError = data == null || result == null || data.length == 0
				? DrareviaDecodingError.BDE_NULL_PARAMETER : DrareviaDecodingError.BDE_NOTFOUND_CIRCLE;
		return d.lastError.ordinal();
	}

	/** Decodes the image of a binarizer handle; answers not found. */
	static int decodeBinarizer(long ptr, byte[] result, int param, long binaryObj) {
		Decoder d = get(ptr);
		if (d == null) {
			return DrareviaDecodingError.BDE_ERROR.ordinal();
		}
		d.lastError = binaryObj == 0 || result == null
				? DrareviaDecodingError.BDE_BINARIZER : DrareviaDecodingError.BDE_NOTFOUND_CIRCLE;
		return d.lastError.ordinal();
	}

	/** Fills the statistics of the last decode: nothing was measured, only its outcome. */
	static int getDecodeParameters(long ptr, DrareviaDecodeInfo info) {
		Decoder d = get(ptr);
		if (d == null || info == null) {
			return DrareviaDecodingError.BDE_NULL_PARAMETER.ordinal();
		}
		info.ret = d.lastError.name();
		return DrareviaDecodingError.BDE_OK.ordinal();
	}

	/** No circle search: answers 0 (not found) and leaves the info at zero. */
	static byte SearchCircle(long ptr, CircleInfo circleInfo) {
		return 0;
	}

	static byte SearchCircleByImage(byte[][] data, int width, int height, CircleInfo info) {
		return 0;
	}
}
