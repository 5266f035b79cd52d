/*
 * Builds the quiet-time screen from preferences_time, whose entries open MyPreferenceDayActivity,
 * start a TimePickerFragment for either bound of the quiet window, or close the activity. Before
 * each picker is shown, the chosen bound is written as "from_or_to" into the private "MyPrefsFile"
 * store. updateSummaries rebuilds the texts on both onPause and onResume. It reads the times "push_time_von"
 * and "push_time_bis" from "MyPrefsFile" and seven day flags from the default shared preferences.
 */
package ch.pelriren.ub;

import app.ui.TimePickerFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public class MyPreferenceTimeActivity extends ThemedActivity {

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
        toolbar.setTitle("Nicht stören");

        toolbar.setNavigationOnClickListener(
            view -> closeActivity(view));

        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new TimePreferenceFragment()).commit();

    }

    public static class TimePreferenceFragment extends PreferenceFragmentCompat {

        /**
         * Starts MyPreferenceDayActivity with requireContext() as the context, then sets the slide animation on
         * the hosting activity.
         */
        private boolean openDayScreen(Preference preference) {

            startActivity(new Intent(requireContext(), MyPreferenceDayActivity.class));
            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);

            return true;
        }

        /**
         * Reports the click as handled and does nothing else.
         */
        private static boolean onPushTimeActiveClicked(Preference preference) {
            return true;
        }

        private boolean pickPushTimeFrom(Preference preference) {

            // Mode 0 is Context.MODE_PRIVATE. apply updates the in-memory values at once, so the
            // marker can be read before the picker appears even though the disk write happens
            // later.
            SharedPreferences pref = requireActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            pref.edit().putString("from_or_to", "push_time_from").apply();

            TimePickerFragment picker = new TimePickerFragment();
            picker.show(requireActivity().getSupportFragmentManager(), "timePicker");

            return true;
        }

        /**
         * Same steps as pickPushTimeFrom; only the marker value "push_time_to" differs.
         */
        private boolean pickPushTimeTo(Preference preference) {

            SharedPreferences pref = requireActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

            pref.edit().putString("from_or_to", "push_time_to").apply();

            TimePickerFragment picker = new TimePickerFragment();
            picker.show(requireActivity().getSupportFragmentManager(), "timePicker");

            return true;
        }

        private boolean onExitClicked(Preference preference) {
            requireActivity().finish();

            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);
            return true;
        }

        /**
         * Both onPause and onResume rebuild the summaries after super, so the texts reflect the stored values
         * after either call.
         */
        @Override public void onPause() {
            super.onPause();
            updateSummaries();
        }

        @Override public void onResume() {
            super.onResume();
            updateSummaries();
        }

        @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences_time);

            Preference stileTage = getPreferenceManager().findPreference("stille_tage");

            if (stileTage != null) {
                stileTage.setOnPreferenceClickListener(preference -> openDayScreen(preference));
            }

            Preference enabledLink = getPreferenceManager().findPreference("push_time_active");

            if (enabledLink != null) enabledLink.setOnPreferenceClickListener(
                TimePreferenceFragment::onPushTimeActiveClicked);

            Preference fromLink = getPreferenceManager().findPreference("push_time_from");

            if (fromLink != null) fromLink.setOnPreferenceClickListener(this::pickPushTimeFrom);

            Preference toLink = getPreferenceManager().findPreference("push_time_to");

            if (toLink != null) toLink.setOnPreferenceClickListener(this::pickPushTimeTo);

            Preference exitLink = getPreferenceManager().findPreference("link_exit");

            if (exitLink != null) exitLink.setOnPreferenceClickListener(this::onExitClicked);

        }

        public void updateSummaries() {

            SharedPreferences pref = requireActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

            // Falls back to "22:00" and "07:00" when no time is stored, each followed by " Uhr".
            CharSequence timeFrom = pref.getString("push_time_von", "22:00");
            Preference timerFrom = findPreference("push_time_from");
            timerFrom.setSummary(timeFrom + " Uhr");

            CharSequence timeTo = pref.getString("push_time_bis", "07:00");
            Preference timerTo = findPreference("push_time_to");
            timerTo.setSummary(timeTo + " Uhr");

            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

            boolean mondaySilent = defaultPrefs.getBoolean("dayMontag", false);
            boolean tuesdaySilent = defaultPrefs.getBoolean("dayDienstag", false);
            boolean wednesdaySilent = defaultPrefs.getBoolean("dayMittwoch", false);
            boolean thursdaySilent = defaultPrefs.getBoolean("dayDonnerstag", false);
            boolean fridaySilent = defaultPrefs.getBoolean("dayFreitag", false);
            boolean saturdaySilent = defaultPrefs.getBoolean("daySamstag", false);
            boolean sundaySilent = defaultPrefs.getBoolean("daySonntag", false);

            Preference calendarDays = findPreference("stille_tage");

            String summary = "Deaktiviert";

            // Example: with only Monday and Friday set this builds "Mo, Fr, ", trim gives "Mo,
            // Fr," and the comma is cut, giving "Mo, Fr". Only Sunday gives "So" with nothing to
            // strip, and no day set keeps "Deaktiviert".
            if (mondaySilent || tuesdaySilent || wednesdaySilent || thursdaySilent || fridaySilent || saturdaySilent || sundaySilent) {
                summary = "";
                if (mondaySilent) summary += "Mo, ";
                if (tuesdaySilent) summary += "Di, ";
                if (wednesdaySilent) summary += "Mi, ";
                if (thursdaySilent) summary += "Do, ";
                if (fridaySilent) summary += "Fr, ";
                if (saturdaySilent) summary += "Sa, ";
                if (sundaySilent) summary += "So";
                // trim must come first: it removes the trailing space so that endsWith(",") can
                // see the comma.
                summary = summary.trim();
                if (summary.endsWith(",")) {
                    summary = summary.substring(0, summary.length() - 1);
                }
            }

            calendarDays.setSummary(summary);

        }
    }
}
