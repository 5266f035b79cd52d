/*
 * Shows five podcast topic checkboxes from R.xml.pref_podcast with two toolbar menu items that
 * push true or false to all five. Menu taps write the current epoch milliseconds to "select_podcast" or
 * "deselect_podcast"; PodcastPreferenceFragment listens to the default shared preferences from onResume
 * until onPause and, when one of those keys changes while "notification_podcast" is true, passes the
 * value to setChecked on every box.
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

public class MyPreferencePodcastActivity extends ThemedActivity {

    Toolbar toolbar;

    /**
     * Exit via the toolbar arrow; the fade is set right after finish so it applies to this
     * transition.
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

        toolbar.setTitle("Neue Podcasts");
        toolbar.setNavigationOnClickListener(v -> closeScreen(v));

        // Display the fragment as the main content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, new PodcastPreferenceFragment())
                .commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_day, menu);

        // Descriptions are set only on API 26 and later, the level that added
        // MenuItem.setContentDescription.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MenuItem selectPodcast = menu.findItem(R.id.action_selectall);
            selectPodcast.setContentDescription("Alle Podcasts ausw\u00e4hlen");

            MenuItem deselectPodcast = menu.findItem(R.id.action_deselectall);
            deselectPodcast.setContentDescription("Alle Podcasts abw\u00e4hlen");}

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        String ts = Long.toString(System.currentTimeMillis());

        // The markers hold the time in milliseconds, so every tap stores a new value, which the
        // fragment's listener sees as a change.
        switch (item.getItemId()) {
            case R.id.action_selectall:
                PreferenceManager.getDefaultSharedPreferences(MyPreferencePodcastActivity.this).edit().putString("select_podcast", ts).apply();
                return true;
            case R.id.action_deselectall:
                PreferenceManager.getDefaultSharedPreferences(MyPreferencePodcastActivity.this).edit().putString("deselect_podcast", ts).apply();
                return true;
            default: return true;
        }
    }

    public static class PodcastPreferenceFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Set in onCreatePreferences; the listener dereferences all five without a null check, so
         * each key must be declared in pref_podcast.
         */
        private CheckBoxPreference politik, gesellschaft, wirtschaft, kultur, digital;

        private boolean onExitClicked(Preference preference) {
            requireActivity().finish();
            // Override-Transition
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            return true;
        }

        @Override
        public void onPause() {
            // Removed before super, so after onPause menu taps only update the marker keys.
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Attached after super; writes made while detached are not delivered afterwards.
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.pref_podcast);

            this.politik = findPreference("podcastPolitik");
            this.gesellschaft = findPreference("podcastGesellschaft");
            this.wirtschaft = findPreference("podcastWirtschaft");
            this.kultur = findPreference("podcastKultur");
            this.digital = findPreference("podcastDigital");

            // Button: Zurück
            Preference bt = getPreferenceManager().findPreference("link_exit");
            // Only XML that declares "link_exit" gets an exit entry in the list.
            if (bt != null) {
                bt.setOnPreferenceClickListener(preference -> onExitClicked(preference));
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Gate for both branches: with "notification_podcast" false or missing, the default
            // false leaves all five boxes untouched.
            boolean enabledNote = sharedPreferences.getBoolean("notification_podcast", false);

            if (key.equals("select_podcast")) {
                if (enabledNote) {
                    this.politik.setChecked(true);
                    this.gesellschaft.setChecked(true);
                    this.wirtschaft.setChecked(true);
                    this.kultur.setChecked(true);
                    this.digital.setChecked(true);
                }
            }
            // Checked independently of the select test; the keys differ, so only one branch can
            // match.
            if (key.equals("deselect_podcast")) {
                if (enabledNote) {
                    this.politik.setChecked(false);
                    this.gesellschaft.setChecked(false);
                    this.wirtschaft.setChecked(false);
                    this.kultur.setChecked(false);
                    this.digital.setChecked(false);
                }
            }
        }
    }

}
