/*
 * Schedules and cancels reminder notifications. Each push method records the reminder through
 * MeinErsteController.savePush, tells the optional PushListener whether a storage id above zero
 * came back, then sets a one-shot RTC alarm whose PendingIntent broadcasts to
 * ObleDorNotificationReceiver with an Entry under the "push_entry" extra. The cancel methods
 * rebuild a PendingIntent with the same receiver and request code and pass it to
 * AlarmManager.cancel, so they need the same id and time the push used.
 */
package com.obledor.obledor.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.objs.ReplayMap;
import com.obledor.obledor.views.services.ObleDorNotificationReceiver;

public class PushUtils {
    /**
     * Receives true when the reminder was stored; it says nothing about the alarm, which is set
     * only after the callback returns.
     */
    public interface PushListener {
        public void onPush(boolean state);
    }

    public static void pushTeaser(Entry entry, Context aContext, PushListener onPush) {
        Intent notifyIntent = new Intent(aContext, ObleDorNotificationReceiver.class);
        notifyIntent.putExtra("push_entry", entry);
        MeinErsteController controller = new MeinErsteController(aContext);
        long setTime = DateUtils.calculatorPushMiliseconds(entry.getReferenceDateLong());
        long storageId = controller.savePush(entry.getId(), entry.getReferenceDateLong());
        if (onPush != null) {
            onPush.onPush(storageId > 0);
        }
        // The request code comes from the id and the stored time, so cancelPush finds this alarm
        // and reminders for other broadcasts or airings get their own PendingIntent.
        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast(aContext, requestCode(entry.getId(), entry.getReferenceDateLong()),
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock milliseconds and does not wake a sleeping device; the alarm is set
        // even when storage reported failure.
        alarmManager.set(AlarmManager.RTC, setTime, notifyPendingIntent);
    }

    /**
     * Converts the programme entry into an Entry so the receiver always gets the same extra type;
     * the programme's sub-headline becomes the headline and its headline becomes the series name.
     */
    public static void pushProgramm(ProgrammEntry entry, Context aContext, PushListener onPush) {
        Entry prepare = new Entry();
        prepare.setId(entry.getId());
        prepare.setHeadline(entry.getSubHeadline());
        prepare.setSerialProgramName(entry.getHeadline());
        prepare.setReferenceDate(entry.getReferenceDate());

        Intent notifyIntent = new Intent(aContext, ObleDorNotificationReceiver.class);
        notifyIntent.putExtra("push_entry", prepare);
        MeinErsteController controller = new MeinErsteController(aContext);

        long setTime = DateUtils.calculatorPushMiliseconds(entry.getReferenceDate());
        long storageId = controller.savePush(entry.getId(), entry.getReferenceDate());

        if (onPush != null) {
            onPush.onPush(storageId > 0);
        }

        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast(aContext, requestCode(entry.getId(), entry.getReferenceDate()),
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, setTime, notifyPendingIntent);
    }

    /**
     * Applies the same conversion as pushProgramm; only id and reference date shape the request
     * code, the other copied fields play no part in finding the alarm.
     */
    public static void cancelPush(ProgrammEntry entry, Context aContext) {
        Entry prepare = new Entry();
        prepare.setId(entry.getId());
        prepare.setHeadline(entry.getSubHeadline());
        prepare.setSerialProgramName(entry.getHeadline());
        prepare.setReferenceDate(entry.getReferenceDate());
        cancelPush(prepare, aContext);
    }

    public static void cancelPush(Entry entry, Context aContext) {
        Intent notifyIntent = new Intent(aContext, ObleDorNotificationReceiver.class);
        notifyIntent.putExtra("push_entry", entry);
        // Extras are not compared when Android matches PendingIntents, so this intent finds the
        // scheduled one through receiver class and request code alone.
        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast(aContext, requestCode(entry.getId(), entry.getReferenceDateLong()),
                notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(notifyPendingIntent);
    }

    /**
     * The replay's start time, not the entry's reference date, drives the trigger time, the stored
     * record and the request code, so different airings of one entry get separate alarms.
     */
    public static void pushTeaserSendetermine(Entry entry, ReplayMap replayMap ,Context aContext, PushListener onPush) {
        Intent notifyIntent = new Intent(aContext, ObleDorNotificationReceiver.class);
        notifyIntent.putExtra("push_entry", entry);
        MeinErsteController controller = new MeinErsteController(aContext);
        long setTime = DateUtils.calculatorPushMiliseconds(replayMap.getStartTime());
        long storageId = controller.savePush(entry.getId(), replayMap.getStartTime());
        if (onPush != null) {
            onPush.onPush(storageId > 0);
        }
        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast(aContext, requestCode(entry.getId(), replayMap.getStartTime()),
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, setTime, notifyPendingIntent);
    }

    /**
     * Hashes the id with the time appended as decimal text: id "42" and time 1000 hash the string
     * "421000". Any int, negative included, is a valid request code.
     */
    private static int requestCode(String id, long time) {
        return (id + time).hashCode();
    }
}
