package cn.com.drarevia.encoding;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Decodes a barcode from packed pixel bytes with ZXing's MultiFormatReader and writes the result
 * into the caller's zero-terminated byte buffers: the text, the 3-byte AIM symbology identifier
 * (for example "]Q1") and the error-correction level.
 */
public class ZXingDecode {
	/** decode() and BQCheck() result: a code was read. */
	public static final int OK = 0;
	/** decode() result: no code was found in the image. */
	public static final int NOT_FOUND = -1;

	private final MultiFormatReader reader = new MultiFormatReader();

	/**
	 * @param data pixels, bytesPerPixel bytes each, row after row (width per row, height rows);
	 *            with 3 or more bytes the first three are R, G, B, else the first is the gray value
	 * @return OK, or NOT_FOUND when nothing could be read
	 */
	public int decode(byte[] data, int width, int height, int bytesPerPixel, byte[] codeText,
			byte[] symbology, byte[] ec) {
		if (data == null || width <= 0 || height <= 0 || bytesPerPixel <= 0
				|| data.length < width * height * bytesPerPixel) {
			return NOT_FOUND;
		}
		byte[] luminance = new byte[width * height];
		for (int i = 0, p = 0; i < luminance.length; i++, p += bytesPerPixel) {
			if (bytesPerPixel >= 3) {
				int r = data[p] & 0xFF;
				int g = data[p + 1] & 0xFF;
				int b = data[p + 2] & 0xFF;
				luminance[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
			} else {
				luminance[i] = data[p];
			}
		}
		Result result;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0,
					width, height, false);
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return NOT_FOUND;
		} finally {
			reader.reset();
		}
		copyZeroTerminated(result.getText(), codeText);
		Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
		Object id = metadata != null ? metadata.get(ResultMetadataType.SYMBOLOGY_IDENTIFIER) : null;
		if (symbology != null) {
			byte[] idBytes = id != null ? id.toString().getBytes(Charset.forName("US-ASCII")) : new byte[0];
			for (int i = 0; i < symbology.length; i++) {
				symbology[i] = i < idBytes.length ? idBytes[i] : 0;
			}
		}
		Object level = metadata != null ? metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL) : null;
		copyZeroTerminated(level != null ? level.toString() : "", ec);
		return OK;
	}

	/**
	 * Whether a read may be taken at once (OK) or must first repeat over several frames: a failed
	 * read keeps its code, and an empty text needs confirming.
	 */
	public int BQCheck(byte[] codeText, byte[] symbology, int error) {
		if (error != OK) {
			return error;
		}
		return codeText != null && codeText.length > 0 && codeText[0] != 0 ? OK : 1;
	}

	/** UTF-8 bytes of text, cut to fit, followed by a zero byte. */
	private static void copyZeroTerminated(String text, byte[] target) {
		if (target == null || target.length == 0) {
			return;
		}
		byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
		int n = Math.min(bytes.length, target.length - 1);
		System.arraycopy(bytes, 0, target, 0, n);
		target[n] = 0;
	}
}
