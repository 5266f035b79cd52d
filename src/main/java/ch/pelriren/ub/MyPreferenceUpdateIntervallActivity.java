/*
 * Lets the user pick a weekly, monthly or yearly update interval and keeps at most one of the
 * three checkboxes ticked. The fragment listens on the store from getPreferenceManager().getSharedPreferences() only between onResume and onPause.
 * When one interval key changes to true, it calls setChecked(false) on the other two. These stored flags
 * are what MyPreferenceUpdateActivity reads to build its interval summary.
 */
package ch.pelriren.ub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Objects;

public class MyPreferenceUpdateIntervallActivity extends ThemedActivity {

    Toolbar toolbar;

    /**
     * Ignores the view and plays the slide animation pair right after finish.
     */
    private void closeActivity(View view) {
        this.finish();
        overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Update Intervall");

        toolbar.setNavigationOnClickListener(
                view -> closeActivity(view));

        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new UpdateIntervallPreferenceFragment()).commit();

    }

    public static class UpdateIntervallPreferenceFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        private CheckBoxPreference weekCheckBox;
        private CheckBoxPreference monthCheckBox;
        private CheckBoxPreference yearCheckBox;

        private boolean onExitClicked(Preference preference) {
            requireActivity().finish();
            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);
            return true;
        }

        /**
         * Unregisters before super.onPause, pairing with the registration in onResume.
         */
        @Override public void onPause() {
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override public void onResume() {
            super.onResume();
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).registerOnSharedPreferenceChangeListener(this);
        }

        @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            addPreferencesFromResource(R.xml.preferences_intervall);

            // Kept as fields so the listener can clear the two checkboxes that were not chosen.
            weekCheckBox = findPreference("intervallWeek");
            monthCheckBox = findPreference("intervallMonth");
            yearCheckBox = findPreference("intervallYear");

            Preference exitLink = getPreferenceManager().findPreference("link_exit");

            if (exitLink != null) exitLink.setOnPreferenceClickListener(this::onExitClicked);

        }

        /**
         * Example: with month ticked, ticking year arrives as "intervallYear" with yearSwitch
         * true, so week and month get setChecked(false). Unticking a box reads false and matches no
         * branch, so all three can end up false. A callback for a key whose value is now false
         * passes no guard, so no chain of calls follows.
         */
        @Override public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

            boolean weekSwitch = prefs.getBoolean("intervallWeek", false);
            boolean monthSwitch = prefs.getBoolean("intervallMonth", false);
            boolean yearSwitch = prefs.getBoolean("intervallYear", false);

            // Week
            if (key.equals("intervallWeek") && weekSwitch) {
                monthCheckBox.setChecked(false);
                yearCheckBox.setChecked(false);
            }

            // Month
            if (key.equals("intervallMonth") && monthSwitch) {
                weekCheckBox.setChecked(false);
                yearCheckBox.setChecked(false);
            }

            // Year
            if (key.equals("intervallYear") && yearSwitch) {
                weekCheckBox.setChecked(false);
                monthCheckBox.setChecked(false);
            }
        }

    }
}
