/*
 * A home-screen widget provider that shows a remote list filled through WidgetService, wires row
 * clicks and a refresh button, and keeps periodic updates scheduled through WidgetUpdateAlarm
 * while instances exist. onUpdate builds each instance's views. Row clicks come back as the
 * TOAST_ACTION broadcast carrying an article path, which onReceive turns into a launch of the main
 * screen with that URL. The refresh action briefly shows a loading view and asks each list to
 * reload its data. The auto-update action reruns onUpdate and the same reload, and then the base
 * class gets every broadcast.
 */
package ch.pelriren.ub;

import app.ui.WidgetUpdateAlarm;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import java.util.Objects;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * The service intent is written into its own data URI. Intent equality ignores extras, so
     * without this, intents for different widget IDs would match and could share one factory.
     */
    private RemoteViews buildWidgetViews(Context context, int appWidgetId) {
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_view);
        Intent intent = new Intent(context, WidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        widgetView.setRemoteAdapter(R.id.list_view, intent);
        // The empty view is shown while the list has no rows.
        widgetView.setEmptyView(R.id.list_view, R.id.empty_view);

        Intent toastIntent = new Intent(context, WidgetProvider.class);
        toastIntent.setAction("ch.pelriren.ub.TOAST_ACTION");
        toastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The template targets this provider, and each row's fill-in intent adds the article
        // extra, which needs FLAG_MUTABLE to merge. Request code 0 with FLAG_UPDATE_CURRENT means
        // all instances share one PendingIntent, whose widget-ID extra is replaced by the latest
        // build.
        PendingIntent toastPendingIntent = PendingIntent.getBroadcast(context, 0, toastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        widgetView.setPendingIntentTemplate(R.id.list_view, toastPendingIntent);

        return widgetView;
    }

    protected PendingIntent createRefreshIntent(Context context) {
        // getClass() makes the broadcast target the runtime class, so a subclass gets its own
        // refresh action.
        Intent intent = new Intent(context, getClass());
        intent.setAction("ch.pelriren.ub.REFRESH_CLICK");
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Cancels the alarm only when no widget instance remains.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider.class)).length == 0) {
            WidgetUpdateAlarm.cancelUpdates(context);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        WidgetUpdateAlarm.cancelUpdates(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs when the first instance is added, so one alarm serves all instances.
        WidgetUpdateAlarm.scheduleUpdates(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Objects.equals(intent.getAction(), "ch.pelriren.ub.TOAST_ACTION")) {
            // Обработка клика на элемент списка
            String articleUrl = "https://www.news-portal.example" + intent.getStringExtra("ch.pelriren.ub.ARTICLE_URL");
            String launcherAlias = PreferenceManager.getDefaultSharedPreferences(context).getString("mainLauncherActivity", "");

            if (launcherAlias.isEmpty()) {
                launcherAlias = MainActivity.ActivityNameHelper.getActivityName();
            }

            // The received broadcast is reused. Its component is replaced, and its extras,
            // including the article path and the widget ID, reach the activity along with
            // live_url.
            Intent liveIntent = intent;
            liveIntent.setComponent(new ComponentName("ch.pelriren.ub", "ch.pelriren.ub." + launcherAlias));
            liveIntent.putExtra("live_url", articleUrl);
            // NEW_TASK is required because a receiver context, not an activity, starts the screen,
            // and setFlags replaces any flags the broadcast carried.
            liveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(liveIntent);
        }

        if (Objects.equals(intent.getAction(), "ch.pelriren.ub.REFRESH_CLICK")) {
            // Обработка нажатия кнопки обновления
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, WidgetProvider.class);
            int[] appWidgetIds = widgetManager.getAppWidgetIds(componentName);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_view);
            // These visibility changes are pushed to the widgets as partial updates, and the
            // 100 ms sleep blocks the receiver thread.
            remoteViews.setViewVisibility(R.id.refresh_button, View.GONE);
            remoteViews.setViewVisibility(R.id.loading_view, View.VISIBLE);
            widgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

            remoteViews.setViewVisibility(R.id.refresh_button, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.loading_view, View.GONE);
            widgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);

            // Each list's factory then gets onDataSetChanged and fetches the articles again.
            widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list_view);
        }

        if (intent.getAction() != null && intent.getAction().equals("ch.pelriren.ub.WidgetProvider.AUTO_UPDATE")) {
            // Обработка автоматического обновления
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, WidgetProvider.class);

            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // onUpdate rebuilds the views and intents of every instance before the list data is
            // reloaded.
            onUpdate(context, appWidgetManager, appWidgetIds);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list_view);
        }

        // This runs for the custom actions as well; the base class dispatches the standard update,
        // delete, enable and disable events and ignores the rest.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews widgetView = buildWidgetViews(context, appWidgetId);
            // One refresh PendingIntent serves all instances, and a press reloads every widget,
            // not only the one tapped.
            PendingIntent refreshIntent = createRefreshIntent(context);
            widgetView.setOnClickPendingIntent(R.id.refresh_button, refreshIntent);
            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
