package com.welrarix.huipai.user.nfc.reader;

public final class ByteUtils {
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    // Reads four bytes starting at the given offset as a big-endian int.
    public static int bytesToInt(byte[] uid, int s) {
        // Reads uid[s] to uid[s+3], so s + 4 must not exceed uid.length. Example:
        // {0x01,0x02,0x03,0x04} gives 0x01020304.
        int end = s + 4;
        int i = 0;
        while (s < end) {
            i = (i << 8) | (uid[s] & 255);
            s += 1;
        }
        return i;
    }

    // Appends the unsigned value in groups of two decimal digits, lowest group first.
    public static String unsignedIntToDigits(int fourBytesLittleEndian) {
        // Groups below ten add a single digit. Example: 12345 gives "0" + "45" + "23" + "1" =
        // "045231", and 0 gives "0".
        StringBuilder sb = new StringBuilder(16);
        sb.append('0');
        // The mask reads negative ints as unsigned, so -1 becomes 4294967295.
        long n = ((long) fourBytesLittleEndian) & 4294967295L;
        while (n != 0) {
            sb.append((int) (n % 100));
            n /= 100;
        }
        return sb.toString();
    }

    public static String bytesToHexString(byte... data) {
        if (data == null || data.length == 0) {
            return "";
        }
        return bytesToHex(data, data.length);
    }

    // Reads the given number of bytes backwards starting at index 19.
    public static int readLittleEndianInt(byte[] uid, int i) {
        int s = 19;
        int value = 0;
        while (i > 0) {
            value = (value << 8) | (uid[s] & 255);
            s--;
            i--;
        }
        return value;
    }

    /**
     * len must not exceed uid.length. The "& 15" after the shift drops sign bits, so
     * {0x0A,(byte)0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] uid, int len) {
        int i = 0;
        char[] hexChars = new char[(len * 2)];
        int s = 0 + len;
        int j = 0;
        while (i < s) {
            byte v = uid[i];
            hexChars[j] = HEX_CHARS[(v >> 4) & 15];
            j += 1;
            hexChars[j] = HEX_CHARS[v & 15];
            j += 1;
            i++;
        }
        return new String(hexChars);
    }

    /**
     * Hex of len bytes starting at offset, for example the card number bytes 10 to 19 of file 21.
     */
    public static String bytesToHex(byte[] data, int offset, int len) {
        byte[] part = new byte[len];
        System.arraycopy(data, offset, part, 0, len);
        return bytesToHex(part, len);
    }
}
