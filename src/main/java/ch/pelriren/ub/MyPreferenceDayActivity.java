/*
 * Lists seven weekday checkboxes from R.xml.pref_day, plus two toolbar menu items that push one
 * value, true or false, to all of them at once. The activity never touches the fragment directly:
 * a menu tap writes the current time in milliseconds under "select_day" or "deselect_day" in the
 * default shared preferences. The fragment, registered as a change listener in onResume and removed in
 * onPause, reacts to the key of that change by passing true or false to setChecked on every checkbox.
 */
package ch.pelriren.ub;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public class MyPreferenceDayActivity extends ThemedActivity {

    Toolbar toolbar;

    /**
     * Used by the toolbar arrow; the fade is set right after finish so it applies to this exit.
     */
    private void closeScreen(View v) {
        finish();
        // Override-Transition
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Stille Tage");
        toolbar.setNavigationOnClickListener(v -> closeScreen(v));

        // Display the fragment as the main content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, new DayPreferenceFragment())
                .commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_day, menu);

        // MenuItem.setContentDescription exists only from API 26, so older devices get no
        // description from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MenuItem selectDay = menu.findItem(R.id.action_selectall);
            selectDay.setContentDescription("Alle Tage ausw\u00e4hlen");

            MenuItem deselectDay = menu.findItem(R.id.action_deselectall);
            deselectDay.setContentDescription("Alle Tage abw\u00e4hlen");}

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        String ts = Long.toString(System.currentTimeMillis());

        switch (item.getItemId()) {
            case R.id.action_selectall:
                PreferenceManager.getDefaultSharedPreferences(MyPreferenceDayActivity.this).edit().putString("select_day", ts).apply();
                return true;
            case R.id.action_deselectall:
                PreferenceManager.getDefaultSharedPreferences(MyPreferenceDayActivity.this).edit().putString("deselect_day", ts).apply();
                return true;
            // Any other item is also reported as handled, with no action.
            default: return true;
        }
    }

    public static class DayPreferenceFragment extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Filled in onCreatePreferences and used only by the listener, which dereferences all
         * seven without a null check, so each key must exist in pref_day.
         */
        private CheckBoxPreference monday, tuesday, wednesday, thursday, friday, saturday, sunday;

        private boolean onExitClicked(Preference preference) {
            // Calls finish on the activity that requireActivity() returns, then applies the same fade as
            // closeScreen.
            requireActivity().finish();
            // Override-Transition
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            return true;
        }

        @Override
        public void onPause() {
            // Unregisters before calling super, the reverse order of onResume.
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Attached after super returns; together with onPause the listener is live only between the
            // two calls, and a marker written outside that span is not delivered later.
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.pref_day);

           this.monday = findPreference("dayMontag");
           this.tuesday = findPreference("dayDienstag");
           this.wednesday = findPreference("dayMittwoch");
           this.thursday = findPreference("dayDonnerstag");
           this.friday = findPreference("dayFreitag");
           this.saturday = findPreference("daySamstag");
           this.sunday = findPreference("daySonntag");

            // Button: Zurück
            Preference bt = getPreferenceManager().findPreference("link_exit");
            // The exit entry is optional; without it the screen is left by the toolbar arrow or
            // system back.
            if (bt != null) {
                bt.setOnPreferenceClickListener(preference -> onExitClicked(preference));
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // Keys other than the two markers, including the day checkboxes themselves, match
            // neither test; no other preference gates these branches.
            if (key.equals("select_day")) {
                this.monday.setChecked(true);
                this.tuesday.setChecked(true);
                this.wednesday.setChecked(true);
                this.thursday.setChecked(true);
                this.friday.setChecked(true);
                this.saturday.setChecked(true);
                this.sunday.setChecked(true);
            }
            if (key.equals("deselect_day")) {
                this.monday.setChecked(false);
                this.tuesday.setChecked(false);
                this.wednesday.setChecked(false);
                this.thursday.setChecked(false);
                this.friday.setChecked(false);
                this.saturday.setChecked(false);
                this.sunday.setChecked(false);
            }

        }
    }

}
