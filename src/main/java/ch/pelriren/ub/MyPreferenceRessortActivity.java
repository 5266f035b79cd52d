/*
 * Shows six section checkboxes from R.xml.pref_ressort on a list coloured with
 * R.color.background_card, plus two toolbar menu items that push true or false to all six. The
 * menu writes the current epoch milliseconds under "select_ressort" or "deselect_ressort";
 * RessortPreferenceFragment, listening to the default shared preferences from onResume until onPause, answers
 * such a change by passing the value to setChecked on all six boxes, but only while "notification_ressort"
 * is true.
 */
package ch.pelriren.ub;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public class MyPreferenceRessortActivity extends ThemedActivity {

        Toolbar toolbar;

        /**
         * Toolbar arrow: finish first, then set the fade for this exit.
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

            toolbar.setTitle("Neue Artikel");
            toolbar.setNavigationOnClickListener(v -> closeScreen(v));

            // Display the fragment as the main content.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new RessortPreferenceFragment())
                    .commit();

        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_main_day, menu);

            // MenuItem.setContentDescription needs API 26, so older devices skip these
            // descriptions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MenuItem selectRessort = menu.findItem(R.id.action_selectall);
                selectRessort.setContentDescription("Alle Ressort ausw\u00e4hlen");

                MenuItem deselectRessort = menu.findItem(R.id.action_deselectall);
                deselectRessort.setContentDescription("Alle Ressort abw\u00e4hlen");}

            return super.onCreateOptionsMenu(menu);

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // Handle item selection
            String ts = Long.toString(System.currentTimeMillis());

            // ts is milliseconds since the epoch as a decimal string, e.g. "1700000000999", so every
            // tap writes a new value; the listener only looks at which key was written.
            switch (item.getItemId()) {
                case R.id.action_selectall:
                    PreferenceManager.getDefaultSharedPreferences(MyPreferenceRessortActivity.this).edit().putString("select_ressort", ts).apply();
                    return true;
                case R.id.action_deselectall:
                    PreferenceManager.getDefaultSharedPreferences(MyPreferenceRessortActivity.this).edit().putString("deselect_ressort", ts).apply();
                    return true;
                // Every other item is reported as handled without any action.
                default: return true;
            }
        }

        public static class RessortPreferenceFragment extends PreferenceFragmentCompat
                implements SharedPreferences.OnSharedPreferenceChangeListener {

            /**
             * Filled in onCreatePreferences; the listener dereferences all six without a null
             * check, so each key must exist in pref_ressort.
             */
            private CheckBoxPreference politik, gesellschaft, wirtschaft, kultur, digital, buchrezensionen;

            /**
             * Ends the activity that requireActivity() returns when "link_exit" is tapped, with the shared
             * fade; true consumes the click.
             */
            private boolean onExitClicked(Preference preference) {
                requireActivity().finish();
                // Override-Transition
                requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                return true;
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // The colour is applied to the root view super returns, so it covers the whole
                // preference list behind the rows.
                View view = super.onCreateView(inflater, container, savedInstanceState);
                view.setBackgroundColor(getResources().getColor(R.color.background_card));
                return view;
            }

            @Override
            public void onPause() {
                // Detached before super, the reverse order of onResume.
                Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).unregisterOnSharedPreferenceChangeListener(this);
                super.onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
                // Attached after super; markers written while detached are not replayed, so only
                // taps made in this span reach the boxes.
                Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).registerOnSharedPreferenceChangeListener(this);
            }

            @Override
            public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
                addPreferencesFromResource(R.xml.pref_ressort);

                // Keys follow "ressort" plus the section name and must match pref_ressort exactly.
                this.politik = findPreference("ressortPolitik");
                this.gesellschaft = findPreference("ressortGesellschaft");
                this.wirtschaft = findPreference("ressortWirtschaft");
                this.kultur = findPreference("ressortKultur");
                this.digital = findPreference("ressortDigital");
                this.buchrezensionen = findPreference("ressortBuchrezensionen");

                // Button: Zurück
                Preference bt = getPreferenceManager().findPreference("link_exit");
                // The exit entry is optional and only wired when present.
                if (bt != null) {
                    bt.setOnPreferenceClickListener(preference -> onExitClicked(preference));
                }
            }

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Read before the key is tested, so the switch state at the moment of the tap
                // decides; e.g. with "notification_ressort" false, a select tap changes only the
                // marker key.
                boolean enabledNote = sharedPreferences.getBoolean("notification_ressort", false);

                if (key.equals("select_ressort")) {
                    if (enabledNote) {
                        this.politik.setChecked(true);
                        this.gesellschaft.setChecked(true);
                        this.wirtschaft.setChecked(true);
                        this.kultur.setChecked(true);
                        this.digital.setChecked(true);
                        this.buchrezensionen.setChecked(true);
                    }
                }
                else if (key.equals("deselect_ressort")) {
                    // Reached only for "deselect_ressort", and like select it still requires the
                    // notification switch to be on.
                    if (enabledNote) {
                        this.politik.setChecked(false);
                        this.gesellschaft.setChecked(false);
                        this.wirtschaft.setChecked(false);
                        this.kultur.setChecked(false);
                        this.digital.setChecked(false);
                        this.buchrezensionen.setChecked(false);
                    }
                }
            }
        }

    }
