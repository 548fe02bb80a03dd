/*
 * Pairs a permission name with the label shown in dialogs; it is Serializable so that lists can
 * travel as an Intent extra.
 */
package com.welrarix.huipai.user.HiPermission;

import java.io.Serializable;

public final class PermissionInfo implements Serializable {
    public String label;
    public String permission;

    public PermissionInfo(String permission, String label) {
    	super();
        this.permission = permission;
        this.label = label;
    }
}
