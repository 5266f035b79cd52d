/*
 * Lists the .mht article files saved in the articles folder under the app's files directory, and
 * lets the user open or delete them. On newer platforms the list shows the most recently modified
 * files first. loadArticles builds one list item per file from values in the MyPrefsFile
 * preferences and deletes files whose entries are missing. Clicking an item opens the launcher
 * activity, passing the live URL when a background connection check succeeds and the local file
 * path otherwise. The options menu reloads the list or deletes checked items and restarts the
 * activity afterwards; the back arrow checks connectivity before leaving.
 */
package ch.pelriren.ub;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.ui.ArticleItem;
import app.ui.ArticleListAdapter;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Zeigt eine Liste aller gespeicherten Artikel. Erlaubt Löschen von Artikeln.
 */
public class MyPackAndGoActivity extends ThemedActivity {

    private ListView listView;
    private ArrayList articles;
    private ArticleListAdapter adapter;
    private boolean oldestFirst;
    Toolbar toolbar;
    /**
     * This value is read when the activity object is built, so the application's onCreate must
     * already have run and set the static instance.
     */
    Context context = MyApplication.getAppContext();

    /** Prüft die Internetverbindung im Hintergrund und liefert das Ergebnis auf dem Haupt-Thread. */
    public static Single createConnectionCheck() {
        // Same check as in the uninstall screen but with a shorter timeout; the result reaches
        // subscribers on the main thread.
        return Single.fromCallable(MyPackAndGoActivity::isInternetReachable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Verlässt die App. */
    private void closeApp(DialogInterface dialog, int id) {
        // finishAffinity closes this activity and the ones below it in the same task.
        finishAffinity();
    }

    /** Weist eine Fehlermeldung ab. */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /** Prüft, ob es sich um eine Datei mit der Endung .mht handelt. */
    private static boolean isArticleFile(File file) {
        // Both conditions are needed, because a folder whose name ends in .mht would pass the name
        // test alone.
        return file.getName().endsWith(".mht") && file.isFile();
    }

    /** Öffnet den ausgewählten Artikel. */
    private void openArticle(Intent intent, String readUrl, String localArticleFile, Boolean isOnline) {
        // Exactly one of the two extras is set on the intent, chosen by the connection check
        // result.
        if (isOnline) {
            // Internet exists; prepare to fetch from URL for most recent article.
            intent.putExtra("live_url",readUrl);
        } else {
            // No internet; prepare to load downloaded file.
            intent.putExtra("pack_url",localArticleFile);
        }
        // NEW_TASK is set on both paths, matching the direct start used when no URL is stored.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Öffnet den ausgewählten Artikel. Lädt ihn, ausser wenn App kein Internet hat, von der Datei. */
    private void onArticleClicked(File[] files, String articlesPath, AdapterView parent, View view, int position, long id) {
        // position indexes the same sorted files array that built the list, so item order and
        // array order must stay in step.
        String fileNameVisible = files[position].getName();
        String fileNameFullPath = articlesPath + fileNameVisible;

        /* Prüfe, welche Main Activity verwendet wird, und nutze sonst die Standard-Klasse. */
        String sharedActivity = PreferenceManager.getDefaultSharedPreferences(MyPackAndGoActivity.this).getString("mainLauncherActivity", "");
        // An empty stored value means no override has been saved, so the class name from
        // MainActivity's helper is used.
        String launcherActivity = sharedActivity.isEmpty() ? MainActivity.ActivityNameHelper.getActivityName() : sharedActivity;

        /* Holt die Url zum Artikel aus der Shared Preferences heraus. */
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // The preference key is the full file name with extension; "Leer" marks a missing value.
        String readUrl = prefs.getString(fileNameVisible, "Leer");

        Intent intent = new Intent();
        // Builds an explicit intent for the chosen activity class in the same package by putting
        // the package name in front of the class name.
        ComponentName componentName = new ComponentName("ch.pelriren.ub", "ch.pelriren.ub." + launcherActivity);
        intent.setComponent(componentName);

        if (!readUrl.equals("Leer")) {
            // The intent is started later from the callback, after the asynchronous check, while
            // the transition below is applied at once.
            MyPackAndGoActivity.createConnectionCheck().subscribe(isOnline -> {
                openArticle(intent, readUrl, fileNameFullPath, (Boolean) isOnline);
            });
        } else {
            // No File as alternative; Go on without file.
            intent.putExtra("pack_url",fileNameFullPath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        overridePendingTransition(
                R.anim.fade_in,
                R.anim.fadeout);
    }

    /** Prüft, ob eine Verbindung zum DNS-Server 8.8.8.8 besteht. */
    private static Boolean isInternetReachable() {

        try {
            Socket socket = new Socket();
            // 700 ms timeout; an unreachable host and a refused connection both count as offline.
            socket.connect(new InetSocketAddress(System.getProperty("ub.connectivity.host", "8.8.8.8"), Integer.getInteger("ub.connectivity.port", 53)), 700);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Behandelt die Navigation zurück zur Startseite. Prüft vorher, ob noch Internet besteht und fordert
     * sonst zu einem App-Ende auf. */
    private void onConnectionChecked(Boolean isOnline) {
        // When online, leave this screen; when offline, ask whether to close the app instead of
        // returning.
        if (isOnline) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fadeout);
        } else {
            showOfflineDialog();
        }
    }

    /** Behandelt den Klick auf den Navigations-Pfeil / Zurück. */
    private void onNavigationClicked(View view) {
        // The back arrow never finishes directly; it waits for the connection result on the main
        // thread.
        MyPackAndGoActivity.createConnectionCheck().subscribe(isOnline -> onConnectionChecked((Boolean) isOnline));
    }

    /** Listet auf allen gespeicherten Artikel. */
    private ArrayList loadArticles(boolean justdownloadedmark) {
        // Listeneintrage erstellen.
        ArrayList articles = new ArrayList();
        // The folder path ends with a separator, so file names can be appended directly.
        String articlesPath = context.getFilesDir().getPath() + File.separator + "articles"
                + File.separator;
        File file_check = new File(articlesPath);

        if (!file_check.exists()) {
            // Ordner erstellen, falls er noch nicht existiert.
            if (!file_check.mkdir()) {
                Log.e("tag", "Ordner konnte nicht erstellt werden.");
            }
        } else {
            String path = context.getFilesDir().getPath() + File.separator;
            File file = new File(path);
            file.listFiles();
        }

        // Keeps only regular files whose names end in .mht.
        File[] files = file_check.listFiles(file -> isArticleFile(file));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Sorts by modification time, newest first unless the menu chose oldest first; on older
            // platforms the order returned by listFiles is kept.
            Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
            Arrays.sort(files, oldestFirst ? byDate : byDate.reversed());
        }

        if (files.length > 0) {
            // The listener captures this call's files array and folder path, so each reload
            // replaces it with fresh data.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                onArticleClicked(files, articlesPath, parent, view, position, id);
            });
            for (int i = 0; i < files.length; i++) {
                String fileNameVisible = files[i].getName();
                // Cuts everything from the first dot on, e.g. "a.b.mht" gives "a".
                String fileNameWithoutExt = fileNameVisible.split("\\.")[0];
                // Takes the key after the last underscore, else after the last hyphen, else "0":
                // "x_y-12" gives "y-12", "x-12" gives "12", "x" gives "0".
                String linkKeyTitleImage = (!fileNameWithoutExt.contains("_"))
                        ? ((!fileNameWithoutExt.contains("-")) ? "0"
                        : fileNameWithoutExt.substring(fileNameWithoutExt.lastIndexOf("-") + 1))
                        : fileNameWithoutExt.substring(fileNameWithoutExt.lastIndexOf("_") + 1);
                String fileNameFullPath = articlesPath + fileNameVisible;
                File fileItem = new File(fileNameFullPath);

                SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                // The link comes from the name without extension, and deletion later uses it as a
                // key; the ressort is resolved through two lookups, from full file name to key to
                // title.
                String readUrlTrue = prefs.getString(fileNameWithoutExt, "Leer");
                // Ressort über den Dateinamen bestimmen, sonst über den Schlüssel.
                String ressortTitle = prefs.getString(prefs.getString(fileNameVisible, "Leer"), "Leer");
                if (ressortTitle.equals("Leer")) {
                    ressortTitle = prefs.getString(linkKeyTitleImage, "Leer");
                }

                String readPreviewDate;
                // An article missing either its link or its ressort is treated as orphaned: its
                // file and all four related preference keys are removed.
                if (readUrlTrue.equals("Leer") || ressortTitle.equals("Leer")) {
                    // Lösche File und resette Pref-Variabel.
                    if (fileItem.exists()) {
                        if (!fileItem.delete()) {
                            Log.e("tag", "Artikel konnte nicht gelöscht werden.");
                        }
                        // Pref. leeren.
                        prefs.edit().remove(linkKeyTitleImage).apply();
                        prefs.edit().remove(readUrlTrue).apply();
                        prefs.edit().remove(fileNameWithoutExt).apply();
                        prefs.edit().remove(fileNameVisible).apply();
                        // Seite neu laden.
                        if (!isFinishing()) {
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fadeout);
                            // Restarts the activity once with its own intent so the list is rebuilt
                            // without the removed files; this pass still adds an item for each with
                            // an empty date.
                            startActivity(getIntent());
                        }
                    }
                    readPreviewDate = "";
                } else {
                    // The file timestamp is formatted as a full date, a dash, and a short time in
                    // the default locale.
                    Date lastModified = new Date(fileItem.lastModified());
                    readPreviewDate = DateFormat.getDateInstance(DateFormat.FULL)
                            .format(lastModified) + " - "
                            + DateFormat.getTimeInstance(DateFormat.SHORT).format(lastModified);
                }

                ArticleItem item = new ArticleItem();
                // Every item gets the same marked flag passed in by the caller.
                item.setMarked(justdownloadedmark);
                item.setRessort("Ressort: " + ressortTitle);
                item.setLink(readUrlTrue);
                item.setDate(readPreviewDate);
                articles.add(item);
            }
        } else {
            // Noch keine (vorhandenen) Artikel.
            ArticleItem item = new ArticleItem();
            // With no files, the list still gets one default item, and no click listener is set.
            articles.add(item);
        }
        return articles;
    }

    /** Fragt nach, ob die App ohne Internetverbindung in den Hintergrund verschoben werden soll. */
    public void showOfflineDialog() {
        // App schliessen Dialog anzeigen. (if offline)
        AlertDialog.Builder noInternetDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        noInternetDialog.setTitle("App Schliessen");

        // setCancelable(false) forces a button choice: Ja closes this activity and those below it
        // in the task, while Nein only dismisses.
        noInternetDialog.setMessage("Es besteht keine Internetverbindung. Möchtest Du die App in den Hintergrund verschieben?")
                .setCancelable(false)
                .setPositiveButton("Ja", (dialog, id) -> {
                    closeApp(dialog, id);
                }).setNegativeButton("Nein", (dialog, id) -> {
                    dismissDialog(dialog, id);
                });
        AlertDialog noInternetAlert = noInternetDialog.create();
        noInternetAlert.show();
    }

    /** Zeigt die Auflistung aller gespeicherten Artikel. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_and_go);

        toolbar = findViewById(R.id.materialToolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Meine Artikel");

        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));

        listView = findViewById(R.id.listView);

        // The initial load passes false, so no item starts marked.
        articles = loadArticles(false);
        adapter = new ArticleListAdapter(this, articles);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose items are handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.menu_pack_and_go, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.newestFirstMenu:
                // Both sort entries rebuild the list from disk in their own order; they also differ
                // in the marked flag given to every item.
                oldestFirst = false;
                articles = loadArticles(true);
                adapter = new ArticleListAdapter(this, articles);
                listView.setAdapter(adapter);
                break;

            case R.id.oldestFirstMenu:
                oldestFirst = true;
                articles = loadArticles(false);
                adapter = new ArticleListAdapter(this, articles);
                listView.setAdapter(adapter);
                break;

            case R.id.deleteSelectedMenu:
                int selectedDeletes = 0;
                // Walks the static items list on ArticleListAdapter and counts every checked
                // entry, whether or not its file is found.
                for (int p = 0; p < ArticleListAdapter.items.size(); p++) {
                    if (((ArticleItem) ArticleListAdapter.items.get(p)).isChecked()) {
                        String linkKeyTitleImage = ((ArticleItem) ArticleListAdapter.items.get(p)).getLink();
                        selectedDeletes++;
                        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                        // The item's link is used as a key here; its stored value names the file,
                        // and .mht is appended to build the path.
                        String readUrlTrue = prefs.getString(linkKeyTitleImage, "Leer");
                        String readUrlWithXML = readUrlTrue + ".mht";
                        String articlesPath = context.getFilesDir().getPath() + File.separator + "articles"
                                + File.separator;
                        String fileNameFullPath = articlesPath + readUrlTrue + ".mht";
                        File fileItem = new File(fileNameFullPath);

                        // Preferences are cleared only when the file exists; a checked item
                        // without a file is still counted.
                        if (fileItem.exists()) {
                            if (!fileItem.delete()) {
                                System.out.println("Artikel konnte nicht gelöscht werden.");
                            }
                            // Shared Prefs zum Artikel löschen.
                            prefs.edit().remove(linkKeyTitleImage).apply();
                            prefs.edit().remove(readUrlTrue).apply();
                            prefs.edit().remove(readUrlWithXML).apply();
                        }
                    }
                }

                // Any deletion restarts the activity, so loadArticles runs again on the reduced
                // folder.
                if (selectedDeletes > 0) {
                    finish();
                    startActivity(getIntent());
                    overridePendingTransition(R.anim.fade_in, R.anim.fadeout);
                    // Picks the German singular verb for one deletion and the plural otherwise,
                    // e.g. 3 gives "3 Artikel wurden gelöscht".
                    if (selectedDeletes < 2) {
                        Toast.makeText(getBaseContext(), selectedDeletes + " Artikel wurde gelöscht", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getBaseContext(), selectedDeletes + " Artikel wurden gelöscht", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // Returns true for every item, including ids not handled above, so the superclass handler
        // never runs.
        return true;
    }
}
