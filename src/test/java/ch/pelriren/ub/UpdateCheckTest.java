/*
 * Drives the app's update check under Robolectric: tests write the interval flags and the
 * last-check time, let MainActivity or the update settings fetch the update data that Host serves,
 * and then read the latest dialog and the Intents started. The helpers read that dialog's title
 * and message, click its buttons and let the follow-up work settle, and find preferences in a
 * settings screen's first fragment. Before each test the portal is up and the network online;
 * afterwards both are undone and every RxJavaPlugins hook is reset.
 */
package ch.pelriren.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import app.ui.NetworkUtils;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check at the start, the update screen and the release notes, fed by the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Path under the portal's root at which Host.serve puts each test's update data.
     */
    private static final String JSON = "update-app/update-app.json";
    /** A newer version first, then the installed one (versionCode 1) with its notes. */
    private static final String NEWER = "{\"appInfo\": [{\"latestVersionCode\": 2, \"latestVersionName\": \"2.0\","
            + " \"releaseNotes\": [{\"1\": \"Neu\", \"2\": \"Neu\", \"3\": \"Neu\"}]},"
            + " {\"latestVersionCode\": 1, \"latestVersionName\": \"1.0\","
            + " \"releaseNotes\": [{\"1\": \"Pack&Go: Artikel offline lesen\", \"2\": \"Neue App-Icons\", \"3\": \"Fehlerbehebungen\"}]}]}";
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000; mainCheck subtracts daysAgo × DAY from now, so 8
     * days is 691,200,000 ms back.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() throws Exception {
        Host.portal();
        Host.online();
    }

    @After
    public void tearDown() throws Exception {
        Host.restorePortal();
        Host.offline();
        // Resets every RxJava hook so that no scheduler change made during a test reaches the next
        // one.
        RxJavaPlugins.reset();
    }

    /**
     * The application's default preferences, the store whose lastUpdateCheck and interval flags
     * the tests set and read back.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static AlertDialog dialog() {
        // getLatestDialog returns null when no dialog has been shown, which
        // leftBeforeTheCheckAnswersShowsNoDialog asserts.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title() {
        // String.valueOf turns the CharSequence into a String so assertEquals compares text; a
        // missing title reads as "null".
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    private static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    private static void click(int button) throws Exception {
        dialog().getButton(button).performClick();
        // Settling after the click lets the button's follow-up (a new dialog, a started activity
        // or finish) happen before any assertion.
        Host.settle();
    }

    private static Preference pref(AppCompatActivity screen, String key) {
        // Expects the preference fragment to be the first fragment; an unknown key gives null, and
        // the caller's performClick then throws.
        return ((PreferenceFragmentCompat) screen.getSupportFragmentManager().getFragments().get(0)).findPreference(key);
    }

    /** The update settings, as the system settings' entry "Update" starts them, once their notes are fetched. */
    private static MyPreferenceUpdateActivity updateSettings() throws InterruptedException {
        MyPreferenceUpdateActivity settings = Robolectric.buildActivity(MyPreferenceUpdateActivity.class).setup().get();
        // setup() has created and resumed the screen; settling lets its release-notes fetch
        // finish, so a tap on the version finds them.
        Host.settle();
        return settings;
    }

    /** Taps "Nach Updates suchen" and starts the update screen from the Intent it started. */
    private static MyUpdateActivity check(MyPreferenceUpdateActivity settings) throws Exception {
        pref(settings, "link_update").performClick();
        MyUpdateActivity screen = Host.<MyUpdateActivity>follow(settings).get();
        Host.settle();
        return screen;
    }

    /** Sets the interval and the last check, and lets the main screen check; returns what it started. */
    private static Intent mainCheck(MainActivity main, boolean enabled, String interval, long daysAgo) throws Exception {
        // Exactly one of the three flags is true for "week", "month" or "year"; any other string
        // leaves all three false.
        prefs().edit().putBoolean("update_intervall", enabled).putBoolean("intervallWeek", interval.equals("week"))
                .putBoolean("intervallMonth", interval.equals("month")).putBoolean("intervallYear", interval.equals("year"))
                .putLong("lastUpdateCheck", System.currentTimeMillis() - daysAgo * DAY).apply();
        main.maybeCheckForUpdate();
        Host.settle();
        // Null means nothing was started; the call also takes the Intent off the queue, so each
        // mainCheck sees only its own start.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startAfterTheIntervalOpensTheUpdateScreenForANewerVersion() throws Exception {
        Host.serve(JSON, NEWER);
        // Thirty-one days back is past the monthly interval; the later assertion that
        // lastUpdateCheck moved forward shows the start ran the check.
        long monthAgo = System.currentTimeMillis() - 31 * DAY;
        prefs().edit().putLong("lastUpdateCheck", monthAgo).apply();
        MainActivity main = Host.launch();
        Host.pageLoads(main.findViewById(R.id.web_view));
        assertTrue(prefs().getLong("lastUpdateCheck", 0) > monthAgo);

        MyUpdateActivity screen = Host.<MyUpdateActivity>follow(main).get();
        Host.settle();
        assertEquals("Neue Version erhältlich", title());
        assertTrue(message().contains("Die Version 2.0 ist erhältlich."));
        click(AlertDialog.BUTTON_POSITIVE);
        // The positive button opens the store's details page for this package and closes the
        // update screen.
        assertEquals("market://details?id=ch.pelriren.ub", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checksOnlyWhenEnabledAndDueAndOpensOnlyForANewerVersion() throws Exception {
        MainActivity main = Host.launch();
        Host.serve(JSON, NEWER);
        // Month, 29 days: not due. Week, 8 days: due, and 2 > 1 opens the screen. Year, 40 days:
        // not due. Year, 366 days: due. Disabled: nothing, even after 366 days.
        assertNull(mainCheck(main, true, "month", 29));
        assertNotNull(mainCheck(main, true, "week", 8));
        assertNull(mainCheck(main, true, "year", 40));
        assertNotNull(mainCheck(main, true, "year", 366));
        assertNull(mainCheck(main, false, "week", 366));

        Host.restorePortal();
        // With the portal restored nothing newer is found and nothing starts, yet the check still
        // moves lastUpdateCheck to within the last day.
        assertNull(mainCheck(main, true, "week", 8));
        assertTrue(prefs().getLong("lastUpdateCheck", 0) > System.currentTimeMillis() - DAY);

        // the check fetches on the IO scheduler, not on the main thread
        Host.serve(JSON, NEWER);
        // From here until release the IO tasks are collected instead of run, so the first
        // assertion that nothing started proves the fetch is not done inline.
        List<Runnable> io = Host.holdIo();
        // A last check at 0 is decades back, so the check is due under any interval.
        prefs().edit().putLong("lastUpdateCheck", 0).apply();
        main.maybeCheckForUpdate();
        assertNull(shadowOf(main).getNextStartedActivity());
        Host.release(io);
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aServerThatStallsAfterConnectingGivesNoData() throws Exception {
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "https://localhost:" + stalled.getLocalPort() + "/";
            assertNull(CompletableFuture.supplyAsync(() -> NetworkUtils.fetchUrlText(url)).get(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void settingsShowTheInstalledVersionsNotesAndStartTheirScreens() throws Exception {
        MainActivity main = Host.launch();
        // The field is static and outlives a single activity, so it is zeroed here; reading 1
        // later proves this test's fetch set it.
        MySettingsActivity.latestVersionCode = 0;
        List<Runnable> io = Host.holdIo();
        // Opens the system settings through the drawer's menu entry, as a tap on it does.
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.prefs_filters, 0);
        MySettingsActivity system = Host.<MySettingsActivity>follow(main).get();
        pref(system, "deinstall_app").performClick();
        assertEquals(MyDeinstallActivity.class.getName(), shadowOf(system).getNextStartedActivity().getComponent().getClassName());
        pref(system, "check_update").performClick();
        MyPreferenceUpdateActivity settings = Host.<MyPreferenceUpdateActivity>follow(system).get();

        // both screens are up before the update JSON has come: nothing read yet, a tap on the version shows nothing
        assertEquals(0, MySettingsActivity.latestVersionCode);
        assertEquals("Deine Version: 1.0", pref(settings, "app_version").getSummary());
        AlertDialog before = dialog();
        pref(settings, "app_version").performClick();
        // assertSame holds also when both are null, so it proves only that the tap showed no new
        // dialog.
        assertSame(before, dialog());
        Host.release(io);
        // The portal's default update data gives versionCode 1, the installed version, hence "Kein
        // Update erhältlich" further on.
        assertEquals(1, MySettingsActivity.latestVersionCode);
        pref(settings, "app_version").performClick();
        assertEquals("Version 1.0", title());
        assertEquals("Neu in dieser Version:\n• Pack&Go: Artikel offline lesen\n• Neue App-Icons\n• Fehlerbehebungen", message());

        MyUpdateActivity screen = check(settings);
        assertEquals("Kein Update erhältlich", title());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newVersionDialogDownloadAndNo() throws Exception {
        Host.serve(JSON, NEWER);
        MyPreferenceUpdateActivity settings = updateSettings();
        pref(settings, "app_version").performClick();
        // The notes come from the entry whose versionCode is 1, not from the newer first entry.
        assertTrue(message().contains("Pack&Go: Artikel offline lesen"));

        List<Runnable> io = Host.holdIo();
        MyUpdateActivity screen = check(settings);
        io.remove(0).run(); // the connectivity check answers; the update JSON is still to come
        // Running the main looper posts what the connectivity step produced; the title still being
        // "Version 1.0" shows no update dialog has come yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version 1.0", title());
        Host.release(io);
        assertEquals("Neue Version erhältlich", title());
        // The negative button starts the portal's download page, and the screen finishes.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("https://www.news-portal.example/update-app/download-app.html",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        screen = check(settings);
        // The neutral button starts nothing and only closes the screen.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());

        // Download while the network is gone: the screen stays for its retry dialog
        screen = check(settings);
        Host.offline();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Netzwerkfehler", title());
        assertFalse(screen.isFinishing());
        Host.online();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("https://www.news-portal.example/update-app/download-app.html",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leftBeforeTheCheckAnswersShowsNoDialog() throws Exception {
        List<Runnable> io = Host.holdIo();
        // The screen is destroyed while its IO is held, so the check's answer arrives after it is
        // gone.
        Robolectric.buildActivity(MyUpdateActivity.class).setup().pause().stop().destroy();
        Host.release(io);
        // No dialog was shown in this test at all, so a null here proves the late answer showed
        // nothing.
        assertNull(dialog());
    }

    @Test
    public void notesMissingAKeyKeepTheFallback() throws Exception {
        // The notes lack key "3", so the third line has no text to take.
        Host.serve(JSON, "{\"appInfo\": [{\"latestVersionCode\": 1, \"latestVersionName\": \"1.0\","
                + " \"releaseNotes\": [{\"1\": \"Neu\", \"2\": \"Neu\"}]}]}");
        Robolectric.buildActivity(MySettingsActivity.class).setup();
        pref(updateSettings(), "app_version").performClick();
        // Keys "1" and "2" fill the first two lines; the missing "3" keeps the fallback text.
        assertEquals("Neu in dieser Version:\n• Neu\n• Neu\n• Keine Infos verfügbar", message());
    }

    @Test
    public void noNetworkClosesOrTriesAgain() throws Exception {
        Host.offline();
        MyPreferenceUpdateActivity settings = updateSettings();
        MyUpdateActivity screen = check(settings);
        // With the network off the check stops at the connectivity step and offers to close or to
        // try again.
        assertEquals("Kein Netzwerk", title());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        screen = check(settings);
        Host.online();
        // The negative button retries; now online, the check reaches the data, and the screen
        // stays to show its answer.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Kein Update erhältlich", title());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void httpErrorOrInvalidJsonGivesNoData() throws Exception {
        MainActivity main = Host.launch();
        // Null content gives an HTTP error and the HTML page gives invalid JSON; each case goes
        // through the main-screen check, the release notes and the update screen.
        for (String content : new String[] {null, "<html>Wartung</html>"}) {
            // Restoring first keeps the previous iteration's data from being served.
            Host.restorePortal();
            Host.serve(JSON, content);
            assertNull(mainCheck(main, true, "week", 8));

            MyPreferenceUpdateActivity settings = updateSettings();
            pref(settings, "app_version").performClick();
            assertTrue(message().contains("• Keine Infos verfügbar"));

            MyUpdateActivity screen = check(settings);
            assertEquals("Keine Infos erhältlich", title());
            click(AlertDialog.BUTTON_POSITIVE);
            assertTrue(screen.isFinishing());
        }
    }
}
