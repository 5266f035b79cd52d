/*
 * Drives the notification settings through Robolectric the way a user reaches them: the main
 * screen's drawer opens MyPreferenceActivity, and its link entries open the list, time and update
 * screens. Helpers find preferences in each screen's first fragment, tap entries and pick up the
 * screen each tap starts, and check every direct checkbox of a screen against one expected state.
 * The tests write choices into the default SharedPreferences and into "MyPrefsFile", then read
 * summaries, checkbox states and started intents. Because the screens read both stores, the order
 * of writes, opened screens and pause/resume calls decides what each check sees.
 */
package ch.pelriren.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The notification settings screen and its sub-screens, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    /** Each list screen's link and its section switch. */
    private static final String[][] SECTIONS = {{"link_ressort", "notification_ressort"},
            {"link_podcast", "notification_podcast"}, {"link_termin", "notification_termin"},
            {"link_event", "notification_event"}};
    /**
     * The app's default preferences, written by the tests before or while a screen is open; the
     * section switches, days and ticks are read from here, while the quiet-time hours live in
     * "MyPrefsFile".
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** The drawer's "Benachrichtigungen" entry opens the notification settings. */
    private static ActivityController<MyPreferenceActivity> openNotificationSettings() throws Exception {
        // Set before Host.launch so the launch already sees the offline state.
        Host.offline();
        MainActivity main = Host.launch();
        // performIdentifierAction fires the drawer item as if tapped, without opening the drawer;
        // flag 0 asks for no extra behaviour.
        main.<NavigationView>findViewById(R.id.nav_view).getMenu()
                .performIdentifierAction(R.id.prefs_articles, 0);
        // The controller, not just the activity, is returned so summariesForNoSomeAndAllChoices
        // can pause and resume the same screen; other callers take get().
        return Host.follow(main);
    }

    /**
     * Each settings screen is expected to host one PreferenceFragmentCompat at fragment index 0;
     * findPreference returns null for a key not in its tree, which the tone and vibrate checks
     * rely on.
     */
    private static Preference pref(AppCompatActivity screen, String key) {
        return ((PreferenceFragmentCompat) screen.getSupportFragmentManager().getFragments().get(0))
                .findPreference(key);
    }

    /** Taps the entry and starts the screen it opens. */
    private static <T extends AppCompatActivity> T open(AppCompatActivity screen, String key) throws Exception {
        // The click starts an activity; follow turns it into the running screen, typed T by the
        // caller's variable, so a wrong type fails with a ClassCastException at the call site.
        pref(screen, key).performClick();
        return Host.<T>follow(screen).get();
    }

    /**
     * Only direct children of the preference screen are visited, so boxes nested inside a category
     * are not checked. Entries that are not CheckBoxPreference, such as links, are skipped, and
     * the key serves as the failure message naming the first box that differs.
     */
    private static void assertBoxes(AppCompatActivity screen, boolean checked) {
        PreferenceGroup all = ((PreferenceFragmentCompat) screen.getSupportFragmentManager().getFragments().get(0))
                .getPreferenceScreen();
        for (int i = 0; i < all.getPreferenceCount(); i++) {
            if (all.getPreference(i) instanceof CheckBoxPreference) {
                assertEquals(all.getPreference(i).getKey(), checked,
                        ((CheckBoxPreference) all.getPreference(i)).isChecked());
            }
        }
    }

    /**
     * Every sub-screen carries a "link_exit" entry; its tap must finish the screen straight away,
     * with no looper run in between.
     */
    private static void exits(AppCompatActivity screen) {
        pref(screen, "link_exit").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationSettingsShowChoicesAndOpenEachScreen() throws Exception {
        // apply() updates the in-memory values at once, so the screen opened next already reads
        // quiet time on with Monday and Friday.
        prefs.edit().putBoolean("push_time_active", true).putBoolean("dayMontag", true)
                .putBoolean("dayFreitag", true).apply();
        MyPreferenceActivity screen = openNotificationSettings().get();

        assertEquals("Benachrichtigungen", screen.<Toolbar>findViewById(R.id.toolbar).getTitle().toString());
        // Day short names come first, then the span; with no times stored in "MyPrefsFile" it
        // shows the defaults, giving "Mo, Fr | 22:00 - 07:00".
        assertEquals("Mo, Fr | 22:00 - 07:00", pref(screen, "link_time").getSummary());
        // Nothing about ressorts was written, yet the section counts as on with all six ressorts
        // listed; the podcast section instead defaults to off and shows "Deaktiviert".
        assertEquals("Politik, Gesellschaft, Wirtschaft, Kultur, Digital, Buchrezensionen",
                pref(screen, "link_ressort").getSummary());
        assertEquals("Deaktiviert", pref(screen, "link_podcast").getSummary());

        String[][] links = {{"link_ressort", "MyPreferenceRessortActivity"},
                {"link_podcast", "MyPreferencePodcastActivity"}, {"link_termin", "MyPreferenceTerminActivity"},
                {"link_event", "MyPreferenceEventActivity"}, {"link_time", "MyPreferenceTimeActivity"},
                {"link_update", "MyPreferenceUpdateActivity"}};
        // Each tap queues one intent on the shadow; getNextStartedActivity removes it, so every
        // round sees the intent of its own tap and none is left over.
        for (String[] link : links) {
            pref(screen, link[0]).performClick();
            assertEquals("ch.pelriren.ub." + link[1],
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        // from Android O on the system's channel settings stand for tone and vibrate
        assertNull(pref(screen, "notification_tone"));
        assertNull(pref(screen, "notification_vibrate"));
        // The single entry shown instead of tone and vibrate leaves the app for the system's
        // notification page of this package, named by the package extra.
        pref(screen, "sound_and_vibration").performClick();
        Intent system = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals("ch.pelriren.ub", system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        exits(screen);
    }

    /**
     * The switch is forced on first, since menuChangesNoBoxWhileTheSwitchIsOff shows the menu does
     * nothing while it is off; the Termin screen uses its own menu ids for the same two actions.
     */
    @Test
    public void selectAllAndDeselectAllTickEveryBoxWhileTheSwitchIsOn() throws Exception {
        MyPreferenceActivity screen = openNotificationSettings().get();
        for (String[] section : SECTIONS) {
            // The overview screen stays open underneath; each list is finished through exits
            // before the next section's link is tapped.
            AppCompatActivity list = open(screen, section[0]);
            TwoStatePreference master = (TwoStatePreference) pref(list, section[1]);
            if (!master.isChecked()) {
                master.performClick();
            }
            boolean termin = list instanceof MyPreferenceTerminActivity;
            shadowOf(list).clickMenuItem(termin ? R.id.select_termin : R.id.action_selectall);
            assertBoxes(list, true);
            shadowOf(list).clickMenuItem(termin ? R.id.deselect_termin : R.id.action_deselectall);
            assertBoxes(list, false);
            exits(list);
        }

        // the weekdays of the quiet time have no switch
        AppCompatActivity days = open(open(screen, "link_time"), "stille_tage");
        // No switch has to be turned on here, so the menu takes effect at once.
        shadowOf(days).clickMenuItem(R.id.action_selectall);
        assertBoxes(days, true);
        shadowOf(days).clickMenuItem(R.id.action_deselectall);
        assertBoxes(days, false);
        exits(days);
    }

    /**
     * The same two menu taps with the switch forced off must leave every box at its starting
     * state; each list is left open rather than exited.
     */
    @Test
    public void menuChangesNoBoxWhileTheSwitchIsOff() throws Exception {
        MyPreferenceActivity screen = openNotificationSettings().get();
        for (String[] section : SECTIONS) {
            AppCompatActivity list = open(screen, section[0]);
            TwoStatePreference master = (TwoStatePreference) pref(list, section[1]);
            if (master.isChecked()) {
                master.performClick();
            }
            // ressorts start ticked, the others unticked
            boolean ticked = list instanceof MyPreferenceRessortActivity;
            boolean termin = list instanceof MyPreferenceTerminActivity;
            shadowOf(list).clickMenuItem(termin ? R.id.select_termin : R.id.action_selectall);
            shadowOf(list).clickMenuItem(termin ? R.id.deselect_termin : R.id.action_deselectall);
            // Ressorts stay all ticked, showing the deselect did nothing; the other sections stay
            // all unticked, showing the select did nothing.
            assertBoxes(list, ticked);
        }
    }

    /**
     * The interval page sits two levels down, behind link_update and its updateStatus entry; the
     * three switches act like radio buttons.
     */
    @Test
    public void updateIntervallKeepsOneOfWeekMonthYear() throws Exception {
        Host.portal();
        AppCompatActivity intervall = open(open(openNotificationSettings().get(), "link_update"), "updateStatus");
        TwoStatePreference week = (TwoStatePreference) pref(intervall, "intervallWeek");
        TwoStatePreference month = (TwoStatePreference) pref(intervall, "intervallMonth");
        TwoStatePreference year = (TwoStatePreference) pref(intervall, "intervallYear");

        // Trace: week on, month off; year on turns week off; month on turns year off, so each tap
        // leaves the tapped switch on and the previously active one off.
        week.performClick();
        assertEquals("week", true, week.isChecked());
        assertEquals("month", false, month.isChecked());
        year.performClick();
        assertEquals("week", false, week.isChecked());
        assertEquals("year", true, year.isChecked());
        month.performClick();
        assertEquals("month", true, month.isChecked());
        assertEquals("year", false, year.isChecked());
        exits(intervall);
    }

    @Test
    public void quietTimeFromAndToArePickedStoredAndShown() throws Exception {
        MyPreferenceTimeActivity time = open(openNotificationSettings().get(), "link_time");
        // The defaults show with the " Uhr" suffix before any time has been picked.
        assertEquals("22:00 Uhr", pref(time, "push_time_from").getSummary());
        assertEquals("07:00 Uhr", pref(time, "push_time_to").getSummary());

        // Each row holds the preference key, its key in "MyPrefsFile", hour, minute and the stored
        // text; the picked values are zero-padded, so 6 and 5 become "06:05".
        String[][] picks = {{"push_time_from", "push_time_von", "6", "5", "06:05"},
                {"push_time_to", "push_time_bis", "23", "30", "23:30"}};
        for (String[] pick : picks) {
            pref(time, pick[0]).performClick();
            // The click shows the picker through a fragment transaction, so the looper is settled
            // before the fragment and dialog are looked up.
            Host.settle();
            assertTrue(time.getSupportFragmentManager().findFragmentByTag("timePicker")
                    instanceof app.ui.TimePickerFragment);
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // updateTime sets the picker as if the user had turned it; the positive button then
            // runs the fragment's time-set handling.
            picker.updateTime(Integer.parseInt(pick[2]), Integer.parseInt(pick[3]));
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            assertEquals(pick[4], RuntimeEnvironment.getApplication()
                    .getSharedPreferences("MyPrefsFile", 0).getString(pick[1], null));
            // Storing the time finishes the time screen and starts it anew, so the summary check
            // and the next round use the followed instance, not the finished one.
            assertTrue(time.isFinishing());
            time = Host.<MyPreferenceTimeActivity>follow(time).get();
            assertEquals(pick[4] + " Uhr", pref(time, pick[0]).getSummary());
        }
        exits(time);
    }

    @Test
    public void summariesForNoSomeAndAllChoices() throws Exception {
        // One controller serves every stage: each stage writes preferences, then assertSummaries
        // pauses and resumes this same screen, which must rebuild its summaries from storage.
        ActivityController<MyPreferenceActivity> controller = openNotificationSettings();
        MyPreferenceActivity screen = controller.get();
        String[] keys = {"link_time", "link_ressort", "link_podcast", "link_termin", "link_event"};

        // Stage one: only the ressort switch is written, turned off, so every section is off; the
        // two city lists show "Keine Stadt ausgewählt" rather than "Deaktiviert".
        prefs.edit().putBoolean("notification_ressort", false).apply();
        assertSummaries(controller, keys, "Deaktiviert", "Deaktiviert", "Deaktiviert",
                "Keine Stadt ausgewählt", "Keine Stadt ausgewählt");

        // Stage two: all five switches on but nothing chosen. The six ressorts must be written
        // false explicitly, since unset ones count as ticked; with no day chosen the time line
        // drops the day part and its separator.
        SharedPreferences.Editor none = prefs.edit();
        for (String section : new String[] {"push_time_active", "notification_ressort", "notification_podcast",
                "notification_termin", "notification_event"}) {
            none.putBoolean(section, true);
        }
        for (String ressort : new String[] {"Politik", "Gesellschaft", "Wirtschaft", "Kultur", "Digital",
                "Buchrezensionen"}) {
            none.putBoolean("ressort" + ressort, false);
        }
        none.apply();
        assertSummaries(controller, keys, "22:00 - 07:00", "Kein Ressort ausgewählt", "Kein Podcast ausgewählt",
                "Keine Stadt ausgewählt", "Keine Stadt ausgewählt");

        // Stage three adds two choices per section. Keys use plain spellings such as Dusseldorf
        // and Zurich while the summaries show Düsseldorf and Zürich; ressorts written false in
        // stage two stay false except the two set true here.
        prefs.edit().putBoolean("dayMontag", true).putBoolean("dayFreitag", true)
                .putBoolean("ressortPolitik", true).putBoolean("ressortBuchrezensionen", true)
                .putBoolean("podcastPolitik", true).putBoolean("podcastKultur", true)
                .putBoolean("terminDusseldorf", true).putBoolean("terminZurich", true)
                .putBoolean("eventBaden", true).putBoolean("eventZurich", true).apply();
        // The from-time is read from "MyPrefsFile", not from the default store, and replaces
        // 22:00, giving "Mo, Fr | 23:15 - 07:00".
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
                .putString("push_time_von", "23:15").apply();
        assertSummaries(controller, keys, "Mo, Fr | 23:15 - 07:00", "Politik, Buchrezensionen", "Politik, Kultur",
                "Düsseldorf, Zürich", "Baden, Zürich");

        SharedPreferences.Editor all = prefs.edit();
        // The first element of each row is the key prefix, the rest are suffixes; the loop from
        // index 1 writes prefix plus suffix as true, e.g. "termin" + "Munchen" gives
        // terminMunchen, shown as München. The expected summaries follow the same order as these
        // rows.
        String[][] choices = {{"day", "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sonntag"},
                {"ressort", "Politik", "Gesellschaft", "Wirtschaft", "Kultur", "Digital", "Buchrezensionen"},
                {"podcast", "Politik", "Gesellschaft", "Wirtschaft", "Kultur", "Digital"},
                {"termin", "Basel", "Berlin", "Bern", "Bielefeld", "Bochum", "Dortmund", "Dusseldorf", "Frankfurt",
                        "Freiburg", "Hamburg", "Hannover", "Karlsruhe", "Leipzig", "Luzern", "Munchen", "Wien", "Zurich"},
                {"event", "Baden", "Basel", "Berlin", "Bern", "Frankfurt", "Freiburg", "Hamburg", "Hannover",
                        "Lausanne", "Luzern", "Salzburg", "Wien", "Winterthur", "Zurich"}};
        for (String[] section : choices) {
            for (int i = 1; i < section.length; i++) {
                all.putBoolean(section[0] + section[i], true);
            }
        }
        all.apply();
        assertSummaries(controller, keys, "Mo, Di, Mi, Do, Fr, Sa, So | 23:15 - 07:00",
                "Politik, Gesellschaft, Wirtschaft, Kultur, Digital, Buchrezensionen",
                "Politik, Gesellschaft, Wirtschaft, Kultur, Digital",
                "Basel, Berlin, Bern, Bielefeld, Bochum, Dortmund, Düsseldorf, Frankfurt, Freiburg, Hamburg, "
                        + "Hannover, Karlsruhe, Leipzig, Luzern, München, Wien, Zürich",
                "Baden, Basel, Berlin, Bern, Frankfurt, Freiburg, Hamburg, Hannover, Lausanne, Luzern, Salzburg, "
                        + "Wien, Winterthur, Zürich");
    }

    /** Coming back to the screen (pause, resume) rebuilds the summaries from the stored choices. */
    private static void assertSummaries(ActivityController<MyPreferenceActivity> controller, String[] keys,
            String... expected) {
        // pause().resume() reuses the same activity instead of creating a new one, so only the
        // resume path can have refreshed the summaries.
        controller.pause().resume();
        for (int i = 0; i < keys.length; i++) {
            // The key is the failure message; expected holds one text per key, in the order of
            // keys.
            assertEquals(keys[i], expected[i], pref(controller.get(), keys[i]).getSummary());
        }
    }
}
