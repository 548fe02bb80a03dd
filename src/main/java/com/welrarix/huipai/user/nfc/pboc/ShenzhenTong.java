/*
 * StandardPboc variant that reports SHENZHENTONG and inherits all of its reading behavior.
 */
package com.welrarix.huipai.user.nfc.pboc;

import com.welrarix.huipai.user.nfc.NfcConstants;

// 深圳通
final class ShenzhenTong extends StandardPboc {
	@Override
	protected NfcConstants.APP getApplicationId() {
		return NfcConstants.APP.SHENZHENTONG;
	}
}
