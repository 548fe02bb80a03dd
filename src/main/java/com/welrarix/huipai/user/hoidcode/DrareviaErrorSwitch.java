package com.welrarix.huipai.user.hoidcode;

import cn.com.drarevia.encoding.DrareviaDecodingError;

final class DrareviaErrorSwitch {

	/**
	 * Maps each DrareviaDecodingError ordinal to a case number 1 to 7. Each entry has its own try,
	 * so an error constant missing from the loaded library skips only that entry. Unlisted errors
	 * stay 0.
	 */
	static final int[] $SwitchMap$cn$com$drarevia$encoding$DrareviaDecodingError = new int[DrareviaDecodingError.values().length];

	static {
		try {
			$SwitchMap$cn$com$drarevia$encoding$DrareviaDecodingError[DrareviaDecodingError.BDE_TOO_LARGE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$drarevia$encoding$DrareviaDecodingError[DrareviaDecodingError.BDE_TOO_FEW_POINT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$drarevia$encoding$DrareviaDecodingError[DrareviaDecodingError.BDE_TOO_MANY_INDIVIDUALS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$drarevia$encoding$DrareviaDecodingError[DrareviaDecodingError.BDE_TOO_FEW_PAIRS.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$drarevia$encoding$DrareviaDecodingError[DrareviaDecodingError.BDE_TOO_FEW_POINT_LOW_20.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$drarevia$encoding$DrareviaDecodingError[DrareviaDecodingError.BDE_CORRECTION_ERROR.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$drarevia$encoding$DrareviaDecodingError[DrareviaDecodingError.BDE_SUM_CHECK.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
	}
}
