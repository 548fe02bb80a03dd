package com.welrarix.huipai.user.hoidcode;

/**
 * Scan types of ViewfinderView, numbered from 1 (ScanTypeSwitch indexes its table by type - 1).
 * The scanner's modes map onto them: 0 drarevia, 1 barcode, 2 all codes (BQ), 3 QR code.
 */
final class ScanType {
	static final int DRAREVIA = 1;
	static final int BQ_CODE = 2;
	static final int QR_CODE = 3;
	static final int BARCODE = 4;

	private ScanType() {
	}

	static int[] values() {
		return new int[] { DRAREVIA, BQ_CODE, QR_CODE, BARCODE };
	}
}
