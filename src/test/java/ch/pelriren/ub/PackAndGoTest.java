/*
 * Exercises the Pack&Go list of saved articles from the main screen. save() loads a URL into the
 * main WebView, sets the shadow's page title and taps the save button, which is expected to write
 * an .mht archive under files/articles plus entries in "MyPrefsFile". packAndGo() taps the list
 * button and follows into MyPackAndGoActivity, where rows(), titles(), tick() and open() read and
 * drive the list through its adapter. The Page shadow supplies the title and makes saveWebArchive
 * create an empty file. The tests then check ordering, opening online and offline, deletion with
 * its toast and entries, sorting and the back arrow.
 */
package ch.pelriren.ub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.ArticleItem;
import app.ui.ArticleListAdapter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Pack&Go: articles are saved through the main screen's save button, the list is opened
 * through its Pack&Go button, and the connectivity check points at this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PackAndGoTest.Page.class)
public class PackAndGoTest {
    /**
     * save turns each URL's last segment into the file name, e.g. wahl-2024, film and derby, and
     * the list shows the section from the path as the ressort.
     */
    static final String POLITIK = "https://www.news-portal.example/politik/schweiz/wahl-2024.html";
    static final String KULTUR = "https://www.news-portal.example/kultur/film.html";
    static final String SPORT = "https://www.news-portal.example/sport/derby.html";
    /**
     * Base instant in epoch milliseconds; file dates and expected date texts both add whole
     * minutes to it, so only their order and formatting matter.
     */
    static final long T0 = 1_700_000_000_000L;

    /** Plays the web engine's part that Robolectric's WebView leaves out: page title, archive. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * Static and therefore shared by every WebView; save() sets it before tapping save, e.g.
         * "Wahl | Portal", which the list later shows as "Wahl".
         */
        static String title;

        @Implementation
        protected String getTitle() {
            return title;
        }

