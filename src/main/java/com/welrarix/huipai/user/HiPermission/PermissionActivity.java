/*
 * Walks the user through granting a list of runtime permissions received as an Intent extra.
 * onCreate requests them all at once under code 2. Permissions still denied are then handled one
 * at a time by a rationale dialog whose retry asks again under code 3. A further denial offers the
 * app's settings page, and the return from it (code 110) re-checks the list. The shared static
 * callback runs only through notifyAndFinish, once nothing is left to ask about, and onDestroy
 * clears both the callback and the list.
 */
package com.welrarix.huipai.user.HiPermission;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.welrarix.huipai.user.R;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class PermissionActivity extends AppCompatActivity {
	
    /**
     * Static so that PermissionManager can hand it over before the activity exists; because
     * onDestroy nulls it, each launch needs a fresh setCallback.
     */
    private static PermissionCallback callback;
    private CharSequence appLabel;
    /**
     * Index of the permission being asked about in the one-by-one phase; it starts at 0 and is
     * reset to 0 after returning from settings.
     */
    private int currentIndex;
    private List permissions;

    /**
     * The cancel, back and exception paths all finish without coming through here, so the callback
     * does not run on them.
     */
    private void notifyAndFinish() {
        if(callback != null) {
            callback.onFinished();
        }

        this.finish();
    }

    public static void setCallback(PermissionCallback listener) {
    	callback = listener;
    }

    /**
     * Builds the title and explanation from the permission's label and the app label. The confirm
     * button re-requests this single permission under code 3. The permission must be in the list,
     * because info.label is read from findPermission's result.
     */
    private void showRationaleDialog(String permission) {
        PermissionInfo info = findPermission(permission);
        String title = info.label;
        String confirm = String.format(this.getString(R.string.permission_title), new Object[]{title});
        String hintText = String.format(this.getString(R.string.permission_denied), new Object[]{title, this.appLabel});
        String rejectText = this.getString(R.string.permission_cancel);
        String confirmText = this.getString(R.string.permission_ensure);
        DialogInterface.OnClickListener clickListener = new RetryClickListener(this, permission);
        this.showDialog(confirm, hintText, rejectText, confirmText, clickListener);
    }

    private void showDialog(String title, String message, String nagativeText, String positiveText, DialogInterface.OnClickListener listener) {
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setNegativeButton(nagativeText, new CancelClickListener(this)).setPositiveButton(positiveText, listener).create().show();
    }

    /**
     * Linear search by permission name that returns the first matching entry, or null when none
     * matches.
     */
    private PermissionInfo findPermission(String permission) {
        PermissionInfo info;
        Iterator iterator = this.permissions.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                info = null;
                break;
            }

            info = ((PermissionInfo) iterator.next());
            if(info.permission.equals(permission)) {
                break;
            }
        }

        return info;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 110 marks the return from the settings page that SettingsClickListener opened.
        if(requestCode == 110) {
            ListIterator iterator = this.permissions.listIterator();
            while(iterator.hasNext()) {
                Object next = iterator.next();
                // 0 is PERMISSION_GRANTED. Removal goes through the iterator, because removing
                // from the list directly while iterating would throw
                // ConcurrentModificationException.
                if(ContextCompat.checkSelfPermission(this.getApplicationContext(), ((PermissionInfo) next).permission) == 0) {
                    iterator.remove();
                }
            }

            if(this.permissions.size() > 0) {
                this.currentIndex = 0;
                this.showRationaleDialog(((PermissionInfo) this.permissions.get(this.currentIndex)).permission);
            } else {
                this.notifyAndFinish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        this.appLabel = this.getApplicationInfo().loadLabel(this.getPackageManager());
        this.permissions = (List) intent.getSerializableExtra("checkPermissions");
        // Code 2 marks this initial batch request, which lets onRequestPermissionsResult tell it
        // apart from a single retry (3).
        int requestCode = 2;
        String[] names = new String[this.permissions.size()];
        int i;
        for (i = 0; i < this.permissions.size(); ++i) {
            names[i] = ((PermissionInfo) this.permissions.get(i)).permission;
        }
        ActivityCompat.requestPermissions(this, names, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback so a later launch cannot reuse it.
        PermissionActivity.callback = null;
        if(this.permissions != null) {
            this.permissions.clear();
            this.permissions = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	int index = 0;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
        case 2: {
            // Each result of 0 removes its entry, leaving only the denied permissions; for
            // example, results {0, -1} for A and B leave just B.
            for(index = 0; index < grantResults.length; ++index) {
                if(grantResults[index] == 0) {
                    String permission = permissions[index];
                    PermissionInfo info = this.findPermission(permission);
                    this.permissions.remove(info);
                }
            }

            if(this.permissions.size() > 0) {
                // currentIndex is still 0 after the batch request, so the first denied permission
                // gets the rationale dialog.
                this.showRationaleDialog(((PermissionInfo) this.permissions.get(this.currentIndex)).permission);
            } else {
                this.notifyAndFinish();
            }

            return;
        }
        case 3: {
            // -1 is PERMISSION_DENIED: the retry failed, so the dialog now offers the settings
            // page.
            if(grantResults[0] == -1) {
	            try {
	                String permission = permissions[0];
	                PermissionInfo info = this.findPermission(permission);
	                String iLabel = info.label;
	                String title = String.format(this.getString(R.string.permission_title), new Object[]{iLabel});
	                String hint = String.format(this.getString(R.string.permission_denied_with_naac), new Object[]{this.appLabel, iLabel, this.appLabel});
	                String cancel = this.getString(R.string.permission_reject);
	                String confirm = this.getString(R.string.permission_go_to_setting);
	                DialogInterface.OnClickListener listener = new SettingsClickListener(this);
	                this.showDialog(title, hint, cancel, confirm, listener);
	            }
	            catch(Exception e) {
	                // Any exception while building the dialog, such as a null entry from
	                // findPermission, closes the activity without the callback.
	                e.printStackTrace();
	                this.finish();
	            }

            } else {
                // On a grant the entry stays in the list and the index advances. For example, with
                // three entries a grant at index 1 moves on to index 2, and a grant at index 2
                // finishes with the callback.
                if(this.currentIndex < this.permissions.size() - 1) {
                    ++this.currentIndex;
                    this.showRationaleDialog(((PermissionInfo) this.permissions.get(this.currentIndex)).permission);
                } else {
                    this.notifyAndFinish();
                }
            }

            return;
        }
        default:
            return;
        }
    }
}
