/*
 * Process-wide entry point that collects PermissionInfo entries in a static list and drops those
 * already granted. It then either reports completion straight away or starts PermissionActivity
 * with the remaining entries. The call order is getInstance (which empties the list), then
 * addPermission and setCallback, then requestPermissions. addPermission and setCallback return the
 * singleton so that calls can be chained.
 */
package com.welrarix.huipai.user.HiPermission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PermissionManager {
    private static PermissionManager instance;
    /**
     * Shared across calls and passed to PermissionActivity as the Intent extra.
     */
    private static List permissions;
    private PermissionCallback callback;
    private final Context context;

    static {
    	PermissionManager.permissions = new ArrayList();
    }

    private PermissionManager(Context context) {
    	super();
        this.context = context;
    }
    
    public static PermissionManager addPermission(PermissionInfo permission) {
    	PermissionManager.permissions.add(permission);
    	return PermissionManager.instance;
    }

    public static synchronized PermissionManager getInstance(Context context) {
        if(PermissionManager.instance == null) {
        	// Keeps the application context, so the singleton holds no Activity.
        	PermissionManager.instance = new PermissionManager(context.getApplicationContext());
        }
        
        // Clears the list on every call, so entries added before an earlier getInstance are
        // discarded.
        PermissionManager.permissions.clear();
        return PermissionManager.instance;
    }

    public final PermissionManager setCallback(PermissionCallback callback) {
        this.callback = callback;
        return PermissionManager.instance;
    }

    // the interface of external caller 
    public final void requestPermissions() {
        // Below API 23 permissions are granted at install time, so the callback runs immediately.
        if(Build.VERSION.SDK_INT < 23) {
            if(this.callback != null) {
            	this.callback.onFinished();
            }

        	return;
        }

        // With no entries nothing happens, and the callback is not run.
        if(PermissionManager.permissions.size() == 0) {
        	return;
        }
        
        List checkedPermissions = PermissionManager.permissions;
        Iterator iterator_permission = checkedPermissions.listIterator();
        while(iterator_permission.hasNext()) {
            Object next = iterator_permission.next();
            Context context = this.context;
            int result = ContextCompat.checkSelfPermission(context, ((PermissionInfo) next).permission);
            // 0 is PERMISSION_GRANTED; granted entries leave the list through the iterator.
            if(result == 0) {
                iterator_permission.remove();
            }
        }

        if(PermissionManager.permissions.size() > 0) {
            if(this.callback != null) {
            	PermissionActivity.setCallback(this.callback);
            }

            Intent intent = new Intent(this.context, PermissionActivity.class);
            List permissions = PermissionManager.permissions;

            intent.putExtra("checkPermissions", ((Serializable) permissions));
			// Required because the stored context is an application context, not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		} else {
            if(this.callback != null) {
            	this.callback.onFinished();
            }

            PermissionManager.permissions.clear();
        }

        return;
    }
}
