package com.welrarix.huipai.user.task;

import com.welrarix.huipai.user.AppGlobals;
import com.welrarix.huipai.user.bean.ErrorCodeBmpBean;

/**
 * 回收扫描记录中的位图并清空记录列表
 */
public final class TaskCanceller {

    public static void cancelAll() {
        // Recycles each bitmap before clearing; every entry must be an ErrorCodeBmpBean.
        if (AppGlobals.getScanRecords().size() > 0) {
            for (int i = 0; i < AppGlobals.getScanRecords().size(); i++) {
                ErrorCodeBmpBean errorCodeBmpBean = (ErrorCodeBmpBean) AppGlobals
                        .getScanRecords().get(i);
                errorCodeBmpBean.recycleBitmap();
            }
            AppGlobals.getScanRecords().clear();
        }
    }
}
