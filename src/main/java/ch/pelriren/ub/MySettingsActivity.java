/*
 * Builds the system settings screen, whose entries open MyPreferenceUpdateActivity or
 * MyDeinstallActivity or close the activity. onCreate first stores the installed version name and
 * code in static fields. onCreatePreferences then fetches the same update JSON as the update
 * screen and matches the entry whose latestVersionCode equals the installed code. From that entry
 * it formats a version title and a release-note message.
 */
package ch.pelriren.ub;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.ui.NetworkUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySettingsActivity extends ThemedActivity {

    /**
     * Separate from the same-named fields in MyPreferenceUpdateActivity; each activity fills its
     * own in onCreate, and this fragment reads these.
     */
    public static int versionCode;
    public static String versionName = "";
    public static int latestVersionCode;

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

        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        versionName = packageInfo.versionName;
        versionCode = packageInfo.versionCode;

        setContentView(R.layout.activity_container);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("System");

        toolbar.setNavigationOnClickListener(
            view -> closeActivity(view));

        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsPreferenceFragment()).commit();

    }

    public static class SettingsPreferenceFragment extends PreferenceFragmentCompat {

        /** The notes fetch, disposed with the fragment so no answer reaches a detached one. */
        private Disposable fetch;

        /**
         * Starts MyPreferenceUpdateActivity from requireContext(), then sets the slide animation on the hosting
         * activity; returning true marks the click handled.
         */
        private boolean openUpdateScreen(Preference preference) {

            startActivity(new Intent(requireContext(), MyPreferenceUpdateActivity.class));
            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);

            return true;
        }

        /**
         * Same pattern, for MyDeinstallActivity.
         */
        private boolean openDeinstallScreen(Preference preference) {

            startActivity(new Intent(requireContext(), MyDeinstallActivity.class));
            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);

            return true;
        }

        private boolean onExitClicked(Preference preference) {
            requireActivity().finish();

            requireActivity().overridePendingTransition(R.anim.slide_in_up_ub, R.anim.slide_out_up_ub);
            return true;
        }

        @Override public void onDestroy() {
            fetch.dispose();
            super.onDestroy();
        }

        @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences_system);

            // A null result (given as ""), or text that isJsonValid rejects, keeps all three
            // fallbacks. The fetch runs on the IO scheduler and its answer is read on the main thread.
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

                        // Stops at the first entry matching versionCode and takes notes from index 0
                        // of its releaseNotes. latestVersionCode keeps the last code examined, which
                        // is the final entry's if none matched.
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
                    // Any JSONException, such as a matching entry without key "3", ends the parse;
                    // notes not copied by then keep the fallback.
                }

                // R.string.version takes versionName, and R.string.updateText the three notes, as
                // format arguments.
                String dialogTitle = getString(R.string.version, versionName);
                String dialogMessage = getString(R.string.updateText,
                    releaseNotes1, releaseNotes2, releaseNotes3);

                // The flag form of Html.fromHtml exists only from API 24 (N), hence the split.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(dialogTitle, Html.FROM_HTML_MODE_LEGACY);
                    Html.fromHtml(dialogMessage, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    Html.fromHtml(dialogTitle);
                    Html.fromHtml(dialogMessage);
                }
            });

            // A tap on "check_update" opens the update screen.
            Preference checkUpdateLink = getPreferenceManager().findPreference("check_update");
            checkUpdateLink.setOnPreferenceClickListener(this::openUpdateScreen);

            // deinstall_app and link_exit may be absent from the XML, hence the null checks.
            Preference deinstallLink = getPreferenceManager().findPreference("deinstall_app");

            if (deinstallLink != null) deinstallLink.setOnPreferenceClickListener(this::openDeinstallScreen);

            Preference exitLink = getPreferenceManager().findPreference("link_exit");

            if (exitLink != null) exitLink.setOnPreferenceClickListener(this::onExitClicked);

        }
    }
}
