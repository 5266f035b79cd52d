/*
 * Drives the display settings in Robolectric along the path a user takes: from the main screen's
 * drawer into the display list, and from there into the theme or icon screen. The theme test
 * checks that a choice is stored in the default preferences, shows on every screen on the way
 * back, and that leaving restarts the main screen. The icon tests tap an icon and answer its
 * confirmation dialog. They then check both the stored launcher name and the enabled state of all
 * twelve launcher aliases. Three parallel arrays map each icon index to its alias name, button and
 * label.
 */
package ch.pelriren.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Display settings: the theme choice and the app icon choice, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsTest {
    /**
     * Index 0 is the alias in effect before any choice is made; the same index in BUTTONS and
     * LABELS belongs to the same icon, so the three arrays must stay in the same order.
     */
    private static final String[] ALIASES = {"MainActivityDefault", "MainActivityAliasUB", "MainActivityAliasUBIcon",
            "MainActivityAliasRechtAufStadt", "MainActivityAliasFightFortressEurope", "MainActivityAliasIMF",
            "MainActivityAliasResistRefuse", "MainActivityAliasDrogen", "MainActivityAliasNaziGarbage",
            "MainActivityAliasNachrichten", "MainActivityAliasWetter", "MainActivityAliasWasser"};
    private static final int[] BUTTONS = {R.id.button_default, R.id.button_ub, R.id.button_ub_icon,
            R.id.button_recht_auf_stadt, R.id.button_fight_fortress_europe, R.id.button_imf, R.id.button_resist_refuse,
            R.id.button_drogen, R.id.button_nazi_garbage, R.id.button_nachrichten, R.id.button_wetter,
            R.id.button_wasser};
    private static final int[] LABELS = {R.id.text_default, R.id.text_ub, R.id.text_ub_icon,
            R.id.text_recht_auf_stadt, R.id.text_fight_fortress_europe, R.id.text_imf, R.id.text_resist_refuse,
            R.id.text_drogen, R.id.text_nazi_garbage, R.id.text_nachrichten, R.id.text_wetter, R.id.text_wasser};

    /**
     * The application's default preferences, read directly to see what the screens stored under
     * appTheme, theme_changed and mainLauncherActivity.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Tells for each component whether it was explicitly enabled, explicitly disabled or left in
     * its default state.
     */
    private final PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();

    /** Online, so that the launcher start stores the launcher alias, as on a device. */
    @Before
    public void launchOnline() throws Exception {
        Host.portal();
        Host.online();
    }

    @After
    public void offline() {
        // Runs after every test and undoes the online state set up in launchOnline.
        Host.offline();
    }

    /** The drawer's "Darstellung" entry opens the display settings. */
    private static MyPreferenceDarstellung openDisplaySettings() throws Exception {
        MainActivity main = Host.launch();
        // The menu action is performed directly, so the drawer never has to be opened first.
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.prefs_display, 0);
        return Host.<MyPreferenceDarstellung>follow(main).get();
    }

    private static PreferenceFragmentCompat list(MyPreferenceDarstellung screen) {
        // Assumes the preference list is the screen's first fragment; with no fragments this
        // throws, and with another fragment type first the cast fails.
        return (PreferenceFragmentCompat) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /** The display screen's "App-Icon" entry; returns the Intent it starts the icon screen with. */
    private static Intent appIconIntent() throws Exception {
        MyPreferenceDarstellung display = openDisplaySettings();
        list(display).findPreference("select_icon").performClick();
        // Robolectric records the started Intent instead of launching the icon screen, so the
        // tests build that screen themselves from this Intent.
        return shadowOf(display).getNextStartedActivity();
    }

    @Test
    public void themeChoiceIsStoredWornAndRestartsTheMainScreen() throws Exception {
        MyPreferenceDarstellung display = openDisplaySettings();
        assertEquals("System", list(display).findPreference("select_theme").getSummary());
        list(display).findPreference("select_theme").performClick();
        MyPreferenceAppTheme theme = Host.<MyPreferenceAppTheme>follow(display).get();

        theme.<RadioButton>findViewById(R.id.theme3on).performClick();
        assertEquals("AppThemeNight", prefs.getString("appTheme", null));
        assertTrue(prefs.getBoolean("theme_changed", false));

        // the theme screen reopens itself, then back leads to the display screen: both wear the theme
        theme = Host.<MyPreferenceAppTheme>follow(theme).get();
        assertTrue(theme.<RadioButton>findViewById(R.id.theme3on).isChecked());
        assertWearsNight(theme);
        theme.getOnBackPressedDispatcher().onBackPressed();
        display = Host.<MyPreferenceDarstellung>follow(theme).get();
        assertEquals("Dunkel", list(display).findPreference("select_theme").getSummary());
        assertWearsNight(display);

        display.getOnBackPressedDispatcher().onBackPressed();
        // Going back from the display screen is what starts the main screen again; the test reads
        // the recorded Intent instead of following it.
        Intent restart = shadowOf(display).getNextStartedActivity();
        assertEquals(new ComponentName("ch.pelriren.ub", "ch.pelriren.ub.MainActivityDefault"),
                restart.getComponent());
        assertTrue(restart.hasExtra("refresh_url"));
        // With a default of true, this passes only if the flag is stored as false; a removed key
        // would read as true and fail.
        assertFalse(prefs.getBoolean("theme_changed", true));
        assertTrue(display.isFinishing());
    }

    private static void assertWearsNight(ThemedActivity screen) {
        TypedValue primary = new TypedValue();
        // The colour is resolved from the screen's live theme, so the check proves the night theme
        // is applied and not merely stored.
        screen.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        int dark = screen.getColor(R.color.status_bar_dark);
        assertEquals(dark, primary.data);
        assertEquals(dark, screen.getWindow().getStatusBarColor());
    }

    @Test
    public void appIconScreenHighlightsTheCurrentIconAndAsksBeforeSwitching() throws Exception {
        MyPreferenceAppIcon icons = Robolectric.buildActivity(MyPreferenceAppIcon.class, appIconIntent()).setup().get();
        assertHighlighted(icons, 0);
        assertNotEquals(icons.getColor(R.color.txtTextColorSelected),
                icons.<TextView>findViewById(R.id.text_ub).getCurrentTextColor());

        icons.findViewById(R.id.button_ub).performClick();
        // Answering "no" must leave everything as the launcher start left it: the stored name
        // stays on the default alias, and the UB alias keeps its default state rather than being
        // disabled.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("MainActivityDefault", prefs.getString("mainLauncherActivity", null));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(
                new ComponentName("ch.pelriren.ub", "ch.pelriren.ub.MainActivityAliasUB")));

        icons.findViewById(R.id.button_ub).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertOnlyEnabled(1);
    }

    /** Each icon's dialog "yes" enables exactly its own alias. */
    @Test
    public void eachIconSwitchesToItsOwnAlias() throws Exception {
        Intent intent = appIconIntent();
        // Starting at 1 and wrapping with modulo visits icons 1 to 11 and ends at 0: with twelve
        // aliases, i = 12 gives icon 0, so the last round switches back to the default after the
        // Wasser alias was active.
        for (int i = 1; i <= ALIASES.length; i++) {
            int icon = i % ALIASES.length;
            // Each round builds a fresh screen from the same Intent, so the highlight it shows
            // must come from the stored choice and not from the previous screen.
            MyPreferenceAppIcon icons = Robolectric.buildActivity(MyPreferenceAppIcon.class, intent).setup().get();
            // The new screen must highlight the previous round's choice, i - 1; in the first round
            // that is the default at index 0.
            assertHighlighted(icons, i - 1);
            icons.findViewById(BUTTONS[icon]).performClick();
            answer(AlertDialog.BUTTON_POSITIVE);
            assertOnlyEnabled(icon);
        }
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs any work the button click posted, so the following
        // assertions see its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertHighlighted(MyPreferenceAppIcon icons, int icon) {
        TextView label = icons.findViewById(LABELS[icon]);
        assertEquals(ALIASES[icon], icons.getColor(R.color.txtTextColorSelected), label.getCurrentTextColor());
        // Bold is checked by masking the style bits, so a bold italic label also passes.
        assertTrue(ALIASES[icon], (label.getTypeface().getStyle() & Typeface.BOLD) != 0);
    }

    private void assertOnlyEnabled(int icon) {
        assertEquals(ALIASES[icon], prefs.getString("mainLauncherActivity", null));
        // Every alias other than the chosen one must be explicitly disabled; an alias left in its
        // default state fails the check.
        for (int j = 0; j < ALIASES.length; j++) {
            assertEquals(ALIASES[icon] + " chosen, " + ALIASES[j],
                    j == icon ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    packageManager.getComponentEnabledSetting(new ComponentName("ch.pelriren.ub",
                            "ch.pelriren.ub." + ALIASES[j])));
        }
    }
}
