/*
 * Holds a Context and a Notification for one download. Its constructor also sets the shared static
 * NotificationManager that InstallProgressCallback uses; each new helper overwrites that static.
 */
package info.zenrotor.topic;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
	public static NotificationManager notificationManager;
	public Notification notification;
	public Context context;

	public NotificationHelper(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
