/*
 * Runs an update check when the screen is created or the user retries. A socket probe decides
 * whether the network is reachable, the installed version comes from the package manager, the
 * update JSON is fetched off the main thread, and the two version codes pick the dialog. Button
 * handlers close the screen, open the store page through AppOpener, or probe again before opening
 * the download page. While that probe fails, a retry-only dialog is shown. Every subscription goes
 * into checks, and the static version fields hold the values of the latest check.
 */
package ch.pelriren.ub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.preference.PreferenceManager;

import app.ui.NetworkUtils;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUpdateActivity extends ThemedActivity {
    /**
     * These are static, so other instances and classes read whatever the most recent check wrote.
     * The current pair comes from PackageInfo and the latest pair from the update JSON.
     */
    public static String currentVersionName = "";
    public static int currentVersionCode;
    public static String latestVersionName = "";
    public static int latestVersionCode;

    /** The checks and the fetch under way, disposed in onDestroy so no answer reaches a gone screen. */
    private final CompositeDisposable checks = new CompositeDisposable();

    /**
     * Returns a raw Single, so subscribers cast its value to Boolean. The blocking socket probe
     * runs on the IO scheduler, and the answer comes back on the main thread, where the handlers
     * build dialogs.
     */
    public static Single checkConnection() {
        return Single.fromCallable(MyUpdateActivity::isInternetAvailable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set, so the dialogs started by the check are all the user sees.
        checkForUpdates();
    }

    @Override
    protected void onDestroy() {
        checks.dispose();
        super.onDestroy();
    }

    /**
     * Runs on the main thread after the connectivity probe. False shows the "no network" dialog;
     * true fetches the update JSON in the background and then shows one of three dialogs. All
     * dialogs are non-cancelable, so the activity only closes through a button.
     */
    private void handleUpdateCheck(Boolean result) throws JSONException {
        if (result) {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // The installed name and code are read again on every check, so the comparison
                // below uses the build that is running.
                currentVersionName = pInfo.versionName;
                currentVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
            // The fetch runs on the IO scheduler; its answer (null given as "") is handled on the
            // main thread.
            checks.add(Maybe.fromCallable(() -> NetworkUtils.fetchUrlText("https://www.news-portal.example/update-app/update-app.json")).defaultIfEmpty("")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonResponse -> {

                // An empty string from the defaultIfEmpty fallback, or malformed text, fails
                // isJsonValid and leads to the no-info dialog. The return keeps the parsing below
                // from running on it.
                if (jsonResponse == null || !NetworkUtils.isJsonValid(jsonResponse)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
                    builder.setCancelable(false)
                            .setTitle("Keine Infos erh\u00e4ltlich")
                            .setMessage("Es konnte keine Verbindung zum Update-Server aufgebaut werden.")
                            .setPositiveButton("Ok", (dialog, which) -> {
                                onNoInfoOkClick(dialog, which);
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                    return;
                }

                // Only the first element of "appInfo" is read. A missing key, an empty array or a
                // non-integer code throws JSONException out of this callback.
                JSONArray jsonArray = (new JSONObject(jsonResponse)).getJSONArray("appInfo");
                JSONObject appInfoObject = jsonArray.getJSONObject(0);
                latestVersionCode = appInfoObject.getInt("latestVersionCode");
                latestVersionName = appInfoObject.getString("latestVersionName");

                // Only a strictly higher code counts as an update. For example, installed 41
                // against latest 42 shows the update dialog, while 42 against 42, or a lower
                // latest code, takes the else branch.
                if (latestVersionCode > currentVersionCode) {
                    // The resource string is formatted with the latest version name and then
                    // parsed as HTML, so markup in the resource shows as styled text.
                    String infoString = getString(R.string.update_avail_dialog_message, latestVersionName);

                    Spanned infoText;
                    // The fromHtml overload that takes a mode flag exists from API 24; older
                    // releases use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        infoText = Html.fromHtml(infoString, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        infoText = Html.fromHtml(infoString);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
                    builder.setCancelable(false)
                            .setTitle("Neue Version erh\u00e4ltlich")
                            .setMessage(infoText)
                            .setPositiveButton("Aktualisieren", (dialog, which) -> {
                                onUpdateClick(dialog, which);
                            })
                            .setNegativeButton("Download", (dialog, which) -> {
                                onDownloadClick(dialog, which);
                            })
                            .setNeutralButton("Nein", (dialog, which) -> {
                                onNoClick(dialog, which);
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                } else {
                    // When the intent carries the browsing extra, no dialog is shown for the
                    // up-to-date case.
                    if (this.getIntent().hasExtra("browsing")) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
                    builder.setCancelable(false)
                            .setTitle("Kein Update erh\u00e4ltlich")
                            .setMessage("Du hast bereits die neueste Version der Newsportal App installiert.")
                            .setPositiveButton("Ok", (dialog, which) -> {
                                onNoUpdateOkClick(dialog, which);
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            }));
        } else {
            // Retry reruns the whole check through checkForUpdates, which also rewrites the check
            // timestamp. Ok closes the screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
            builder.setCancelable(false)
                    .setTitle("Kein Netzwerk")
                    .setMessage("Es konnte keine Verbindung zum Server aufgebaut werden. ")

                    .setNegativeButton("Erneut versuchen", (dialog, which) -> {
                        onTryAgainClick(dialog, which);
                    })
                    .setPositiveButton("Ok", (dialog, which) -> {
                        onNoNetworkOkClick(dialog, which);
                    });
            Dialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Gives the same outcome as handleDownloadResult, but it is reached from the network-error
     * dialog. A false result shows that dialog again, so the loop lasts until a probe succeeds.
     */
    private void handleRetryResult(Boolean result) {
        if (result) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news-portal.example/update-app/download-app.html")));
            finish();
        } else {
            showNetworkErrorDialog();
        }
    }

    private void handleDownloadResult(Boolean result) {
        if (result) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news-portal.example/update-app/download-app.html")));
            finish();
        } else {
            showNetworkErrorDialog();
        }
    }

    private void onUpdateClick(DialogInterface dialog, int id) {
        // The screen finishes right after the store activity is requested, and AppOpener only logs
        // a missing handler, so the screen closes either way.
        AppOpener.openAppPage(this);
        finish();
    }

    /**
     * The IOException branch cannot fire from the shown code because openDownloadPage only
     * subscribes. The screen stays open until the result arrives, so that a failed check can show
     * its retry dialog; handleDownloadResult finishes it once the page opens.
     */
    private void onDownloadClick(DialogInterface dialog, int id) {
        try {
            openDownloadPage();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This and the other close handlers run the same sequence: cancel the dialog, set the fade-in
     * and slide-out animation for the coming transition, then finish.
     */
    private void onNoClick(DialogInterface dialog, int id) {
        dialog.cancel();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
        finish();
    }

    private void onNoUpdateOkClick(DialogInterface dialog, int id) {
        dialog.cancel();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
        finish();
    }

    private void onNoInfoOkClick(DialogInterface dialog, int id) {
        dialog.cancel();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
        finish();
    }

    private void onTryAgainClick(DialogInterface dialog, int id) {
        dialog.cancel();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
        // Instead of finishing, this starts a fresh probe; its subscription joins checks next to
        // the earlier ones.
        checkForUpdates();
    }

    private void onNoNetworkOkClick(DialogInterface dialog, int id) {
        dialog.cancel();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
        finish();
    }

    /**
     * The dialog is non-cancelable and has a single retry button, so the user leaves it only when
     * a later probe succeeds and the download page opens.
     */
    public void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setCancelable(false)
                .setTitle("Netzwerkfehler")
                .setMessage("Es besteht keine Verbindung zum Internet.")

                .setNegativeButton("Wiederholen", (dialog, which) -> {
                    onRetryClick(dialog, which);
                });
        builder.create().show();
    }

    public void checkForUpdates() {
        // The timestamp is written right after subscribing and before the probe answers, so it
        // records the attempt even when the network is down or the fetch fails. apply() writes
        // asynchronously.
        checks.add(checkConnection().subscribe(result -> handleUpdateCheck((Boolean) result)));
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        // Date.getTime gives milliseconds since the epoch, which do not depend on the time zone
        // passed to Calendar.
        Date date = c.getTime();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("lastUpdateCheck", date.getTime()).apply();
    }

    /**
     * Uses the same probe as openDownloadPage, but routes the answer to handleRetryResult.
     */
    public void retryOpenDownloadPage() {
        checks.add(checkConnection().subscribe(result -> handleRetryResult((Boolean) result)));
    }

    public void openDownloadPage() throws IOException {
        checks.add(checkConnection().subscribe(result -> handleDownloadResult((Boolean) result)));
    }

    /**
     * A TCP connect that succeeds within 1500 ms counts as connectivity. The host and port come
     * from the ub.connectivity.host and ub.connectivity.port system properties, with the defaults
     * shown. Any IOException, including a timeout, gives false.
     */
    private static Boolean isInternetAvailable() {
        try {
            int timeoutMs = 1500;
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(System.getProperty("ub.connectivity.host", "8.8.8.8"), Integer.getInteger("ub.connectivity.port", 53)), timeoutMs);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void onRetryClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, because the probe's answer may open a new dialog.
        dialog.dismiss();
        retryOpenDownloadPage();
    }
}
