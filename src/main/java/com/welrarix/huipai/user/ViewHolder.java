package com.welrarix.huipai.user;

import android.widget.TextView;

/**
 * 视图持有者（ViewHolder 模式，简化版）——在 AddressAdapter 中使用。
 * 缓存列表项的 TextView 引用。
 */
final class ViewHolder {
    final AddressAdapter parent;
    /**
     * Java default null until assigned.
     */
    TextView text;

    ViewHolder(AddressAdapter a) {
        this.parent = a;
    }
}
