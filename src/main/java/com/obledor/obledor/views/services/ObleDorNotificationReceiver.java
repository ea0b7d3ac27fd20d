package com.obledor.obledor.views.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.configs.IntentConfig;
import com.obledor.obledor.views.activities.MainActivity;

/**
 * Target of the reminder alarms set by PushUtils. It shows a notification for the broadcast in the
 * "push_entry" extra; a tap on it opens MainActivity with the same extra, which then shows the
 * entry's detail (see MainActivity.onCreate and onNewIntent).
 */
public class ObleDorNotificationReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "notification_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Entry entry = (Entry) intent.getSerializableExtra(IntentConfig.PUSH_ENTRY);
        // An alarm without an entry has nothing to remind of.
        if (entry == null) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Notification channels exist from API 26 on. Older releases ignore the channel id given
        // to NotificationCompat.Builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Erinnerungen", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The running MainActivity (singleTask) gets the entry through onNewIntent; otherwise it
        // is started with it.
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.putExtra(IntentConfig.PUSH_ENTRY, entry);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Each reminder gets its own request code and notification id, so several reminders do not
        // replace one another.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The series name is the title when there is one, the headline the text.
        String title = entry.getSerialProgramName().isEmpty()
                ? context.getString(R.string.app_name) : entry.getSerialProgramName();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setContentTitle(title)
                .setContentText(entry.getHeadline())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(entry.getHeadline()))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        notificationManager.notify(notificationId, builder.build());
    }
}
