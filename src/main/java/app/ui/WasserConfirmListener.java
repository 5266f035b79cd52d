package app.ui;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import ch.pelriren.ub.MyPreferenceAppIcon;

/**
 * Dialog click listener that holds the editor, package manager and twelve aliases for the icon
 * helper.
 */
public final class WasserConfirmListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;

    public final PackageManager packageManager;

    public final ComponentName alias1;
    public final ComponentName alias2;
    public final ComponentName alias3;
    public final ComponentName alias4;
    public final ComponentName alias5;
    public final ComponentName alias6;
    public final ComponentName alias7;
    public final ComponentName alias8;
    public final ComponentName alias9;
    public final ComponentName alias10;
    public final ComponentName alias11;
    public final ComponentName alias12;

    /**
     * All twelve aliases are passed on in the same order they are given here, so the argument
     * order must match what the helper expects.
     */
    public WasserConfirmListener(SharedPreferences.Editor editor, PackageManager packageManager,
                                 ComponentName alias1, ComponentName alias2, ComponentName alias3,
                                 ComponentName alias4, ComponentName alias5, ComponentName alias6,
                                 ComponentName alias7, ComponentName alias8, ComponentName alias9,
                                 ComponentName alias10, ComponentName alias11, ComponentName alias12) {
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
    public final void onClick(DialogInterface iconChoiceDialog, int i) {
        // The clicked index i is passed through unchanged; the helper decides what it means.
        MyPreferenceAppIcon.applyWasserAlias(editor, packageManager,
                alias1, alias2, alias3, alias4, alias5, alias6, alias7, alias8, alias9, alias10, alias11, alias12,
                iconChoiceDialog, i);
    }
}
