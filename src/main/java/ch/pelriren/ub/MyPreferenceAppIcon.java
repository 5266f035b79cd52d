/*
 * Lets the user choose which one of twelve activity components of this package is enabled, and
 * records that choice under the mainLauncherActivity preference. onCreate reads the stored name,
 * marks the matching row, builds one ComponentName per row, and gives every other row a listener
 * object. Each listener gets this activity, one shared editor, the PackageManager and all twelve
 * components in a fixed order. Static trigger methods open a confirmation dialog for one row.
 * Static apply methods delegate to private set methods, which write the new name, enable exactly
 * one component and disable the other eleven.
 */
package ch.pelriren.ub;

import app.ui.DefaultConfirmListener;
import app.ui.DefaultSwitchListener;
import app.ui.DrogenConfirmListener;
import app.ui.DrogenSwitchListener;
import app.ui.FightFortressEuropeConfirmListener;
import app.ui.FightFortressEuropeSwitchListener;
import app.ui.IMFConfirmListener;
import app.ui.IMFSwitchListener;
import app.ui.NachrichtenConfirmListener;
import app.ui.NachrichtenSwitchListener;
import app.ui.NaziGarbageConfirmListener;
import app.ui.NaziGarbageSwitchListener;
import app.ui.RechtAufStadtConfirmListener;
import app.ui.RechtAufStadtSwitchListener;
import app.ui.ResistRefuseConfirmListener;
import app.ui.ResistRefuseSwitchListener;
import app.ui.UBConfirmListener;
import app.ui.UBIconConfirmListener;
import app.ui.UBIconSwitchListener;
import app.ui.UBSwitchListener;
import app.ui.WasserConfirmListener;
import app.ui.WasserSwitchListener;
import app.ui.WetterConfirmListener;
import app.ui.WetterSwitchListener;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import java.util.Objects;

/**
 * State about the choice lives either in the static currentAlias field or in locals of onCreate.
 * The listener, dialog, trigger, apply and set methods receive the editor, the PackageManager and
 * the twelve ComponentName values as arguments on every call. The parameter order used here
 * therefore has to stay identical across all of them: the position of an argument, not its name,
 * decides which component ends up enabled.
 */
public class MyPreferenceAppIcon extends ThemedActivity {
    /**
     * Set from the layout in onCreate and installed as the support action bar; a click on its
     * navigation icon closes this screen through navigateBack.
     */
    Toolbar toolbar;
    /**
     * Simple class name of the currently chosen component, such as MainActivityAliasWetter. It is
     * static, so every instance of this activity shares it, and only onCreate assigns it. The set
     * methods write the preference but leave this field as it is. The highlighted row and the row
     * without a click listener therefore reflect the value stored when the screen was last
     * created.
     */
    static String currentAlias;

    /**
     * Handler for the toolbar navigation icon. It does the same two steps as the back callback
     * registered in onCreate, so both ways of leaving the screen use the same slide animation. A
     * change of animation resources has to be made in both places to keep them alike.
     */
    private void navigateBack(View v) {
        // Ends this screen and returns to whatever started it. The outer-class qualifier is not
        // needed inside the activity but makes the target explicit.
        MyPreferenceAppIcon.this.finish();
        // Replaces the default exit animation with a fast slide pair. It is called right after
        // finish because the override applies to the transition just requested.
        overridePendingTransition(R.anim.slide_in_left_fast2, R.anim.slide_out_right_fast2);
    }

