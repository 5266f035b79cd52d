/*
 * A base activity that applies the theme chosen in the appTheme preference, which defaults to
 * following the system. onCreate sets the theme, the AppCompat night mode, the bar colours and the
 * light-icon flags for one of four keys. When the system setting is followed and a configuration
 * change flips night mode, onConfigurationChanged relaunches the main screen through its launcher
 * alias and passes the current URL, so the page can be reopened. The chosen key stays in the theme
 * field for that check.
 */
package ch.pelriren.ub;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public abstract class ThemedActivity extends AppCompatActivity {
    String theme = "";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (theme.equals("AppThemeSystem")) {

            // The night bit of the incoming configuration is compared with the one the activity's
            // resources report, and only a difference leads on. For example, NIGHT_YES in
            // newConfig with NIGHT_NO in resources gives true != false.
            boolean currentConfig = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            boolean systemMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

            if (currentConfig != systemMode) {
                // Takes the top activity of the app's first task. Only when that is MainActivity
                // does the relaunch happen, so other screens are left as they are.
                ActivityManager.RecentTaskInfo taskInfo = ((ActivityManager) MyApplication.getAppContext().getSystemService(ACTIVITY_SERVICE))
                        .getAppTasks().get(0).getTaskInfo();
                ComponentName topActivity = taskInfo.topActivity;

                if (Objects.requireNonNull(topActivity).getClassName().equals("ch.pelriren.ub.MainActivity")) {
                    String lastUrl = MainActivity.UrlProvider.getCurrentUrl();
                    // The mainLauncherActivity preference names the alias to launch; when it is
                    // empty, the name comes from MainActivity.ActivityNameHelper. The component is
                    // the package prefix plus that alias.
                    String launcherAlias = PreferenceManager.getDefaultSharedPreferences(this).getString("mainLauncherActivity", "");

                    if (launcherAlias.isEmpty()) {
                        launcherAlias = MainActivity.ActivityNameHelper.getActivityName();
                    }

                    Intent recreateIntent = new Intent();
                    recreateIntent.setComponent(new ComponentName("ch.pelriren.ub", "ch.pelriren.ub." + launcherAlias));
                    recreateIntent.putExtra("refresh_url", lastUrl);
                    // CLEAR_TOP removes activities above an existing instance of the target in its
                    // task, and refresh_url carries lastUrl to it.
                    recreateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(recreateIntent);
                    overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If nothing is stored, the key defaults to AppThemeSystem.
        theme = PreferenceManager.getDefaultSharedPreferences(this).getString("appTheme", "AppThemeSystem");
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();

        int currentNightMode;
        // A key that matches no case leaves the theme, the night mode and the bars untouched.
        switch (theme) {
            case "AppThemeSystem":
                setTheme(R.style.AppThemeSystem);

                // The night bit is read from the application context's configuration, not this
                // activity's. A value other than NO or YES, such as UNDEFINED, sets neither the
                // night mode nor the bar colours.
                currentNightMode = MyApplication.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_light, getTheme()));
                        getWindow().setNavigationBarColor(getResources().getColor(R.color.status_bar_light, getTheme()));

                        // The light navigation-bar flag exists from API 26; on older releases only
                        // the status bar gets dark icons.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                        } else {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_dark, getTheme()));
                        getWindow().setNavigationBarColor(getResources().getColor(R.color.status_bar_dark, getTheme()));
                        // Zero clears the light flags, so the dark bars show light icons.
                        decorView.setSystemUiVisibility(0);
                        break;
                }
                break;
            case "AppTheme":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                setTheme(R.style.AppTheme);
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_light, getTheme()));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.status_bar_light, getTheme()));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case "AppThemeNight":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                setTheme(R.style.AppThemeNight);
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_dark, getTheme()));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.status_bar_dark, getTheme()));
                decorView.setSystemUiVisibility(0);
                break;
            // This theme forces day mode but uses its own bar colour, and its cleared flags give
            // light icons.
            case "AppThemeUB":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                setTheme(R.style.AppThemeUB);
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_ub, getTheme()));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.status_bar_ub, getTheme()));
                decorView.setSystemUiVisibility(0);
                break;
        }
    }
}
