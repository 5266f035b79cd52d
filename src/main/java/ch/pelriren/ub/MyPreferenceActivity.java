/*
 * Shows the notification settings screen: the activity sets up a toolbar whose back arrow finishes
 * it, then places NotificationSettingsFragment into its content container. The fragment inflates
 * the preference XML, fills the summaries, wires each link entry to open a sub-screen or a system
 * page, and removes entries that don't fit the device's SDK level. updateSummaries reads the
 * stored choices from the default SharedPreferences, plus the time range from the private file
 * "MyPrefsFile", and writes them into the link entries' summaries. It runs once when the
 * preferences are created and again on every onResume, so the summaries are rebuilt whenever the
 * screen comes back to the front.
 */
package ch.pelriren.ub;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public class MyPreferenceActivity extends ThemedActivity {

    Toolbar toolbar;

    /**
     * Handler for the toolbar's navigation icon: it closes the screen and plays the
     * left_in/right_out slide, the same pair that every navigation in this file uses.
     */
    private void onNavigationClicked(View v) {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide R.id.toolbar and R.id.content, because both are looked up right
        // after this call.
        setContentView(R.layout.my_preference); // use our custom layout

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Benachrichtigungen");
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // preference fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new NotificationSettingsFragment())
                .commit();

    }

    /**
     * A static nested fragment can be recreated by the framework from its class alone, without an
     * enclosing activity instance. It holds no fields; all of its state lives in SharedPreferences
     * and in the preference tree.
     */
    public static class NotificationSettingsFragment extends PreferenceFragmentCompat {

        /**
         * Builds the tree in a fixed order: inflate the XML, fill the summaries, attach the click
         * listeners, then prune SDK-specific entries. updateSummaries must run after inflation
         * because it looks up link_time, link_ressort, link_podcast, link_termin and link_event
         * and calls setSummary on them directly, so it relies on those keys existing in
         * R.xml.my_preferences.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.my_preferences);

            // Initiale Zusammenfassung aktualisieren
            updateSummaries();

            // Klick auf Ressort-Einstellungen öffnen eine Activity
            Preference linkRessort = getPreferenceManager().findPreference("link_ressort");
            // Each link handler follows the same pattern: skip the key if it isn't in the XML,
            // otherwise start the sub-screen activity and play the slide on the hosting activity.
            // Returning true tells the preference framework that the click was handled, so no
            // default action runs.
            if (linkRessort != null) {
                linkRessort.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(requireContext(), MyPreferenceRessortActivity.class);
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
                });
            }

            // Klick auf Termin-Einstellungen öffnen eine Activity
            Preference linkTermin = getPreferenceManager().findPreference("link_termin");
            if (linkTermin != null) {
                linkTermin.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(requireContext(), MyPreferenceTerminActivity.class);
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
                });
            }

            // Klick auf Event-Einstellungen öffnen eine Activity
            Preference linkEvent = getPreferenceManager().findPreference("link_event");
            if (linkEvent != null) {
                linkEvent.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(requireContext(), MyPreferenceEventActivity.class);
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
                });
            }

            // Klick auf Podcast-Einstellungen öffnen eine Activity
            Preference linkPodcast = getPreferenceManager().findPreference("link_podcast");
            if (linkPodcast != null) {
                linkPodcast.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(requireContext(), MyPreferencePodcastActivity.class);
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
                });
            }

            // Klick auf Zeit-Einstellungen öffnen eine Activity
            Preference linkTime = getPreferenceManager().findPreference("link_time");
            // The summary shown on this entry is the day and time string built in updateSummaries.
            if (linkTime != null) {
                linkTime.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(requireContext(), MyPreferenceTimeActivity.class);
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
                });
            }

            // "personalisation" category
            PreferenceCategory personalisationCategory = findPreference("personalisation");

            // notification_tone/notification_vibrate oder sound_and_vibration, je nach SDK
            Preference notificationTunePreference = null;
            // From API 26 (O) onward, sound and vibration are set per notification channel in the
            // system settings. On those versions the in-app tone and vibrate entries are removed
            // and the sound_and_vibration link stays. Below O it is the other way round: only the
            // sound_and_vibration link is removed.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                notificationTunePreference = findPreference("notification_tone");
                // notificationTunePreference is reused: the tone entry is removed here, then the
                // variable is pointed at the vibrate entry so that the shared removePreference
                // call after the if/else removes it too.
                personalisationCategory.removePreference(notificationTunePreference);
                notificationTunePreference = findPreference("notification_vibrate");
            } else {
                notificationTunePreference = findPreference("sound_and_vibration");
            }
            // Removes whichever preference the branch above left in the variable:
            // notification_vibrate on O and later, sound_and_vibration below O.
            personalisationCategory.removePreference(notificationTunePreference);

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                // "sound_and_vibration" Einstellungen
                Preference soundAndVibrationPreference = getPreferenceManager().findPreference("sound_and_vibration");
                // This entry remains only on O and later; clicking it opens the system
                // notification settings page for this app's package instead of an in-app screen.
                if (soundAndVibrationPreference != null) {
                    soundAndVibrationPreference.setOnPreferenceClickListener(preference -> {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().getPackageName());
                        startActivity(intent);
                        requireActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        return true;
                    });
                }
            }

            // Klick auf update-Einstellungen öffnet eine Activity
            Preference linkUpdate = getPreferenceManager().findPreference("link_update");
            if (linkUpdate != null) {
                linkUpdate.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(requireContext(), MyPreferenceUpdateActivity.class);
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
                });
            }

            // Klick auf "link_exit" beendet die Activity
            Preference linkExit = getPreferenceManager().findPreference("link_exit");
            // link_exit doesn't open another screen; it finishes the hosting activity, leaving the
            // settings the same way the toolbar arrow does.
            if (linkExit != null) {
                linkExit.setOnPreferenceClickListener(preference -> {

                    // finish() comes before overridePendingTransition so that the slide applies to
                    // this activity's exit.
                    requireActivity().finish();
                    requireActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return true;
                });
            }
        }

        /**
         * Rebuilds every summary each time the fragment resumes, for example on return from a
         * sub-screen started by a link handler. Values stored in the meantime then show up without
         * recreating the tree.
         */
        @Override
        public void onResume() {
            super.onResume();
            updateSummaries();
        }

        /**
         * Builds the summaries of the five link entries from boolean flags. Each list section
         * follows one pattern: append "Name, " for every true flag in a fixed order, count the
         * flags in selectedChoices, trim the trailing space and drop the final comma. It then
         * chooses between the joined list, a disabled text and a none-selected text. It only reads
         * preferences and sets summaries, so it can be called again at any time after
         * onCreatePreferences.
         */
        public void updateSummaries() {
            // SharedPreferences aus dem Context holen
            SharedPreferences sharedPreferencesPush = PreferenceManager.getDefaultSharedPreferences(requireContext());

            // -- Zeitkonfiguration -- start
            final boolean timeActive = sharedPreferencesPush.getBoolean("push_time_active", false);
            // The time section is off by default: if push_time_active is missing or false, the
            // summary is just "Deaktiviert".
            Preference timePref = findPreference("link_time");
            if (timeActive) {
                // SharedPreferences aus dem Context holen
                SharedPreferences sharedPreferences = requireContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

                // Unlike the flags, the range bounds come from the private file "MyPrefsFile", not
                // from the default preferences. Missing values fall back to 22:00 and 07:00, and
                // the strings are shown as stored, without parsing.
                final String timeVon = sharedPreferences.getString("push_time_von", "22:00");
                final String timeBis = sharedPreferences.getString("push_time_bis", "07:00");

                // Prüfe, welche Tage ausgewählt sind
                final boolean dayMontag = sharedPreferencesPush.getBoolean("dayMontag", false);
                // Day flags default to false, so a day counts as selected only once it has been
                // stored as true.
                final boolean dayDienstag = sharedPreferencesPush.getBoolean("dayDienstag", false);
                final boolean dayMittwoch = sharedPreferencesPush.getBoolean("dayMittwoch", false);
                final boolean dayDonnerstag = sharedPreferencesPush.getBoolean("dayDonnerstag", false);
                final boolean dayFreitag = sharedPreferencesPush.getBoolean("dayFreitag", false);
                final boolean daySamstag = sharedPreferencesPush.getBoolean("daySamstag", false);
                final boolean daySonntag = sharedPreferencesPush.getBoolean("daySonntag", false);

                // Weekdays are appended from Monday to Sunday. Every day but Sunday carries a
                // trailing ", ", so the string can end in ", " and needs the cleanup below, while
                // "So" never leaves a trailing comma.
                String selectedDays = "";
                selectedDays += dayMontag ? "Mo, " : "";
                selectedDays += dayDienstag ? "Di, " : "";
                selectedDays += dayMittwoch ? "Mi, " : "";
                selectedDays += dayDonnerstag ? "Do, " : "";
                selectedDays += dayFreitag ? "Fr, " : "";
                selectedDays += daySamstag ? "Sa, " : "";
                selectedDays += daySonntag ? "So" : "";

                // Logik zum Hinzufügen von " | " zwischen den Tagen und der Zeit
                String separator = "";
                // The separator is added only when at least one day is set, so with no days the
                // summary is just the range, e.g. "22:00 - 07:00".
                if (dayMontag || dayDienstag || dayMittwoch || dayDonnerstag || dayFreitag || daySamstag || daySonntag) {
                    separator = " | ";  // Trenne mit "|" wenn Tage ausgewählt sind
                }

                // Entferne das letzte Komma, falls vorhanden
                selectedDays = selectedDays.trim();
                // trim() has turned a trailing ", " into ",", which this step drops. Example: with
                // Mo and Fr set, "Mo, Fr, " becomes "Mo, Fr," and then "Mo, Fr".
                if (selectedDays.endsWith(",")) {
                    selectedDays = selectedDays.substring(0, selectedDays.length() - 1);
                }

                // Summary basierend auf den Tagen und Zeiten erstellen
                String summaryText = selectedDays + separator + timeVon + " - " + timeBis;
                // With Mo and Fr set and the default bounds, this summary becomes "Mo, Fr | 22:00
                // - 07:00".
                timePref.setSummary(summaryText);

            } else {
                timePref.setSummary("Deaktiviert");
            }
            // -- Zeitkonfiguration -- end

            // -- Ressort-Liste -- start
            final boolean notificationRessort = sharedPreferencesPush.getBoolean("notification_ressort", true);

            // Ressorts default to on, both the master flag notification_ressort and each category.
            // A fresh install therefore lists all six: "Politik, Gesellschaft, Wirtschaft, Kultur,
            // Digital, Buchrezensionen".
            final boolean ressortPolitik = sharedPreferencesPush.getBoolean("ressortPolitik", true);
            final boolean ressortGesellschaft = sharedPreferencesPush.getBoolean("ressortGesellschaft", true);
            final boolean ressortWirtschaft = sharedPreferencesPush.getBoolean("ressortWirtschaft", true);
            final boolean ressortKultur = sharedPreferencesPush.getBoolean("ressortKultur", true);
            final boolean ressortDigital = sharedPreferencesPush.getBoolean("ressortDigital", true);
            final boolean ressortBuchrezensionen = sharedPreferencesPush.getBoolean("ressortBuchrezensionen", true);

            // selectedChoices counts the true flags in the current section. It is reset to 0
            // before each later section and is used only for the none-selected check.
            int selectedChoices = 0;

            String ressortPolitikString = "";

            if (ressortPolitik) {
                ressortPolitikString = "Politik, ";
                selectedChoices += 1;
            }

            String ressortGesellschaftString = "";

            if (ressortGesellschaft) {
                ressortGesellschaftString = "Gesellschaft, ";
                selectedChoices += 1;
            }

            String ressortWirtschaftString = "";

            if (ressortWirtschaft) {
                ressortWirtschaftString = "Wirtschaft, ";
                selectedChoices += 1;
            }

            String ressortKulturString = "";

            if (ressortKultur) {
                ressortKulturString = "Kultur, ";
                selectedChoices += 1;
            }

            String ressortDigitalString = "";

            if (ressortDigital) {
                ressortDigitalString = "Digital, ";
                selectedChoices += 1;
            }

            String ressortBuchrezensionenString = "";

            if (ressortBuchrezensionen) {
                // The last entry has no trailing comma, so when Buchrezensionen is set, the comma
                // cleanup below finds nothing to strip.
                ressortBuchrezensionenString = "Buchrezensionen";
                selectedChoices += 1;
            }

            String selectedRessorts = ressortPolitikString + ressortGesellschaftString + ressortWirtschaftString + ressortKulturString + ressortDigitalString + ressortBuchrezensionenString;

            // Same cleanup as for the weekdays: with only Politik and Kultur set, "Politik,
            // Kultur, " becomes "Politik, Kultur".
            selectedRessorts = selectedRessorts.trim();

            if (selectedRessorts.endsWith(",")) {
                selectedRessorts = selectedRessorts.substring(0, selectedRessorts.length() - 1);
            }


            Preference ressortPref = findPreference("link_ressort");

            if (notificationRessort) {
                ressortPref.setSummary(selectedRessorts);
            } else {
                ressortPref.setSummary("Deaktiviert");
            }

            // This check runs after the if/else on purpose. When the section is on but no flag is
            // set, selectedRessorts is empty, and this replaces the blank summary with an explicit
            // message. When the section is off, the check is skipped and "Deaktiviert" stays.
            if (notificationRessort && selectedChoices == 0) {
                ressortPref.setSummary("Kein Ressort ausgewählt");
            }

            // -- Ressort-Liste -- end

            // -- Podcast-Liste -- start
            final boolean notificationPodcast = sharedPreferencesPush.getBoolean("notification_podcast", false);

            // Podcast flags, the master flag and each category, all default to false, so this
            // section reads "Deaktiviert" until notification_podcast is stored as true.
            final boolean podcastPolitik = sharedPreferencesPush.getBoolean("podcastPolitik", false);
            final boolean podcastGesellschaft = sharedPreferencesPush.getBoolean("podcastGesellschaft", false);
            final boolean podcastWirtschaft = sharedPreferencesPush.getBoolean("podcastWirtschaft", false);
            final boolean podcastKultur = sharedPreferencesPush.getBoolean("podcastKultur", false);
            final boolean podcastDigital = sharedPreferencesPush.getBoolean("podcastDigital", false);

            // The counter is reset so that the ressort count doesn't carry over into the podcast
            // check.
            selectedChoices = 0;

            String podcastPolitikString = "";

            if (podcastPolitik) {
                podcastPolitikString = "Politik, ";
                selectedChoices += 1;
            }

            String podcastGesellschaftString = "";

            if (podcastGesellschaft) {
                podcastGesellschaftString = "Gesellschaft, ";
                selectedChoices += 1;
            }

            String podcastWirtschaftString = "";

            if (podcastWirtschaft) {
                podcastWirtschaftString = "Wirtschaft, ";
                selectedChoices += 1;
            }

            String podcastKulturString = "";

            if (podcastKultur) {
                podcastKulturString = "Kultur, ";
                selectedChoices += 1;
            }

            String podcastDigitalString = "";

            if (podcastDigital) {
                podcastDigitalString = "Digital, ";
                selectedChoices += 1;
            }

            // Every podcast entry ends in ", ", so whenever at least one is selected, the
            // trim-and-strip step removes a final comma.
            String selectedPodcasts = podcastPolitikString + podcastGesellschaftString + podcastWirtschaftString + podcastKulturString + podcastDigitalString;

            selectedPodcasts = selectedPodcasts.trim();

            if (selectedPodcasts.endsWith(",")) {
                selectedPodcasts = selectedPodcasts.substring(0, selectedPodcasts.length() - 1);
            }


            Preference podcastPref = findPreference("link_podcast");

            if (notificationPodcast) {
                podcastPref.setSummary(selectedPodcasts);
            } else {
                podcastPref.setSummary("Deaktiviert");
            }

            // Same override as for ressorts: when the section is on with zero podcasts, the
            // summary is "Kein Podcast ausgewählt" instead of an empty text.
            if (notificationPodcast && selectedChoices == 0) {
                podcastPref.setSummary("Kein Podcast ausgewählt");
            }

            // -- Podcast-Liste -- end

            // -- Termine-Liste -- start
            final boolean notificationTermin = sharedPreferencesPush.getBoolean("notification_termin", false);

            // Termin flags cover 17 cities, all false by default. The display names built below
            // add umlauts (Düsseldorf, München, Zürich) that the preference keys spell without
            // them.
            final boolean terminBasel = sharedPreferencesPush.getBoolean("terminBasel", false);
            final boolean terminBerlin = sharedPreferencesPush.getBoolean("terminBerlin", false);
            final boolean terminBern = sharedPreferencesPush.getBoolean("terminBern", false);
            final boolean terminBielefeld = sharedPreferencesPush.getBoolean("terminBielefeld", false);
            final boolean terminBochum = sharedPreferencesPush.getBoolean("terminBochum", false);
            final boolean terminDortmund = sharedPreferencesPush.getBoolean("terminDortmund", false);
            final boolean terminDusseldorf = sharedPreferencesPush.getBoolean("terminDusseldorf", false);
            final boolean terminFrankfurt = sharedPreferencesPush.getBoolean("terminFrankfurt", false);
            final boolean terminFreiburg = sharedPreferencesPush.getBoolean("terminFreiburg", false);
            final boolean terminHamburg = sharedPreferencesPush.getBoolean("terminHamburg", false);
            final boolean terminHannover = sharedPreferencesPush.getBoolean("terminHannover", false);
            final boolean terminKarlsruhe = sharedPreferencesPush.getBoolean("terminKarlsruhe", false);
            final boolean terminLeipzig = sharedPreferencesPush.getBoolean("terminLeipzig", false);
            final boolean terminLuzern = sharedPreferencesPush.getBoolean("terminLuzern", false);
            final boolean terminMunchen = sharedPreferencesPush.getBoolean("terminMunchen", false);
            final boolean terminWien = sharedPreferencesPush.getBoolean("terminWien", false);
            final boolean terminZurich = sharedPreferencesPush.getBoolean("terminZurich", false);

            // Reset so that only the Termin flags below are counted.
            selectedChoices = 0;

            String terminBaselString = "";

            if (terminBasel) {
                terminBaselString = "Basel, ";
                selectedChoices += 1;
            }

            String terminBerlinString = "";

            if (terminBerlin) {
                terminBerlinString = "Berlin, ";
                selectedChoices += 1;
            }

            String terminBernString = "";

            if (terminBern) {
                terminBernString = "Bern, ";
                selectedChoices += 1;
            }

            String terminBielefeldString = "";

            if (terminBielefeld) {
                terminBielefeldString = "Bielefeld, ";
                selectedChoices += 1;
            }

            String terminBochumString = "";

            if (terminBochum) {
                terminBochumString = "Bochum, ";
                selectedChoices += 1;
            }

            String terminDortmundString = "";

            if (terminDortmund) {
                terminDortmundString = "Dortmund, ";
                selectedChoices += 1;
            }

            String terminDusseldorfString = "";

            if (terminDusseldorf) {
                terminDusseldorfString = "Düsseldorf, ";
                selectedChoices += 1;
            }

            String terminFrankfurtString = "";

            if (terminFrankfurt) {
                terminFrankfurtString = "Frankfurt, ";
                selectedChoices += 1;
            }

            String terminFreiburgString = "";

            if (terminFreiburg) {
                terminFreiburgString = "Freiburg, ";
                selectedChoices += 1;
            }

            String terminHamburgString = "";

            if (terminHamburg) {
                terminHamburgString = "Hamburg, ";
                selectedChoices += 1;
            }

            String terminHannoverString = "";

            if (terminHannover) {
                terminHannoverString = "Hannover, ";
                selectedChoices += 1;
            }

            String terminKarlsruheString = "";

            if (terminKarlsruhe) {
                terminKarlsruheString = "Karlsruhe, ";
                selectedChoices += 1;
            }

            String terminLeipzigString = "";

            if (terminLeipzig) {
                terminLeipzigString = "Leipzig, ";
                selectedChoices += 1;
            }

            String terminLuzernString = "";

            if (terminLuzern) {
                terminLuzernString = "Luzern, ";
                selectedChoices += 1;
            }

            String terminMunchenString = "";

            if (terminMunchen) {
                terminMunchenString = "München, ";
                selectedChoices += 1;
            }

            String terminWienString = "";

            if (terminWien) {
                terminWienString = "Wien, ";
                selectedChoices += 1;
            }

            String terminZurichString = "";

            if (terminZurich) {
                terminZurichString = "Zürich, ";
                selectedChoices += 1;
            }

            // Cities appear in the fixed order of this concatenation, no matter in which order
            // they were switched on.
            String selectedTermine = terminBaselString + terminBerlinString + terminBernString + terminBielefeldString + terminBochumString + terminDortmundString + terminDusseldorfString + terminFrankfurtString + terminFreiburgString + terminHamburgString + terminHannoverString + terminKarlsruheString + terminLeipzigString + terminLuzernString + terminMunchenString + terminWienString + terminZurichString;

            selectedTermine = selectedTermine.trim();

            if (selectedTermine.endsWith(",")) {
                selectedTermine = selectedTermine.substring(0, selectedTermine.length() - 1);
            }


            Preference terminPref = findPreference("link_termin");

            // Unlike ressorts and podcasts, the off state here shows "Keine Stadt ausgewählt"
            // rather than "Deaktiviert", so the summary text alone doesn't distinguish a disabled
            // section from an empty one.
            if (notificationTermin) {
                terminPref.setSummary(selectedTermine);
            } else {
                terminPref.setSummary("Keine Stadt ausgewählt");
            }

            // On with zero cities sets the same text as the off branch above.
            if (notificationTermin && selectedChoices == 0) {
                terminPref.setSummary("Keine Stadt ausgewählt");
            }

            // -- Termine-Liste -- end

            // -- Event-Liste -- start
            final boolean notificationEvent = sharedPreferencesPush.getBoolean("notification_event", false);

            // Event flags cover 14 cities, all false by default, and go through the same build and
            // cleanup as the Termin list.
            final boolean eventBaden = sharedPreferencesPush.getBoolean("eventBaden", false);
            final boolean eventBasel = sharedPreferencesPush.getBoolean("eventBasel", false);
            final boolean eventBerlin = sharedPreferencesPush.getBoolean("eventBerlin", false);
            final boolean eventBern = sharedPreferencesPush.getBoolean("eventBern", false);
            final boolean eventFrankfurt = sharedPreferencesPush.getBoolean("eventFrankfurt", false);
            final boolean eventFreiburg = sharedPreferencesPush.getBoolean("eventFreiburg", false);
            final boolean eventHamburg = sharedPreferencesPush.getBoolean("eventHamburg", false);
            final boolean eventHannover = sharedPreferencesPush.getBoolean("eventHannover", false);
            final boolean eventLausanne = sharedPreferencesPush.getBoolean("eventLausanne", false);
            final boolean eventLuzern = sharedPreferencesPush.getBoolean("eventLuzern", false);
            final boolean eventSalzburg = sharedPreferencesPush.getBoolean("eventSalzburg", false);
            final boolean eventWien = sharedPreferencesPush.getBoolean("eventWien", false);
            final boolean eventWinterthur = sharedPreferencesPush.getBoolean("eventWinterthur", false);
            final boolean eventZurich = sharedPreferencesPush.getBoolean("eventZurich", false);

            // Reset so that only the event flags below are counted.
            selectedChoices = 0;

            String eventBadenString = "";

            if (eventBaden) {
                eventBadenString = "Baden, ";
                selectedChoices += 1;
            }

            String eventBaselString = "";

            if (eventBasel) {
                eventBaselString = "Basel, ";
                selectedChoices += 1;
            }

            String eventBerlinString = "";

            if (eventBerlin) {
                eventBerlinString = "Berlin, ";
                selectedChoices += 1;
            }

            String eventBernString = "";

            if (eventBern) {
                eventBernString = "Bern, ";
                selectedChoices += 1;
            }

            String eventFrankfurtString = "";

            if (eventFrankfurt) {
                eventFrankfurtString = "Frankfurt, ";
                selectedChoices += 1;
            }

            String eventFreiburgString = "";

            if (eventFreiburg) {
                eventFreiburgString = "Freiburg, ";
                selectedChoices += 1;
            }

            String eventHamburgString = "";

            if (eventHamburg) {
                eventHamburgString = "Hamburg, ";
                selectedChoices += 1;
            }

            String eventHannoverString = "";

            if (eventHannover) {
                eventHannoverString = "Hannover, ";
                selectedChoices += 1;
            }

            String eventLausanneString = "";

            if (eventLausanne) {
                eventLausanneString = "Lausanne, ";
                selectedChoices += 1;
            }

            String eventLuzernString = "";

            if (eventLuzern) {
                eventLuzernString = "Luzern, ";
                selectedChoices += 1;
            }

            String eventSalzburgString = "";

            if (eventSalzburg) {
                eventSalzburgString = "Salzburg, ";
                selectedChoices += 1;
            }

            String eventWienString = "";

            if (eventWien) {
                eventWienString = "Wien, ";
                selectedChoices += 1;
            }

            String eventWinterthurString = "";

            if (eventWinterthur) {
                eventWinterthurString = "Winterthur, ";
                selectedChoices += 1;
            }

            String eventZurichString = "";

            if (eventZurich) {
                eventZurichString = "Zürich, ";
                selectedChoices += 1;
            }

            String selectedEvents = eventBadenString + eventBaselString + eventBerlinString + eventBernString + eventFrankfurtString + eventFreiburgString + eventHamburgString + eventHannoverString + eventLausanneString + eventLuzernString + eventSalzburgString + eventWienString + eventWinterthurString + eventZurichString;

            selectedEvents = selectedEvents.trim();

            if (selectedEvents.endsWith(",")) {
                selectedEvents = selectedEvents.substring(0, selectedEvents.length() - 1);
            }


            Preference eventPref = findPreference("link_event");

            // As for Termine, both the off state and on-with-none end up as "Keine Stadt
            // ausgewählt". Example: with Bern and Wien set and the section on, the summary reads
            // "Bern, Wien".
            if (notificationEvent) {
                eventPref.setSummary(selectedEvents);
            } else {
                eventPref.setSummary("Keine Stadt ausgewählt");
            }

            if (notificationEvent && selectedChoices == 0) {
                eventPref.setSummary("Keine Stadt ausgewählt");
            }

            // -- Event-Liste -- end
        }

    }

}