        @Implementation
        protected void saveWebArchive(String filename) {
            // Only the file's existence matters to the list; an IOException is rethrown unchecked
            // because the shadowed method declares none.
            try {
                new File(filename).createNewFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    MainActivity main;

    /** Starts the app as the launcher starts it, online. */
    @Before
    public void start() throws Exception {
        // Portal and online state are set before launch so the main screen starts up online.
        Host.portal();
        Host.online();
        main = Host.launch();
    }

    /** The user opens the article and taps "save"; the file is then dated T0 + minute. */
    File save(String url, String title, int minute) {
        ((WebView) main.findViewById(R.id.web_view)).loadUrl(url);
        // Set after loadUrl and before the tap, when the save path asks the WebView for its title.
        Page.title = title;
        main.findViewById(R.id.fab_save).performClick();
        // replaceAll removes everything up to the last slash and everything from the first
        // remaining dot, so .../wahl-2024.html becomes articles/wahl-2024.mht.
        File file = new File(main.getFilesDir(), "articles/" + url.replaceAll(".*/|\\..*", "") + ".mht");
        // Re-dating the file after saving fixes the list order independently of call order: minute
        // 3 is newest.
        file.setLastModified(T0 + minute * 60_000L);
        return file;
    }

    /** The user taps the main screen's Pack&Go button. */
    MyPackAndGoActivity packAndGo() throws Exception {
        main.findViewById(R.id.fab_pack).performClick();
        return Host.<MyPackAndGoActivity>follow(main).get();
    }

    SharedPreferences prefs() {
        return main.getSharedPreferences("MyPrefsFile", 0);
    }

    static View row(MyPackAndGoActivity pack, int position) {
        // getView with a null convertView builds a new row on each call, not the view laid out in
        // the list; tick and open act on such rows.
        ListView list = pack.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    /** Each row as "title / summary / date", or the text of the empty row. */
    static List<String> rows(MyPackAndGoActivity pack) {
        List<String> rows = new ArrayList<>();
        // The count comes from the list's adapter, so an empty list with its single placeholder
        // row still yields one entry.
        for (int i = 0; i < ((ListView) pack.findViewById(R.id.listView)).getCount(); i++) {
            View row = row(pack, i);
            // The placeholder row is a bare TextView; article rows are layouts holding title,
            // summary and detail views.
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : text(row, R.id.article_title) + " / " + text(row, R.id.article_summary)
                    + " / " + text(row, R.id.article_detail));
        }
        return rows;
    }

    static List<String> titles(MyPackAndGoActivity pack) {
        List<String> titles = new ArrayList<>();
        // The title is the part before the first " / ".
        rows(pack).forEach(row -> titles.add(row.split(" / ")[0]));
        return titles;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String date(int minute) {
        // Builds the detail text the list is expected to show, full date, " - ", then short time,
        // both in the default locale from the same instant.
        Date date = new Date(T0 + minute * 60_000L);
        return DateFormat.getDateInstance(DateFormat.FULL).format(date) + " - "
                + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }

    static void tick(MyPackAndGoActivity pack, int position) {
        row(pack, position).findViewById(R.id.article_checkbox).performClick();
    }

    static void back(MyPackAndGoActivity pack) throws InterruptedException {
        ArrayList<View> arrow = new ArrayList<>();
        // The toolbar's navigation arrow is found by its "Zurück" content description rather than
        // by an id.
        pack.findViewById(R.id.materialToolbar).findViewsWithText(arrow, "Zurück",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        arrow.get(0).performClick();
        // settle lets the looper run what the tap posted, such as the offline question.
        Host.settle();
    }

    static void open(MyPackAndGoActivity pack, int position) throws InterruptedException {
        ListView list = pack.findViewById(R.id.listView);
        // performItemClick calls the list's item-click listener with the row, its position and id
        // 0.
        list.performItemClick(row(pack, position), position, 0);
        Host.settle();
    }

    @Test
    public void listShowsSavedArticlesNewestFirst() throws Exception {
        // Saved in the order 2, 1, 3 minutes; the list must show 3, 2, 1, strip " | Portal" from
        // each title and name the ressort from the URL path.
        save(POLITIK, "Wahl | Portal", 2);
        save(KULTUR, "Film | Portal", 1);
        save(SPORT, "Derby | Portal", 3);
        MyPackAndGoActivity pack = packAndGo();
        assertEquals("Meine Artikel", pack.<Toolbar>findViewById(R.id.materialToolbar).getTitle().toString());
        assertEquals(Arrays.asList("Derby / Ressort: Sport / " + date(3),
                "Wahl / Ressort: Politik / " + date(2), "Film / Ressort: Kultur / " + date(1)),
                rows(pack));
    }

    @Test
    public void listWithoutArticlesShowsTheEmptyRow() throws Exception {
        assertEquals(Arrays.asList("Noch keine Artikel gespeichert"), rows(packAndGo()));
    }

    @Test
    public void tapOpensStoredAliasWithLiveUrlOnlineAndSavedFileOffline() throws Exception {
        // Online, a tap starts the MainActivityDefault alias with the live URL; offline, it passes
        // the archive path instead.
        String file = save(POLITIK, "Wahl | Portal", 1).getPath();
        MyPackAndGoActivity pack = packAndGo();

        open(pack, 0);
        Intent live = shadowOf(pack).getNextStartedActivity();
        assertEquals("ch.pelriren.ub.MainActivityDefault", live.getComponent().getClassName());
        assertEquals(POLITIK, live.getStringExtra("live_url"));
        // The captured intent is replayed in a new MainActivity to check that the URL it carries
        // is the one loaded.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, live).setup().get();
        Host.settle();
        assertEquals(POLITIK, shadowOf((WebView) opened.findViewById(R.id.web_view)).getLastLoadedUrl());

        Host.offline();
        open(pack, 0);
        Intent packed = shadowOf(pack).getNextStartedActivity();
        assertEquals("ch.pelriren.ub.MainActivityDefault", packed.getComponent().getClassName());
        assertEquals(file, packed.getStringExtra("pack_url"));
        assertFalse(packed.hasExtra("live_url"));
        // Offline with a saved file the main screen loads it and shows no "Netzwerkfehler" dialog.
        MainActivity reader = Robolectric.buildActivity(MainActivity.class, packed).setup().get();
        Host.settle();
        assertEquals(file, shadowOf((WebView) reader.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        Host.online();
        // With the file-to-URL entry removed, the tap falls back to the saved file even while
        // online.
        prefs().edit().remove("wahl-2024.mht").apply();
        open(pack, 0);
        assertEquals(file, shadowOf(pack).getNextStartedActivity().getStringExtra("pack_url"));
    }

    @Test
    public void listTakesAnEmptyAndThenGrowingItemList() throws Exception {
        MyPackAndGoActivity pack = packAndGo();
        ListView list = pack.findViewById(R.id.listView);
        // A raw list lets bare ArticleItem objects be added without naming the adapter's element
        // type.
        ArrayList items = new ArrayList();
        ArticleListAdapter adapter = new ArticleListAdapter(pack, items);
        list.setAdapter(adapter);
        items.add(new ArticleItem());
        items.add(new ArticleItem());
        adapter.notifyDataSetChanged();
        // Robolectric lays out nothing by itself; measuring and laying out at 480x800 makes the
        // ListView create its children, so the count shows both items got views after
        // notifyDataSetChanged.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void deleteRemovesTickedArticlesAndRestartsTheList() throws Exception {
        File wahl = save(POLITIK, "Wahl | Portal", 2);
        File film = save(KULTUR, "Film | Portal", 1);
        MyPackAndGoActivity pack = packAndGo();
        // Rows are newest first, so position 1 is the film saved at minute 1.
        tick(pack, 1);
        shadowOf(pack).clickMenuItem(R.id.deleteSelectedMenu);

        assertFalse(film.exists());
        assertTrue(wahl.exists());
        assertEquals("1 Artikel wurde gelöscht", ShadowToast.getTextOfLatestToast());
        // After deletion the screen finishes and restarts; the followed instance lists what
        // remains.
        assertTrue(pack.isFinishing());
        assertEquals(Arrays.asList("Wahl"), titles(Host.<MyPackAndGoActivity>follow(pack).get()));
    }

    @Test
    public void sortMenuEntriesReloadTheListInTheirOrder() throws Exception {
        save(POLITIK, "Wahl | Portal", 1);
        MyPackAndGoActivity pack = packAndGo();
        // Kultur is saved after the list opened, so the sort entries must re-read the folder, not
        // merely re-sort the items already loaded.
        save(KULTUR, "Film | Portal", 2);
        shadowOf(pack).clickMenuItem(R.id.oldestFirstMenu);
        assertEquals(Arrays.asList("Wahl", "Film"), titles(pack));
        // Position 0 in oldest-first order is the politics article, so the tap follows the new
        // order.
        open(pack, 0);
        assertEquals(POLITIK, shadowOf(pack).getNextStartedActivity().getStringExtra("live_url"));
        shadowOf(pack).clickMenuItem(R.id.newestFirstMenu);
        assertEquals(Arrays.asList("Film", "Wahl"), titles(pack));
    }

    @Test
    public void backArrowClosesOnlineAndAsksOffline() throws Exception {
        MyPackAndGoActivity pack = packAndGo();
        back(pack);
        assertTrue(pack.isFinishing());

        Host.offline();
        pack = packAndGo();
        back(pack);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("App Schliessen", shadowOf(ask).getTitle());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(ask.isShowing());
        assertFalse(pack.isFinishing());
        back(pack);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertTrue(pack.isFinishing());
    }

    @Test
    public void keyChainFromSaveToDelete() throws Exception {
        // Saving writes four entries: URL to ressort, name to title, title to name and name with
        // .mht to URL; deletion must remove the last three, while the URL entry is not checked
        // afterwards.
        File file = save(POLITIK, "Wahl | Portal", 1);
        assertEquals("Politik", prefs().getString(POLITIK, null));
        assertEquals("Wahl", prefs().getString("wahl-2024", null));
        assertEquals("wahl-2024", prefs().getString("Wahl", null));
        assertEquals(POLITIK, prefs().getString("wahl-2024.mht", null));

        MyPackAndGoActivity pack = packAndGo();
        tick(pack, 0);
        shadowOf(pack).clickMenuItem(R.id.deleteSelectedMenu);
        assertFalse(file.exists());
        for (String key : new String[] {"wahl-2024", "Wahl", "wahl-2024.mht"}) {
            assertFalse(key, prefs().contains(key));
        }
    }

    @Test
    public void fileWithMissingEntriesIsDeletedWithItsEntries() throws Exception {
        // Opening the list removes an archive whose ressort entry is gone, together with its other
        // entries, and a file with no entries at all, then restarts with only the intact article.
        File noRessort = save(POLITIK, "Wahl | Portal", 1);
        prefs().edit().remove(POLITIK).apply();
        File noEntries = new File(noRessort.getParent(), "fremd.mht");
        noEntries.createNewFile();
        save(KULTUR, "Film | Portal", 2);

        MyPackAndGoActivity pack = packAndGo();
        assertFalse(noRessort.exists());
        assertFalse(noEntries.exists());
        for (String key : new String[] {"wahl-2024", "Wahl", "wahl-2024.mht"}) {
            assertFalse(key, prefs().contains(key));
        }
        assertTrue(pack.isFinishing());
        assertEquals(Arrays.asList("Film"), titles(Host.<MyPackAndGoActivity>follow(pack).get()));
    }

    @Test
    public void deleteToastCountsTickedArticles() throws Exception {
        save(POLITIK, "Wahl | Portal", 1);
        save(KULTUR, "Film | Portal", 2);
        save(SPORT, "Derby | Portal", 3);
        MyPackAndGoActivity pack = packAndGo();
        // Deleting with nothing ticked must show no toast and keep the screen open.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(pack).clickMenuItem(R.id.deleteSelectedMenu);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(pack.isFinishing());

        // Positions 0 and 2 of Derby, Film, Wahl; the plural text differs from the singular one.
        tick(pack, 0);
        tick(pack, 2);
        shadowOf(pack).clickMenuItem(R.id.deleteSelectedMenu);
        assertEquals("2 Artikel wurden gelöscht", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Film"), titles(Host.<MyPackAndGoActivity>follow(pack).get()));
    }
}
