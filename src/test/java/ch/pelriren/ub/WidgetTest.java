/*
 * Exercises the home-screen widget through Robolectric's AppWidgetManager shadow, as a launcher
 * would drive it. A test places a WidgetProvider widget, reaches its ListView and the
 * RemoteViewsFactory that WidgetService builds for the list adapter's Intent, then replays the
 * launcher's work off the main thread: the first onDataSetChanged, then getViewAt applied as a
 * list item. Article data is the JSON file Host serves under the portal's root; the tests check
 * row texts and images, refresh, taps, the hourly alarm and bad responses. Each test starts the
 * portal, and afterwards it is restored and the network is turned off.
 */
package ch.pelriren.ub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import com.android.internal.appwidget.IAppWidgetService;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The home-screen widget as a launcher shows it, fed by the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Path under the portal's root of the article list the widget's factory fetches.
     */
    private static final String JSON = "includes/json/app-widget-json.html";
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    @Before
    public void setUp() throws Exception {
        Host.portal();
        // The app's start creates Picasso's provider; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A launcher applies each update in its AppWidgetHostView, which the list's adapter needs.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
    }

    @After
    public void tearDown() throws Exception {
        Host.restorePortal();
        Host.offline();
    }

    /** Places the widget as a launcher does; the provider's onEnabled and onUpdate run. */
    private int place() {
        // Returns the new widget's id, which the other helpers use to find its views.
        return shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget_view);
    }

    private ListView list(int id) {
        // With views recreated on each update, this is the view of the latest RemoteViews the
        // provider pushed.
        return shadowOf(manager).getViewFor(id).findViewById(R.id.list_view);
    }

    /** The list's factory, from WidgetService with the Intent the widget's list adapter binds (main thread). */
    private RemoteViewsFactory bind(int id) {
        // The adapter is a RemoteViewsAdapter once the widget's list is bound to a service; its
        // Intent picks which factory WidgetService builds.
        Intent intent = ((RemoteViewsAdapter) list(id).getAdapter()).getRemoteViewsServiceIntent();
        // Each call creates a new service, so every bind returns a fresh factory with no data of
        // its own yet.
        return Robolectric.setupService(WidgetService.class).onGetViewFactory(intent);
    }

    /** The bound factory after the system's first onDataSetChanged, which it calls off the main thread. */
    private RemoteViewsFactory factory(int id) throws Exception {
        RemoteViewsFactory factory = bind(id);
        // Runs on the common pool and waits, so the fetch happens off the main thread; a failure
        // comes back wrapped in an ExecutionException.
        CompletableFuture.runAsync(factory::onDataSetChanged).get();
        return factory;
    }

    /** A row as the launcher shows it: made off the main thread, applied as an item of the list. */
    private View row(RemoteViewsFactory factory, ListView list, int position) throws Exception {
        RemoteViews views = CompletableFuture.supplyAsync(() -> factory.getViewAt(position)).get();
        // Marks the row as a collection item, so its click fill-in Intent is merged with the
        // list's template on a tap.
        views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View row = views.apply(app, list);
        // addViewInLayout is protected, so it is called by reflection to make the row a child of
        // the list at its position, as performItemClick needs; −1 and −2 are MATCH_PARENT width
        // and WRAP_CONTENT height.
        ReflectionHelpers.callInstanceMethod(list, "addViewInLayout", ClassParameter.from(View.class, row),
                ClassParameter.from(int.class, position), ClassParameter.from(ViewGroup.LayoutParams.class,
                        new AbsListView.LayoutParams(-1, -2)));
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheArticlesOfThePortal() throws Exception {
        int id = place();
        // the bind on the main thread fetches nothing
        assertEquals(0, bind(id).getCount());
        RemoteViewsFactory factory = factory(id);
        // The default article file yields two articles, and the first row shows "Zweiter Artikel".
        assertEquals(2, factory.getCount());
        View row = row(factory, list(id), 0);
        assertEquals("Zweiter Artikel", text(row, R.id.article_item_title_main));
        assertEquals("Schweiz", text(row, R.id.article_item_title_sub));
        assertEquals("17.12.2026", text(row, R.id.article_item_date));
        Bitmap image = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.article_item_image)).getDrawable()).getBitmap();
        // sameAs compares the decoded pixels, so the row's image must match the portal's image
        // file exactly.
        assertTrue(image.sameAs(BitmapFactory.decodeFile("src/test/resources/portal/fotos/zwei.png")));
        assertEquals("Erster Artikel", text(row(factory, list(id), 1), R.id.article_item_title_main));
    }

    @Test
    public void refreshButtonReloadsTheList() throws Exception {
        int id = place();
        RemoteViewsFactory factory = factory(id);
        // The system's part: it hands a data change of the widget's list on to the list's factory.
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(IAppWidgetService.class.getClassLoader(),
                new Class<?>[] {IAppWidgetService.class}, (proxy, method, args) -> {
                    // Any other service call does nothing and returns null; for this one the
                    // widget id and the list's view id are checked before the factory reloads.
                    if (method.getName().equals("notifyAppWidgetViewDataChanged")) {
                        assertArrayEquals(new int[] {id}, (int[]) args[1]);
                        assertEquals(R.id.list_view, args[2]);
                        factory.onDataSetChanged();
                    }
                    return null;
                }));
        // Served after the factory has loaded, so only a reload can bring in this single article.
        Host.serve(JSON, "{\"appWidget\": [{\"article_id\": 3, \"title_main\": \"Dritter Artikel\", \"title_sub\": \"Kultur\","
                + " \"image_c\": \"eins.png\", \"article_date\": \"18.12.2026\", \"article_url\": \"/kultur/dritter\"}]}");

        shadowOf(manager).getViewFor(id).findViewById(R.id.refresh_button).performClick();
        Host.settle();
        // One article instead of two proves the button's data change reached the factory and it
        // fetched again.
        assertEquals(1, factory.getCount());
        assertEquals("Dritter Artikel", text(row(factory, list(id), 0), R.id.article_item_title_main));
    }

    @Test
    public void rowWhoseImageFailsShowsWithoutImage() throws Exception {
        int id = place();
        // No such image file exists, so the portal answers the image request with 404.
        Host.serve(JSON, "{\"appWidget\": [{\"article_id\": 3, \"title_main\": \"Dritter Artikel\", \"title_sub\": \"Kultur\","
                + " \"image_c\": \"fehlt.png\", \"article_date\": \"18.12.2026\", \"article_url\": \"/kultur/dritter\"}]}");
        View row = row(factory(id), list(id), 0);
        assertEquals("Dritter Artikel", text(row, R.id.article_item_title_main));
        // The row is still built, with its image left empty.
        assertNull(((ImageView) row.findViewById(R.id.article_item_image)).getDrawable());
    }

    @Test
    public void tapOpensTheArticleInTheStoredLauncherAlias() throws Exception {
        Host.online();
        // The app is launched once before the widget is placed; the tap then opens the article in
        // MainActivityDefault.
        Host.launch();
        int id = place();
        ListView list = list(id);
        // Clicks position 0 with id 0 using the attached row, so its fill-in Intent is the one
        // sent.
        list.performItemClick(row(factory(id), list, 0), 0, 0);
        Host.settle();

        // Read from the application's shadow, where the widget tap's start is recorded.
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ch.pelriren.ub.MainActivityDefault", live.getComponent().getClassName());
        String article = "https://www.news-portal.example/schweiz/zweiter-artikel";
        assertEquals(article, live.getStringExtra("live_url"));
        // A MainActivity built from that Intent must load the live_url extra in its web view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, live).setup().get();
        Host.settle();
        assertEquals(article, shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void enablingSchedulesAndDisablingCancelsTheHourlyUpdate() {
        int id = place();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Placing the widget has scheduled a repeating alarm, one hour apart, whose Intent carries
        // the provider's AUTO_UPDATE action.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals("ch.pelriren.ub.WidgetProvider.AUTO_UPDATE",
                shadowOf(alarm.operation).getSavedIntent().getAction());

        // Sends the disable broadcast straight to the provider, as the system does when the last
        // widget is removed.
        shadowOf(manager).getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void httpErrorOrInvalidJsonGivesNoArticles() throws Exception {
        int id = place();
        // Loaded from the default data before any bad content is served, so it holds two articles.
        RemoteViewsFactory loaded = factory(id);
        // 404, no JSON, an article lacking its fields
        for (String content : new String[] {null, "<html>Wartung</html>", "{\"appWidget\": [{\"article_id\": 3}]}"}) {
            Host.restorePortal();
            Host.serve(JSON, content);
            // A fresh factory reading bad content gets no articles.
            assertEquals(0, factory(id).getCount());
            // a loaded list keeps its articles
            loaded.onDataSetChanged();
            assertEquals(2, loaded.getCount());
        }
    }
}
