package ch.pelriren.ub;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start on this machine (README: mvn test -Dtest=StartApp). Android is not here, so
 * Robolectric hosts the app: this does the host's part and no more. It starts the enabled launcher
 * alias with the portal and push stand-ins running and the connectivity check pointed at this
 * machine, lets the main looper run, and prints what a user would see.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.portal();
        Host.online();
        MainActivity activity = Host.launch();
        System.out.println("Launcher: " + activity.getComponentName().getClassName());
        WebView webView = activity.findViewById(R.id.web_view);
        Host.pageLoads(webView);

        System.out.println("WebView: " + shadowOf(webView).getLastLoadedUrl());
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            System.out.println("Permission asked: " + String.join(", ",
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle()
                        + " | " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
    }
}
