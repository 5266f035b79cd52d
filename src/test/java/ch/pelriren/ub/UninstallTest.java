/*
 * Walks to MyDeinstallActivity the way the app does: the drawer's "System" entry, then
 * "deinstall_app", capturing the intent that tap starts. answer() starts the screen with that
 * intent, lets the online check finish, confirms the "Deinstallation" dialog and taps one of its
 * buttons. The tests feed the system uninstall result back and read the toast, and one checks that
 * a screen destroyed before the check answers shows no dialog. Host.offline() after each test
 * resets connectivity.
 */
package ch.pelriren.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The uninstall screen, opened from the system settings as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class UninstallTest {

    @After
    public void offline() {
        Host.offline();
    }

    /** Drawer "System" entry, then its uninstall entry; returns the Intent the uninstall screen starts with. */
    private static Intent uninstallIntent() throws Exception {
        Host.portal();
        Host.online();
        MainActivity main = Host.launch();
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.prefs_filters, 0);
        MySettingsActivity system = Host.<MySettingsActivity>follow(main).get();
        ((PreferenceFragmentCompat) system.getSupportFragmentManager().getFragments().get(0))
                .findPreference("deinstall_app").performClick();
        // The same intent is reused to start several fresh screens in outcomesAndCancel.
        return shadowOf(system).getNextStartedActivity();
    }

    /** Starts the screen, lets the online check answer and taps the dialog's button. */
    private static MyDeinstallActivity answer(Intent intent, int button) throws Exception {
        MyDeinstallActivity screen = Robolectric.buildActivity(MyDeinstallActivity.class, intent).setup().get();
        // The dialog only appears once the online check has answered, which settle waits for.
        Host.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deinstallation", shadowOf(dialog).getTitle());
        dialog.getButton(button).performClick();
        // Runs what the button posted, so the caller can read started activities and finishing
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void yesStartsTheSystemUninstallAndShowsItsOutcome() throws Exception {
        MyDeinstallActivity screen = answer(uninstallIntent(), AlertDialog.BUTTON_POSITIVE);

        ShadowActivity.IntentForResult uninstall = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:" + screen.getPackageName(), uninstall.intent.getDataString());
        assertTrue(uninstall.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        // RESULT_OK yields the started toast; as with every result, the screen then finishes.
        shadowOf(screen).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals("Deinstallation gestartet...", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void outcomesAndCancel() throws Exception {
        Intent intent = uninstallIntent();
        Object[][] outcomes = {{Activity.RESULT_CANCELED, "Deinstallation abgebrochen..."},
                {Activity.RESULT_FIRST_USER, "Deinstallation konnte nicht durchgeführt werden..."}};
        for (Object[] outcome : outcomes) {
            MyDeinstallActivity screen = answer(intent, AlertDialog.BUTTON_POSITIVE);
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                    (Integer) outcome[0], null);
            assertEquals(outcome[1], ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }

        // The negative button closes without starting the uninstall.
        MyDeinstallActivity screen = answer(intent, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leftBeforeTheCheckAnswersShowsNoDialog() throws Exception {
        Intent intent = uninstallIntent();
        Dialog before = ShadowDialog.getLatestDialog();
        // holdIo keeps the check's work from running until the screen is destroyed; once released,
        // its answer must not show a dialog, so the latest dialog stays the one from before.
        List<Runnable> io = Host.holdIo();
        Robolectric.buildActivity(MyDeinstallActivity.class, intent).setup().pause().stop().destroy();
        Host.release(io);
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
