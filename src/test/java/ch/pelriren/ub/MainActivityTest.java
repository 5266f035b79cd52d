/*
 * Drives MainActivity under Robolectric as it is started from the launcher alias, from intent
 * extras and from app links, with Host providing the portal content, the connectivity target and
 * the web engine's page events. Every test starts online, with an empty page state and a fixed
 * page title. It then imitates the user with taps, drawer picks, pulls to refresh, the back key
 * and dialog buttons, and settles the main looper after each step so asynchronous results arrive
 * before the assertions. The assertions read the URL last handed to the WebView, the latest dialog
 * or toast, the activities started and the shared preferences written. Because Host.online and
 * Host.offline only rewrite the connectivity port property, a test can switch the network state
 * partway through a flow.
 */
package ch.pelriren.ub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen, started as the launcher, a push, the widget, Pack&Go or an app link
 * starts it; PackAndGoTest.Page plays the web engine's page title and web archive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PackAndGoTest.Page.class)
public class MainActivityTest {
    private static final String PKG = "ch.pelriren.ub";
    private static final String HOME = "https://www.news-portal.example/";
    private static final String ARTICLE = HOME + "politik/schweiz/wahl.html";
    /**
     * Not final: it is assigned in setUp, where the Robolectric application and its files
     * directory exist, rather than when the class loads.
     */
    private static String PACKED;

    @Before
    public void setUp() throws Exception {
        // The first call copies the portal resources and builds the server; later calls return
        // that same server.
        Host.portal();
        // Tests that need no network call Host.offline after this, which only changes the port
        // property.
        Host.online();
        // pageState is static, so without this reset a value left by one test would change what
        // the next test's page loads hide.
        MainActivity.pageState = "";
        // The title the Page shadow reports for the loaded page; the share test expects it as the
        // subject.
        PackAndGoTest.Page.title = "Wahl | UB";
        PACKED = RuntimeEnvironment.getApplication().getFilesDir() + "/articles/wahl.mht";
    }

    /** An intent to the alias as push, widget, Pack&Go and the theme restart build it. */
    private static Intent alias(String extra, String url) {
        // The extra key chooses how the activity treats the URL; the tests cover push_url,
        // live_url, refresh_url and pack_url.
        return new Intent().setClassName(PKG, PKG + ".MainActivityDefault").putExtra(extra, url);
    }

    private static Intent appLink(String url) {
        // Unlike alias(), this targets the activity class itself and carries the URL as VIEW data
        // rather than as an extra.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(PKG, PKG + ".MainActivity");
    }

    private static MainActivity start(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before the settle lets its
        // first network check and load finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.settle();
        return activity;
    }

    /** Starts online and opens an article as a tapped link does. */
    private static MainActivity article() throws Exception {
        MainActivity activity = Host.launch();
        Host.pageLoads(web(activity));
        // Only offers ARTICLE as a tapped link; the second pageLoads below relies on the activity
        // having called loadUrl with it.
        client(activity).shouldOverrideUrlLoading(web(activity), ARTICLE);
        Host.settle();
        // Fires the page events for the URL loaded last, which is ARTICLE if the activity accepted
        // the link.
        Host.pageLoads(web(activity));
        return activity;
    }

