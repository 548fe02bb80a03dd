/*
 * Reacts to the update-check alarm: unless AppPrefs reports the scan complete, it asks
 * AppVersionChecker for an update. When one comes back with text, it posts a notification that
 * opens WelcomeActivity with the update details. The checker's list is read by position, index 0
 * as the force flag and index 1 as the text shown.
 */
package com.welrarix.huipai.user;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.List;

/*
 * 版本更新检测定时接收器
 */
public class AppUpdateAlarmReceiver extends BroadcastReceiver {
	private Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String alarm = "com.welrarix.huipai.user.APP_UPDATE_ALARM_RECEIVER";
		String action = intent.getAction();
		if (action.equals(alarm) && !AppPrefs.isScanComplete()) {
			AppVersionChecker checker = new AppVersionChecker(this.context);
			List<String> upgrade = checker.checkUpdate();
			// A null list means there is nothing to announce; otherwise it is read by position and
			// must hold at least two entries.
			if (upgrade == null) return;
			String isForceUpdate = upgrade.get(0);
			String updateContent = upgrade.get(1);
			if(updateContent == null) return;
			
			Notification notification = new Notification(R.drawable.icon,
					updateContent, System.currentTimeMillis());
			Intent jumpIntent = new Intent(this.context, WelcomeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("isForce", isForceUpdate);
			bundle.putString("upContent", updateContent);
			bundle.putBoolean("isShowAppUpdate", true);
			jumpIntent.putExtras(bundle);
			
			if (!AppPrefs.isScanComplete()) {
				jumpIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED 
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// FLAG_UPDATE_CURRENT makes a reused pending intent carry the newest extras, and
				// posting under the fixed id -1 replaces an earlier update notice instead of
				// stacking another.
				PendingIntent contentIntent = PendingIntent.getActivity(
                        this.context, -1, jumpIntent, 
                        PendingIntent.FLAG_UPDATE_CURRENT);
				Notification.Builder builder = new Notification.Builder(this.context);
				Resources resources = this.context.getResources();
				String appName = resources.getString(R.string.app_name);
				notification = builder
						.setAutoCancel(true)
						.setContentTitle(appName)
						.setContentText(updateContent)
						.setContentIntent(contentIntent)
						.setSmallIcon(R.drawable.icon)
						.setWhen(System.currentTimeMillis())
						.build();
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				NotificationManager manager = (NotificationManager)this.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(-1, notification);
				AppPrefs.resetLastErrorCode();
			}
		}
	}

}
