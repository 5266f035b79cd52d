/*
 * Lets the user pick one of four app themes with radio buttons. onCreate checks the button that
 * matches the stored appTheme value, colours all four labels, then attaches the change listener. A
 * selection stores the new value plus a theme_changed flag in the default SharedPreferences and
 * replaces this activity with a fresh instance. Both the toolbar arrow and the back key go to
 * MyPreferenceDarstellung through openDisplaySettings.
 */
package ch.pelriren.ub;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

public class MyPreferenceAppTheme extends ThemedActivity {

    Toolbar toolbar;
    private RadioGroup radioGroup;

    private void onNavigationClicked(View v) {
        openDisplaySettings();
    }

    /**
     * Maps the checked button's position in the group, not its id, to the stored name: 0
     * AppThemeSystem, 1 AppTheme, 2 AppThemeNight, 3 AppThemeUB. Reordering the buttons in
     * my_radiobutton changes what each one saves. Any other index saves no theme but still sets
     * the flag and restarts.
     */
    private void onThemeSelected(SharedPreferences themePref, RadioGroup group, int id) {
        RadioButton themeRadioButton = radioGroup.findViewById(id);
        int index = radioGroup.indexOfChild(themeRadioButton);

        if (index == 0) {
            themePref.edit().putString("appTheme", "AppThemeSystem").apply();
        } else if (index == 1) {
            themePref.edit().putString("appTheme", "AppTheme").apply();
        } else if (index == 2) {
            themePref.edit().putString("appTheme", "AppThemeNight").apply();
        } else if (index == 3) {
            themePref.edit().putString("appTheme", "AppThemeUB").apply();
        }

        // Marker setzen, dass sich das Theme geändert hat
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("theme_changed", true)
                .apply();

        // Restart this activity
        startActivity(new Intent(this, MyPreferenceAppTheme.class));
        // The new instance is started before finish(), and its onCreate reads the value just
        // saved, so the checked button and the label colours match the choice.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    /**
     * Called by both the toolbar arrow and the back callback. FLAG_ACTIVITY_CLEAR_TOP reuses a
     * MyPreferenceDarstellung already in the task and closes the screens above it; finish()
     * removes this screen either way.
     */
    public void openDisplaySettings() {
        Intent newIntent = new Intent(this, MyPreferenceDarstellung.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_radiobutton);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("App Theme");
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // Zurück-Taste führt zu den Darstellungs-Einstellungen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // The callback is registered as enabled, so the back key skips the default finish and
            // always goes to the display settings instead.
            @Override
            public void handleOnBackPressed() {
                openDisplaySettings();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        // -- get informations from themePref and populate -- start
        radioGroup = findViewById(R.id.radioGroup);
        final RadioButton theme1on = findViewById(R.id.theme1on);
        final RadioButton theme2on = findViewById(R.id.theme2on);
        final RadioButton theme3on = findViewById(R.id.theme3on);
        final RadioButton theme4on = findViewById(R.id.theme4on);
        boolean isDarkTheme;
        final SharedPreferences themePref = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key falls back to AppThemeSystem, so a fresh install checks the first button.
        String theme = themePref.getString("appTheme", "AppThemeSystem");

        // Buttons are checked here, before the change listener is attached at the end of onCreate,
        // so restoring the stored choice doesn't fire onThemeSelected and restart the activity. A
        // stored value that matches no case leaves every button unchecked and the labels in their
        // default colours.
        switch (theme) {
            case "AppThemeSystem":
                theme1on.setChecked(true);
                // The system theme follows the night-mode bit of the application context's
                // configuration: in dark mode the labels get the dark colour, otherwise the light
                // one.
                if ((MyApplication.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    isDarkTheme = true;
                } else {
                    isDarkTheme = false;
                }
                if (isDarkTheme) {
                    theme1on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                    theme2on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                    theme3on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                    theme4on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                } else {
                    theme1on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorLight));
                    theme2on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorLight));
                    theme3on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorLight));
                    theme4on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorLight));
                }
                break;
            case "AppTheme":
                theme2on.setChecked(true);
                theme1on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorLight));
                theme2on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorLight));
                theme3on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorLight));
                theme4on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorLight));
                break;
            // The night and UB themes both use the dark label colour; only the plain AppTheme uses
            // the light one.
            case "AppThemeNight":
                theme3on.setChecked(true);
                theme1on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                theme2on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                theme3on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                theme4on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                break;
            case "AppThemeUB":
                theme4on.setChecked(true);
                theme1on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                theme2on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                theme3on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                theme4on.setTextColor(ContextCompat.getColor(this, R.color.backgroundColorDark));
                break;
        }
        // -- get informations from themePref and populate -- end

        radioGroup.setOnCheckedChangeListener((group, id) -> onThemeSelected(themePref, group, id));
    }
}
