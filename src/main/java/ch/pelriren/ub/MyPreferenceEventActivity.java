/*
 * Lists fourteen city event checkboxes from R.xml.pref_event with two toolbar menu items that push
 * true or false to all of them together. A menu tap stores the current time in milliseconds under
 * "select_event" or "deselect_event" in the default shared preferences; the fragment, listening
 * between onResume and onPause, reacts to that key by passing the value to setChecked on each checkbox. It does so
 * only while the boolean "notification_event" is true, so with it off a tap writes its marker and
 * nothing else changes.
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

public class MyPreferenceEventActivity extends ThemedActivity {

    Toolbar toolbar;

    /**
     * Toolbar arrow: finish, then the same fade pair the other settings screens use.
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

        toolbar.setTitle("Meine Events");
        toolbar.setNavigationOnClickListener(v -> closeScreen(v));

        // Display the fragment as the main content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, new EventPreferenceFragment())
                .commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_day, menu);

        // The weekday menu resource is reused as is; only the accessibility descriptions differ,
        // and they are set only from API 26, where MenuItem.setContentDescription was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MenuItem selectEvent = menu.findItem(R.id.action_selectall);
            selectEvent.setContentDescription("Alle Events ausw\u00e4hlen");

            MenuItem deselectEvent = menu.findItem(R.id.action_deselectall);
            deselectEvent.setContentDescription("Alle Events abw\u00e4hlen");}

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        String ts = Long.toString(System.currentTimeMillis());

        // ts is taken once before the switch, e.g. "1700000000123"; the value differs from
        // millisecond to millisecond, so each tap counts as a change and reaches the fragment's
        // listener.
        switch (item.getItemId()) {
            case R.id.action_selectall:
                PreferenceManager.getDefaultSharedPreferences(MyPreferenceEventActivity.this).edit().putString("select_event", ts).apply();
                return true;
            case R.id.action_deselectall:
                PreferenceManager.getDefaultSharedPreferences(MyPreferenceEventActivity.this).edit().putString("deselect_event", ts).apply();
                return true;
            // Unknown items are reported as handled without any action.
            default: return true;
        }
    }

    public static class EventPreferenceFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Looked up once in onCreatePreferences; the listener uses all fourteen without a null
         * check, so each key must exist in pref_event.
         */
        private CheckBoxPreference baden, basel, berlin, bern, frankfurt, freiburg;
        private CheckBoxPreference hamburg, hannover, lausanne, luzern;
        private CheckBoxPreference  salzburg, wien, winterthur, zurich;

        /**
         * Closes the activity that requireActivity() returns when "link_exit" is tapped; returning true
         * consumes the click.
         */
        private boolean onExitClicked(Preference preference) {
            requireActivity().finish();
            // Override-Transition
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            return true;
        }

        @Override
        public void onPause() {
            // The listener is removed before super runs, mirroring onResume.
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Registered only after super.onResume returns; a marker written while the listener is
            // detached is not replayed later.
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.pref_event);

            // Keys follow "event" plus the city name; renaming one in the XML requires renaming it
            // here.
            this.baden = findPreference("eventBaden");
            this.basel = findPreference("eventBasel");
            this.berlin = findPreference("eventBerlin");
            this.bern = findPreference("eventBern");
            this.frankfurt = findPreference("eventFrankfurt");
            this.freiburg = findPreference("eventFreiburg");
            this.hamburg = findPreference("eventHamburg");
            this.hannover = findPreference("eventHannover");
            this.lausanne = findPreference("eventLausanne");
            this.luzern = findPreference("eventLuzern");
            this.salzburg = findPreference("eventSalzburg");
            this.wien = findPreference("eventWien");
            this.winterthur = findPreference("eventWinterthur");
            this.zurich = findPreference("eventZurich");

            // Button: Zurück
            Preference bt = getPreferenceManager().findPreference("link_exit");
            // Only set when pref_event defines the exit entry.
            if (bt != null) {
                bt.setOnPreferenceClickListener(preference -> onExitClicked(preference));
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Read on every change before the key is tested, so the current switch state decides;
            // e.g. with "notification_event" false or missing, a select tap leaves all fourteen
            // boxes as they are.
            boolean enabledNote = sharedPreferences.getBoolean("notification_event", false);

            if (key.equals("select_event")) {
                if (enabledNote) {
                    this.baden.setChecked(true);
                    this.basel.setChecked(true);
                    this.berlin.setChecked(true);
                    this.bern.setChecked(true);
                    this.frankfurt.setChecked(true);
                    this.freiburg.setChecked(true);
                    this.hamburg.setChecked(true);
                    this.hannover.setChecked(true);
                    this.lausanne.setChecked(true);
                    this.luzern.setChecked(true);
                    this.salzburg.setChecked(true);
                    this.wien.setChecked(true);
                    this.winterthur.setChecked(true);
                    this.zurich.setChecked(true);
                }
            }
            // A separate if rather than else-if, but the two keys are distinct, so at most one
            // branch runs per change.
            if (key.equals("deselect_event")) {
                if (enabledNote) {
                    this.baden.setChecked(false);
                    this.basel.setChecked(false);
                    this.berlin.setChecked(false);
                    this.bern.setChecked(false);
                    this.frankfurt.setChecked(false);
                    this.freiburg.setChecked(false);
                    this.hamburg.setChecked(false);
                    this.hannover.setChecked(false);
                    this.lausanne.setChecked(false);
                    this.luzern.setChecked(false);
                    this.salzburg.setChecked(false);
                    this.wien.setChecked(false);
                    this.winterthur.setChecked(false);
                    this.zurich.setChecked(false);
                }
            }
        }
    }

}
