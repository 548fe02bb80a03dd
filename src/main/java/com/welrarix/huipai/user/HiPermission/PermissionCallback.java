/*
 * Serializable completion hook, run once the permission flow has nothing left to ask for.
 */
package com.welrarix.huipai.user.HiPermission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {
    public void onFinished();
}
