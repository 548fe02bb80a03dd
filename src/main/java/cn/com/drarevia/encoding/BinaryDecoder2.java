/*
 * Holds a decoder handle, the long returned by DrareviaDecoderJNI.CreateNativeDecoder, and
 * forwards each call to the matching static DrareviaDecoderJNI method along with that handle. A
 * caller creates the decoder, supplies a binary image as rows of bytes, optionally sets error
 * correction, noise filtering and margins, and then calls decode, which returns the result bytes
 * as uppercase hex. release destroys the handle and sets it to zero. After that, the handle-based
 * methods throw DrareviaDecodingException or return null.
 */
package cn.com.drarevia.encoding;

public class BinaryDecoder2 implements IBinaryDecoder {

	private static byte setErrorCorrect(long ptr, byte flag) { return DrareviaDecoderJNI.setErrorCorrect(ptr, flag); }

	private static long CreateNativeDecoder() { return DrareviaDecoderJNI.CreateNativeDecoder(); }

	private static void DestroyDecoder(long ptr) { DrareviaDecoderJNI.DestroyDecoder(ptr); }

	private static String getVersion(long ptr) { return DrareviaDecoderJNI.getVersion(ptr); }

	private static int decode(long ptr, byte[] result, int param,
			byte[][] data, int width, int height) { return DrareviaDecoderJNI.decode(ptr, result, param, data, width, height); }

	private static byte getNoiseFilter(long ptr) { return DrareviaDecoderJNI.getNoiseFilter(ptr); }

	private static byte setNoiseFilter(long ptr, byte val) { return DrareviaDecoderJNI.setNoiseFilter(ptr, val); }

	private static int getDecodeParameters(long ptr,
			DrareviaDecodeInfo info) { return DrareviaDecoderJNI.getDecodeParameters(ptr, info); }

	private static int decodeBinarizer(long ptr, byte[] result,
			int param, long binaryObj) { return DrareviaDecoderJNI.decodeBinarizer(ptr, result, param, binaryObj); }

	private static byte SearchCircle(long ptr, CircleInfo circleInfo) { return DrareviaDecoderJNI.SearchCircle(ptr, circleInfo); }

	private static byte SearchCircleByImage(byte[][] data, int width,
			int height, CircleInfo info) { return DrareviaDecoderJNI.SearchCircleByImage(data, width, height, info); }

	private static byte setMargin(long ptr, int top, int bottom,
			int left, int right) { return DrareviaDecoderJNI.setMargin(ptr, top, bottom, left, right); }

	private static native int rsDecode(byte[] codeWord, int maxErrors,
			byte[] result);

	/**
	 * Zero means there is no usable decoder, because release has run. Each method that passes the
	 * handle on checks for zero first.
	 */
	private long decoderPtr = 0;
	/**
	 * Image rows. Width is the length of the first row and height is the row count, so 480 rows of
	 * 640 bytes give width 640 and height 480.
	 */
	private byte[][] imageData;
	private int width, height;

	/**
	 * Creates a decoder with no image. setBinaryImage must be called before decode; otherwise
	 * decode passes a null image with zero width and height.
	 */
	public BinaryDecoder2() throws DrareviaDecodingException {
		decoderPtr = CreateNativeDecoder();
		if (decoderPtr == 0)
			throw new DrareviaDecodingException(DrareviaDecodingError.BDE_OUTOFMEMORY);
	}

	/**
	 * An empty outer array passes the null check but then throws ArrayIndexOutOfBoundsException at
	 * data[0].
	 */
	public BinaryDecoder2(byte[][] data) throws DrareviaDecodingException {

		if (data == null)
			throw new IllegalArgumentException("invalid image data");
		imageData = data;
		width = data[0].length;
		height = data.length;
		decoderPtr = CreateNativeDecoder();
		if (decoderPtr == 0)
			throw new DrareviaDecodingException(DrareviaDecodingError.BDE_OUTOFMEMORY);
	}

	public String decode() throws DrareviaDecodingException {
		if (decoderPtr != 0) {

			// Twelve result bytes become a 24-character hex string.
			byte[] result = new byte[12];
			int ret = decode(decoderPtr, result, 12, imageData, width, height);
			// The native return is used as an index into the enum, so native codes must follow
			// DrareviaDecodingError's declaration order. A value past the end throws
			// ArrayIndexOutOfBoundsException.
			if (ret != DrareviaDecodingError.BDE_OK.ordinal())
				throw new DrareviaDecodingException(DrareviaDecodingError.values()[ret]);
			StringBuilder code = new StringBuilder();
			for (int i = 0; i < result.length; i++) {
				// Masking with 0xFF stops a negative byte such as -1 from widening to a negative
				// int. That byte prints as FF, so every byte yields exactly two digits; for
				// example, bytes 0x0A and -1 give "0AFF".
				String hex = String.format("%02X", result[i] & 0xFF);
				code.append(hex);
			}
			return code.toString();
		}
		// Reached only after release has zeroed the handle. The message says the decoder object
		// has been destroyed.
		throw new DrareviaDecodingException(DrareviaDecodingError.BDE_ERROR, "解码器对象已销毁");
	}

