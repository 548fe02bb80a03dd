package com.welrarix.huipai.user.nfc;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

/**
 * Card constants of the NFC reader. Being final it cannot be extended.
 */
public final class NfcConstants {

	/**
	 * Transit card applications the PBOC readers recognise, stored as the card's
	 * CardProperty.ID. Each one prints as its localized name, which the result screen shows as
	 * the card's city.
	 */
	public enum APP {
		UNKNOWN(R.string.spec_app_unknown),

		/** 深圳通 */
		SHENZHENTONG(R.string.spec_app_shenzhentong),

		/** 上海公交卡 */
		SHANGHAIGJ(R.string.spec_app_shanghaigj),

		/** 长安通 */
		CHANGANTONG(R.string.spec_app_changantong),

		/** 东莞通 */
		DONGGUANTONG(R.string.spec_app_dongguantong);

		private final int labelRes;

		private APP(final int labelRes) {
			this.labelRes = labelRes;
		}

		@Override
		public final String toString() {
			return HoidApplication.getInstance().getString(labelRes);
		}
	}
}
