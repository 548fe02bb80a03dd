/*
 * Fixed ZXing format groups used to build decode hints, one set per symbology family, plus
 * ONE_D_FORMATS, which combines the product and industrial linear formats.
 */
package com.welrarix.huipai.user.hoidcode;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

final class BarcodeFormats {
    static final Set QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    static final Set DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);
    static final Set AZTEC_FORMATS = EnumSet.of(BarcodeFormat.AZTEC);
    static final Set PDF417_FORMATS = EnumSet.of(BarcodeFormat.PDF_417);
    static final Set PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    static final Set INDUSTRIAL_1D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    /**
     * EnumSet.copyOf returns a new set, so the additions below leave PRODUCT_FORMATS unchanged.
     */
    public static final Set ONE_D_FORMATS = EnumSet.copyOf(PRODUCT_FORMATS);
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

	static {
		// Static fields initialize in textual order, so both source sets already exist here; the
		// union holds 6 + 5 = 11 formats.
		ONE_D_FORMATS.addAll(INDUSTRIAL_1D_FORMATS);
	}
}
