/*
 * Shows the update screen. onCreate reads the installed version name and code from PackageManager
 * into static fields before adding the fragment. The fragment's onCreatePreferences fetches a JSON
 * document through NetworkUtils and picks the "appInfo" entry whose latestVersionCode equals the
 * installed code. It takes three release-note strings from that entry, each falling back to "Keine
 * Infos verfügbar"; they fill R.string.updateText, are parsed as HTML and appear in a dialog when
 * "app_version" is clicked. "link_update" and "updateStatus" open further screens, and
 * updateSummaries refreshes their texts from the default shared preferences on each onResume.
 */
package ch.pelriren.ub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.ui.NetworkUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPreferenceUpdateActivity extends ThemedActivity {

    /**
     * Static, so the fragment can read what onCreate stored; versionCode stays 0 and versionName
     * empty until onCreate runs. latestVersionCode ends as the code of the matching JSON entry, or
     * of the last entry examined if none matched.
     */
    public static int versionCode;
    public static String versionName = "";
    public static int latestVersionCode;

    Toolbar toolbar;

    private void closeActivity(View view) {
        this.finish();
        overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageInfo packageInfo;
        try {
            // Flag 0 asks for no extra package data; only versionName and versionCode are used.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so onCreate goes no further.
            throw new RuntimeException(e);
        }
        versionName = packageInfo.versionName;
        versionCode = packageInfo.versionCode;

        setContentView(R.layout.activity_container);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Update");

        toolbar.setNavigationOnClickListener(
            view -> closeActivity(view));

        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new UpdatePreferenceFragment()).commit();

    }

    public static class UpdatePreferenceFragment extends PreferenceFragmentCompat {

        /** The notes fetch, disposed with the fragment so no answer reaches a detached one. */
        private Disposable fetch;

        /**
         * Cancels the dialog; which is unused.
         */
        private static void dismissDialog(DialogInterface dialog, int which) {
            dialog.cancel();
        }

        /**
         * Shows the prepared title and message. setCancelable(false) leaves Ok as the only way to
         * close the dialog, and returning true reports the click as handled.
         */
        private boolean showReleaseNotes(Spanned title, Spanned message, Preference preference) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                R.style.CustomAlertDialog);

            builder.setTitle(title);
            builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",
                    (dialog, which) -> dismissDialog(dialog, which));

            AlertDialog alert = builder.create();
            alert.show();
            return true;

        }

        private boolean openUpdateScreen(Preference preference) {

            startActivity(new Intent(requireContext(), MyUpdateActivity.class));
            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);

            return true;
        }

        private boolean openIntervalScreen(Preference preference) {

            startActivity(new Intent(requireContext(), MyPreferenceUpdateIntervallActivity.class));
            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);

            return true;
        }

        private boolean onExitClicked(Preference preference) {
            requireActivity().finish();

            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);
            return true;
        }

        @Override public void onResume() {
            super.onResume();
            updateSummaries();
        }

        @Override public void onDestroy() {
            fetch.dispose();
            super.onDestroy();
        }

        @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences_update);

            // A null result (given as ""), or text that isJsonValid rejects, leaves all three notes
            // at the fallback below. The fetch runs on the IO scheduler; the notes dialog is wired
            // on the main thread once it answers.
            fetch = Maybe.fromCallable(() -> NetworkUtils.fetchUrlText("https://www.news-portal.example/update-app/update-app.json")).defaultIfEmpty("")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appInfoString -> {

                String releaseNotes1 = "Keine Infos verfügbar";
                String releaseNotes2 = "Keine Infos verfügbar";
                String releaseNotes3 = "Keine Infos verfügbar";

                try {
                    if (appInfoString != null && NetworkUtils.isJsonValid(appInfoString)) {
                        JSONObject json = new JSONObject(appInfoString);
                        JSONArray array = json.getJSONArray("appInfo");

                        // Example: installed versionCode 42 with entries 41 and 42 stops at the second
                        // entry and copies "1", "2" and "3" from its first releaseNotes object. A
                        // matching entry missing any of those keys raises JSONException, and the
                        // notes not yet copied keep their fallback.
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject appVersionObject = array.getJSONObject(i);
                            latestVersionCode = appVersionObject.getInt("latestVersionCode");

                            if (versionCode == latestVersionCode) {
                                JSONArray releaseNotesArray = appVersionObject.getJSONArray("releaseNotes");

                                JSONObject releaseNotesObject = releaseNotesArray.getJSONObject(0);
                                releaseNotes1 = releaseNotesObject.getString("1");
                                releaseNotes2 = releaseNotesObject.getString("2");
                                releaseNotes3 = releaseNotesObject.getString("3");

                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed entry ends the parse; notes not copied by then keep the fallback.
                }

                String dialogTitle = getString(R.string.version, versionName);
                String dialogMessage = getString(R.string.updateText,
                    releaseNotes1, releaseNotes2, releaseNotes3);
                // Declared without a value and assigned once in each branch, which keeps them
                // effectively final so the click lambda below can capture them.
                Spanned spannedTitle;
                Spanned spannedMessage;

                // Html.fromHtml with a flag exists only from API 24 (N); older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spannedTitle = Html.fromHtml(dialogTitle, Html.FROM_HTML_MODE_LEGACY);
                    spannedMessage = Html.fromHtml(dialogMessage, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spannedTitle = Html.fromHtml(dialogTitle);
                    spannedMessage = Html.fromHtml(dialogMessage);
                }

                Preference release_notes = getPreferenceManager().findPreference("app_version");
                if (release_notes != null)
                    release_notes.setOnPreferenceClickListener(pref -> showReleaseNotes(spannedTitle, spannedMessage, pref));
            });

            Preference lastUpdate = getPreferenceManager().findPreference("link_update");
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
            // lastUpdateCheck defaults to 0 when never stored, which formats as the epoch origin
            // in the device's locale and time zone.
            Date date = new Date(pref.getLong("lastUpdateCheck", 0));
            String currentDateTimeString = DateFormat.getDateTimeInstance().format(date);
            lastUpdate.setSummary(currentDateTimeString);
            lastUpdate.setOnPreferenceClickListener(preference -> openUpdateScreen(preference));

            Preference updateStatus = getPreferenceManager().findPreference("updateStatus");
            if (updateStatus != null)
                updateStatus.setOnPreferenceClickListener(preference -> openIntervalScreen(preference));
            getPreferenceManager().findPreference("app_version").setSummary("Deine Version: " + versionName);

            Preference exitLink = getPreferenceManager().findPreference("link_exit");

            if (exitLink != null) exitLink.setOnPreferenceClickListener(preference -> onExitClicked(preference));

        }

        /**
         * Runs after each super.onResume. With nothing stored, the defaults show "Einmal pro Monat",
         * because the update switch defaults to true and only intervallMonth defaults to true.
         * Week wins over month and month over year when several are set. With the switch off the
         * text is "Deaktiviert" whatever the interval flags say.
         */
        public void updateSummaries() {

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
            Date date = new Date(pref.getLong("lastUpdateCheck", 0));
            String currentDateTimeString = DateFormat.getDateTimeInstance().format(date);

            CharSequence lastUpdateText = "Zuletzt: " + currentDateTimeString;
            Preference lastUpdate = getPreferenceManager().findPreference("link_update");
            lastUpdate.setSummary(lastUpdateText);

            boolean swUpdate = pref.getBoolean("update_intervall", true);

            boolean week = pref.getBoolean("intervallWeek", false);
            boolean month = pref.getBoolean("intervallMonth", true);
            boolean year = pref.getBoolean("intervallYear", false);

            Preference updateSummary = findPreference("updateStatus");
            if (swUpdate) {
                if (week) {
                    updateSummary.setSummary("Einmal pro Woche");
                } else if (month) {
                    updateSummary.setSummary("Einmal pro Monat");
                } else if (year) {
                    updateSummary.setSummary("Einmal pro Jahr");
                }
            } else {
                updateSummary.setSummary("Deaktiviert");
            }
            // Checked last: with the switch on and no interval set, the chain above set nothing,
            // and this text fills the gap.
            if (swUpdate && !week && !month && !year) {
                updateSummary.setSummary("Kein Intervall ausgewählt");
            }
        }
    }
}
