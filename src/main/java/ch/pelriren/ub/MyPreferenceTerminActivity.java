/*
 * Lets the user pick per-city appointment checkboxes and tick or clear all of them from the
 * toolbar menu. The activity never touches the checkboxes itself. Its menu handler writes a
 * timestamp under "select_termin" or "deselect_termin" into the default shared preferences. The
 * nested fragment is registered as a change listener on the store from getPreferenceManager().getSharedPreferences() and reacts to
 * those keys by calling setChecked with true or false on all seventeen checkboxes. Bulk changes happen
 * only while "notification_termin" is true and only while the listener is attached, between onResume and
 * onPause.
 */
package ch.pelriren.ub;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public class MyPreferenceTerminActivity extends ThemedActivity {

    Toolbar toolbar;

    /**
     * The view argument is ignored; it exists only so the toolbar navigation lambda can forward to
     * this method.
     */
    private void closeActivity(View view) {
        finish();
        // Called right after finish so this exit plays the slide animations instead of the default
        // transition.
        overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Meine Termine");

        toolbar.setNavigationOnClickListener(
            view -> closeActivity(view));

        // Hosts a new TerminPreferenceFragment in R.id.settings_container of activity_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new TerminPreferenceFragment()).commit();

    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.termin_menu, menu);

        // MenuItem.setContentDescription exists only from API 26, so older devices keep the menu
        // items without these spoken descriptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menu.findItem(R.id.select_termin).setContentDescription("Alle Termine auswählen");
            menu.findItem(R.id.deselect_termin).setContentDescription("Alle Termine abwählen");
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        SharedPreferences preferences;

        int id = item.getItemId();

        // Milliseconds since the epoch as text, e.g. "5250". The stored value only
        // marks that a tap happened; a value different from the last one lets the fragment's
        // listener see the key as changed.
        String timestamp = Long.toString(System.currentTimeMillis());

        if (id == R.id.select_termin) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.edit().putString("select_termin", timestamp).apply();
        } else if (id == R.id.deselect_termin) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.edit().putString("deselect_termin", timestamp).apply();
        }
        // Returns true for every item, so super.onOptionsItemSelected is never called, even for
        // ids other than the two handled above.
        return true;
    }

    public static class TerminPreferenceFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        private CheckBoxPreference zurichCheckBox;
        private CheckBoxPreference baselCheckBox;
        private CheckBoxPreference berlinCheckBox;
        private CheckBoxPreference muenchenCheckBox;
        private CheckBoxPreference luzernCheckBox;
        private CheckBoxPreference frankfurtCheckBox;
        private CheckBoxPreference leipzigCheckBox;
        private CheckBoxPreference freiburgCheckBox;
        private CheckBoxPreference hamburgCheckBox;
        private CheckBoxPreference bernCheckBox;
        private CheckBoxPreference dortmundCheckBox;
        private CheckBoxPreference hannoverCheckBox;
        private CheckBoxPreference wienCheckBox;
        private CheckBoxPreference karlsruheCheckBox;
        private CheckBoxPreference bielefeldCheckBox;
        private CheckBoxPreference bochumCheckBox;
        private CheckBoxPreference duesseldorfCheckBox;

        /**
         * Closes the hosting activity with the same animation as the toolbar; returning true
         * reports the click as handled.
         */
        private boolean onExitClicked(Preference preference) {
            requireActivity().finish();
            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);
            return true;
        }

        /**
         * Unregisters before super.onPause, undoing the registration made in onResume so the listener is
         * attached only between those two calls.
         */
        @Override public void onPause() {
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences())
                .unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        /**
         * Registers after super.onResume; requireNonNull throws at once if getPreferenceManager().getSharedPreferences() gives no preferences
         * store.
         */
        @Override public void onResume() {
            super.onResume();
            Objects.requireNonNull(getPreferenceManager().getSharedPreferences())
                .registerOnSharedPreferenceChangeListener(this);
        }

        @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            addPreferencesFromResource(R.xml.preferences_termin);

            // Keys must match preferences_termin exactly, including the spellings
            // "terminDusseldorf" and "terminMunchen"; findPreference gives null for a key it does
            // not find.
            baselCheckBox = findPreference("terminBasel");
            berlinCheckBox = findPreference("terminBerlin");
            bernCheckBox = findPreference("terminBern");
            bielefeldCheckBox = findPreference("terminBielefeld");
            bochumCheckBox = findPreference("terminBochum");
            dortmundCheckBox = findPreference("terminDortmund");
            duesseldorfCheckBox = findPreference("terminDusseldorf");
            frankfurtCheckBox = findPreference("terminFrankfurt");
            freiburgCheckBox = findPreference("terminFreiburg");
            hamburgCheckBox = findPreference("terminHamburg");
            hannoverCheckBox = findPreference("terminHannover");
            karlsruheCheckBox = findPreference("terminKarlsruhe");
            leipzigCheckBox = findPreference("terminLeipzig");
            luzernCheckBox = findPreference("terminLuzern");
            muenchenCheckBox = findPreference("terminMunchen");
            wienCheckBox = findPreference("terminWien");
            zurichCheckBox = findPreference("terminZurich");

            // link_exit may be absent from the XML, hence the null check.
            Preference exitLink = getPreferenceManager().findPreference("link_exit");
            if (exitLink != null) exitLink.setOnPreferenceClickListener(this::onExitClicked);

        }

        @Override public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

            // Read on every callback and defaulting to false, so with "notification_termin" never
            // stored the menu actions change nothing.
            boolean masterSwitch = prefs.getBoolean("notification_termin", false);

            // Example: "select_termin" changes while the switch is true, so setChecked(true) runs on all
            // seventeen checkboxes. Any other key, including a checkbox's own key, passes neither
            // this test nor the next one.
            if (key.equals("select_termin") && masterSwitch) {
                baselCheckBox.setChecked(true);
                berlinCheckBox.setChecked(true);
                bernCheckBox.setChecked(true);
                bielefeldCheckBox.setChecked(true);
                bochumCheckBox.setChecked(true);
                dortmundCheckBox.setChecked(true);
                duesseldorfCheckBox.setChecked(true);
                frankfurtCheckBox.setChecked(true);
                freiburgCheckBox.setChecked(true);
                hamburgCheckBox.setChecked(true);
                hannoverCheckBox.setChecked(true);
                karlsruheCheckBox.setChecked(true);
                leipzigCheckBox.setChecked(true);
                luzernCheckBox.setChecked(true);
                muenchenCheckBox.setChecked(true);
                wienCheckBox.setChecked(true);
                zurichCheckBox.setChecked(true);
            }

            if (key.equals("deselect_termin") && masterSwitch) {
                baselCheckBox.setChecked(false);
                berlinCheckBox.setChecked(false);
                bernCheckBox.setChecked(false);
                bielefeldCheckBox.setChecked(false);
                bochumCheckBox.setChecked(false);
                dortmundCheckBox.setChecked(false);
                duesseldorfCheckBox.setChecked(false);
                frankfurtCheckBox.setChecked(false);
                freiburgCheckBox.setChecked(false);
                hamburgCheckBox.setChecked(false);
                hannoverCheckBox.setChecked(false);
                karlsruheCheckBox.setChecked(false);
                leipzigCheckBox.setChecked(false);
                luzernCheckBox.setChecked(false);
                muenchenCheckBox.setChecked(false);
                wienCheckBox.setChecked(false);
                zurichCheckBox.setChecked(false);
            }
        }
    }
}
