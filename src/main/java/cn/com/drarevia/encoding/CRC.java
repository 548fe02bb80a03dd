/*
 * Computes an 8-bit checksum over a byte range by table lookup. For each byte, the running value
 * is XORed with that byte, and the result is used as an index into Crc8Table; the entry found
 * becomes the new running value. The running value starts at 0, so an empty range returns 0.
 */
package cn.com.drarevia.encoding;

public class CRC {
	private static byte Crc8Table[] = { 0, 94, -68, -30, 97, 63, -35, -125,
			-62, -100, 126, 32, -93, -3, 31, 65, -99, -61, 33, 127, -4, -94, 64,
			30, 95, 1, -29, -67, 62, 96, -126, -36, 35, 125, -97, -63, 66, 28,
			-2, -96, -31, -65, 93, 3, -128, -34, 60, 98, -66, -32, 2, 92, -33,
			-127, 99, 61, 124, 34, -64, -98, 29, 67, -95, -1, 70, 24, -6, -92,
			39, 121, -101, -59, -124, -38, 56, 102, -27, -69, 89, 7, -37, -123,
			103, 57, -70, -28, 6, 88, 25, 71, -91, -5, 120, 38, -60, -102, 101,
			59, -39, -121, 4, 90, -72, -26, -89, -7, 27, 69, -58, -104, 122, 36,
			-8, -90, 68, 26, -103, -57, 37, 123, 58, 100, -122, -40, 91, 5, -25,
			-71, -116, -46, 48, 110, -19, -77, 81, 15, 78, 16, -14, -84, 47,
			113, -109, -51, 17, 79, -83, -13, 112, 46, -52, -110, -45, -115,
			111, 49, -78, -20, 14, 80, -81, -15, 19, 77, -50, -112, 114, 44,
			109, 51, -47, -113, 12, 82, -80, -18, 50, 108, -114, -48, 83, 13,
			-17, -79, -16, -82, 76, 18, -111, -49, 45, 115, -54, -108, 118, 40,
			-85, -11, 23, 73, 8, 86, -76, -22, 105, 55, -43, -117, 87, 9, -21,
			-75, 54, 104, -118, -44, -107, -53, 41, 119, -12, -86, 72, 22, -23,
			-73, 85, 11, -120, -42, 52, 106, 43, 117, -105, -55, 74, 20, -10,
			-88, 116, 42, -56, -106, 21, 75, -87, -9, -74, -24, 10, 84, -41,
			-119, 107, 53 };

	/**
	 * Checks the whole buffer. A null buf throws NullPointerException at buf.length before the
	 * null check in the three-argument form is reached.
	 */
	public static byte Crc8(byte buf[]) throws Exception {
		return Crc8(buf, 0, buf.length);
	}

	public static byte Crc8(byte buf[], int start, int len) throws Exception {
		if (buf == null)
			throw new Exception("buf");
		// For a 10-byte buffer, start 8 with len 2 passes, while len 3 throws.
		if (start < 0 || len < 0 || (start + len) > buf.length)
			throw new Exception();
		byte crc = 0;
		int index = 0;
		for (int i = start; i < start + len; i++) {
			// Both operands widen to int with sign extension, so crc 0 XOR byte -1 gives -1.
			// Adding 256 turns that into index 255, which keeps every lookup within 0 to 255.
			index = crc ^ buf[i];
			if (index < 0)
				index += 256;
			crc = Crc8Table[index];
		}
		return crc;
	}
}
