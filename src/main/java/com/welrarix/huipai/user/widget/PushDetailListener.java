/*
 * Callback that receives three strings; SeeMoreClickListener calls it to open an item's detail.
 */
package com.welrarix.huipai.user.widget;

public interface PushDetailListener {
    void openDetail(String pCode, String p_id, String merchantID);
}
