/*
 * Pairs a permission string with a display name; it is Serializable so lists of it fit in an
 * Intent extra.
 */
package com.welrarix.huipai.user.HiPermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {

    public String Permission;
    public String PermissionName;


    public PermissionItem(String permission, String permissionName){
        Permission = permission;
        PermissionName = permissionName;

    }
}