    private static WebView web(MainActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    private static WebViewClient client(MainActivity activity) {
        return shadowOf(web(activity)).getWebViewClient();
    }

    private static String loaded(MainActivity activity) throws Exception {
        // Null when the activity has loaded nothing, which the tests for rejected pack_url values
        // depend on.
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    private static int shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static AlertDialog dialog() {
        // The latest dialog may be left from an earlier step, so tests use assertNotSame to prove
        // that a new one appeared.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title() {
        // Null means no dialog has been shown since the last ShadowDialog reset.
        return dialog() == null ? null : String.valueOf(shadowOf(dialog()).getTitle());
    }

    private static void click(int button) throws Exception {
        dialog().getButton(button).performClick();
        Host.settle();
    }

    private static void tap(MainActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    private static void pick(MainActivity activity, int id) throws Exception {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Runs the entry as selecting it in the drawer would, then settles so any started load or
        // activity can be checked.
        Host.settle();
    }

    /** The colour a drawer entry's title is drawn in: that of its last colour span. */
    private static int colour(MenuItem item) {
        // Throws if the title is not Spanned or has no colour span, so the test fails instead of
        // reading a default colour.
        ForegroundColorSpan[] spans = ((Spanned) item.getTitle())
                .getSpans(0, item.getTitle().length(), ForegroundColorSpan.class);
        // A recoloured entry can carry more than one span; the last one is taken as the colour
        // that shows, for example lime after a pick.
        return spans[spans.length - 1].getForegroundColor();
    }

    private static void pullToRefresh(MainActivity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.refresh_layout);
        // The layout offers no getter for its listener, so it is read from the private field and
        // called as a finished pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        Host.settle();
    }

    private static String started(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order; with nothing started it throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOnlineShowsHomeThenPermissionPolicyAndNews() throws Exception {
        MainActivity activity = Host.launch();
        assertEquals(HOME, loaded(activity));
        assertEquals(View.VISIBLE, shown(activity, R.id.splash_logo));
        assertEquals("MainActivityDefault", prefs().getString("mainLauncherActivity", null));

        Host.pageLoads(web(activity));
        assertEquals(View.INVISIBLE, shown(activity, R.id.splash_logo));
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(title());
        // Answers the notification request as denied; the policy dialog still follows.
        activity.onRequestPermissionsResult(112, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Nutzungsbedingungen/Nutzerrichtlinie", title());
        assertEquals("Verstanden", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // Accepting stores app_policy, and the next launch then skips both the permission request
        // and the policy dialog and shows the news dialog.
        assertTrue(prefs().getBoolean("app_policy", false));

        MainActivity next = Host.launch();
        Host.pageLoads(web(next));
        assertNull(shadowOf(next).getLastRequestedPermission());
        assertEquals("Neues in der NP-App", title());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("news_add", false));
    }

    @Test
    public void startOrRefreshOfflineShowsNetworkError() throws Exception {
        Host.offline();
        MainActivity activity = Host.launch();
        AlertDialog first = dialog();
        assertEquals("Netzwerkfehler", title());
        // The negative button retries; offline, the retry shows a fresh error dialog instead of
        // leaving the old one.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNotSame(first, dialog());
        assertEquals("Wiederholen", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        Host.online();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(HOME, loaded(activity));

        Host.offline();
        // Saved so the assertion below can prove that the pull opened a new error dialog.
        AlertDialog second = dialog();
        pullToRefresh(activity);
        assertNotSame(second, dialog());
        assertEquals("Netzwerkfehler", title());
        // Offline, the positive button leads to the saved articles screen.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MyPackAndGoActivity.class.getName(), started(activity));

        Host.offline();
        // Launched offline, this activity loaded nothing, so a pull once back online must load
        // HOME rather than reload.
        MainActivity unloaded = Host.launch();
        Host.online();
        pullToRefresh(unloaded);
        assertEquals(HOME, loaded(unloaded));
    }

    @Test
    public void drawerOpensTogglesSectionsAndStartsEntries() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("appTheme", "AppTheme").apply(); // the light theme: dark_indigo titles
        MainActivity activity = Host.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.drawer_button).performClick();
        // Lets the drawer's opening animation run for a second; computeScroll then draws its last
        // frame, so isDrawerOpen turns true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that draws the slide's end
        Host.settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        MenuItem swiss = menu.findItem(R.id.navigation_switzerland);
        // The Politik entry's header view toggles its section: the first click shows Switzerland,
        // the second hides it again.
        View header = menu.findItem(R.id.navigation_politics).getActionView().findViewById(R.id.menu_textview);
        header.performClick();
        assertTrue(swiss.isVisible());
        pick(activity, R.id.navigation_switzerland);
        assertEquals(HOME + "politik/schweiz/", loaded(activity));
        assertTrue(swiss.isChecked());
        assertEquals(ContextCompat.getColor(activity, R.color.lime), colour(swiss));
        header.performClick();
        assertFalse(swiss.isVisible());
        pick(activity, R.id.navigation_home);
        assertEquals(ContextCompat.getColor(activity, R.color.dark_indigo), colour(swiss));
        // After another pick, the previous entry returns to the plain colour and only the checked
        // entry is lime.
        assertEquals(ContextCompat.getColor(activity, R.color.lime), colour(menu.findItem(R.id.navigation_home)));

        // Parallel arrays: entry i must start screens[i], so both must change together.
        int[] entries = {R.id.prefs_articles, R.id.prefs_ressorts, R.id.prefs_podcasts, R.id.prefs_termine,
            R.id.prefs_events, R.id.navigation_pack_and_go, R.id.prefs_filters, R.id.prefs_display};
        Class<?>[] screens = {MyPreferenceActivity.class, MyPreferenceRessortActivity.class,
            MyPreferencePodcastActivity.class, MyPreferenceTerminActivity.class, MyPreferenceEventActivity.class,
            MyPackAndGoActivity.class, MySettingsActivity.class, MyPreferenceDarstellung.class};
        for (int i = 0; i < entries.length; i++) {
            pick(activity, entries[i]);
            assertEquals(screens[i].getName(), started(activity));
        }
        pick(activity, R.id.ub_app);
        // This entry opens the app's store listing as a VIEW intent rather than an activity of the
        // app.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ch.pelriren.ub", store.getDataString());
    }

    @Test
    public void articleLinksStayOnThePortalOrGoToAnotherApp() throws Exception {
        MainActivity activity = article();
        assertEquals(ARTICLE, loaded(activity));

        String other = "https://example.org/seite.html";
        // A link off the portal is taken over and passed to another app, while the WebView stays
        // on the article.
        assertTrue(client(activity).shouldOverrideUrlLoading(web(activity), other));
        Host.settle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(other, view.getDataString());
        assertEquals(ARTICLE, loaded(activity));

        // From here Robolectric throws when no activity can take an intent, so the activity's
        // error dialog shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client(activity).shouldOverrideUrlLoading(web(activity), other);
        Host.settle();
        assertEquals("Aufruf nicht möglich", title());
    }

    @Test
    public void fabSavesSharesAndOpensScreens() throws Exception {
        MainActivity activity = article();
        assertEquals(View.VISIBLE, shown(activity, R.id.fab_menu));
        tap(activity, R.id.fab_save);
        // The first save writes the archive under files/articles and toasts; the four preference
        // entries map URL to section, title to name and back, and file to URL.
        assertTrue(new File(activity.getFilesDir(), "articles/wahl.mht").isFile());
        assertEquals("Der Artikel wurde gespeichert!", ShadowToast.getTextOfLatestToast());
        SharedPreferences packed = activity.getSharedPreferences("MyPrefsFile", 0);
        assertEquals("Politik", packed.getString(ARTICLE, null));
        assertEquals("Wahl", packed.getString("wahl", null));
        assertEquals("wahl", packed.getString("Wahl", null));
        assertEquals(ARTICLE, packed.getString("wahl.mht", null));
        // Saving the same article again asks for confirmation, and confirming overwrites it with a
        // different toast.
        tap(activity, R.id.fab_save);
        assertEquals("Artikel speichern", title());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Der Artikel wurde neu gespeichert!", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.fab_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Artikel teilen mit ...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Wahl | UB", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(ARTICLE, send.getStringExtra(Intent.EXTRA_TEXT));
        tap(activity, R.id.fab_pack);
        assertEquals(MyPackAndGoActivity.class.getName(), started(activity));
        tap(activity, R.id.fab_preferences);
        assertEquals(MyPreferenceActivity.class.getName(), started(activity));
    }

    @Test
    public void scrollRefreshAndBackActOnThePage() throws Exception {
        MainActivity activity = article();
        // Scrolling down to 200 hides the action menu; scrolling back up to 100 shows it.
        web(activity).scrollTo(0, 200);
        assertEquals(View.INVISIBLE, shown(activity, R.id.fab_menu));
        web(activity).scrollTo(0, 100);
        assertEquals(View.VISIBLE, shown(activity, R.id.fab_menu));

        pullToRefresh(activity);
        // A pull on a loaded page reloads it once rather than loading a URL anew, and shows the
        // progress bar.
        assertEquals(1, shadowOf(web(activity)).getReloadInvocations());
        assertEquals(View.VISIBLE, shown(activity, R.id.progressBar));

        // Two history entries give the WebView a page to go back to, so back is used for the page
        // rather than the activity.
        shadowOf(web(activity)).pushEntryToHistory(HOME);
        shadowOf(web(activity)).pushEntryToHistory(ARTICLE);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web(activity)).getGoBackInvocations());
    }

    @Test
    public void intentsOpenTheirPages() throws Exception {
        // Each extra and an app link open the article straight away instead of HOME.
        assertEquals(ARTICLE, loaded(start(alias("push_url", ARTICLE))));
        assertEquals(ARTICLE, loaded(start(alias("live_url", ARTICLE))));
        assertEquals(ARTICLE, loaded(start(alias("refresh_url", ARTICLE))));
        assertEquals(ARTICLE, loaded(start(appLink(ARTICLE))));
        MainActivity packed = start(alias("pack_url", PACKED));
        assertEquals(PACKED, loaded(packed));
        assertEquals(View.VISIBLE, shown(packed, R.id.statusText));
        assertEquals("Gespeicherter Artikel (offline)",
                ((TextView) packed.findViewById(R.id.statusText)).getText().toString());
        // After five seconds the offline banner has slid down by 300, and a next task time of zero
        // shows nothing else is scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(300f, packed.findViewById(R.id.statusText).getTranslationY(), 0f);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void intentUrlsAreTakenOnlyFromThePortalOrSavedFiles() throws Exception {
        // Look-alike hosts and plain http fall back to HOME instead of loading the given URL.
        assertEquals(HOME, loaded(start(alias("push_url", "https://www.news-portal.example.org/a.html"))));
        assertEquals(HOME, loaded(start(alias("live_url", "https://www.newsportal.example/a.html"))));
        assertEquals(HOME, loaded(start(alias("refresh_url", "http://www.news-portal.example/a.html"))));
        // refresh_url also accepts a saved article file.
        assertEquals(PACKED, loaded(start(alias("refresh_url", PACKED))));
        assertEquals(HOME, loaded(start(appLink("https://www.news-portal.example.org/a.html"))));
        // pack_url loads nothing for files outside the app's article folder, including the app's
        // own preferences file.
        assertNull(loaded(start(alias("pack_url", "file:///sdcard/wahl.mht"))));
        String prefsFile = "/data/user/0/ch.pelriren.ub/shared_prefs/ch.pelriren.ub_preferences.xml";
        assertNull(loaded(start(alias("pack_url", prefsFile))));
        // refresh_url with such a file falls back to HOME instead.
        assertEquals(HOME, loaded(start(alias("refresh_url", prefsFile))));
    }

    @Test
    public void pageStateDecidesWhatAPageLoadHides() throws Exception {
        MainActivity activity = Host.launch();
        Host.pageLoads(web(activity));
        assertEquals(View.INVISIBLE, shown(activity, R.id.splash_background));
        // The first load hides the splash; on the home page the action menu stays hidden.
        assertEquals(View.INVISIBLE, shown(activity, R.id.fab_menu));

        web(activity).loadUrl(ARTICLE);
        client(activity).onPageStarted(web(activity), ARTICLE, null);
        // A later load shows the progress bar while it runs, and when it finishes it hides the bar
        // and shows the menu.
        assertEquals(View.VISIBLE, shown(activity, R.id.progressBar));
        client(activity).onPageFinished(web(activity), ARTICLE);
        assertEquals(View.INVISIBLE, shown(activity, R.id.progressBar));
        assertEquals(View.VISIBLE, shown(activity, R.id.fab_menu));

        MainActivity refreshed = start(alias("refresh_url", ARTICLE));
        // A start from refresh_url keeps the splash background up until that page has loaded.
        assertEquals(View.VISIBLE, shown(refreshed, R.id.splash_background));
        Host.pageLoads(web(refreshed));
        assertEquals(View.INVISIBLE, shown(refreshed, R.id.splash_background));
        assertEquals(View.INVISIBLE, shown(refreshed, R.id.progressBar));
    }

    @Test
    public void storedAliasNameIsTheLauncherAliasInUse() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // With only AliasUB enabled, launch() resolves to that alias.
        pm.setComponentEnabledSetting(new ComponentName(PKG, PKG + ".MainActivityAliasUB"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(PKG, PKG + ".MainActivityDefault"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Host.launch();
        String stored = prefs().getString("mainLauncherActivity", null);
        assertEquals("MainActivityAliasUB", stored);
        // Throws NameNotFoundException unless the stored name is a real component of the package.
        pm.getActivityInfo(new ComponentName(PKG, PKG + "." + stored), 0);
    }

    @Test
    public void offlineEntriesAndLinksShowNetworkErrorButPackedArticlesDoNot() throws Exception {
        MainActivity activity = article();
        Host.offline();
        // Offline, a drawer entry shows the network error instead of loading.
        pick(activity, R.id.navigation_politics);
        assertEquals("Netzwerkfehler", title());
        AlertDialog first = dialog();
        client(activity).shouldOverrideUrlLoading(web(activity), HOME + "kultur/");
        Host.settle();
        assertNotSame(first, dialog());
        // A portal link tapped while offline shows a new error dialog and leaves the WebView on
        // the article.
        assertEquals(ARTICLE, loaded(activity));

        // Clears the latest dialog so title() can prove that starting the packed article shows
        // none.
        ShadowDialog.reset();
        MainActivity packed = start(alias("pack_url", PACKED));
        assertNull(title());
        // The activity removes pack_url from its intent once it has used it.
        assertFalse(packed.getIntent().hasExtra("pack_url"));
    }
}
