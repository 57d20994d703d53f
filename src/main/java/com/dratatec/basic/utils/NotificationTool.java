/*
 * Posts a notification whose custom layout shows one text. Tapping it opens an Activity of cls,
 * and it cancels itself. The parameter notificationId is passed as the Notification icon, and
 * resId is the id used for notify and cancel. The manager is kept in a static field, so
 * closeNotification works only after notification() has run.
 */
package com.dratatec.basic.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class NotificationTool {

	private static NotificationManager mNotificationManager = null;
	private static Notification notification;
	
	public static void notification(Context con, int textViewId,
			int notificationId, String textViewText, String marqueeMsg,
			int notification_main, int resId, Class<?> cls) {
		mNotificationManager = (NotificationManager) con
				.getSystemService(con.NOTIFICATION_SERVICE);
		notification = new Notification(notificationId, textViewText,
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(con.getPackageName(),
				notification_main);
		notification.contentView.setTextViewText(textViewId, textViewText);
		// Request code 0 and flags 0 are used, so repeated calls for the same cls match one
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(con, 0,
				new Intent(con, cls), 0);
		notification.contentIntent = contentIntent;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(resId, notification);
	}

	/**
	 * 结束Notification事件
	 * 
	 * @param resId
	 */
	public static void closeNotification(int resId) {
		// Does nothing until notification() has stored the manager.
		if (mNotificationManager != null)
			mNotificationManager.cancel(resId);
	}
}
