/*
 * Recycles the bitmap of each record in the AppPrefs scan record list and then empties the list;
 * an empty list is left untouched.
 */
package com.welrarix.huipai.user.task;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.bean.ErrorCodeBmpBean;

/**
 * 回收扫描记录中的位图并清空记录列表
 */
public final class TaskCanceller {

    public static void cancelAll() {
        if (AppPrefs.getScanRecords().size() > 0) {
            for (int i = 0; i < AppPrefs.getScanRecords().size(); i++) {
                // Every entry must be an ErrorCodeBmpBean, or the cast throws and the list is not
                // cleared.
                ErrorCodeBmpBean errorCodeBmpBean = (ErrorCodeBmpBean) AppPrefs
                        .getScanRecords().get(i);
                errorCodeBmpBean.recycleBitmap();
            }
            AppPrefs.getScanRecords().clear();
        }
    }
}
