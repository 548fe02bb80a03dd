/*
 * Sorts KeyValueBean items by their value strings using String.compareTo. That comparison is
 * case-sensitive and goes by UTF-16 code units, not by locale or pinyin order. Any other type
 * throws ClassCastException.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.bean.KeyValueBean;

import java.util.Comparator;

public final class ExpressNameComparator implements Comparator<Object> {
    final ExpressActivity activity;

    public ExpressNameComparator(ExpressActivity activity) {
        this.activity = activity;
    }

    public final int compare(Object obj1, Object obj2) {
        KeyValueBean bean1 = (KeyValueBean) obj1;
        KeyValueBean bean2 = (KeyValueBean) obj2;
        return bean1.getValue().compareTo(bean2.getValue());
    }
}