	public String decodeBinarizer(long binarizer)
			throws DrareviaDecodingException {
		if (decoderPtr != 0) {

			// Follows the same flow as decode but reads from a binarizer handle into a 16-byte
			// buffer, so the result is 32 hex characters.
			byte[] result = new byte[16];
			int ret = decodeBinarizer(decoderPtr, result, 16, binarizer);
			if (ret != DrareviaDecodingError.BDE_OK.ordinal())
				throw new DrareviaDecodingException(DrareviaDecodingError.values()[ret]);
			StringBuilder code = new StringBuilder();
			for (int i = 0; i < result.length; i++) {
				String hex = String.format("%02X", result[i] & 0xFF);
				code.append(hex);
			}
			return code.toString();
		}
		throw new DrareviaDecodingException(DrareviaDecodingError.BDE_ERROR, "解码器对象已销毁");
	}

	/**
	 * Runs when the garbage collector reclaims the object. If release was already called, this
	 * does nothing.
	 */
	@Override
	protected void finalize() {
		release();
	}

	/**
	 * Returns null after release instead of throwing, unlike decode.
	 */
	public DrareviaDecodeInfo getDecodeInfo() {

		if (decoderPtr != 0) {
			DrareviaDecodeInfo info = new DrareviaDecodeInfo();
			int ret = getDecodeParameters(decoderPtr, info);
			System.out.print("getDecodeParameters=" + ret);
			return info;
		}
		return null;
	}
	
	public long getDecoderPtr()
	{
		return decoderPtr;
	}

	/**
	 * The call returns a byte, and any nonzero value counts as enabled.
	 */
	public boolean getNoiseFilter() throws DrareviaDecodingException {
		if (decoderPtr != 0)
			return getNoiseFilter(decoderPtr) != 0;
		throw new DrareviaDecodingException(DrareviaDecodingError.BDE_ERROR, "解码器对象已销毁");
	}

	public String getVersion() {
		if (decoderPtr != 0)
			return getVersion(decoderPtr);
		return null;
	}

	static {
		// The native libraries stlport_shared and DrareviaDecoderJNI cannot load here: the calls
		// above go to the Java stand-in DrareviaDecoderJNI instead.
	}

	/**
	 * Zeroing the handle makes any later call, including the one from finalize, do nothing, so
	 * DestroyDecoder runs at most once for each handle.
	 */
	public void release() {
		if (decoderPtr != 0) {
			DestroyDecoder(decoderPtr);
			imageData = null;
			decoderPtr = 0;
		}
	}

	/**
	 * The search fills a fresh CircleInfo. Any of x, y and radius that the call leaves untouched
	 * stays 0.
	 */
	public CircleInfo searchCircle() {

		if (decoderPtr != 0) {
			CircleInfo info = new CircleInfo();
			SearchCircle(decoderPtr, info);
			return info;
		}
		return null;
	}

	/**
	 * Works only on the image passed in and never uses the handle or the stored image, so it still
	 * runs after release.
	 */
	public CircleInfo searchCircle(byte[][] data, int width, int height) {

		CircleInfo info = new CircleInfo();
		SearchCircleByImage(data, width, height, info);
		return info;
	}

	/**
	 * Replaces the image used by the next decode. Width and height are derived the same way as in
	 * the constructor.
	 */
	public void setBinaryImage(byte[][] binary) {
		if (binary == null)
			throw new IllegalArgumentException("invalid image data");
		imageData = binary;
		width = binary[0].length;
		height = binary.length;
	}

	/**
	 * The flag is sent as byte 1 or 0, and a nonzero reply becomes true. setNoiseFilter follows
	 * the same pattern.
	 */
	public boolean setErrorCorrect(boolean flag) throws DrareviaDecodingException {
		if (decoderPtr != 0)
			return setErrorCorrect(decoderPtr, (byte) (flag ? 1 : 0)) != 0;
		throw new DrareviaDecodingException(DrareviaDecodingError.BDE_ERROR, "解码器对象已销毁");
	}

	/**
	 * The margins go to setMargin in the order top, bottom, left, right, and a nonzero reply
	 * becomes true.
	 */
	public boolean setMarginValue(int top, int bottom, int left, int right)
			throws DrareviaDecodingException {
		if (decoderPtr != 0) {
			return setMargin(decoderPtr, top, bottom, left, right) != 0;
		}
		throw new DrareviaDecodingException(DrareviaDecodingError.BDE_ERROR, "解码器对象已销毁");
	}

	public boolean setNoiseFilter(boolean flag) throws DrareviaDecodingException {
		if (decoderPtr != 0)
			return setNoiseFilter(decoderPtr, (byte) (flag ? 1 : 0)) != 0;
		throw new DrareviaDecodingException(DrareviaDecodingError.BDE_ERROR, "解码器对象已销毁");
	}
}
