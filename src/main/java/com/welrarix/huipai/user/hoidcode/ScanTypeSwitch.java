package com.welrarix.huipai.user.hoidcode;

/**
 * Maps each scan type to its branch in the ViewfinderView switches.
 */
final class ScanTypeSwitch {

	/**
	 * Indexed by scan type minus one; the value picks the case in ViewfinderView.onDraw. Unlisted
	 * types stay 0.
	 */
	static final int[] CASES = new int[ScanType.values().length];

	static {
		try {
			CASES[ScanType.DRAREVIA - 1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CASES[ScanType.BQ_CODE - 1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CASES[ScanType.QR_CODE - 1] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			CASES[ScanType.BARCODE - 1] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
