/*
 * Schedules and cancels a roughly hourly broadcast to WidgetProvider carrying the update action
 * and the current widget ids. scheduleUpdates and cancelUpdates both get their PendingIntent from
 * createUpdateIntent, so target, action and request code match, and cancel finds the alarm that
 * schedule set. No alarm is set while no widget instance exists.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import ch.pelriren.ub.WidgetProvider;

import java.util.Calendar;

public abstract class WidgetUpdateAlarm {

    // IDs aller Widgetinstanzen des WidgetProviders
    private static int[] getWidgetIds(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);

        return appWidgetManager.getAppWidgetIds(thisWidget);
    }

    /**
     * FLAG_CANCEL_CURRENT drops any matching PendingIntent first, so the id extra always reflects
     * this call. FLAG_IMMUTABLE stops later senders from filling in the intent.
     */
    private static PendingIntent createUpdateIntent(Context context) {

        // Intent to invoke our BroadcastReceiver
        Intent update_intent = new Intent(context, WidgetProvider.class);
        update_intent.setAction("ch.pelriren.ub.WidgetProvider.AUTO_UPDATE");
        // The ids are read when the intent is built, so widgets added later are missing from this
        // extra until updates are scheduled again.
        update_intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds(context));
        // PendingIntent to be triggered
        return PendingIntent.getBroadcast(context, 191001, update_intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    public static void scheduleUpdates(Context context) {

        // A null result and an empty array both skip scheduling, and any alarm that is already set
        // stays untouched.
        if (getWidgetIds(context) != null) {

            if (getWidgetIds(context).length > 0) {

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                PendingIntent pending = createUpdateIntent(context);

                Calendar calendar = Calendar.getInstance();
                // The first trigger is set to now, so an update goes out almost at once and then
                // about every hour. RTC does not wake a sleeping device, so a due alarm waits
                // until the device is awake.
                calendar.setTimeInMillis(System.currentTimeMillis());
                // erstes Update ab jetzt, dann ungefähr stündlich
                alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HOUR, pending);

            }

        }
    }

    /**
     * A freshly built PendingIntent matches the scheduled one because extras are not compared, so
     * the alarm is removed even if the widget ids have changed since.
     */
    public static void cancelUpdates(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = createUpdateIntent(context);
        // Cancel
        alarmManager.cancel(pending);
    }
}
