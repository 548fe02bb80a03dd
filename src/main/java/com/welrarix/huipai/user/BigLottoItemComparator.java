/*
 * Sorts LabelValueBean items by label with String.compareTo, which is case-sensitive and compares
 * UTF-16 code units, so "B" sorts before "a".
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.bean.LabelValueBean;

import java.util.Comparator;

final class BigLottoItemComparator implements Comparator<Object> {
    final BigLottoActivity activity;

    private BigLottoItemComparator(BigLottoActivity big) {
      this.activity = big;
    }

    BigLottoItemComparator(BigLottoActivity big, byte unused) {
      this(big);
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
      // Any element that is not a LabelValueBean throws ClassCastException here.
      LabelValueBean val1 = (LabelValueBean)obj1;
      LabelValueBean val2 = (LabelValueBean)obj2;
      return val1.getLabel().compareTo(val2.getLabel());
    }
}
