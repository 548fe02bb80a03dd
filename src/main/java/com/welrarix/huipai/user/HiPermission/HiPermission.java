/*
 * Collects Android runtime permission requests in one static list, drops those already granted,
 * and passes the rest to PermissionActivity as an Intent extra. Callers take the shared instance
 * from getInstance, which empties the list, then chain addPermission and addPermissionCallback,
 * and then call startApply. Below API 23, or when every pending item is already granted, the
 * callback's onFinished runs at once. With nothing pending, startApply returns without calling the
 * callback.
 */
package com.welrarix.huipai.user.HiPermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HiPermission {

    /**
     * Created lazily by getInstance; the chaining methods return this shared instance rather than
     * this.
     */
    private static HiPermission mHiPermission=null;

    private final Context mContext;
    /**
     * Static, so pending items are shared by every instance; it is an ArrayList of Serializable
     * items so it can be put into an Intent extra.
     */
    private static List<PermissionItem> mCheckPermissions=new ArrayList<>();
    private PermissionCallback mCallback;

    public HiPermission(Context context) {
        mContext = context;
    }

    /**
     * Only the application Context of the first caller is kept. Each call empties the pending list, so items added before
     * another getInstance call are dropped.
     */
    public synchronized static HiPermission getInstance(Context context){
        if(mHiPermission ==null){
            mHiPermission =new HiPermission(context.getApplicationContext());
        }
        mCheckPermissions.clear();
        return mHiPermission;
    }

    public HiPermission addPermission(PermissionItem item){

        mCheckPermissions.add(item);

        return mHiPermission;
    }

    private static boolean checkPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission addPermissionCallback(PermissionCallback callback){
        mCallback = callback;

        return mHiPermission;
    }

    public void startApply(){
        // Android 6.0以下无需弹窗授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(null!=mCallback){
                mCallback.onFinished();
            }
            return;
        }

        // 没有待检查的权限
        if(mCheckPermissions.size()==0){
            return;
        }

        // Removing through the iterator avoids a ConcurrentModificationException while granted
        // items are dropped mid-loop.
        Iterator<PermissionItem> iterator = mCheckPermissions.listIterator();
        while (iterator.hasNext()){

            PermissionItem permissionItem=iterator.next();

            if (checkPermission(mContext, permissionItem.Permission)) {

                iterator.remove();
            }
        }

        if(mCheckPermissions.size()>0){
            startActivity();
        }else{
            if(null!=mCallback){
                mCallback.onFinished();
            }
            mCheckPermissions.clear();
        }
    }

    private void startActivity(){


        if(null!=mCallback){
            // An Intent cannot carry the callback, so it is handed to the activity through a
            // static setter before launch.
            PermissionActivity.setCallback(mCallback);
        }

        Intent intent=new Intent(mContext,PermissionActivity.class);

        intent.putExtra("checkPermissions", (Serializable) mCheckPermissions);

        // Required because mContext is the application Context, not an Activity, and starting an
        // activity from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(intent);
    }
}