    /**
     * Builds the screen in one pass, in this order: toolbar and back handling, reading the stored
     * choice and theme, coloring rows, highlighting the current row, creating the twelve component
     * names, and wiring a listener to each row that is not current. Highlighting and listener
     * wiring both read currentAlias, and coloring and highlighting both read the resolved theme,
     * so these values must be settled before those steps run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the base class setup first, as every Activity.onCreate override must, before any
        // layout or view work.
        super.onCreate(savedInstanceState);
        // Inflates the layout that supplies the toolbar, the twelve row views and their text
        // views. Every findViewById call below relies on ids from this layout.
        setContentView(R.layout.preferences_app_icon);

        // Stored in the field so it outlives onCreate. If the layout lacked this id, the next two
        // calls would fail with a NullPointerException.
        toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar act as the action bar before its navigation listener is attached.
        setSupportActionBar(toolbar);
        // The lambda only forwards the clicked view to navigateBack.
        toolbar.setNavigationOnClickListener(v -> { navigateBack(v); });
        // On Back button pressed
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Called by the dispatcher when the user presses back or makes the back gesture.
            // Because the callback was created enabled, it replaces the default back handling.
            @Override
            public void handleOnBackPressed() {
                // Same sequence as navigateBack: finish first, then the transition override, so
                // the custom slide replaces the default exit animation.
                MyPreferenceAppIcon.this.finish();
                // Uses the same resource pair as the toolbar path; keeping them equal makes both
                // exits look alike.
                overridePendingTransition(R.anim.slide_in_left_fast2, R.anim.slide_out_right_fast2);
            }
        };
        // Registers with this activity as lifecycle owner. The callback is then only active while
        // the activity is at least started, and it is removed when the activity is destroyed, with
        // no manual cleanup.
        getOnBackPressedDispatcher().addCallback(this, callback);

        // Both the stored choice and the theme come from the app-wide default preferences, which
        // is also where the shared editor created below writes.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the name the set methods write. An empty string is returned when the key has never
        // been written, for example before any choice was made on this screen.
        currentAlias = sharedPreferences.getString("mainLauncherActivity", "");
        // An empty value means no choice was stored yet, so the name has to come from somewhere
        // else. Without this branch no case of the switch below would match, no row would be
        // highlighted, and all twelve rows would get listeners.
        if (currentAlias.isEmpty()) {
            // Falls back to the name returned by MainActivity.ActivityNameHelper. A row is
            // highlighted and left without a listener only if that value equals one of the twelve
            // case labels below.
            currentAlias = MainActivity.ActivityNameHelper.getActivityName();
        }
        // The theme preference defaults to AppThemeSystem when absent; that value is resolved
        // against the system night mode just below.
        String theme = sharedPreferences.getString("appTheme", "AppThemeSystem");
        // One editor for the whole screen, handed to every listener. Each set method puts one
        // string on it and calls apply. apply updates the in-memory preferences at once and writes
        // to disk asynchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Resolve the current theme when the theme follows the system
        if (theme.equals("AppThemeSystem")) {
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits and drops the UI
            // type bits, so the value can be compared with the three night constants. The
            // configuration is read from the Application instance returned by
            // MyApplication.getInstance, not from this activity.
            int mode = MyApplication.getInstance().getResources()
                    .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // Maps the system night state onto a concrete theme name tested further down. For
            // example, a system in night mode turns AppThemeSystem into AppThemeNight, which then
            // selects the dark row color.
            switch (mode) {
                // Night bits set: treat the screen as the night theme for coloring and
                // highlighting.
                case Configuration.UI_MODE_NIGHT_YES:
                    theme = "AppThemeNight";
                    break;
                // Night bits clear: use the plain theme name. It matches neither tint branch
                // below, so the current row gets the outline.
                case Configuration.UI_MODE_NIGHT_NO:
                    theme = "AppTheme";
                    break;
                // With an undefined mode the value stays AppThemeSystem. It then matches neither
                // the night nor the UB branch, so rows keep their layout backgrounds and the
                // current row is outlined, exactly as for AppTheme.
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    // Unknown theme from system, keep it
                    break;
            }
        }

        // All twelve row views are looked up once and used both for coloring and for click
        // listeners. Each id must exist in preferences_app_icon, because no view is null-checked
        // before it is used below.
        View mButtonDefault = findViewById(R.id.button_default);
        View mButtonUB = findViewById(R.id.button_ub);
        View mButtonUBIcon = findViewById(R.id.button_ub_icon);
        View mButtonRechtAufStadt = findViewById(R.id.button_recht_auf_stadt);
        View mButtonFightFortressEurope = findViewById(R.id.button_fight_fortress_europe);
        View mButtonIMF = findViewById(R.id.button_imf);
        View mButtonResistRefuse = findViewById(R.id.button_resist_refuse);
        View mButtonDrogen = findViewById(R.id.button_drogen);
        View mButtonNaziGarbage = findViewById(R.id.button_nazi_garbage);
        View mButtonNachrichten = findViewById(R.id.button_nachrichten);
        View mButtonWetter = findViewById(R.id.button_wetter);
        // Wasser is the last row. Every row must also appear in the array below, or it would not
        // be tinted in the night and UB themes.
        View mButtonWasser = findViewById(R.id.button_wasser);

        // Set the button background color for the night and UB themes
        View[] buttons = {mButtonDefault, mButtonUB, mButtonUBIcon, mButtonRechtAufStadt, mButtonFightFortressEurope, mButtonIMF,
                mButtonResistRefuse, mButtonDrogen, mButtonNaziGarbage, mButtonNachrichten, mButtonWetter, mButtonWasser};
        // One outline drawable is built up front and given to at most one view. The switch below
        // takes a single case, and the outline is only set when the theme is neither AppThemeNight
        // nor AppThemeUB, so the drawable never has to be shared.
        GradientDrawable gd = new GradientDrawable();
        // Rectangle shape, so the corner radius set next rounds the corners of the outline.
        gd.setShape(GradientDrawable.RECTANGLE);
        // Corner radius in raw pixels, not density-independent units, so the rounding looks
        // smaller on denser screens.
        gd.setCornerRadius(44);
        // Six-pixel light gray border. No fill color is set on this drawable, so inside the border
        // the row gets no solid background of its own.
        gd.setStroke(6, Color.LTGRAY);

        // Night theme: every row gets the same solid color in place of its layout background. In
        // this theme the current row is not outlined; only its text is marked in the switch below.
        if (theme.equals("AppThemeNight")) {
            // Covers all twelve rows, including the current one.
            for (View button : buttons) {
                // parseColor reads the #RRGGBB form used here; a malformed string would throw
                // IllegalArgumentException at run time.
                button.setBackgroundColor(Color.parseColor("#202124"));
            }
        } else if (theme.equals("AppThemeUB")) {
            for (View button : buttons) {
                // Example: with theme AppThemeUB and current name MainActivityAliasIMF, all twelve
                // rows get this color, and the IMF row stands out only by its bold, recolored
                // text.
                button.setBackgroundColor(Color.parseColor("#c7c4b6"));
            }
        }

        // Highlights the row whose component is current. Each label is the simple class name that
        // the matching set method writes to the preference, so any value written by a set method
        // selects exactly one case. A value matching no label highlights nothing. currentAlias
        // must not be null here, because a switch on a null String throws NullPointerException.
        switch (currentAlias) {
            // Example: after setWetterAlias has run, the preference holds MainActivityAliasWetter,
            // so on the next onCreate this case marks the Wetter row.
            case "MainActivityAliasWetter":
                // Text views are looked up only for the current row; the other rows keep the text
                // style from the layout.
                TextView gravityWetterText = findViewById(R.id.text_wetter);
                // ContextCompat.getColor resolves the color resource against this activity's theme
                // and works the same across API levels.
                gravityWetterText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                // Passing the existing typeface keeps its family and only adds bold. With a null
                // typeface, TextView would fall back to the default family in bold.
                gravityWetterText.setTypeface(gravityWetterText.getTypeface(), Typeface.BOLD);
                // The outline is skipped in the night and UB themes because those branches already
                // painted a solid color. Setting the drawable would replace that color with the
                // unfilled outline.
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonWetter.setBackground(gd);
                }
                // Every case ends with break. Without it, execution would fall into the next case
                // and also bold that row's text.
                break;

            // Drogen row. It becomes current after setDrogenAlias has stored
            // MainActivityAliasDrogen; Drogen is eighth in the fixed parameter order.
            case "MainActivityAliasDrogen":
                TextView gravityDrogenText = findViewById(R.id.text_drogen);
                gravityDrogenText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityDrogenText.setTypeface(gravityDrogenText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    // Only in this case does the outline reach the Drogen row, and the same
                    // drawable object is never set on two views in one pass.
                    mButtonDrogen.setBackground(gd);
                }
                break;

            // Wasser row. Its component is the twelfth and last argument in every parameter list
            // below.
            case "MainActivityAliasWasser":
                TextView gravityWasserText = findViewById(R.id.text_wasser);
                gravityWasserText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityWasserText.setTypeface(gravityWasserText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    // In the plain theme the Wasser row gets the light gray outline, while the
                    // other eleven keep their layout backgrounds.
                    mButtonWasser.setBackground(gd);
                }
                break;

            // Recht auf Stadt row. Its component is fourth in the fixed parameter order, and the
            // set method that selects it writes MainActivityAliasRechtAufStadt.
            case "MainActivityAliasRechtAufStadt":
                TextView gravityRechtAufStadtText = findViewById(R.id.text_recht_auf_stadt);
                gravityRechtAufStadtText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityRechtAufStadtText.setTypeface(gravityRechtAufStadtText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonRechtAufStadt.setBackground(gd);
                }
                break;

            // The only label without the Alias part. It matches the value written by
            // setDefaultAlias and the class name in componentDefault.
            case "MainActivityDefault":
                TextView defaultText = findViewById(R.id.text_default);
                defaultText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                defaultText.setTypeface(defaultText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    // In AppTheme, for example, the Default row is outlined while the other eleven
                    // keep their layout backgrounds.
                    mButtonDefault.setBackground(gd);
                }
                break;

            // Nachrichten row, tenth in the parameter order.
            case "MainActivityAliasNachrichten":
                TextView gravityNachrichtenText = findViewById(R.id.text_nachrichten);
                gravityNachrichtenText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityNachrichtenText.setTypeface(gravityNachrichtenText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonNachrichten.setBackground(gd);
                }
                break;

            // UB row. UB and UBIcon are separate labels, and a String switch compares whole
            // strings with equals, so MainActivityAliasUB never reaches the UBIcon case.
            case "MainActivityAliasUB":
                TextView gravityUBText = findViewById(R.id.text_ub);
                gravityUBText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityUBText.setTypeface(gravityUBText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonUB.setBackground(gd);
                }
                break;

            // UBIcon row, third in the parameter order, directly after the UB component.
            case "MainActivityAliasUBIcon":
                TextView gravityUBIconText = findViewById(R.id.text_ub_icon);
                gravityUBIconText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityUBIconText.setTypeface(gravityUBIconText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonUBIcon.setBackground(gd);
                }
                break;

            // Fight Fortress Europe row, fifth in the parameter order.
            case "MainActivityAliasFightFortressEurope":
                TextView gravityFightFortressEuropeText = findViewById(R.id.text_fight_fortress_europe);
                gravityFightFortressEuropeText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityFightFortressEuropeText.setTypeface(gravityFightFortressEuropeText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonFightFortressEurope.setBackground(gd);
                }
                break;

            // IMF row, sixth in the parameter order.
            case "MainActivityAliasIMF":
                TextView gravityIMFText = findViewById(R.id.text_imf);
                gravityIMFText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityIMFText.setTypeface(gravityIMFText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonIMF.setBackground(gd);
                }
                break;

            // Resist/Refuse row, seventh in the parameter order; its text view id is
            // text_resist_refuse.
            case "MainActivityAliasResistRefuse":
                TextView gravityResistText = findViewById(R.id.text_resist_refuse);
                gravityResistText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityResistText.setTypeface(gravityResistText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonResistRefuse.setBackground(gd);
                }
                break;

            // Nazi Garbage row, ninth in the parameter order. It is the last case, so its break
            // only ends the switch.
            case "MainActivityAliasNaziGarbage":
                TextView gravityNaziGarbageText = findViewById(R.id.text_nazi_garbage);
                gravityNaziGarbageText.setTextColor(ContextCompat.getColor(this, R.color.txtTextColorSelected));
                gravityNaziGarbageText.setTypeface(gravityNaziGarbageText.getTypeface(), Typeface.BOLD);
                if (!theme.equals("AppThemeNight") && !theme.equals("AppThemeUB")) {
                    mButtonNaziGarbage.setBackground(gd);
                }
                break;
        }

        // Taken from this activity and passed to every listener. The set methods call it to change
        // component states while the app is running.
        PackageManager packageManager = this.getPackageManager();
        // Each ComponentName pairs the package string with a fully qualified class name. The class
        // part must name a component of this package. Its simple name must equal the string the
        // matching set method stores, because the switch above and the checks below compare
        // against that string.
        ComponentName componentDefault = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityDefault");
        // Second in the fixed order that every method below receives. A set method decides which
        // component to enable by position, not by variable name.
        ComponentName componentUB = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasUB");
        // Third component. Its class name differs from the UB one only by the Icon suffix, and
        // both have the same type, so swapping these two arguments would compile without error.
        ComponentName componentUBIcon = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasUBIcon");
        // Fourth component. All twelve share the same package string, which matches this class's
        // own package.
        ComponentName componentRechtAufStadt = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasRechtAufStadt");
        // Fifth component in the shared order.
        ComponentName componentFightFortressEurope = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasFightFortressEurope");
        // Sixth component in the shared order.
        ComponentName componentIMF = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasIMF");
        // Seventh component in the shared order.
        ComponentName componentResistRefuse = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasResistRefuse");
        // Eighth component in the shared order.
        ComponentName componentDrogen = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasDrogen");
        // Ninth component in the shared order.
        ComponentName componentNaziGarbage = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasNaziGarbage");
        // Tenth component in the shared order.
        ComponentName componentNachrichten = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasNachrichten");
        // Eleventh component in the shared order.
        ComponentName componentWetter = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasWetter");
        // Twelfth and last component. A thirteenth entry would need a new parameter in every
        // listener, dialog, trigger, apply and set signature, one more state call in each set
        // method, a new case above and a new row in the layout.
        ComponentName componentWasser = new ComponentName(
                "ch.pelriren.ub",
                "ch.pelriren.ub.MainActivityAliasWasser");

        // Default
        if (!Objects.equals(currentAlias, "MainActivityDefault")) {
            // A row whose name equals currentAlias gets no listener from this code, so tapping the
            // current entry does nothing here. Each listener receives this activity, the same
            // editor and PackageManager, and the components in the order Default, UB, UBIcon,
            // RechtAufStadt, FightFortressEurope, IMF, ResistRefuse, Drogen, NaziGarbage,
            // Nachrichten, Wetter, Wasser.
            mButtonDefault.setOnClickListener(new DefaultSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // UB
        if (!Objects.equals(currentAlias, "MainActivityAliasUB")) {
            // Same pattern for UB. Objects.equals tolerates a null currentAlias, but the switch
            // above would already have thrown on null, so in practice it always compares two
            // strings.
            mButtonUB.setOnClickListener(new UBSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // UB Icon
        if (!Objects.equals(currentAlias, "MainActivityAliasUBIcon")) {
            // UBIcon row listener, installed unless UBIcon is current. The argument list is
            // identical to the UB one; only the listener class differs.
            mButtonUBIcon.setOnClickListener(new UBIconSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // Recht auf Stadt
        if (!Objects.equals(currentAlias, "MainActivityAliasRechtAufStadt")) {
            // Recht auf Stadt listener, skipped when that component is current, so the highlighted
            // row and the row without a listener are always the same one.
            mButtonRechtAufStadt.setOnClickListener(new RechtAufStadtSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // Fight Fortress Europe
        if (!Objects.equals(currentAlias, "MainActivityAliasFightFortressEurope")) {
            // Fight Fortress Europe listener. The editor instance is the same object for all
            // twelve listeners, so whichever one ends up writing uses the shared editor.
            mButtonFightFortressEurope.setOnClickListener(new FightFortressEuropeSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // IMF
        if (!Objects.equals(currentAlias, "MainActivityAliasIMF")) {
            // IMF listener, created with the same PackageManager reference as the others.
            mButtonIMF.setOnClickListener(new IMFSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // Resist/Refuse
        if (!Objects.equals(currentAlias, "MainActivityAliasResistRefuse")) {
            // Resist/Refuse listener. Its condition string matches the case label above, so
            // highlight and listener skipping agree for this row.
            mButtonResistRefuse.setOnClickListener(new ResistRefuseSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // Drogen
        if (!Objects.equals(currentAlias, "MainActivityAliasDrogen")) {
            // Drogen listener. Its condition and the text_drogen case above both key on
            // MainActivityAliasDrogen.
            mButtonDrogen.setOnClickListener(new DrogenSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // Nazi garbage
        if (!Objects.equals(currentAlias, "MainActivityAliasNaziGarbage")) {
            // Nazi Garbage listener, wired with the full twelve-component list like every other
            // row.
            mButtonNaziGarbage.setOnClickListener(new NaziGarbageSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // Nachrichten
        if (!Objects.equals(currentAlias, "MainActivityAliasNachrichten")) {
            // Nachrichten listener. If currentAlias held a name outside the twelve labels, this
            // and all other listeners would be installed.
            mButtonNachrichten.setOnClickListener(new NachrichtenSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // Wetter
        if (!Objects.equals(currentAlias, "MainActivityAliasWetter")) {
            // Wetter listener, skipped when Wetter is current, which is the state left behind by
            // setWetterAlias.
            mButtonWetter.setOnClickListener(new WetterSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }

        // Wasser
        if (!Objects.equals(currentAlias, "MainActivityAliasWasser")) {
            // Wasser listener, the last of the twelve. After this point every non-current row can
            // start a switch.
            mButtonWasser.setOnClickListener(new WasserSwitchListener(this,
                    editor,
                    packageManager,
                    componentDefault,
                    componentUB,
                    componentUBIcon,
                    componentRechtAufStadt,
                    componentFightFortressEurope,
                    componentIMF,
                    componentResistRefuse,
                    componentDrogen,
                    componentNaziGarbage,
                    componentNachrichten,
                    componentWetter,
                    componentWasser));
        }
    }

    //
    // Listener Helper functions
    //

    // UB
    private static void setUBAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Writes the UB choice before touching any component state. The stored value is the simple
        // class name of componentActivityUB, the string the switch in onCreate compares. Example:
        // after this method, the next onCreate reads MainActivityAliasUB, highlights the UB row
        // and leaves it without a listener.
        editor.putString("mainLauncherActivity", "MainActivityAliasUB").apply();
        // The default component is disabled first. DONT_KILL_APP asks the system not to kill the
        // app process for this change, so the running screen survives the switch.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // UB is the second argument, and this is the only ENABLED call in the method. The other
        // eleven calls set DISABLED, so exactly one component is enabled afterwards, whichever was
        // enabled before.
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Every call sets an explicit state rather than COMPONENT_ENABLED_STATE_DEFAULT, so after
        // this runs the manifest's own enabled flags no longer decide which of the twelve is
        // active.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the UB dialog. Cancelling leaves the preference and all
     * component states unchanged.
     */
    private static void cancelUBDialog(DialogInterface dialog, int which) {
        // cancel dismisses the dialog and would also run a cancel listener if one were set; none
        // is set in this code.
        dialog.cancel();
    }
    /**
     * Instance method because it needs this activity as context for getString and the dialog
     * builder. It shows a yes/no dialog whose positive button gets a UBConfirmListener built from
     * the editor, the PackageManager and the twelve components in the same order. Nothing changes
     * until that button is pressed.
     */
    private void showUBDialog( SharedPreferences.Editor editor,
                               PackageManager packageManager,
                               ComponentName componentActivityMainDefault,
                               ComponentName componentActivityUB,
                               ComponentName componentActivityUBIcon,
                               ComponentName componentActivityRechtAufStadt,
                               ComponentName componentActivityFightFortressEurope,
                               ComponentName componentActivityIMF,
                               ComponentName componentActivityResistRefuse,
                               ComponentName myActivityDrogen,
                               ComponentName myActivityNaziGarbage,
                               ComponentName myActivityNachrichten,
                               ComponentName myActivityWetter,
                               ComponentName myActivityWasser,
                               View mView) {
        // Title text comes from R.string.ask. The body text R.string.ask_app_icon is the same in
        // all twelve dialogs; only the icon and the positive listener differ per entry.
        String alertText = getString(R.string.ask);
        // Builds the dialog with the AlertDialogTheme style and shows it in the same chain. The UB
        // dialog uses logo_ub_3 as its icon. The confirm listener is constructed without the
        // activity, since the switch itself only needs the editor and PackageManager.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_ub_3)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new UBConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelUBDialog(dialog, which)).show();
    }
    /**
     * Public static entry that opens the UB dialog on the given activity instance. That instance
     * has to be a live, attached activity, because the dialog is built with it as context. All
     * arguments pass through unchanged, so the positional order matters here as well.
     */
    public static void triggerUBDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                        SharedPreferences.Editor editor,
                                        PackageManager packageManager,
                                        ComponentName componentActivityMainDefault,
                                        ComponentName componentActivityUB,
                                        ComponentName componentActivityUBIcon,
                                        ComponentName componentActivityRechtAufStadt,
                                        ComponentName componentActivityFightFortressEurope,
                                        ComponentName componentActivityIMF,
                                        ComponentName componentActivityResistRefuse,
                                        ComponentName myActivityDrogen,
                                        ComponentName myActivityNaziGarbage,
                                        ComponentName myActivityNachrichten,
                                        ComponentName myActivityWetter,
                                        ComponentName myActivityWasser,
                                        View mView) {
        // Delegates directly. It does not check whether UB is already current; onCreate handles
        // that by installing no listener on the current row.
        myPreferenceAppIcon.showUBDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // UB icon
    private static void setUBIconAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasUBIcon. The next onCreate matches the UBIcon case, not the UB
        // one, because String switch labels compare whole strings.
        editor.putString("mainLauncherActivity", "MainActivityAliasUBIcon").apply();
        // Default disabled first, as in every set method. The sequence of components is the same
        // in all twelve set methods; only the position of the single ENABLED call moves.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Third argument enabled: the UBIcon component becomes the one active entry, while UB,
        // listed just before, is disabled.
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Last call. From here on, componentActivityUBIcon is the only enabled component of the
        // twelve.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the UBIcon dialog; preferences and component states stay as they
     * were.
     */
    private static void cancelUBIconDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Same as showUBDialog except for the icon resource and UBIconConfirmListener. Keep the two in
     * step when the dialog text or style changes.
     */
    private void showUBIconDialog( SharedPreferences.Editor editor,
                               PackageManager packageManager,
                               ComponentName componentActivityMainDefault,
                               ComponentName componentActivityUB,
                               ComponentName componentActivityUBIcon,
                               ComponentName componentActivityRechtAufStadt,
                               ComponentName componentActivityFightFortressEurope,
                               ComponentName componentActivityIMF,
                               ComponentName componentActivityResistRefuse,
                               ComponentName myActivityDrogen,
                               ComponentName myActivityNaziGarbage,
                               ComponentName myActivityNachrichten,
                               ComponentName myActivityWetter,
                               ComponentName myActivityWasser,
                               View mView) {
        // getString reads from this activity's resources, which is one reason this method is not
        // static.
        String alertText = getString(R.string.ask);
        // Uses logo_ub as the icon, while the UB dialog uses logo_ub_3. The negative button
        // cancels through cancelUBIconDialog.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_ub)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new UBIconConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelUBIconDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the UBIcon dialog. Callers pass the activity that will host the dialog,
     * plus the shared editor, PackageManager and twelve components.
     */
    public static void triggerUBIconDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                        SharedPreferences.Editor editor,
                                        PackageManager packageManager,
                                        ComponentName componentActivityMainDefault,
                                        ComponentName componentActivityUB,
                                        ComponentName componentActivityUBIcon,
                                        ComponentName componentActivityRechtAufStadt,
                                        ComponentName componentActivityFightFortressEurope,
                                        ComponentName componentActivityIMF,
                                        ComponentName componentActivityResistRefuse,
                                        ComponentName myActivityDrogen,
                                        ComponentName myActivityNaziGarbage,
                                        ComponentName myActivityNachrichten,
                                        ComponentName myActivityWetter,
                                        ComponentName myActivityWasser,
                                        View mView) {
        // Forwards every argument in the order received; the View argument is passed on to the
        // show method as well.
        myPreferenceAppIcon.showUBIconDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Default
    private static void setDefaultAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityDefault, the only stored name without the Alias part, matching both
        // the case label and the class name of componentDefault.
        editor.putString("mainLauncherActivity", "MainActivityDefault").apply();
        // First argument enabled. This is the only set method whose ENABLED call comes first, so
        // the default component is enabled before any other is disabled.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // From the second call on, every remaining component is set DISABLED, including whichever
        // alias was active before.
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // After the twelfth call, only the default component remains enabled.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Default dialog. Choosing no cancels it without writing the
     * preference.
     */
    private static void cancelDefaultDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Shows the confirmation for switching back to the default component. The positive button gets
     * a DefaultConfirmListener with the full argument list; the negative button only cancels.
     */
    private void showDefaultDialog( SharedPreferences.Editor editor,
                                   PackageManager packageManager,
                                   ComponentName componentActivityMainDefault,
                                   ComponentName componentActivityUB,
                                   ComponentName componentActivityUBIcon,
                                   ComponentName componentActivityRechtAufStadt,
                                   ComponentName componentActivityFightFortressEurope,
                                   ComponentName componentActivityIMF,
                                   ComponentName componentActivityResistRefuse,
                                   ComponentName myActivityDrogen,
                                   ComponentName myActivityNaziGarbage,
                                   ComponentName myActivityNachrichten,
                                   ComponentName myActivityWetter,
                                   ComponentName myActivityWasser,
                                   View mView) {
        // Same title and message resources as every other dialog on this screen.
        String alertText = getString(R.string.ask);
        // logo_default is the icon of this dialog; show both creates and displays it.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_default)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new DefaultConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelDefaultDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the Default dialog, with the same shape as the other eleven triggers.
     */
    public static void triggerDefaultDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                           SharedPreferences.Editor editor,
                                           PackageManager packageManager,
                                           ComponentName componentActivityMainDefault,
                                           ComponentName componentActivityUB,
                                           ComponentName componentActivityUBIcon,
                                           ComponentName componentActivityRechtAufStadt,
                                           ComponentName componentActivityFightFortressEurope,
                                           ComponentName componentActivityIMF,
                                           ComponentName componentActivityResistRefuse,
                                           ComponentName myActivityDrogen,
                                           ComponentName myActivityNaziGarbage,
                                           ComponentName myActivityNachrichten,
                                           ComponentName myActivityWetter,
                                           ComponentName myActivityWasser,
                                           View mView) {
        // Passes the arguments straight to showDefaultDialog on the given instance.
        myPreferenceAppIcon.showDefaultDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Recht auf Stadt
    private static void setRechtAufStadtAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasRechtAufStadt, the label that selects the Recht auf Stadt case
        // in onCreate.
        editor.putString("mainLauncherActivity", "MainActivityAliasRechtAufStadt").apply();
        // As in every set method, the first call disables the default component.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Fourth argument enabled: Recht auf Stadt becomes the one active component, while the
        // three listed before it and the eight after it are disabled.
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // After this call, exactly one of the twelve components is enabled.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Recht auf Stadt dialog; it only cancels.
     */
    private static void cancelRechtAufStadtDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the Recht auf Stadt confirmation. The positive button gets
     * RechtAufStadtConfirmListener with the shared editor, PackageManager and components.
     */
    private void showRechtAufStadtDialog( SharedPreferences.Editor editor,
                                          PackageManager packageManager,
                                          ComponentName componentActivityMainDefault,
                                          ComponentName componentActivityUB,
                                          ComponentName componentActivityUBIcon,
                                          ComponentName componentActivityRechtAufStadt,
                                          ComponentName componentActivityFightFortressEurope,
                                          ComponentName componentActivityIMF,
                                          ComponentName componentActivityResistRefuse,
                                          ComponentName myActivityDrogen,
                                          ComponentName myActivityNaziGarbage,
                                          ComponentName myActivityNachrichten,
                                          ComponentName myActivityWetter,
                                          ComponentName myActivityWasser,
                                          View mView) {
        // Title from R.string.ask, shared by all dialogs on this screen.
        String alertText = getString(R.string.ask);
        // The icon logo_recht_auf_stadt is what tells this dialog apart from the others with the
        // same text.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_recht_auf_stadt)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new RechtAufStadtConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelRechtAufStadtDialog(dialog, which)).show();
    }
    /**
     * Public static wrapper for the Recht auf Stadt dialog; the instance argument supplies the
     * context.
     */
    public static void triggerRechtAufStadtDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                           SharedPreferences.Editor editor,
                                           PackageManager packageManager,
                                           ComponentName componentActivityMainDefault,
                                           ComponentName componentActivityUB,
                                           ComponentName componentActivityUBIcon,
                                           ComponentName componentActivityRechtAufStadt,
                                           ComponentName componentActivityFightFortressEurope,
                                           ComponentName componentActivityIMF,
                                           ComponentName componentActivityResistRefuse,
                                           ComponentName myActivityDrogen,
                                           ComponentName myActivityNaziGarbage,
                                           ComponentName myActivityNachrichten,
                                           ComponentName myActivityWetter,
                                           ComponentName myActivityWasser,
                                           View mView) {
        // Plain forwarding; no state is read or written in this wrapper.
        myPreferenceAppIcon.showRechtAufStadtDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Fight Fortress Europe
    private static void setFightFortressEuropeAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasFightFortressEurope before changing any component state.
        editor.putString("mainLauncherActivity", "MainActivityAliasFightFortressEurope").apply();
        // Default disabled first, keeping the same call order as the other set methods.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Fifth argument enabled: Fight Fortress Europe becomes the active component.
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // The Wasser component, last in the list, is disabled here, as in every set method except
        // setWasserAlias.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Fight Fortress Europe dialog.
     */
    private static void cancelFightFortressEuropeDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the Fight Fortress Europe confirmation with FightFortressEuropeConfirmListener on the
     * positive button.
     */
    private void showFightFortressEuropeDialog( SharedPreferences.Editor editor,
                                          PackageManager packageManager,
                                          ComponentName componentActivityMainDefault,
                                          ComponentName componentActivityUB,
                                          ComponentName componentActivityUBIcon,
                                          ComponentName componentActivityRechtAufStadt,
                                          ComponentName componentActivityFightFortressEurope,
                                          ComponentName componentActivityIMF,
                                          ComponentName componentActivityResistRefuse,
                                          ComponentName myActivityDrogen,
                                          ComponentName myActivityNaziGarbage,
                                          ComponentName myActivityNachrichten,
                                          ComponentName myActivityWetter,
                                          ComponentName myActivityWasser,
                                          View mView) {
        // Same title resource as the other eleven dialogs.
        String alertText = getString(R.string.ask);
        // The icon is logo_fight_fortress_europe_grey; the confirm listener gets no activity
        // reference.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_fight_fortress_europe_grey)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new FightFortressEuropeConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelFightFortressEuropeDialog(dialog, which)).show();
    }
    /**
     * Static entry for the Fight Fortress Europe dialog; the parameter list mirrors the show
     * method with the activity instance in front.
     */
    public static void triggerFightFortressEuropeDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                           SharedPreferences.Editor editor,
                                           PackageManager packageManager,
                                           ComponentName componentActivityMainDefault,
                                           ComponentName componentActivityUB,
                                           ComponentName componentActivityUBIcon,
                                           ComponentName componentActivityRechtAufStadt,
                                           ComponentName componentActivityFightFortressEurope,
                                           ComponentName componentActivityIMF,
                                           ComponentName componentActivityResistRefuse,
                                           ComponentName myActivityDrogen,
                                           ComponentName myActivityNaziGarbage,
                                           ComponentName myActivityNachrichten,
                                           ComponentName myActivityWetter,
                                           ComponentName myActivityWasser,
                                           View mView) {
        // Forwards all sixteen arguments in order.
        myPreferenceAppIcon.showFightFortressEuropeDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // IMF
    private static void setIMFAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasIMF, which the IMF case and the IMF listener check in onCreate
        // compare against.
        editor.putString("mainLauncherActivity", "MainActivityAliasIMF").apply();
        // Default component disabled first.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Sixth argument enabled: IMF becomes the active component.
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // After the last call, only the IMF component is enabled of the twelve.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the IMF dialog; preferences stay unchanged.
     */
    private static void cancelIMFDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the IMF confirmation. The positive button gets IMFConfirmListener, built from the
     * same twelve components that onCreate created.
     */
    private void showIMFDialog( SharedPreferences.Editor editor,
                                   PackageManager packageManager,
                                   ComponentName componentActivityMainDefault,
                                   ComponentName componentActivityUB,
                                   ComponentName componentActivityUBIcon,
                                   ComponentName componentActivityRechtAufStadt,
                                   ComponentName componentActivityFightFortressEurope,
                                   ComponentName componentActivityIMF,
                                   ComponentName componentActivityResistRefuse,
                                   ComponentName myActivityDrogen,
                                   ComponentName myActivityNaziGarbage,
                                   ComponentName myActivityNachrichten,
                                   ComponentName myActivityWetter,
                                   ComponentName myActivityWasser,
                                   View mView) {
        // Title text resolved through this activity's resources.
        String alertText = getString(R.string.ask);
        // logo_imf is the icon of this dialog.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_imf)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new IMFConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelIMFDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the IMF dialog, taking the hosting activity as its first argument.
     */
    public static void triggerIMFDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                           SharedPreferences.Editor editor,
                                           PackageManager packageManager,
                                           ComponentName componentActivityMainDefault,
                                           ComponentName componentActivityUB,
                                           ComponentName componentActivityUBIcon,
                                           ComponentName componentActivityRechtAufStadt,
                                           ComponentName componentActivityFightFortressEurope,
                                           ComponentName componentActivityIMF,
                                           ComponentName componentActivityResistRefuse,
                                           ComponentName myActivityDrogen,
                                           ComponentName myActivityNaziGarbage,
                                           ComponentName myActivityNachrichten,
                                           ComponentName myActivityWetter,
                                           ComponentName myActivityWasser,
                                           View mView) {
        // Passes everything unchanged to showIMFDialog.
        myPreferenceAppIcon.showIMFDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Resist/Refuse
    private static void setResistRefuseAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasResistRefuse, matching the Resist/Refuse case label.
        editor.putString("mainLauncherActivity", "MainActivityAliasResistRefuse").apply();
        // Default disabled first, as in every set method.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Seventh argument enabled: Resist/Refuse becomes the active component.
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Final disable call; the state now has one enabled and eleven disabled components.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Resist/Refuse dialog.
     */
    private static void cancelResistRefuseDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the Resist/Refuse confirmation with ResistRefuseConfirmListener on the positive
     * button.
     */
    private void showResistRefuseDialog( SharedPreferences.Editor editor,
                                   PackageManager packageManager,
                                   ComponentName componentActivityMainDefault,
                                   ComponentName componentActivityUB,
                                   ComponentName componentActivityUBIcon,
                                   ComponentName componentActivityRechtAufStadt,
                                   ComponentName componentActivityFightFortressEurope,
                                   ComponentName componentActivityIMF,
                                   ComponentName componentActivityResistRefuse,
                                   ComponentName myActivityDrogen,
                                   ComponentName myActivityNaziGarbage,
                                   ComponentName myActivityNachrichten,
                                   ComponentName myActivityWetter,
                                   ComponentName myActivityWasser,
                                   View mView) {
        // Same title resource as the other dialogs.
        String alertText = getString(R.string.ask);
        // logo_resist_refuse is this dialog's icon.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_resist_refuse)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new ResistRefuseConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelResistRefuseDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the Resist/Refuse dialog.
     */
    public static void triggerResistRefuseDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                           SharedPreferences.Editor editor,
                                           PackageManager packageManager,
                                           ComponentName componentActivityMainDefault,
                                           ComponentName componentActivityUB,
                                           ComponentName componentActivityUBIcon,
                                           ComponentName componentActivityRechtAufStadt,
                                           ComponentName componentActivityFightFortressEurope,
                                           ComponentName componentActivityIMF,
                                           ComponentName componentActivityResistRefuse,
                                           ComponentName myActivityDrogen,
                                           ComponentName myActivityNaziGarbage,
                                           ComponentName myActivityNachrichten,
                                           ComponentName myActivityWetter,
                                           ComponentName myActivityWasser,
                                           View mView) {
        // Delegates to the instance method on the given activity.
        myPreferenceAppIcon.showResistRefuseDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Drogen
    private static void setDrogenAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasDrogen, the value the Drogen case in onCreate looks for.
        editor.putString("mainLauncherActivity", "MainActivityAliasDrogen").apply();
        // Default component disabled first.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Eighth argument enabled: Drogen becomes the active component.
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // After this call, Drogen is the only enabled component of the twelve.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Drogen dialog.
     */
    private static void cancelDrogenDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the Drogen confirmation with DrogenConfirmListener on the positive button.
     */
    private void showDrogenDialog( SharedPreferences.Editor editor,
                                   PackageManager packageManager,
                                   ComponentName componentActivityMainDefault,
                                   ComponentName componentActivityUB,
                                   ComponentName componentActivityUBIcon,
                                   ComponentName componentActivityRechtAufStadt,
                                   ComponentName componentActivityFightFortressEurope,
                                   ComponentName componentActivityIMF,
                                   ComponentName componentActivityResistRefuse,
                                   ComponentName myActivityDrogen,
                                   ComponentName myActivityNaziGarbage,
                                   ComponentName myActivityNachrichten,
                                   ComponentName myActivityWetter,
                                   ComponentName myActivityWasser,
                                   View mView) {
        // Title from R.string.ask, shared with the other dialogs.
        String alertText = getString(R.string.ask);
        // logo_drogen is the icon of this dialog.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_drogen)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new DrogenConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelDrogenDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the Drogen dialog; its order of component parameters matches what
     * onCreate passes to every listener.
     */
    public static void triggerDrogenDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                           SharedPreferences.Editor editor,
                                           PackageManager packageManager,
                                           ComponentName componentActivityMainDefault,
                                           ComponentName componentActivityUB,
                                           ComponentName componentActivityUBIcon,
                                           ComponentName componentActivityRechtAufStadt,
                                           ComponentName componentActivityFightFortressEurope,
                                           ComponentName componentActivityIMF,
                                           ComponentName componentActivityResistRefuse,
                                           ComponentName myActivityDrogen,
                                           ComponentName myActivityNaziGarbage,
                                           ComponentName myActivityNachrichten,
                                           ComponentName myActivityWetter,
                                           ComponentName myActivityWasser,
                                           View mView) {
        // Forwards every argument in order to showDrogenDialog.
        myPreferenceAppIcon.showDrogenDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Nazi Garbage
    private static void setNaziGarbageAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasNaziGarbage before changing any component state.
        editor.putString("mainLauncherActivity", "MainActivityAliasNaziGarbage").apply();
        // Default component disabled first.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Ninth argument enabled: Nazi Garbage becomes the active component.
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // After this call, the Nazi Garbage component is the only one enabled.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Nazi Garbage dialog.
     */
    private static void cancelNaziGarbageDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the Nazi Garbage confirmation with NaziGarbageConfirmListener on the positive button.
     */
    private void showNaziGarbageDialog( SharedPreferences.Editor editor,
                                   PackageManager packageManager,
                                   ComponentName componentActivityMainDefault,
                                   ComponentName componentActivityUB,
                                   ComponentName componentActivityUBIcon,
                                   ComponentName componentActivityRechtAufStadt,
                                   ComponentName componentActivityFightFortressEurope,
                                   ComponentName componentActivityIMF,
                                   ComponentName componentActivityResistRefuse,
                                   ComponentName myActivityDrogen,
                                   ComponentName myActivityNaziGarbage,
                                   ComponentName myActivityNachrichten,
                                   ComponentName myActivityWetter,
                                   ComponentName myActivityWasser,
                                   View mView) {
        // Same title resource as the other dialogs.
        String alertText = getString(R.string.ask);
        // logo_nazi_garbage is this dialog's icon.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_nazi_garbage)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new NaziGarbageConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelNaziGarbageDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the Nazi Garbage dialog.
     */
    public static void triggerNaziGarbageDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                           SharedPreferences.Editor editor,
                                           PackageManager packageManager,
                                           ComponentName componentActivityMainDefault,
                                           ComponentName componentActivityUB,
                                           ComponentName componentActivityUBIcon,
                                           ComponentName componentActivityRechtAufStadt,
                                           ComponentName componentActivityFightFortressEurope,
                                           ComponentName componentActivityIMF,
                                           ComponentName componentActivityResistRefuse,
                                           ComponentName myActivityDrogen,
                                           ComponentName myActivityNaziGarbage,
                                           ComponentName myActivityNachrichten,
                                           ComponentName myActivityWetter,
                                           ComponentName myActivityWasser,
                                           View mView) {
        // Plain forwarding to showNaziGarbageDialog.
        myPreferenceAppIcon.showNaziGarbageDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Nachrichten
    private static void setNachrichtenAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasNachrichten, matching the Nachrichten case label in onCreate.
        editor.putString("mainLauncherActivity", "MainActivityAliasNachrichten").apply();
        // Default component disabled first.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Tenth argument enabled: Nachrichten becomes the active component.
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // After the last call, Nachrichten is the only enabled component of the twelve.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Nachrichten dialog.
     */
    private static void cancelNachrichtenDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the Nachrichten confirmation with NachrichtenConfirmListener on the positive button.
     */
    private void showNachrichtenDialog(SharedPreferences.Editor editor,
                                          PackageManager packageManager,
                                          ComponentName componentActivityMainDefault,
                                          ComponentName componentActivityUB,
                                          ComponentName componentActivityUBIcon,
                                          ComponentName componentActivityRechtAufStadt,
                                          ComponentName componentActivityFightFortressEurope,
                                          ComponentName componentActivityIMF,
                                          ComponentName componentActivityResistRefuse,
                                          ComponentName myActivityDrogen,
                                          ComponentName myActivityNaziGarbage,
                                          ComponentName myActivityNachrichten,
                                          ComponentName myActivityWetter,
                                          ComponentName myActivityWasser,
                                          View mView) {
        // Title from R.string.ask.
        String alertText = getString(R.string.ask);
        // logo_nachrichten_2 is the icon of this dialog.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_nachrichten_2)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new NachrichtenConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelNachrichtenDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the Nachrichten dialog; the activity argument must be the screen that
     * should host it.
     */
    public static void triggerNachrichtenDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                          SharedPreferences.Editor editor,
                                          PackageManager packageManager,
                                          ComponentName componentActivityMainDefault,
                                          ComponentName componentActivityUB,
                                          ComponentName componentActivityUBIcon,
                                          ComponentName componentActivityRechtAufStadt,
                                          ComponentName componentActivityFightFortressEurope,
                                          ComponentName componentActivityIMF,
                                          ComponentName componentActivityResistRefuse,
                                          ComponentName myActivityDrogen,
                                          ComponentName myActivityNaziGarbage,
                                          ComponentName myActivityNachrichten,
                                          ComponentName myActivityWetter,
                                          ComponentName myActivityWasser,
                                          View mView) {
        // Forwards every argument to showNachrichtenDialog.
        myPreferenceAppIcon.showNachrichtenDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Wetter
    private static void setWetterAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasWetter. Example: once this has run, reopening the screen
        // highlights the Wetter row and leaves only that row without a listener.
        editor.putString("mainLauncherActivity", "MainActivityAliasWetter").apply();
        // Default component disabled first.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Eleventh argument enabled: Wetter becomes the active component, and only Wasser remains
        // to be disabled.
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // Final call; Wetter is now the only enabled component.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Wetter dialog.
     */
    private static void cancelWetterDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the Wetter confirmation with WetterConfirmListener on the positive button.
     */
    private void showWetterDialog(SharedPreferences.Editor editor,
                                          PackageManager packageManager,
                                          ComponentName componentActivityMainDefault,
                                          ComponentName componentActivityUB,
                                          ComponentName componentActivityUBIcon,
                                          ComponentName componentActivityRechtAufStadt,
                                          ComponentName componentActivityFightFortressEurope,
                                          ComponentName componentActivityIMF,
                                          ComponentName componentActivityResistRefuse,
                                          ComponentName myActivityDrogen,
                                          ComponentName myActivityNaziGarbage,
                                          ComponentName myActivityNachrichten,
                                          ComponentName myActivityWetter,
                                          ComponentName myActivityWasser,
                                          View mView) {
        // Same title resource as the other dialogs.
        String alertText = getString(R.string.ask);
        // logo_wetter is this dialog's icon.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_wetter)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new WetterConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelWetterDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the Wetter dialog.
     */
    public static void triggerWetterDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                                 SharedPreferences.Editor editor,
                                                 PackageManager packageManager,
                                                 ComponentName componentActivityMainDefault,
                                                 ComponentName componentActivityUB,
                                                 ComponentName componentActivityUBIcon,
                                                 ComponentName componentActivityRechtAufStadt,
                                                 ComponentName componentActivityFightFortressEurope,
                                                 ComponentName componentActivityIMF,
                                                 ComponentName componentActivityResistRefuse,
                                                 ComponentName myActivityDrogen,
                                                 ComponentName myActivityNaziGarbage,
                                                 ComponentName myActivityNachrichten,
                                                 ComponentName myActivityWetter,
                                                 ComponentName myActivityWasser,
                                                 View mView) {
        // Passes the arguments straight through to showWetterDialog.
        myPreferenceAppIcon.showWetterDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Wasser
    private static void setWasserAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Stores MainActivityAliasWasser, the label of the last case in the switch in onCreate.
        editor.putString("mainLauncherActivity", "MainActivityAliasWasser").apply();
        // Default component disabled first.
        packageManager.setComponentEnabledSetting(componentActivityMainDefault, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUB, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityUBIcon, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityRechtAufStadt, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityFightFortressEurope, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityIMF, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityResistRefuse, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityDrogen, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNaziGarbage, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(componentActivityNachrichten, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Wetter disabled as the eleventh call; the only ENABLED call of this method comes last.
        packageManager.setComponentEnabledSetting(componentActivityWetter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Twelfth argument enabled. In this method the enable step runs after all eleven disable
        // calls.
        packageManager.setComponentEnabledSetting(componentActivityWasser, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * Negative-button handler for the Wasser dialog.
     */
    private static void cancelWasserDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Builds the Wasser confirmation with WasserConfirmListener on the positive button.
     */
    private void showWasserDialog(SharedPreferences.Editor editor,
                                          PackageManager packageManager,
                                          ComponentName componentActivityMainDefault,
                                          ComponentName componentActivityUB,
                                          ComponentName componentActivityUBIcon,
                                          ComponentName componentActivityRechtAufStadt,
                                          ComponentName componentActivityFightFortressEurope,
                                          ComponentName componentActivityIMF,
                                          ComponentName componentActivityResistRefuse,
                                          ComponentName myActivityDrogen,
                                          ComponentName myActivityNaziGarbage,
                                          ComponentName myActivityNachrichten,
                                          ComponentName myActivityWetter,
                                          ComponentName myActivityWasser,
                                          View mView) {
        // Title from R.string.ask.
        String alertText = getString(R.string.ask);
        // logo_wasser is the icon of this dialog.
        new AlertDialog.Builder(MyPreferenceAppIcon.this, R.style.AlertDialogTheme)
                .setIcon(R.drawable.logo_wasser)
                .setTitle(alertText)
                .setMessage(R.string.ask_app_icon)
                .setPositiveButton(android.R.string.yes, new WasserConfirmListener(editor,
                        packageManager,
                        componentActivityMainDefault,
                        componentActivityUB,
                        componentActivityUBIcon,
                        componentActivityRechtAufStadt,
                        componentActivityFightFortressEurope,
                        componentActivityIMF,
                        componentActivityResistRefuse,
                        myActivityDrogen,
                        myActivityNaziGarbage,
                        myActivityNachrichten,
                        myActivityWetter,
                        myActivityWasser))
                .setNegativeButton(android.R.string.no, (dialog, which) -> cancelWasserDialog(dialog, which)).show();
    }
    /**
     * Static wrapper for the Wasser dialog, the last of the twelve triggers.
     */
    public static void triggerWasserDialog( MyPreferenceAppIcon myPreferenceAppIcon,
                                          SharedPreferences.Editor editor,
                                          PackageManager packageManager,
                                          ComponentName componentActivityMainDefault,
                                          ComponentName componentActivityUB,
                                          ComponentName componentActivityUBIcon,
                                          ComponentName componentActivityRechtAufStadt,
                                          ComponentName componentActivityFightFortressEurope,
                                          ComponentName componentActivityIMF,
                                          ComponentName componentActivityResistRefuse,
                                          ComponentName myActivityDrogen,
                                          ComponentName myActivityNaziGarbage,
                                          ComponentName myActivityNachrichten,
                                          ComponentName myActivityWetter,
                                          ComponentName myActivityWasser,
                                          View mView) {
        // Forwards every argument in order to showWasserDialog.
        myPreferenceAppIcon.showWasserDialog(
                editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                myActivityDrogen,
                myActivityNaziGarbage,
                myActivityNachrichten,
                myActivityWetter,
                myActivityWasser,
                mView);
    }

    // Apply alias listeners
    public static void applyUBAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Public static bridge to the private setUBAlias, so code outside this class can apply the
        // UB choice. Every argument is forwarded unchanged, including dialog and which.
        setUBAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setUBIconAlias with the identical sixteen-parameter list.
     */
    public static void applyUBIconAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Delegation only. The preference write and the twelve component state calls all happen
        // inside setUBIconAlias.
        setUBIconAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setDefaultAlias; calling it makes the default component the only
     * enabled one.
     */
    public static void applyDefaultAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setDefaultAlias, which stores MainActivityDefault.
        setDefaultAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setRechtAufStadtAlias.
     */
    public static void applyRechtAufStadtAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setRechtAufStadtAlias, which enables the fourth component of the list.
        setRechtAufStadtAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setFightFortressEuropeAlias.
     */
    public static void applyFightFortressEuropeAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setFightFortressEuropeAlias, which enables the fifth component of the list.
        setFightFortressEuropeAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setIMFAlias.
     */
    public static void applyIMFAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setIMFAlias, which enables the sixth component and stores
        // MainActivityAliasIMF.
        setIMFAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setResistRefuseAlias.
     */
    public static void applyResistRefuseAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setResistRefuseAlias, which enables the seventh component of the list.
        setResistRefuseAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setDrogenAlias.
     */
    public static void applyDrogenAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setDrogenAlias, which enables the eighth component of the list.
        setDrogenAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setNaziGarbageAlias.
     */
    public static void applyNaziGarbageAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setNaziGarbageAlias, which enables the ninth component of the list.
        setNaziGarbageAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setNachrichtenAlias.
     */
    public static void applyNachrichtenAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setNachrichtenAlias, which enables the tenth component of the list.
        setNachrichtenAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setWetterAlias.
     */
    public static void applyWetterAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setWetterAlias, which enables the eleventh component of the list.
        setWetterAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

    /**
     * Public counterpart of setWasserAlias, the last of the twelve apply methods.
     */
    public static void applyWasserAlias(
            SharedPreferences.Editor editor,
            PackageManager packageManager,
            ComponentName componentActivityMainDefault,
            ComponentName componentActivityUB,
            ComponentName componentActivityUBIcon,
            ComponentName componentActivityRechtAufStadt,
            ComponentName componentActivityFightFortressEurope,
            ComponentName componentActivityIMF,
            ComponentName componentActivityResistRefuse,
            ComponentName componentActivityDrogen,
            ComponentName componentActivityNaziGarbage,
            ComponentName componentActivityNachrichten,
            ComponentName componentActivityWetter,
            ComponentName componentActivityWasser,
            DialogInterface dialog,
            int which) {
        // Forwards to setWasserAlias, which enables the twelfth component and disables the other
        // eleven.
        setWasserAlias(editor,
                packageManager,
                componentActivityMainDefault,
                componentActivityUB,
                componentActivityUBIcon,
                componentActivityRechtAufStadt,
                componentActivityFightFortressEurope,
                componentActivityIMF,
                componentActivityResistRefuse,
                componentActivityDrogen,
                componentActivityNaziGarbage,
                componentActivityNachrichten,
                componentActivityWetter,
                componentActivityWasser,
                dialog,
                which);
    }

}
