/*
 * Keys for the values a card reader stores in CardReadData; NfcReadActivity fetches serial, city,
 * balance, currency and transaction log by them. toString loads the label from string resources
 * through HoidApplication on every call, and ACCESS's label doubles as the balance text when no
 * balance can be read.
 */
package com.welrarix.huipai.user.nfc;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

public enum CardProperty {
  /** 卡片属性：卡号 */
  ID(R.string.spec_prop_id),

  /** 卡片重要属性: 序列号 */
  SERIAL(R.string.spec_prop_serial),

  /** 卡片重要属性：参数 */
  PARAM(R.string.spec_prop_param),

  /** 卡片重要属性：货币 */
  CURRENCY(R.string.spec_prop_currency),

  /** 卡片重要属性：余额 */
  BALANCE(R.string.spec_prop_balance),

  /** 卡片重要属性：交易日志。 */
  TRANSLOG(R.string.spec_prop_translog),

  /** 卡片重要属性：余额不可访问时使用 */
  ACCESS(R.string.spec_prop_access),

  /** 解码期间发生异常的原因。 */
  EXCEPTION(R.string.spec_prop_exception);

  private final int labelRes;

  private CardProperty(final int labelRes) {
    this.labelRes = labelRes;
  }

  @Override
  public final String toString() {
    return HoidApplication.getInstance().getString(labelRes);
  }
}
