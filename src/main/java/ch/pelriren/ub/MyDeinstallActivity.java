/*
 * Asks the user to confirm uninstalling the app package, but only after a background socket check
 * reports the device online. onCreate starts the check, and the result arrives on the main thread,
 * where it shows the confirmation dialog. Confirming starts the system uninstall screen for a
 * result, while cancelling closes the activity. onActivityResult then reports the outcome in a
 * toast and finishes.
 */
package ch.pelriren.ub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class MyDeinstallActivity extends ThemedActivity {
    /**
     * Request code passed to startActivityForResult and compared again in onActivityResult to
     * recognise the uninstall result.
     */
    public int requestCode = 1;

    /** The running connection check, disposed in onDestroy so its answer never reaches a gone screen. */
    private Disposable check;

    /** Prüft die Internetverbindung im Hintergrund und liefert das Ergebnis auf dem Haupt-Thread. */
    public static Single checkConnectionAsync() {
        // The blocking socket test runs on the background scheduler, while subscribers receive the
        // Boolean on the main thread, where dialogs may be shown.
        return Single.fromCallable(MyDeinstallActivity::checkInternet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Behandelt die Zustimmung zur Deinstallation der App. Ab Android N wird zusätzlich das
     * Lese-Berechtigungs-Flag gesetzt. */
    private void onUninstallConfirmed(DialogInterface dialog, int id) {
        Intent intent = null;

        // Both branches build the same uninstall intent; the newer-platform branch only adds the
        // read-URI permission grant flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            // EXTRA_RETURN_RESULT makes the uninstaller report a result code, which
            // onActivityResult evaluates.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            intent.setData(Uri.parse("package:" + "ch.pelriren.ub"));
        } else {
            intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            intent.setData(Uri.parse("package:" + "ch.pelriren.ub"));
        }
        startActivityForResult(intent, requestCode);
    }

    /** Behandelt die Ablehnung zur Deinstallation. */
    private void onUninstallCancelled(DialogInterface dialog, int id) {
        dialog.cancel();
        overridePendingTransition(
                R.anim.fade_in,
                R.anim.fadeout);
        finish();
    }

    /** Fordert zur Bestätigung der Deinstallation auf. Nutzt später den Rückruf. */
    private void showUninstallDialog(Boolean isOnline) {
        // Einen Deinstallations-Dialog anzeigen. (if online)
        if (isOnline) {
            // setCancelable(false) means back presses and outside taps cannot close this dialog,
            // so only the two buttons can; when offline, a toast tells so and the screen closes.
            AlertDialog.Builder myDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            myDialog.setCancelable(false)
                    .setTitle("Deinstallation")
                    .setMessage("Möchtest Du die UB-App wirklich deinstallieren?");

            myDialog.setPositiveButton("Ja", (dialog, id) -> {
                onUninstallConfirmed(dialog, id);
            });

            myDialog.setNegativeButton("Abbrechen", (dialog, id) -> {
                onUninstallCancelled(dialog, id);
            });

            AlertDialog continueDialog = myDialog.create();
            continueDialog.show();
        } else {
            Toast.makeText(getBaseContext(), "Es besteht keine Verbindung zum Internet.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private static Boolean checkInternet() {
        try {
            Socket socket = new Socket();
            // Counts the device as online if a TCP connect to port 53 of a fixed host succeeds
            // within 1500 ms; any IOException, including a timeout, yields false.
            socket.connect(new InetSocketAddress(System.getProperty("ub.connectivity.host", "8.8.8.8"), Integer.getInteger("ub.connectivity.port", 53)), 1500);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Prüft die Internetverfügbarkeit und zeigt dann den Deinstallations-Dialog. */
    public void checkAndUninstall() {
        check = MyDeinstallActivity.checkConnectionAsync().subscribe(isOnline -> showUninstallDialog((Boolean) isOnline));
    }

    /**
     * Wertet abschliessend aus, ob die Deinstallation erfolgreich war oder nicht und antwortet dem Nutzer entsprechend.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored and leave the activity open.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getBaseContext(), "Deinstallation gestartet...", Toast.LENGTH_SHORT).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getBaseContext(), "Deinstallation abgebrochen...", Toast.LENGTH_SHORT).show();
            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                // Reached for RESULT_FIRST_USER; result codes other than these three get no toast
                // but still finish.
                Toast.makeText(getBaseContext(), "Deinstallation konnte nicht durchgeführt werden...", Toast.LENGTH_SHORT).show();
            }
            // Finishes after every result for this request, whether or not the uninstall started.
            finish();
        }
    }

    /** Prüft die Internetverfügbarkeit und zeigt dann den Deinstallations-Dialog. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; the activity only hosts the connection check and the dialog.
        MyDeinstallActivity.this.checkAndUninstall();
    }

    @Override
    protected void onDestroy() {
        check.dispose();
        super.onDestroy();
    }
}
