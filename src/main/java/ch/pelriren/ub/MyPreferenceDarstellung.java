/*
 * Shows the display settings list and, on leaving it, restarts the main activity when a theme
 * change was flagged in the default shared preferences. onCreate copies the stored "appTheme"
 * value into the static curentTheme and only then adds ThemePreferenceFragment, which turns that
 * value into a label and wires its two entries to their own screens. The toolbar arrow and the
 * system back button both end in finishWithThemeRestart, so either way out consumes a pending
 * "theme_changed" flag.
 */
package ch.pelriren.ub;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public class MyPreferenceDarstellung extends ThemedActivity {

    Toolbar toolbar;
    /**
     * Static so the static nested fragment can reach it; it holds the raw preference value after
     * onCreate and the display label after the fragment builds its list.
     */
    static String curentTheme;

    private void onNavigateClick(View v) {
        finishWithThemeRestart();
    }

    /**
     * Überprüft, ob das Theme geändert wurde, und startet die Haupt-Activity neu,
     * um die neue Design-Einstellung zu übernehmen, bevor die Activity geschlossen wird.
     */
    public void finishWithThemeRestart() {
        // Check if theme has been changed
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyPreferenceDarstellung.this);
        // A missing key reads as false, so by default the screen simply closes.
        boolean themeChanged = prefs.getBoolean("theme_changed", false);

        if (themeChanged) {
            // Hole den Namen der Haupt-Activity aus den Einstellungen oder verwende den Standard
            String activityClassName = prefs.getString("mainLauncherActivity", "");

            // An empty stored name, which is also what a missing key yields, falls back to the
            // helper's name.
            if (activityClassName.isEmpty()) {
                activityClassName = MainActivity.ActivityNameHelper.getActivityName();
            }

            Intent mainActivity = new Intent();
            // The name is appended to the package, e.g. a stored value "MyLauncher" targets
            // "ch.pelriren.ub.MyLauncher", so only a plain class name from this package fits.
            mainActivity.setComponent(new ComponentName("ch.pelriren.ub", "ch.pelriren.ub." + activityClassName));
            // CLEAR_TOP closes any activities above a running instance of the target in its task.
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Include the URL in the Intent
            mainActivity.putExtra("refresh_url", MainActivity.UrlProvider.getCurrentUrl());
            startActivity(mainActivity);

            // Reset theme changed flag
            prefs.edit().putBoolean("theme_changed", false).apply();

            // Add transition effect
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Darstellung");
        toolbar.setNavigationOnClickListener(v -> onNavigateClick(v));

        // Handle system back button using OnBackPressedCallback
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Use the same logic as on navigation click
                finishWithThemeRestart();
            }
        };
        // Bound to this activity as lifecycle owner and created enabled, so a back press runs
        // finishWithThemeRestart instead of a plain finish and does not bypass the flag check.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Aktuell ausgewähltes Theme
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyPreferenceDarstellung.this);
        // Read before the fragment transaction so the value is in place when the fragment builds
        // its list; the default "AppThemeSystem" is shown as "System".
        curentTheme = sharedPreferences.getString("appTheme", "AppThemeSystem");


        // Display the fragment as the main content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, new ThemePreferenceFragment())
                .commit();
    }


    public static class ThemePreferenceFragment extends PreferenceFragmentCompat {

        private boolean openAppThemeSettings(Preference preference) {
            Intent intent = new Intent(requireContext(), MyPreferenceAppTheme.class);
            startActivity(intent);

            // Override-Transition
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            // Returning true marks the click as handled, so the preference takes no further action
            // of its own.
            return true;
        }
        private boolean openAppIconSettings(Preference preference) {
            Intent intent = new Intent(requireContext(), MyPreferenceAppIcon.class);
            startActivity(intent);

            // Override-Transition
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            return true;
        }
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.pref_darstellung);

            Preference themeList = getPreferenceManager().findPreference("select_theme");

            // Zeige das aktuelle Theme in der Übersicht
            if (Objects.equals(curentTheme, "AppThemeSystem"))  { curentTheme = "System"; }
            else if (Objects.equals(curentTheme, "AppTheme"))   { curentTheme = "Hell"; }
            else if (Objects.equals(curentTheme, "AppThemeNight"))   { curentTheme = "Dunkel"; }
            else if (Objects.equals(curentTheme, "AppThemeUB"))   { curentTheme = "UB"; }

            // The chain above maps each known key to a German label, e.g. "AppThemeNight" becomes
            // "Dunkel"; any other value passes through unchanged. Because the static field itself
            // is overwritten, a rebuild without a new onCreate finds a label, matches nothing and
            // keeps it.
            themeList.setSummary(curentTheme);

            // Klick auf "select_theme" öffnet die Theme-Auswahl
            themeList.setOnPreferenceClickListener(preference -> openAppThemeSettings(preference));
            // Klick auf "select_icon" öffnet die Icon-Auswahl
            Preference iconList = getPreferenceManager().findPreference("select_icon");
            // Neither lookup is null-checked, so "select_theme" and "select_icon" must both exist
            // in pref_darstellung.
            iconList.setOnPreferenceClickListener(preference -> openAppIconSettings(preference));

        }
    }

}
