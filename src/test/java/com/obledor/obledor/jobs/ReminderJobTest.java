/*
 * Covers programme reminders: setting them from a day row's overflow menu and its dialog, removing
 * one, the AlarmManager alarms that remain, firing those alarms into a notification and opening
 * MainActivity from the notification's tap. A second test schedules a reminder for an airing
 * directly through PushUtils and checks the 30-minute lead and the rule for which times may be
 * reminded. The programme is reached through ProgrammJobTest's helpers, and alarms and
 * notifications are read from Robolectric shadows.
 */
package com.obledor.obledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obledor.obledor.AppRun;
import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.ReplayMap;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.utils.PushUtils;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.fragments.programm.ProgrammFragment;
import com.obledor.obledor.views.fragments.teaser.TeaserDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** "Erinnern" on programme entries, removing one, the alarms, the notification and its tap. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    /**
     * One minute in milliseconds, used for all time offsets.
     */
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void remindTwoShowsRemoveOneOnlyTheKeptOneNotifiesAndOpensDetail() throws Exception {
        MainActivity main = AppRun.start(null);
        ProgrammFragment programm = ProgrammJobTest.openProgramm(main);
        // NEXT_DATE is tomorrow's page, so both shows lie far enough ahead for a reminder.
        RecyclerView list = ProgrammJobTest.dayList(programm, ProgrammFragment.NEXT_DATE);

        // the overflow of tomorrow's first two shows (05:30, 09:00), then "Erinnern" and OK in the dialog
        for (int row = 1; row <= 2; row++) {
            list.getChildAt(row).findViewById(R.id.programm_item_menu).performClick();
            tapMenuItem(main.getString(R.string.alert_enable));
            ShadowDialog.getLatestDialog().findViewById(R.id.notification_ok).performClick();
            AppRun.settle();
        }
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // One scheduled alarm per confirmed reminder.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // "Erinnerung löschen" on the first one
        list.getChildAt(1).findViewById(R.id.programm_item_menu).performClick();
        tapMenuItem(main.getString(R.string.alert_disable));
        AppRun.settle();

        List<ShadowAlarmManager.ScheduledAlarm> left = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, left.size());
        ShadowAlarmManager.ScheduledAlarm alarm = left.get(0);
        // The remaining alarm's pending intent carries the kept entry as the "push_entry" extra.
        Entry entry = (Entry) shadowOf(alarm.operation).getSavedIntent().getSerializableExtra("push_entry");
        assertEquals("Tagesnachrichten", entry.getHeadline());
        // 30 minutes before the show's reference time, e.g. a 09:00 show triggers at 08:30.
        assertEquals(entry.getReferenceDateLong() - 30 * MINUTE, alarm.getTriggerAtMs());
        assertTrue(new MeinErsteController(main).isExitsPush(entry.getId(), entry.getReferenceDateLong()));

        // the alarms go off: the manifest receiver shows one notification, for the kept reminder
        for (ShadowAlarmManager.ScheduledAlarm due : left) {
            // Sending each remaining pending intent stands in for the alarm going off.
            due.operation.send(main, 0, null, null, null);
        }
        AppRun.settle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's text is the entry's headline.
        assertEquals("Tagesnachrichten", shadowOf(shown.get(0)).getContentText().toString());

        // its tap starts MainActivity with the entry, which opens the detail
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The content intent's saved intent builds a new MainActivity, which should open the
        // entry's detail.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        AppRun.settle();
        Fragment detail = opened.getSupportFragmentManager().findFragmentById(R.id.das_fragment_root);
        assertTrue(String.valueOf(detail), detail instanceof TeaserDetailFragment);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(opened).contains("Tagesnachrichten"), 5000));
    }

    @Test
    public void airingReminderUsesItsStartTimeThirtyMinutesAhead() {
        Context context = RuntimeEnvironment.getApplication();
        // The airing starts 3 hours from now, while the entry's reference date is 24 hours before
        // that.
        long start = System.currentTimeMillis() + 3 * 60 * MINUTE;
        Entry entry = new Entry();
        entry.setId("video-lenz-7");
        entry.setReferenceDate(start - 24 * 60 * MINUTE);
        ReplayMap airing = new ReplayMap();
        airing.setStartTime(start);
        PushUtils.pushTeaserSendetermine(entry, airing, context, null);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The trigger follows the airing's start, not the entry's date: now + 180 min gives now +
        // 150 min.
        assertEquals(start - 30 * MINUTE, alarm.getTriggerAtMs());
        MeinErsteController controller = new MeinErsteController(context);
        // The stored reminder is keyed by id and the airing's start time, so the entry's own
        // reference date finds none.
        assertTrue(controller.isExitsPush("video-lenz-7", start));
        assertFalse(controller.isExitsPush("video-lenz-7", entry.getReferenceDateLong()));
        // a reminder is offered only for shows at least 30 minutes ahead
        assertTrue(DateUtils.nextThirstyMinutes(System.currentTimeMillis() + 31 * MINUTE));
        assertFalse(DateUtils.nextThirstyMinutes(System.currentTimeMillis() + 29 * MINUTE));
        assertFalse(DateUtils.nextThirstyMinutes(System.currentTimeMillis() - MINUTE));
    }

    /** Clicks the item with this title in the popup menu that is showing. */
    private static void tapMenuItem(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup menu", popup);
        ListView items = AppRun.find(popup.getContentView(), ListView.class, l -> true);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
