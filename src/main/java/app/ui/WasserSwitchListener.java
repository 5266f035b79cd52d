/*
 * Passes a button tap on to a static MyPreferenceAppIcon helper, supplying the screen, a
 * preferences editor, the package manager and twelve launcher component names captured by the
 * constructor. All of these sit in final fields, so every tap sends the same values. The View that
 * was tapped is added last. With no logic of its own, the class relies on its argument order
 * matching the helper's parameter list exactly.
 */
package app.ui;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import ch.pelriren.ub.MyPreferenceAppIcon;

/**
 * Button click listener that stores the activity, the editor, the package manager and twelve
 * aliases, then calls triggerWasserDialog.
 */
public final class WasserSwitchListener implements View.OnClickListener {
    /**
     * Held strongly for the whole life of the listener, which keeps the screen reachable while the
     * button still references this listener.
     */
    private final MyPreferenceAppIcon activity;
    /**
     * The caller's own editor object, so edits the helper makes through it sit among the caller's
     * other pending edits rather than in a separate copy.
     */
    private final SharedPreferences.Editor editor;
    private final PackageManager packageManager;
    /**
     * All twelve aliases share a type; a swapped pair of arguments compiles fine, and only
     * position tells the helper which is which.
     */
    private final ComponentName alias1;
    private final ComponentName alias2;
    private final ComponentName alias3;
    private final ComponentName alias4;
    private final ComponentName alias5;
    private final ComponentName alias6;
    private final ComponentName alias7;
    private final ComponentName alias8;
    private final ComponentName alias9;
    private final ComponentName alias10;
    private final ComponentName alias11;
    private final ComponentName alias12;

    public WasserSwitchListener(MyPreferenceAppIcon activity, SharedPreferences.Editor editor,
                                PackageManager packageManager,
                                ComponentName alias1, ComponentName alias2, ComponentName alias3,
                                ComponentName alias4, ComponentName alias5, ComponentName alias6,
                                ComponentName alias7, ComponentName alias8, ComponentName alias9,
                                ComponentName alias10, ComponentName alias11, ComponentName alias12) {
        this.activity = activity;
        this.editor = editor;
        this.packageManager = packageManager;
        this.alias1 = alias1;
        this.alias2 = alias2;
        this.alias3 = alias3;
        this.alias4 = alias4;
        this.alias5 = alias5;
        this.alias6 = alias6;
        this.alias7 = alias7;
        this.alias8 = alias8;
        this.alias9 = alias9;
        this.alias10 = alias10;
        this.alias11 = alias11;
        this.alias12 = alias12;
    }

    @Override
    public final void onClick(View v) {
        // Arguments leave in the order they arrived, followed by the tapped View, so nothing is
        // reordered or filtered here.
        MyPreferenceAppIcon.triggerWasserDialog(activity, editor, packageManager,
                alias1, alias2, alias3, alias4, alias5, alias6, alias7, alias8, alias9, alias10, alias11, alias12,
                v);
    }
}
