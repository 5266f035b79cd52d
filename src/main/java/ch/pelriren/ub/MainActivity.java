package ch.pelriren.ub;

import app.ui.NetworkUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.navigation.NavigationView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main activity of the app: shows the web pages and the navigation drawer.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends ch.pelriren.ub.ThemedActivity {

    /**
     * Load mode of the next page load, read by onPageLoadStarted and onPageLoadFinished. The
     * values assigned in this class are "launching", "push", "packandgo", "refresh", "applink" and
     * "normal". The empty start value and any value other than "normal" and "refresh" take the
     * full splash exit in onPageLoadFinished, which then resets the field to "normal". Being
     * static, it keeps its value when the activity is recreated within the same process.
     */
    public static String pageState = "";
    /**
     * Accessor for the current URL.
     */
    public static abstract class UrlProvider {
        /**
         * Returns the static field as it stands, so it is only as fresh as its last assignment in
         * onPageLoadFinished, shareArticle, onPageRefresh, onWebScrolled or handleStartupLoad. It
         * starts as an empty string and can become null, because each of those assignments copies
         * WebView.getUrl, which returns null while no page is loaded.
         */
        public static String getCurrentUrl () {
            return currentUrl;
        }
    }
    /**
     * Refreshed from WebView.getUrl only at particular points, not on every navigation;
     * saveArticleOffline therefore reads webView.getUrl directly instead of relying on this field.
     */
    public static String currentUrl = "";
    /**
     * Holds the push_url extra last read by handleStartupLoad; that method is the only place in
     * this class that writes it.
     */
    public static String pushUrl = "";
    /**
     * Written on an I/O thread by checkForAppUpdate from the first appInfo entry of the update
     * JSON; it stays 0 until a fetch has parsed successfully.
     */
    public static int latestVersionCode;
    /**
     * versionCode of the installed package, assigned in onCreate; checkForAppUpdate compares
     * latestVersionCode against it, and it runs only after onCreate has started the first load.
     */
    public static int currentVersionCode;
    // Component of the launcher activity, read by ActivityNameHelper
    static ComponentName launcherComponent;
    /**
     * Request code for the notification permission request; onRequestPermissionsResult reacts only
     * to results that carry this same value, which the constructor sets to 112.
     */
    final int notificationRequestCode;
    private ImageView splashBackground;
    private ImageView splashLogo;
    private TextView statusText;
    private WebView webView;
    ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private DrawerLayout drawerLayout;

    public MainActivity () {

        this.notificationRequestCode = 112;
    }

    /**
     * Extracts the activity name from the stored launcher component.
     */
    public abstract static class ActivityNameHelper {

        // Removes the wrapping characters of the component name string
        public static String getActivityName () {

            // ComponentName.toString yields "ComponentInfo{package/class}", so removing the prefix
            // and both braces leaves "package/class". With a null component String.valueOf gives
            // "null" instead, so connectivityStateListener assigns launcherComponent just before
            // it calls this method.
            String activityName =
                    String.valueOf(launcherComponent).replace("ComponentInfo", "");
            activityName = activityName.replace("{", "");
            activityName = activityName.replace("}", "");
            // Keeps the text that starts 16 characters after the first slash, i.e. drops the slash
            // and the next 15 characters of the class part. The class part must therefore be at
            // least 15 characters long; a shorter one makes substring throw
            // StringIndexOutOfBoundsException.
            activityName =
                    activityName.substring(activityName.indexOf("/") + 16);

            return activityName;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The menu is looked up on every touch event, but it is only consulted for ACTION_DOWN
        // while it is expanded.
        final FloatingActionsMenu fab = findViewById(R.id.fab_menu);

        // Collapses the expanded fab menu when touching outside of it
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fab.isExpanded()) {
                Rect outRect = new Rect();
                fab.getGlobalVisibleRect(outRect);

                // The raw press position is tested against the menu's visible rectangle; a press
                // inside it leaves the menu expanded so its own buttons can receive the tap.
                if (! outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    fab.collapse();
                }
            }
        }
        // The event is always passed on, so a press outside the menu both collapses it and still
        // reaches the view underneath.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView has to precede every findViewById below; the views are cached in fields
        // that later callbacks, such as onPageLoadFinished and connectivityStateListener, use
        // without looking them up again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        splashBackground = findViewById(R.id.splash_background);
        splashLogo = findViewById(R.id.splash_logo);
        statusText = findViewById(R.id.statusText);
        progressBar = findViewById(R.id.progressBar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Default shared preferences; they are handed to connectivityStateListener, which stores
        // the launcher activity name in them.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Detects whether the system is in night mode
        final Configuration configuration = MyApplication.getAppContext().getResources()
                .getConfiguration();
        // Evaluated once here and captured by the drawer listener below, so onDrawerItemSelected
        // uses the night mode as it was when onCreate ran.
        boolean isNightTheme =
                (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES;

        Context context = MyApplication.getAppContext();

        // Activate javascript support
        WebSettings webSettings = webView.getSettings();
        // File access is enabled here because saved .mht archives and packed articles are loaded
        // from the app's files directory by path through loadUrl.
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);

        // Shows fullscreen custom views (e.g. videos) on top of the window
        webView.setWebChromeClient(new WebChromeClient() {

            // Shared by both callbacks of this client: onShowCustomView stores the fullscreen view
            // here and removes a previous one, onHideCustomView hides it. onHideCustomView
            // dereferences the field, so it relies on onShowCustomView having run first.
            View customView = null;

            // Captured when the client object is created; setContentView has already run at that
            // point, so the window's decor view exists.
            final View decorView = getWindow().getDecorView();

            @Override
            public void onHideCustomView() {
                // Only hides the custom view and leaves it attached to the decor view; the next
                // onShowCustomView removes it. Setting LAYOUT_STABLE alone clears the fullscreen
                // and hidden-navigation flags that onShowCustomView set.
                customView.setVisibility(View.GONE);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                // Reuses the configuration read in onCreate. Only in light mode is the navigation
                // bar color set back to backdrop, and on Android 8.0 and later the light-icon
                // flags then replace the LAYOUT_STABLE value set just above; in night mode the
                // bars keep LAYOUT_STABLE only.
                if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_NO) {
                    getWindow().setNavigationBarColor(
                            getResources().getColor(R.color.backdrop, getTheme()));

                    // Reset dark icons for the status and navigation bar
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    }
                }

                // onShowCustomView set the WebView to GONE, so it is made visible again as the
                // last step.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Passes the WebView's load progress, from 0 to 100, straight to the progress bar;
                // whether the bar is visible is decided separately in onPageLoadStarted and
                // onPageLoadFinished.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback viewCallback) {
                // The WebView is removed from layout while the fullscreen view covers the window,
                // and the new view requests focus so it receives key events.
                webView.setVisibility(View.GONE);
                view.requestFocus();
                // Removes a previously shown custom view
                if (customView != null) {
                    ((FrameLayout) getWindow().getDecorView()).removeView(customView);
                }
                // Stored before it is added, so a later onHideCustomView or onShowCustomView acts
                // on this view.
                customView = view;

                ((FrameLayout) decorView).addView(view,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // Together with MATCH_PARENT on the decor view, these two flags hide the status
                // and navigation bars so the custom view fills the screen.
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN);
                customView.setVisibility(View.VISIBLE);
            }
        });

        webView.setWebViewClient(new ArticleWebViewClient(this));

        // Navigation drawer
        NavigationView navigationView = findViewById(R.id.nav_view);

        // The same Menu object is passed to every header toggle and to onDrawerItemSelected, so
        // all of them change visibility and checked state on the same items.
        final Menu drawerMenu = navigationView.getMenu();

        // Highlight the 'Startseite' menu point
        drawerMenu.findItem(R.id.navigation_home).setChecked(true);
        // Wrapping the title in a SpannableString lets it carry its own color;
        // onDrawerItemSelected later applies the same lime span to whichever item gets selected.
        SpannableString startseite =
                new SpannableString(drawerMenu.findItem(R.id.navigation_home).getTitle());
        int startseiteColor =
                ContextCompat.getColor(context, R.color.lime);
        startseite.setSpan(new ForegroundColorSpan(startseiteColor), 0, startseite.length(), 0);
        drawerMenu.findItem(R.id.navigation_home).setTitle(startseite);

        // Make the submenu entries with icons bold
        StyleSpan bsSmall = new StyleSpan(Typeface.BOLD);

        // Walks one level only: top-level items that own a submenu. Inside a submenu, only entries
        // with an icon get the bold span; entries without an icon keep their plain title.
        for (int i = 0; i < drawerMenu.size(); i++) {
            SubMenu subMenu = drawerMenu.getItem(i).getSubMenu();
            if (subMenu == null) {
                continue; // Ignore the non-submenus
            }
            if (subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    if (subMenuItem.getIcon() != null) {
                        SpannableString spannableString =
                                new SpannableString(subMenuItem.getTitle());
                        spannableString.setSpan(bsSmall, 0, spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        subMenuItem.setTitle(spannableString);
                    }
                }
            }
        }

        // The version row is the action view of a drawer item; if the layout supplies none,
        // version_name stays null and the text is simply not set.
        final MenuItem imprintItem = drawerMenu.findItem(R.id.version_info);
        final LinearLayout imprintLayout = (LinearLayout) imprintItem.getActionView();
        TextView version_name = null;
        // Version info
        if (imprintLayout != null) {
            version_name = imprintLayout.findViewById(R.id.version_name);
        }

        // Both values come from a package lookup of this app's own package; a
        // NameNotFoundException is rethrown unchecked and ends onCreate.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Kept statically so checkForAppUpdate, running later on an I/O thread, can compare it
            // with latestVersionCode.
            currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        // R.string.version is formatted with versionName as its argument before it goes into the
        // drawer row.
        String infoString = getString(R.string.version, versionName);
        if (version_name != null) {
            version_name.setText(infoString);
        }

        // One wrapped drawable object is shared by all fourteen headers below, so the tint applied
        // next shows on every header arrow at once.
        Drawable drawable = DrawableCompat.wrap(
                ResourcesCompat.getDrawable(getResources(), R.drawable.drawer_arrow, null));

        // Tints the arrow of the top menu points according to the selected theme
        if (this.theme.equals("AppTheme")) {
            // theme is inherited from ThemedActivity. Any value other than the three compared
            // here, including "AppThemeSystem", leaves the arrow untinted, whereas
            // onDrawerItemSelected maps the system theme through isNightTheme.
            DrawableCompat.setTint(drawable,
                    ContextCompat.getColor(context, R.color.dark_indigo));

        } else if (this.theme.equals("AppThemeNight") ||
                this.theme.equals("AppThemeUB")) {

            DrawableCompat.setTint(drawable,
                    ContextCompat.getColor(context, R.color.lavender_light));
        }

        // First top menu point
        MenuItem item1 = drawerMenu.findItem(R.id.navigation_politics);
        // requireNonNull makes a drawer item without an action view fail here with a
        // NullPointerException; each of the fourteen headers below repeats this pattern with its
        // own toggle method and accessibility description.
        View actionView = item1.getActionView();
        Objects.requireNonNull(actionView);
        TextView header = actionView.findViewById(R.id.menu_textview);
        header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header.setContentDescription("Menu Politik");
        // The toggle method replaces this arrow with its own expand or collapse drawable, so after
        // the first click the header no longer shows the tinted drawer arrow.
        header.setOnClickListener(view -> this.togglePoliticsMenu(drawerMenu, header, view));

        // Second top menu point
        MenuItem item2 = drawerMenu.findItem(R.id.navigation_society);
        View actionView2 = item2.getActionView();
        Objects.requireNonNull(actionView2);
        TextView header2 = actionView2.findViewById(R.id.menu_textview);
        header2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header2.setContentDescription("Menu Gesellschaft");
        header2.setOnClickListener(view -> this.toggleSocietyMenu(drawerMenu, header2, view));

        // Third top menu point
        MenuItem item3 = drawerMenu.findItem(R.id.navigation_economy);
        View actionView3 = item3.getActionView();
        Objects.requireNonNull(actionView3);
        TextView header3 = actionView3.findViewById(R.id.menu_textview);
        header3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header3.setContentDescription("Menu Wirtschaft");
        header3.setOnClickListener(view -> this.toggleEconomyMenu(drawerMenu, header3, view));

        // Fourth top menu point
        MenuItem item4 = drawerMenu.findItem(R.id.navigation_culture);
        View actionView4 = item4.getActionView();
        Objects.requireNonNull(actionView4);
        TextView header4 = actionView4.findViewById(R.id.menu_textview);
        header4.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header4.setContentDescription("Menu Kultur");
        header4.setOnClickListener(view -> this.toggleCultureMenu(drawerMenu, header4, view));

        // Fifth top menu point
        MenuItem item5 = drawerMenu.findItem(R.id.navigation_digital);
        View actionView5 = item5.getActionView();
        Objects.requireNonNull(actionView5);
        TextView header5 = actionView5.findViewById(R.id.menu_textview);
        header5.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header5.setContentDescription("Menu Digital");
        header5.setOnClickListener(view -> this.toggleDigitalMenu(drawerMenu, header5, view));

        // Sixth top menu point
        MenuItem item6 = drawerMenu.findItem(R.id.navigation_book_reviews);
        View actionView6 = item6.getActionView();
        Objects.requireNonNull(actionView6);
        TextView header6 = actionView6.findViewById(R.id.menu_textview);
        header6.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header6.setContentDescription("Menu Buchrezensionen");
        header6.setOnClickListener(view -> this.toggleBookReviewMenu(drawerMenu, header6, view));

        // Seventh top menu point
        MenuItem item7 = drawerMenu.findItem(R.id.navigation_audio);
        View actionView7 = item7.getActionView();
        Objects.requireNonNull(actionView7);
        TextView header7 = actionView7.findViewById(R.id.menu_textview);
        header7.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header7.setContentDescription("Menu Audio");
        header7.setOnClickListener(view -> this.toggleAudioMenu(drawerMenu, header7, view));

        // Eighth top menu point
        MenuItem item8 = drawerMenu.findItem(R.id.navigation_galleries);
        View actionView8 = item8.getActionView();
        Objects.requireNonNull(actionView8);
        TextView header8 = actionView8.findViewById(R.id.menu_textview);
        header8.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header8.setContentDescription("Menu Bildergalerien");
        header8.setOnClickListener(view -> this.toggleGalleriesMenu(drawerMenu, header8, view));

        // Ninth top menu point
        MenuItem item9 = drawerMenu.findItem(R.id.navigation_propaganda);
        View actionView9 = item9.getActionView();
        Objects.requireNonNull(actionView9);
        TextView header9 = actionView9.findViewById(R.id.menu_textview);
        header9.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header9.setContentDescription("Menu Propaganda");
        header9.setOnClickListener(view -> this.togglePropagandaMenu(drawerMenu, header9, view));

        // 10th top menu point
        MenuItem item10 = drawerMenu.findItem(R.id.navigation_streetart);
        View actionView10 = item10.getActionView();
        Objects.requireNonNull(actionView10);
        TextView header10 = actionView10.findViewById(R.id.menu_textview);
        header10.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header10.setContentDescription("Menu Street Art");
        header10.setOnClickListener(view -> this.toggleStreetArtMenu(drawerMenu, header10, view));

        // 11th top menu point
        MenuItem item11 = drawerMenu.findItem(R.id.navigation_international);
        View actionView11 = item11.getActionView();
        Objects.requireNonNull(actionView11);
        TextView header11 = actionView11.findViewById(R.id.menu_textview);
        header11.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header11.setContentDescription("Menu International");
        header11.setOnClickListener(view -> this.toggleInternationalMenu(drawerMenu, header11, view));

        // 12th top menu point
        MenuItem item12 = drawerMenu.findItem(R.id.navigation_event_dates);
        View actionView12 = item12.getActionView();
        Objects.requireNonNull(actionView12);
        TextView header12 = actionView12.findViewById(R.id.menu_textview);
        header12.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header12.setContentDescription("Menu Termine");
        header12.setOnClickListener(view -> this.toggleDatesMenu(drawerMenu, header12, view));

        // 13th top menu point
        MenuItem item13 = drawerMenu.findItem(R.id.navigation_events);
        View actionView13 = item13.getActionView();
        Objects.requireNonNull(actionView13);
        TextView header13 = actionView13.findViewById(R.id.menu_textview);
        header13.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header13.setContentDescription("Menu Events");
        header13.setOnClickListener(view -> this.toggleEventsMenu(drawerMenu, header13, view));

        // 14th top menu point
        MenuItem item14 = drawerMenu.findItem(R.id.navigation_publishing);
        View actionView14 = item14.getActionView();
        Objects.requireNonNull(actionView14);
        TextView header14 = actionView14.findViewById(R.id.menu_textview);
        header14.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        header14.setContentDescription("Menu Publizieren");
        header14.setOnClickListener(view -> this.togglePublishMenu(drawerMenu, header14, view));

        // Registers a callback to be invoked when an item in this NavigationView has been selected.
        navigationView.setNavigationItemSelectedListener(
                item -> this.onDrawerItemSelected(drawerMenu, isNightTheme, context, item));

        // Button for opening the drawer
        Button drawerbutton = findViewById(R.id.drawer_button);
        // The button only opens the drawer; closing happens through drawer gestures or
        // closeDrawers in onDrawerItemSelected.
        drawerbutton.setOnClickListener(view -> this.openDrawer(view));

        // Floating action buttons
        final FloatingActionsMenu fabMenu = findViewById(R.id.fab_menu);
        fabMenu.setContentDescription("Optionen \u00f6ffnen");
        final FloatingActionButton fabSave = findViewById(R.id.fab_save);
        // Save and share act on the page currently shown in the WebView; pack and preferences open
        // other activities. The view argument of each handler is not used.
        fabSave.setOnClickListener(view -> this.onSaveArticleClicked(view));

        final FloatingActionButton fabPack = findViewById(R.id.fab_pack);
        fabPack.setOnClickListener(view -> this.openPackAndGoFromFab(view));

        final FloatingActionButton fabShare = findViewById(R.id.fab_share);
        fabShare.setOnClickListener(view -> this.shareArticle(view));

        final FloatingActionButton fabPreferences = findViewById(R.id.fab_preferences);
        fabPreferences.setOnClickListener(view -> this.openPreferences(view));

        // Shows and hides the fab menu depending on the scroll direction
        NestedWebView webView = findViewById(R.id.web_view);
        // This local variable shadows the webView field but comes from the same view id; its
        // scroll callback passes the new and old scroll offsets to onWebScrolled together with the
        // fab menu.
        webView.setOnScrollChangedCallback((view, scrollX, scrollY, oldX, oldY) -> this.onWebScrolled(fabMenu, webView, view, scrollX, scrollY, oldX, oldY));

        // Finishes a duplicate launcher instance that is not the task root
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            // The check comes after the UI setup but before the connection probe and any load, so
            // a duplicate instance finishes without starting a network check. It applies when a
            // MAIN/LAUNCHER intent creates an instance that is not the root of its task.
            finish();
            return;
        }

        // Reloads the website when the user pulls to refresh
        refreshLayout.setOnRefreshListener(
                () -> this.refreshPage(webView));

        // The probe result arrives later on the main thread, so the rest of onCreate, including
        // the pack_url load below, always runs before connectivityStateListener decides what to
        // load.
        createConnectionCheck().subscribe(
                connected -> this.connectivityStateListener(savedInstanceState, fabMenu, webView, preferences, (Boolean) connected));

        // Posting delays the reveal until the logo has been laid out, so revealSplashLogo reads
        // real measured sizes rather than zeros.
        splashLogo.post(() -> this.revealSplashLogo());

        // Opens an article that was packed as WebArchive file
        final String filePath;
        // When pack_url is the only extra and the intent is not a VIEW intent with data,
        // connectivityStateListener reaches its last branch and returns without loading, so this
        // block is then the only place the packed file gets loaded.
        if (getIntent().hasExtra("pack_url")) {
            filePath = getIntent().getStringExtra("pack_url");

            // isSavedArticle accepts only paths that resolve inside the app's articles folder; for
            // any other path nothing is loaded and no status text appears, but pageState is still
            // set below.
            if (isSavedArticle(filePath)) {
                webView.loadUrl(filePath);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.statusComplete);
                statusText.setTextColor(Color.parseColor("#FFFFFF"));
                statusText.setGravity(Gravity.CENTER);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                // Timer for moving the status text out of sight
                final Handler h = new Handler();
                // After 4500 ms the status text is animated 300 pixels downward through a view
                // property animation; it is moved out of view, not set invisible.
                final int delay = 4500; //milliseconds
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusText.animate().translationY(300);
                    }
                }, delay);
            }
            // Assigned synchronously in onCreate, before the callbacks of this load, so
            // onPageLoadFinished takes its splash exit branch and then switches to "normal".
            pageState = "packandgo";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Goes back to the previously opened page when the back button is pressed
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Steps back through the WebView's own history; only when there is no earlier page
            // does the back key go to the default handling.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Once the notification permission is answered, the usage policy dialog is shown
        if (requestCode == notificationRequestCode) {
            // Granted and denied both count as an answer, so the flag below is stored either way
            // and the prompt is not repeated. An empty result array, which the platform delivers
            // when the request is interrupted, stores nothing, so the request can happen again on
            // a later launch.
            if (grantResults.length > 0 &&
                    ((grantResults[0] == PackageManager.PERMISSION_GRANTED) ||
                            grantResults[0] == PackageManager.PERMISSION_DENIED)) {

                // Written to the default preferences, where requestNotificationPermission checks
                // it before asking.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("notification_permission", true).apply();

                // On Android 13 and later onPageLoadStarted skips the policy dialog, so it is
                // shown here once the permission question has been answered.
                this.showUsagePolicy();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // super is not called directly here; restoreWebState calls it only when the probe reports
        // a connection, so while offline neither the view state nor the WebView state is restored
        // on this path.
        createConnectionCheck().subscribe(
                connected -> this.restoreWebState(savedInstanceState, (Boolean) connected));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds the WebView's back/forward history to the bundle; connectivityStateListener and
        // restoreWebState read it back through restoreState.
        webView.saveState(outState);
    }

    private void restoreWebState (Bundle savedInstanceState, Boolean connected) {
        if (connected) {
            // Runs once the asynchronous probe returns, so the restore happens after the usual
            // lifecycle point; the fab is hidden because the restored page has not finished
            // loading yet.
            super.onRestoreInstanceState(savedInstanceState);
            final FloatingActionsMenu fab = findViewById(R.id.fab_menu);
            fab.setVisibility(View.INVISIBLE);
            webView = findViewById(R.id.web_view);
            webView.restoreState(savedInstanceState);
        }
    }

    public void onPageLoadStarted () {

        // Branches on pageState: "normal" shows the progress bar and "launching" starts the
        // first-run chain, while "push", "refresh", "packandgo" and "applink" do neither. The
        // steps after the branch run for every state.
        if (pageState.equals("normal")) {

            progressBar.setVisibility(View.VISIBLE);

        } else if (pageState.equals("launching")) {

            // Does not wait for the answer; the result arrives later in
            // onRequestPermissionsResult.
            requestNotificationPermission();

            // Checks only if enabled and the interval has passed; the network fetch itself runs on
            // an I/O thread.
            maybeCheckForUpdate();

            // From Android 13 on the policy dialog follows the permission request
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                this.showUsagePolicy();
            }
            // Reads app_policy right after the policy dialog was shown but before it can be
            // tapped, so on a first run the news dialog does not appear. It appears at the
            // earliest on a later "launching" page start once the policy has been accepted.
            showNewsDialog();
        }

        // Hides fab before making the splashscreen disappear
        final FloatingActionsMenu fab = findViewById(R.id.fab_menu);
        // Hidden at the start of every load; onPageLoadFinished shows it again only when the
        // loaded URL ends in .html.
        fab.setVisibility(View.INVISIBLE);

        webView = findViewById(R.id.web_view);
        webView.setVisibility(View.VISIBLE);
        // Stops the pull-to-refresh spinner as soon as the new load begins.
        refreshLayout.setRefreshing(false);
    }

    public void showNewsDialog() {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // when policy has been accepted and news have not been read, display dialog
        boolean newsAdd = preferences.getBoolean("news_add", false);
        boolean policy = preferences.getBoolean("app_policy", false);

        // Nothing in this class resets news_add or app_policy to false, so once the button has
        // been tapped the dialog does not return for these preferences.
        if(!newsAdd && policy) {

            AlertDialog.Builder alertConstruct = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            // Not cancelable, so the only way out is the positive button, which stores news_add
            // through markNewsSeen.
            alertConstruct.setCancelable(false)
                    .setTitle("Neues in der NP-App")
                    .setMessage(R.string.news_dialog);

            alertConstruct.setPositiveButton("Alles klar", (dialog, which) ->
                    markNewsSeen(preferences, dialog, which));

            alertConstruct.create().show();
        }
    }

    public void onPageLoadFinished() {

        // show fab, if site is an article
        currentUrl =
                webView.getUrl();
        // Article pages are told apart only by their .html suffix: ".../politik/artikel.html"
        // shows the fab, while the section page ".../politik/" leaves it hidden.
        if (currentUrl.endsWith(".html")) {
            FloatingActionsMenu fab = findViewById(R.id.fab_menu);
            fab.setVisibility(View.VISIBLE);
        }

        // Hides the progress bar or the splash screen once the page is loaded
        if (pageState.equals("normal")) {
            // In normal navigation only the progress bar is involved; the splash views stay
            // invisible.
            progressBar.setVisibility(View.INVISIBLE);
        } else if (pageState.equals("refresh")) {
            // In refresh mode connectivityStateListener made only the splash background visible,
            // so only the background slides out here, with the same fade-in/slide-out transition
            // used when opening the preference screens.
            Animation fadeOutSplash = AnimationUtils.loadAnimation(MainActivity.this,
                    R.anim.slide_out);
            splashBackground.startAnimation(fadeOutSplash);
            splashBackground.setVisibility(View.INVISIBLE);
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
        } else {
            // Every other state, including the initial empty string, runs the full splash exit:
            // the logo fades back and the background slides out, each set invisible right after
            // its animation starts.
            Animation fadeOutSplash = AnimationUtils.loadAnimation(MainActivity.this,
                    R.anim.slide_out);
            Animation integrateLogo = AnimationUtils.loadAnimation(MainActivity.this,
                    R.anim.fade_to_back);
            splashLogo.startAnimation(integrateLogo);
            splashLogo.setVisibility(View.INVISIBLE);
            splashBackground.startAnimation(fadeOutSplash);
            splashBackground.setVisibility(View.INVISIBLE);
        }
        // From here on every load counts as normal until onCreate or connectivityStateListener
        // assigns a new state.
        pageState = "normal";
    }

    public void checkConnection() {

        // Same probe as the startup load; the Retry button of the network dialog reaches it
        // through retryConnection.
        createConnectionCheck().subscribe(
                connected -> this.handleStartupLoad((Boolean) connected));
    }

    public void maybeCheckForUpdate () {

        // All settings come from the default preferences; with nothing stored, the defaults make
        // the check enabled and monthly.
        final SharedPreferences sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(this);

        // Different preference settings
        boolean updateEnabled = sharedPrefs.getBoolean("update_intervall", true);
        // update_intervall switches the check on and off; the three interval flags choose the
        // period.
        boolean intervallWeek = sharedPrefs.getBoolean("intervallWeek", false);
        boolean intervallMonth = sharedPrefs.getBoolean("intervallMonth", true);
        boolean intervallYear = sharedPrefs.getBoolean("intervallYear", false);
        Date currentDate = Calendar.getInstance(TimeZone.getDefault()).getTime();

        // Check interval in milliseconds
        long mSec = 0;
        // Week takes priority over month, and a year is the fallback when neither is set:
        // 604800000 ms is 7 × 24 × 3600 × 1000, i.e. 7 days, 2592000000 ms is 30 days and
        // 31536000000 ms is 365 days. intervallYear is read but only this else branch produces the
        // yearly period.
        if (intervallWeek) {
            mSec = 604800000;
        } else if (intervallMonth) {
            mSec = 2592000000L;
        } else {
            mSec = 31536000000L;
        }

        // Both are read from the same stored value; 0 means no check has been recorded yet.
        Date lastUpdateDate = new Date(sharedPrefs.getLong("lastUpdateCheck", 0));
        long lastUpdateMSec = sharedPrefs.getLong("lastUpdateCheck", 0);

        if (updateEnabled) {
            // Checks when the interval since the last check has passed or no check was done yet
            if (currentDate.after(new Date(lastUpdateDate.getTime() + mSec)) ||
                    lastUpdateMSec == 0) {
                // The timestamp is stored before the fetch runs, so a failed or offline fetch
                // still counts as a check and the next attempt waits a full interval. Example:
                // after a monthly check at time T, the next one is allowed once the current time
                // is after T + 2592000000 ms.
                sharedPrefs.edit().putLong("lastUpdateCheck", currentDate.getTime()).apply();

                // The check fetches from the network, so it runs off the main thread
                Schedulers.io().scheduleDirect(this::checkForAppUpdate);
            }
        }
    }

    public void checkForAppUpdate () {

        // Runs on the I/O thread scheduled by maybeCheckForUpdate, so the blocking fetch holds
        // that worker thread, not the UI thread.
        try {
            String result = NetworkUtils.fetchUrlText("https://www.news-portal.example/update-app/update-app.json");

            // validating the JSON object
            if (result == null || result.isEmpty() || !NetworkUtils.isJsonValid(result)) return;

            // Expected shape: an object with an appInfo array whose first element holds an integer
            // latestVersionCode. Any other shape throws JSONException, which is rethrown unchecked
            // on the worker thread.
            JSONObject rawJsonData = new JSONObject(result);

            JSONArray appInfoArray = rawJsonData.getJSONArray("appInfo");

            // Only the first array element is read; further elements are ignored.
            latestVersionCode = appInfoArray.getJSONObject(0).getInt("latestVersionCode");

            // Opens the update screen when a newer version is available
            if (latestVersionCode > currentVersionCode) {
                // Example: installed versionCode 41 and latest 42 opens the update screen, while
                // equal or lower values do nothing. The browsing extra is set to "launching", and
                // FLAG_ACTIVITY_NEW_TASK accompanies the start from this worker thread.
                Intent intent = new Intent(this, MyUpdateActivity.class);
                intent.putExtra("browsing", "launching");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void showUsagePolicy () {

        // Returns without showing anything once app_policy is true; onPageLoadStarted and
        // onRequestPermissionsResult both call it.
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        // Shows the dialog as long as the policy has not been accepted
        boolean policy = preferences.getBoolean("app_policy", false);
        if (!policy) {

            AlertDialog.Builder alertConstruct = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            // Not cancelable, so the dialog stays until Verstanden is tapped, which stores
            // app_policy through acceptPolicy.
            alertConstruct.setCancelable(false)
                    .setTitle("Nutzungsbedingungen/Nutzerrichtlinie")
                    .setMessage("Diese App stellt eine Kommentarfunktion zur Verf\u00fcgung. Wir freuen uns \u00fcber Meinungen, Erg\u00e4nzungen und Kommentare, behalten uns jedoch das Recht vor, diskriminierende, sexistische oder beleidigende Beitr\u00e4ge nicht zu ver\u00f6ffentlichen.");

            alertConstruct.setPositiveButton("Verstanden", (dialog, which) ->
                    acceptPolicy(preferences, dialog, which));

            alertConstruct.create().show();

        }
    }

    public void requestNotificationPermission() {

        // Asks at most once per preferences file, since onRequestPermissionsResult sets
        // notification_permission on any answer. Below Android 13 this runtime permission does not
        // exist, so nothing is requested there.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // requests user to grant notification messages
        if (!preferences.getBoolean("notification_permission", false) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                // Only asked while the permission is denied; the answer comes back to
                // onRequestPermissionsResult with notificationRequestCode.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        notificationRequestCode);
            }
        }
    }

    public void showNetworkError() {

        // No dialog when a packed article is opened
        if (!getIntent().hasExtra("pack_url")) {

            // Reached whenever a probe fails. While a pack_url intent is being handled, the dialog
            // is skipped once: the else branch removes the extra, so the next failure shows the
            // dialog.
            AlertDialog.Builder alertConstruct = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertConstruct.setCancelable(false)
                    .setTitle("Netzwerkfehler")
                    .setMessage("Es besteht keine Verbindung zum Internet. Du kannst aber offline Artikel lesen, welche Du zuvor heruntergeladen hast.");
            // Retry dismisses the dialog and probes again through checkConnection, which ends in
            // handleStartupLoad; another failure opens this dialog again.
            alertConstruct.setNegativeButton("Wiederholen", (dialog, which) ->
                    this.retryConnection(dialog, which));
            // The positive button opens MyPackAndGoActivity through openMyArticles and
            // openPackAndGo.
            alertConstruct.setPositiveButton("Meine Artikel", (dialog, which) ->
                    this.openMyArticles(dialog, which));

            alertConstruct.create().show();

        } else {
            // The refresh spinner is stopped here because no reload follows from this branch.
            getIntent().removeExtra("pack_url");
            refreshLayout.setRefreshing(false);
        }
    }

    public void openPackAndGo() {
        startActivity(new Intent(this, MyPackAndGoActivity.class));
    }

    private static void acceptPolicy(SharedPreferences preferences, DialogInterface dialog, int which) {
        // Dialog callback; dialog and which are unused and only match the click listener shape.
        // apply writes the flag asynchronously.
        preferences.edit().putBoolean("app_policy", true).apply();
    }

    private static void markNewsSeen(SharedPreferences preferences, DialogInterface dialog, int which) {
        // Same one-way flag pattern as acceptPolicy, for the news dialog.
        preferences.edit().putBoolean("news_add", true).apply();
    }

    private void openMyArticles(DialogInterface dialog, int which) {
        // Adapts the dialog button signature to openPackAndGo.
        openPackAndGo();
    }

    /**
     * Response and error handlers are both empty, so the outcome of the token upload changes no
     * app state.
     */
    private static void handleTokenResponse(String response) {}

    private static void handleTokenError(VolleyError error) {}

    private void sendPushToken(Task task) {

        // A failed token task ends here without any message; a successful task's result is cast to
        // String.
        if (!task.isSuccessful()) {
            return;
        }
        String token = (String) task.getResult();

        String url = "https://www.news-portal.example/scripts/send/android-token.php";

        // Sends the token to the server with a POST request
        PushTokenRequest pushTokenRequest = new PushTokenRequest(
                this,
                Request.Method.POST,
                url,
                response -> handleTokenResponse((String) response),
                error -> handleTokenError(error),
                token);

        // A new Volley request queue is created for this single request.
        Volley.newRequestQueue(this).add(pushTokenRequest);
    }

    private void fetchPushToken () {

        // The completion listener runs sendPushToken; connectivityStateListener calls this only on
        // a plain launch.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(this::sendPushToken);
    }

    private void retryConnection (DialogInterface dialog, int which) {

        // Dismisses before probing again, so if the probe fails once more the new dialog is the
        // only one open.
        dialog.dismiss();
        checkConnection();
    }

    public void saveArticleOffline() {

        // The file and preference names below are all derived from this live URL and the page
        // title.
        String currentUrl = webView.getUrl();

        // File name is the last path segment without extension
        String urlPart = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
        // The last path segment is cut at its first dot: "mein-text.html" gives "mein-text", while
        // a name with more dots like "a.b.html" keeps only "a". The resulting fileName is then
        // "mein-text.mht".
        String shortUrl = urlPart.split("\\.")[0];
        String fileName = shortUrl + ".mht";

        // Archives live in an articles folder inside app-private storage; isSavedArticle tests
        // paths against this same folder.
        final String path =
                getBaseContext().getFilesDir().getPath() + File.separator +
                "articles" + File.separator;

        final File folder = new File(path);
        // mkdir creates only the last level, which suffices because the files directory already
        // exists; a failure is only logged and saving goes on.
        if (!folder.exists()) {
            boolean result = folder.mkdir();
            if (!result) Log.e("tag", "Ordner konnte nicht erstellt werden.");
        }

        // Absolute path of the archive, used both for the existence check and as the save target.
        final String articleName = path + fileName;

        // A separate private preferences file, not the default one, holds the saved-article
        // lookups written at the end.
        SharedPreferences sharedPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

        String articleTitle = webView.getTitle();

        // The title is cut at the first "|" and trimmed, so "Mein Text | Portal" becomes "Mein
        // Text".
        String articleNameSplit = articleTitle.split("\\|")[0].trim();

        String articleDomain = currentUrl.split("/")[3];
        articleDomain = articleDomain.substring(0, 1).toUpperCase() + articleDomain.substring(1);

        // Asks before overwriting an already saved article
        if (new File(articleName).exists()) {
            // The overwrite dialog is asynchronous; the preference entries below are written
            // immediately, whatever the user answers.
            final AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertDialogBuilder
                    .setTitle("Artikel speichern")
                    .setMessage("Dieser Artikel wurde bereits eingepackt. M\u00f6chtest Du ihn noch einmal herunterladen?")
                    .setPositiveButton(android.R.string.yes, (dialog, which) ->
                            resaveArticle(articleName, dialog, which))
                    .setNegativeButton(android.R.string.no, (dialog, which) ->
                            cancelDialog(dialog, which))
                    .show();
        } else {
            // Saves the page as a web archive at articleName; the .mht suffix comes from fileName,
            // and the toast appears right after the call.
            webView.saveWebArchive(articleName);
            Toast.makeText(getBaseContext(), "Der Artikel wurde gespeichert!", Toast.LENGTH_SHORT).show();
        }

        // Four entries in MyPrefsFile link the article both ways: URL to section, short name to
        // title, title back to short name, and file name to URL. Two articles with the same title
        // or the same short name overwrite each other's entries.
        prefsEditor.putString(currentUrl, articleDomain);
        prefsEditor.putString(shortUrl, articleNameSplit);
        prefsEditor.putString(articleNameSplit, shortUrl);
        prefsEditor.putString(fileName, currentUrl);
        prefsEditor.apply();
    }

    private void resaveArticle(String articleName, DialogInterface dialog, int which) {
        // Yes on the overwrite dialog: saves again under the same file name, replacing the earlier
        // archive.
        webView.saveWebArchive(articleName);
        Toast.makeText(getBaseContext(), "Der Artikel wurde neu gespeichert!", Toast.LENGTH_SHORT).show();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        // No on the overwrite dialog; nothing is saved, although the preference entries have
        // already been written.
        dialog.cancel();
    }

    private void refreshPage(NestedWebView webView) {
        // Pull-to-refresh entry point; the actual decision waits for the probe result in
        // onPageRefresh.
        createConnectionCheck().subscribe(
                connected -> this.onPageRefresh(webView, (Boolean) connected));
    }

    private void onPageRefresh (NestedWebView webView,
                               Boolean connected) {

        // The order of checks matters: a null URL, when nothing has loaded yet, is handled first,
        // before endsWith could be called on it.
        currentUrl = webView.getUrl();

        // With no page loaded yet (offline start), a refresh loads the start page as a retry does
        if (currentUrl == null) {
            handleStartupLoad(connected);
            return;
        }

        // Saved articles (.mht) are not reloaded
        if (connected && !currentUrl.endsWith(".mht")) {

            // Online on a web page: the reload shows the progress bar, and onPageLoadStarted stops
            // the spinner once the reload starts.
            progressBar.setVisibility(View.VISIBLE);

            webView.reload();
        } else if (currentUrl.endsWith(".mht")) {

            // A saved .mht page is never reloaded, online or not; only the spinner stops.
            refreshLayout.setRefreshing(false);
        } else {
            // Offline on a web page: the network dialog appears and the current page stays
            // displayed.
            showNetworkError();
        }
    }

    private void onWebScrolled(FloatingActionsMenu fabMenu, NestedWebView webView, WebView view,
                               int scrollX, int scrollY, int oldX, int oldY) {
        // Hides the fab menu when scrolling down
        if (scrollY > oldY + 14 && scrollY > 0) {
            // Movements of up to 14 pixels are ignored. Example: going from oldY 100 to scrollY
            // 120 hides the menu, since 120 > 114 and 120 > 0.
            fabMenu.setVisibility(View.INVISIBLE);
        }
        // Shows the fab menu on articles when scrolling up
        if (scrollY + 14 < oldY && (currentUrl = webView.getUrl()).endsWith(".html")
                && !currentUrl.equals("https://www.news-portal.example/")) {
            // Example: going from oldY 100 to scrollY 80 passes 94 < 100, so on a .html page the
            // menu shows. The assignment inside the condition updates the static currentUrl only
            // after the scroll test passed, because && short-circuits. The fade-in runs only on
            // the step that finds the menu invisible, not on every scroll step.
            if (fabMenu.getVisibility() == View.INVISIBLE) {
                fabMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            }
            fabMenu.setVisibility(View.VISIBLE);
        }
    }

    private void onSaveArticleClicked (final View view) {
        // Handler of the fab save button; the view argument only matches the click listener shape.
        this.saveArticleOffline();
    }

    private boolean onDrawerItemSelected (final Menu drawerMenu,
                                         final boolean isNightTheme,
                                         final Context context,
                                         final MenuItem item) {

        // Resets the title colors of all submenu entries with icons
        for (int i = 0; i < drawerMenu.size(); i++) {
            // Icon entries keep the lime span from an earlier selection; this pass recolors every
            // such title to the theme color before the new selection is colored.
            SubMenu subMenu = drawerMenu.getItem(i).getSubMenu();

            if (subMenu == null) {
                continue;
            }

            if (subMenu.size() > 0) {
                // Starts at 0 for each submenu; a theme value that matches no case leaves it 0 for
                // every entry.
                int iconColor = 0;
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    if (subMenuItem.getIcon() != null) {
                        SpannableString spannableString = new SpannableString(subMenuItem.getTitle());

                        switch (theme) {
                            case "AppThemeNight":
                            case "AppThemeUB":
                                iconColor = ContextCompat.getColor(context, R.color.lavender_light);
                                break;

                            // The system theme follows isNightTheme from onCreate: in night mode
                            // it breaks with lavender, in day mode it falls through to AppTheme's
                            // dark indigo.
                            case "AppThemeSystem":
                                if (isNightTheme) {
                                    iconColor = ContextCompat.getColor(context, R.color.lavender_light);
                                    break;
                                }
                                // falls through to the light theme color

                            case "AppTheme":
                                iconColor = ContextCompat.getColor(context, R.color.dark_indigo);
                                break;

                            default:
                                break;
                        }

                        // Each icon entry gets a new ForegroundColorSpan over its full title.
                        spannableString.setSpan(new ForegroundColorSpan(iconColor), 0, spannableString.length(), 0);
                        subMenuItem.setTitle(spannableString);
                    }
                }
            }
        }

        // The checked state lets NavigationView mark the item; the lime title set below adds a
        // highlight in text color.
        item.setChecked(true);

        // Colorize the title of the selected item
        final SpannableString spanString = new SpannableString(item.getTitle());

        // Lime marks the current page, the same color onCreate gives the home entry at startup.
        final int spanColor =
                ContextCompat.getColor(context, R.color.lime);

        spanString.setSpan(new ForegroundColorSpan(spanColor),
                0,
                spanString.length(),
                0);

        item.setTitle(spanString);

        // Closing drawer on item click
        drawerLayout.closeDrawers();

        // Content items each start their own asynchronous probe and load their URL in a load
        // method; preference and pack-and-go items open activities immediately without probing.
        int itemId = item.getItemId();

        if (itemId == R.id.navigation_home) {
            // Home is the only load method that leaves navigation_home checked.
            createConnectionCheck().subscribe(connected -> this.loadHomePage((Boolean) connected));
        } else if (itemId == R.id.navigation_politics) {
            // Each content tap subscribes to a fresh probe, so two quick taps start two probes
            // whose loads both run, the later result deciding the page that stays.
            createConnectionCheck().subscribe(connected -> this.loadPoliticsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_switzerland) {
            createConnectionCheck().subscribe(connected -> this.loadSwissPoliticsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_germany) {
            createConnectionCheck().subscribe(connected -> this.loadGermanPoliticsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_austria) {
            createConnectionCheck().subscribe(connected -> this.loadAustrianPoliticsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_europe) {
            createConnectionCheck().subscribe(connected -> this.loadEuropePoliticsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_africa) {
            createConnectionCheck().subscribe(connected -> this.loadAfricaPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_asia) {
            createConnectionCheck().subscribe(connected -> this.loadAsiaPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_north_america) {
            createConnectionCheck().subscribe(connected -> this.loadNorthAmericaPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_latin_america) {
            createConnectionCheck().subscribe(connected -> this.loadLatinAmericaPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_rest_world) {
            createConnectionCheck().subscribe(connected -> this.loadForeignPoliticsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_politics_theory) {
            createConnectionCheck().subscribe(connected -> this.loadPoliticsTheoryPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_society) {
            createConnectionCheck().subscribe(connected -> this.loadSocietyPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_panorama) {
            createConnectionCheck().subscribe(connected -> this.loadPanoramaPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_ecology) {
            createConnectionCheck().subscribe(connected -> this.loadEcologyPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_media) {
            createConnectionCheck().subscribe(connected -> this.loadMediaPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_feminism) {
            createConnectionCheck().subscribe(connected -> this.loadFeminismPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_racism) {
            createConnectionCheck().subscribe(connected -> this.loadRacismPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_pedagogy) {
            createConnectionCheck().subscribe(connected -> this.loadPedagogyPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_education) {
            createConnectionCheck().subscribe(connected -> this.loadEducationPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_religion) {
            createConnectionCheck().subscribe(connected -> this.loadReligionPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_economy) {
            createConnectionCheck().subscribe(connected -> this.loadEconomyPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_companies) {
            createConnectionCheck().subscribe(connected -> this.loadCompaniesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_economy_theory) {
            createConnectionCheck().subscribe(connected -> this.loadEconomyTheoryPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_culture) {
            createConnectionCheck().subscribe(connected -> this.loadCulturePage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_film) {
            createConnectionCheck().subscribe(connected -> this.loadFilmPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_music) {
            createConnectionCheck().subscribe(connected -> this.loadMusicPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_art) {
            createConnectionCheck().subscribe(connected -> this.loadArtPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_digital) {
            createConnectionCheck().subscribe(connected -> this.loadDigitalPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_internet) {
            createConnectionCheck().subscribe(connected -> this.loadInternetPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_surveillance) {
            createConnectionCheck().subscribe(connected -> this.loadSurveillancePage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_copyright) {
            createConnectionCheck().subscribe(connected -> this.loadCopyrightPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_software) {
            createConnectionCheck().subscribe(connected -> this.loadSoftwarePage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_games) {
            createConnectionCheck().subscribe(connected -> this.loadGamesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_book_reviews) {
            createConnectionCheck().subscribe(connected -> this.loadBookReviewsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_nonfiction) {
            createConnectionCheck().subscribe(connected -> this.loadNonfictionPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_fiction) {
            createConnectionCheck().subscribe(connected -> this.loadFictionPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_audio) {
            createConnectionCheck().subscribe(connected -> this.loadAudioPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_audio_politics) {
            createConnectionCheck().subscribe(connected -> this.loadAudioPoliticsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_audio_society) {
            createConnectionCheck().subscribe(connected -> this.loadAudioSocietyPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_audio_economy) {
            createConnectionCheck().subscribe(connected -> this.loadAudioEconomyPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_audio_culture) {
            createConnectionCheck().subscribe(connected -> this.loadAudioCulturePage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_audio_digital) {
            createConnectionCheck().subscribe(connected -> this.loadAudioDigitalPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_galleries) {
            createConnectionCheck().subscribe(connected -> this.loadGalleriesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_photoreports) {
            createConnectionCheck().subscribe(connected -> this.loadPhotoReportsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_art_galleries) {
            createConnectionCheck().subscribe(connected -> this.loadArtGalleriesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_propaganda) {
            createConnectionCheck().subscribe(connected -> this.loadPropagandaPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_propaganda_politics) {
            createConnectionCheck().subscribe(connected -> this.loadPropagandaPoliticsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_propaganda_culture) {
            createConnectionCheck().subscribe(connected -> this.loadPropagandaCulturePage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_streetart) {
            createConnectionCheck().subscribe(connected -> this.loadStreetArtPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_streetart_art) {
            createConnectionCheck().subscribe(connected -> this.loadStreetArtPicturesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_streetart_sculpture) {
            createConnectionCheck().subscribe(connected -> this.loadStreetArtSculpturesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_graffiti) {
            createConnectionCheck().subscribe(connected -> this.loadGraffitiArtPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_throwup) {
            createConnectionCheck().subscribe(connected -> this.loadThrowUpPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_tag) {
            createConnectionCheck().subscribe(connected -> this.loadTagPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_train) {
            createConnectionCheck().subscribe(connected -> this.loadTrainPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_car) {
            createConnectionCheck().subscribe(connected -> this.loadWholeCarPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_international) {
            createConnectionCheck().subscribe(connected -> this.loadInternationalPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_english) {
            createConnectionCheck().subscribe(connected -> this.loadEnglishPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_france) {
            createConnectionCheck().subscribe(connected -> this.loadFrenchPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_spanish) {
            createConnectionCheck().subscribe(connected -> this.loadSpanishPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_italian) {
            createConnectionCheck().subscribe(connected -> this.loadItalianPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_dates) {
            createConnectionCheck().subscribe(connected -> this.loadDatesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_dates_switzerland) {
            createConnectionCheck().subscribe(connected -> this.loadSwissDatesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_dates_germany) {
            createConnectionCheck().subscribe(connected -> this.loadGermanDatesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_dates_austria) {
            createConnectionCheck().subscribe(connected -> this.loadAustrianDatesPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_events) {
            createConnectionCheck().subscribe(connected -> this.loadEventsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_switzerland) {
            createConnectionCheck().subscribe(connected -> this.loadSwissEventsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_germany) {
            createConnectionCheck().subscribe(connected -> this.loadGermanEventsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_austria) {
            createConnectionCheck().subscribe(connected -> this.loadAustrianEventsPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_publishing) {
            createConnectionCheck().subscribe(connected -> this.loadPublishPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_publish_guide) {
            createConnectionCheck().subscribe(connected -> this.loadPublishGuidePage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_article_upload) {
            createConnectionCheck().subscribe(connected -> this.loadArticleUploadPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_image_upload) {
            createConnectionCheck().subscribe(connected -> this.loadImageUploadPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_entry) {
            createConnectionCheck().subscribe(connected -> this.loadDateSubmitPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_event_submit) {
            createConnectionCheck().subscribe(connected -> this.loadEventSubmitPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_dossiers) {
            createConnectionCheck().subscribe(connected -> this.loadDossiersPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_prose) {
            createConnectionCheck().subscribe(connected -> this.loadProsePage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_poetry) {
            createConnectionCheck().subscribe(connected -> this.loadPoetryPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.prefs_articles) {
            // Activity entries skip the connection check because they load nothing into the
            // WebView.
            startActivity(new Intent(this, MyPreferenceActivity.class));
        } else if (itemId == R.id.prefs_ressorts) {
            startActivity(new Intent(this, MyPreferenceRessortActivity.class));
        } else if (itemId == R.id.prefs_podcasts) {
            startActivity(new Intent(this, MyPreferencePodcastActivity.class));
        } else if (itemId == R.id.prefs_termine) {
            startActivity(new Intent(this, MyPreferenceTerminActivity.class));
        } else if (itemId == R.id.prefs_events) {
            startActivity(new Intent(this, MyPreferenceEventActivity.class));
        } else if (itemId == R.id.navigation_pack_and_go) {
            startActivity(new Intent(this, MyPackAndGoActivity.class));
        } else if (itemId == R.id.prefs_filters) {
            startActivity(new Intent(this, MySettingsActivity.class));
        } else if (itemId == R.id.prefs_display) {
            startActivity(new Intent(this, MyPreferenceDarstellung.class));
        } else if (itemId == R.id.ub_app) {
            AppOpener.openAppPage(MainActivity.this);
        } else if (itemId == R.id.navigation_contact) {
            // Contact and imprint additionally remove the url_contact or url_impressum extra from
            // the intent.
            createConnectionCheck().subscribe(connected -> this.loadContactPage(drawerMenu, (Boolean) connected));
        } else if (itemId == R.id.navigation_imprint) {
            createConnectionCheck().subscribe(connected -> this.loadImprintPage(drawerMenu, (Boolean) connected));
        }

        // Returning true tells NavigationView to display the item as selected, whichever branch
        // ran.
        return true;
    }

    private void revealSplashLogo() {
        // get the center for the clipping circle
        int cx = splashLogo.getMeasuredWidth() / 2;
        // The center is half the measured size. Example: a 300×400 logo gives center (150, 200)
        // and final radius hypot(300, 400) = 500, more than the 250-pixel distance from center to
        // corner, so the circle covers the whole logo before the 1100 ms animation ends.
        int cy = splashLogo.getMeasuredHeight() / 2;

        // get the final radius for the clipping circle
        int finalRadius = (int) Math.hypot(splashLogo.getWidth(), splashLogo.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator anim = ViewAnimationUtils.createCircularReveal(splashLogo, cx, cy, 0, finalRadius);

        anim.setDuration(1100);
        anim.start();
    }

    private void openPreferences(View view) {
        // Opens the same screen as the drawer's prefs_articles entry, with the fade-in/slide-out
        // transition.
        Intent intent = new Intent(this, MyPreferenceActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
    }

    private void openPackAndGoFromFab(View view) {
        // Same target as openPackAndGo, plus the transition override used by the fab buttons.
        startActivity(new Intent(this, MyPackAndGoActivity.class));
        this.overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
    }

    private void shareArticle(View view) {

        String shareSubject;
        String shareBody;

        // Reads the live URL and title at tap time; the static currentUrl is updated as a side
        // effect.
        currentUrl =
                webView.getUrl();
        shareSubject = webView.getTitle();
        shareBody = currentUrl;

        // Shares title and URL of the current page with other apps
        final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick the receiving app each time; the subject is the page
        // title and the text is its URL.
        startActivity(Intent.createChooser(sharingIntent, "Artikel teilen mit ..."));
    }

    private void openDrawer(View view) {
        // Gravity.START opens the drawer on the start edge of the layout direction, the left side
        // in left-to-right layouts.
        drawerLayout.openDrawer(Gravity.START);
    }

    // Checks the connection by opening a socket to a public DNS server
    private static Boolean isOnline() {
        // Blocking TCP connect with a 1500 ms timeout, so it must run off the main thread, as
        // createConnectionCheck arranges. The ub.connectivity.host and ub.connectivity.port system
        // properties replace the default host and port when set.
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(System.getProperty("ub.connectivity.host", "8.8.8.8"), Integer.getInteger("ub.connectivity.port", 53)), 1500);
            socket.close();

            // A completed connect counts as online; nothing is sent or read over the socket.
            return Boolean.TRUE;
        } catch (IOException e) {
            // Any IOException, including a timeout or an unreachable host, counts as offline, so
            // the callable does not throw to its subscribers.
            return Boolean.FALSE;
        }
    }

    // Runs the connectivity check in the background and delivers the result on the main thread
    public static Single createConnectionCheck() {
        // Returns a raw Single, which is why every subscriber casts the emitted value to Boolean.
        // Each call builds a new Single, so each subscribe opens its own socket on the io
        // scheduler, and the result is delivered on the main thread where views may be touched.
        return Single.fromCallable(() -> isOnline())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void connectivityStateListener(Bundle savedInstanceState, FloatingActionsMenu fabMenu, NestedWebView webView, SharedPreferences preferences, Boolean connected) {
        // When offline, no branch below runs; the network dialog appears instead.
        if (connected) {
            // A non-null bundle means the activity was recreated: the WebView history saved by
            // onSaveInstanceState is restored, no intent extras are examined and pageState is left
            // unchanged.
            if (savedInstanceState != null) {
                // Restores the webview state, e.g. after a screen rotation
                fabMenu.setVisibility(View.INVISIBLE);
                webView.restoreState(savedInstanceState);
            } else {
                // Extras are tested in a fixed order: push_url, live_url, refresh_url, then a VIEW
                // intent. The plain launch branch needs all of them absent, and pack_url absent as
                // well.
                String state;
                // Regular app start
                if (!getIntent().hasExtra("push_url")
                        &&
                        !getIntent().hasExtra("live_url")
                        &&
                        !getIntent().hasExtra("refresh_url")
                        &&
                        !getIntent().hasExtra("pack_url")
                        &&
                        !Objects.equals(getIntent().getAction(),
                                Intent.ACTION_VIEW)) {

                    // Only a plain launch fetches and uploads the push token.
                    fetchPushToken();

                    // A plain launch always starts on the portal's start page.
                    webView.loadUrl("https://www.news-portal.example/");

                    Animation splashFadeIn = AnimationUtils.loadAnimation(MainActivity.this,
                            R.anim.zoom_in);
                    splashLogo.startAnimation(splashFadeIn);
                    splashBackground.setVisibility(View.VISIBLE);
                    splashLogo.setVisibility(View.VISIBLE);

                    // Must come before getActivityName, which reads this static field.
                    launcherComponent = getComponentName();

                    String activityName = ActivityNameHelper.getActivityName();
                    // The shortened name is kept under mainLauncherActivity in the default
                    // preferences.
                    preferences.edit().putString("mainLauncherActivity", activityName).apply();

                    // With this state the first onPageLoadStarted runs the permission request,
                    // update check and dialogs.
                    state = "launching";
                }
                // Opened from a push notification
                else if (getIntent().hasExtra("push_url")) {
                    final String notificationUrl = getIntent().getStringExtra("push_url");
                    // Only portal URLs are loaded; anything else falls back to the start page. The
                    // extra is removed only when accepted, so handleStartupLoad still finds a
                    // rejected value in the intent.
                    if (notificationUrl.startsWith("https://www.news-portal.example/")) {
                        webView.loadUrl(notificationUrl);

                        // Hidden until onPageLoadFinished checks the URL for the .html suffix.
                        fabMenu.setVisibility(View.INVISIBLE);
                        getIntent().removeExtra("push_url");
                    } else {
                        webView.loadUrl("https://www.news-portal.example/");
                    }
                    Animation appear = AnimationUtils.loadAnimation(MainActivity.this,
                            R.anim.fade_to_front);
                    splashLogo.startAnimation(appear);
                    splashBackground.setVisibility(View.VISIBLE);
                    splashLogo.setVisibility(View.VISIBLE);

                    // The push state gets the full splash exit in onPageLoadFinished and no
                    // first-run work in onPageLoadStarted.
                    state = "push";
                }
                else if (getIntent().hasExtra("live_url")) {
                    String extractedUrl = getIntent().getStringExtra("live_url");
                    // isPortalUrl also rejects null, so a missing value falls back to the start
                    // page.
                    if (isPortalUrl(extractedUrl)) {
                        webView.loadUrl(extractedUrl);
                    } else {
                        webView.loadUrl("https://www.news-portal.example/");
                    }
                    // Removed in both outcomes, unlike push_url.
                    getIntent().removeExtra("live_url");

                    Animation splashAppear = AnimationUtils.loadAnimation(MainActivity.this,
                            R.anim.fade_to_front);
                    splashLogo.startAnimation(splashAppear);
                    splashBackground.setVisibility(View.VISIBLE);
                    splashLogo.setVisibility(View.VISIBLE);

                    // The live_url path reuses the "packandgo" state, which gets the same splash
                    // exit as launching and push.
                    state = "packandgo";
                }
                else if (getIntent().hasExtra("refresh_url")) {

                    final String refreshUrl = getIntent().getStringExtra("refresh_url");
                    // Besides portal URLs, a refresh accepts paths of saved articles, checked by
                    // isSavedArticle, so a packed article can be reloaded this way.
                    if (isPortalUrl(refreshUrl) || isSavedArticle(refreshUrl)) {
                        webView.loadUrl(refreshUrl);
                    } else {
                        webView.loadUrl("https://www.news-portal.example/");
                    }
                    getIntent().removeExtra("refresh_url");

                    // Only the background is shown, matching the refresh branch of
                    // onPageLoadFinished, which animates only the background.
                    splashBackground.setVisibility(View.VISIBLE);

                    state = "refresh";
                }
                // Opened through an app link
                else {
                    // A pack_url intent also reaches this branch; without a VIEW action and data
                    // it returns before pageState is assigned, leaving the state set in onCreate.
                    if (!Objects.equals(getIntent().getAction(), Intent.ACTION_VIEW)
                            || getIntent().getData() == null) {
                        return;
                    }

                    final Uri data = getIntent().getData();
                    if (data == null) return;

                    // App links load only portal URLs; any other data loads the start page.
                    if (isPortalUrl(data.toString())) {
                        webView.loadUrl(data.toString());
                    } else {
                        webView.loadUrl("https://www.news-portal.example/");
                    }
                    Animation splashAppear = AnimationUtils.loadAnimation(MainActivity.this,
                            R.anim.fade_to_front);
                    splashLogo.startAnimation(splashAppear);
                    splashBackground.setVisibility(View.VISIBLE);
                    splashLogo.setVisibility(View.VISIBLE);

                    state = "applink";
                }
                // Assigned after loadUrl, but still on the main thread before the load callbacks
                // run, so onPageLoadStarted sees the new state.
                pageState = state;
            }
        } else {
            showNetworkError();
        }
    }

    // Whether the URL points to a page of the news portal
    private static boolean isPortalUrl(String url) {
        return url != null && url.startsWith("https://www.news-portal.example/");
    }

    // Whether the path names a file inside the folder of saved articles
    private boolean isSavedArticle(String path) {
        try {
            // Canonical paths resolve ".." and symbolic links before the prefix test. Example:
            // files/articles/../other.mht resolves to files/other.mht and fails; the appended
            // separator also rejects the folder itself and a sibling such as
            // files/articles2/x.mht.
            return path != null && new File(path).getCanonicalPath().startsWith(
                    new File(getFilesDir(), "articles").getCanonicalPath() + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as not saved.
            return false;
        }
    }

    private void handleStartupLoad(Boolean connected) {

        // Shared by the Retry button through checkConnection and by a refresh while no page is
        // loaded.
        if (!connected) {
            showNetworkError();
        } else {
            // Without push_url a valid current URL is reloaded; URLUtil.isValidUrl also rejects
            // null and empty strings, and in that case the start page loads at the end.
            if (!getIntent().hasExtra("push_url")) {
                // Reloads the current page, if there is one
                if (URLUtil.isValidUrl(currentUrl = webView.getUrl())) {
                    webView.reload();
                    return;
                }
            } else if ((pushUrl = getIntent().getStringExtra("push_url"))
                    .startsWith("https://www.news-portal.example/")) {
                // A portal push URL is loaded once and its extra removed; a non-portal one falls
                // through to the start page and stays in the intent.
                webView.loadUrl(pushUrl);
                getIntent().removeExtra("push_url");
                return;
            }
            webView.loadUrl("https://www.news-portal.example/");
        }
    }

    // Expanding and collapsing of the drawer submenus

    private void togglePoliticsMenu(Menu menu, TextView header, View clicked) {
        // Visibility of navigation_switzerland stands for the whole section: visible means
        // expanded, so the click collapses all ten politics entries; otherwise it shows them.
        if (menu.findItem(R.id.navigation_switzerland).isVisible()) {
            // Each direction swaps in its own drawable; animating its level from 0 to 10000, the
            // full Drawable level range, over 400 ms plays that drawable's level-driven change.
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_politik, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_switzerland).setVisible(false);
            menu.findItem(R.id.navigation_germany).setVisible(false);
            menu.findItem(R.id.navigation_austria).setVisible(false);
            menu.findItem(R.id.navigation_europe).setVisible(false);
            menu.findItem(R.id.navigation_africa).setVisible(false);
            menu.findItem(R.id.navigation_asia).setVisible(false);
            menu.findItem(R.id.navigation_north_america).setVisible(false);
            menu.findItem(R.id.navigation_latin_america).setVisible(false);
            menu.findItem(R.id.navigation_rest_world).setVisible(false);
            menu.findItem(R.id.navigation_politics_theory).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_politik, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_switzerland).setVisible(true);
            menu.findItem(R.id.navigation_germany).setVisible(true);
            menu.findItem(R.id.navigation_austria).setVisible(true);
            menu.findItem(R.id.navigation_europe).setVisible(true);
            menu.findItem(R.id.navigation_europe).setVisible(true);
            menu.findItem(R.id.navigation_africa).setVisible(true);
            menu.findItem(R.id.navigation_asia).setVisible(true);
            menu.findItem(R.id.navigation_north_america).setVisible(true);
            menu.findItem(R.id.navigation_latin_america).setVisible(true);
            menu.findItem(R.id.navigation_rest_world).setVisible(true);
            menu.findItem(R.id.navigation_politics_theory).setVisible(true);
        }
    }

    private void toggleSocietyMenu(Menu menu, TextView header, View clicked) {
        // Probes navigation_ecology, although navigation_panorama is toggled too; all eight
        // entries are always set together, so they stay in step.
        if (menu.findItem(R.id.navigation_ecology).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_gesellschaft, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_panorama).setVisible(false);
            menu.findItem(R.id.navigation_ecology).setVisible(false);
            menu.findItem(R.id.navigation_media).setVisible(false);
            menu.findItem(R.id.navigation_feminism).setVisible(false);
            menu.findItem(R.id.navigation_racism).setVisible(false);
            menu.findItem(R.id.navigation_pedagogy).setVisible(false);
            menu.findItem(R.id.navigation_education).setVisible(false);
            menu.findItem(R.id.navigation_religion).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_gesellschaft, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_panorama).setVisible(true);
            menu.findItem(R.id.navigation_ecology).setVisible(true);
            menu.findItem(R.id.navigation_media).setVisible(true);
            menu.findItem(R.id.navigation_feminism).setVisible(true);
            menu.findItem(R.id.navigation_racism).setVisible(true);
            menu.findItem(R.id.navigation_pedagogy).setVisible(true);
            menu.findItem(R.id.navigation_education).setVisible(true);
            menu.findItem(R.id.navigation_religion).setVisible(true);
        }
    }

    private void toggleEconomyMenu(Menu menu, TextView header, View clicked) {
        // Two entries, with navigation_companies deciding the direction.
        if (menu.findItem(R.id.navigation_companies).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_wirtschaft, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_companies).setVisible(false);
            menu.findItem(R.id.navigation_economy_theory).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_wirtschaft, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_companies).setVisible(true);
            menu.findItem(R.id.navigation_economy_theory).setVisible(true);
        }
    }

    private void toggleCultureMenu(Menu menu, TextView header, View clicked) {
        // Three entries, probed by navigation_film, with the same drawable swap and 400 ms level
        // animation as the other sections.
        if (menu.findItem(R.id.navigation_film).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_kultur, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_film).setVisible(false);
            menu.findItem(R.id.navigation_music).setVisible(false);
            menu.findItem(R.id.navigation_art).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_kultur, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_film).setVisible(true);
            menu.findItem(R.id.navigation_music).setVisible(true);
            menu.findItem(R.id.navigation_art).setVisible(true);
        }
    }

    private void toggleDigitalMenu(Menu menu, TextView header, View clicked) {
        // Five entries; navigation_internet decides the direction.
        if (menu.findItem(R.id.navigation_internet).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_digital, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_internet).setVisible(false);
            menu.findItem(R.id.navigation_surveillance).setVisible(false);
            menu.findItem(R.id.navigation_copyright).setVisible(false);
            menu.findItem(R.id.navigation_software).setVisible(false);
            menu.findItem(R.id.navigation_games).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_digital, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_internet).setVisible(true);
            menu.findItem(R.id.navigation_surveillance).setVisible(true);
            menu.findItem(R.id.navigation_copyright).setVisible(true);
            menu.findItem(R.id.navigation_software).setVisible(true);
            menu.findItem(R.id.navigation_games).setVisible(true);
        }
    }

    private void toggleBookReviewMenu(Menu menu, TextView header, View clicked) {
        // Two book review entries, probed by navigation_nonfiction.
        if (menu.findItem(R.id.navigation_nonfiction).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_buchrezensionen, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_nonfiction).setVisible(false);
            menu.findItem(R.id.navigation_fiction).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_buchrezensionen, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_nonfiction).setVisible(true);
            menu.findItem(R.id.navigation_fiction).setVisible(true);
        }
    }

    private void toggleAudioMenu(Menu menu, TextView header, View clicked) {
        // Five audio entries, probed by navigation_audio_politics.
        if (menu.findItem(R.id.navigation_audio_politics).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_audio, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_audio_politics).setVisible(false);
            menu.findItem(R.id.navigation_audio_society).setVisible(false);
            menu.findItem(R.id.navigation_audio_economy).setVisible(false);
            menu.findItem(R.id.navigation_audio_culture).setVisible(false);
            menu.findItem(R.id.navigation_audio_digital).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_audio, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_audio_politics).setVisible(true);
            menu.findItem(R.id.navigation_audio_society).setVisible(true);
            menu.findItem(R.id.navigation_audio_economy).setVisible(true);
            menu.findItem(R.id.navigation_audio_culture).setVisible(true);
            menu.findItem(R.id.navigation_audio_digital).setVisible(true);
        }
    }

    private void toggleGalleriesMenu(Menu menu, TextView header, View clicked) {
        // Two gallery entries, probed by navigation_photoreports.
        if (menu.findItem(R.id.navigation_photoreports).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_bildergalerien, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_photoreports).setVisible(false);
            menu.findItem(R.id.navigation_art_galleries).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_bildergalerien, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_photoreports).setVisible(true);
            menu.findItem(R.id.navigation_art_galleries).setVisible(true);
        }
    }

    private void togglePropagandaMenu(Menu menu, TextView header, View clicked) {
        // Two propaganda entries, probed by navigation_propaganda_politics.
        if (menu.findItem(R.id.navigation_propaganda_politics).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_propaganda, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_propaganda_politics).setVisible(false);
            menu.findItem(R.id.navigation_propaganda_culture).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_propaganda, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_propaganda_politics).setVisible(true);
            menu.findItem(R.id.navigation_propaganda_culture).setVisible(true);
        }
    }

    private void toggleStreetArtMenu(Menu menu, TextView header, View clicked) {
        // Seven entries, including graffiti entries whose pages live under /graffiti/ rather than
        // /street-art/; navigation_streetart_art decides the direction.
        if (menu.findItem(R.id.navigation_streetart_art).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_streetart, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_streetart_art).setVisible(false);
            menu.findItem(R.id.navigation_streetart_sculpture).setVisible(false);
            menu.findItem(R.id.navigation_graffiti).setVisible(false);
            menu.findItem(R.id.navigation_throwup).setVisible(false);
            menu.findItem(R.id.navigation_tag).setVisible(false);
            menu.findItem(R.id.navigation_train).setVisible(false);
            menu.findItem(R.id.navigation_car).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_streetart, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_streetart_art).setVisible(true);
            menu.findItem(R.id.navigation_streetart_sculpture).setVisible(true);
            menu.findItem(R.id.navigation_graffiti).setVisible(true);
            menu.findItem(R.id.navigation_throwup).setVisible(true);
            menu.findItem(R.id.navigation_tag).setVisible(true);
            menu.findItem(R.id.navigation_train).setVisible(true);
            menu.findItem(R.id.navigation_car).setVisible(true);
        }
    }

    private void toggleInternationalMenu(Menu menu, TextView header, View clicked) {
        // Four language entries, probed by navigation_english.
        if (menu.findItem(R.id.navigation_english).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_international, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_english).setVisible(false);
            menu.findItem(R.id.navigation_france).setVisible(false);
            menu.findItem(R.id.navigation_spanish).setVisible(false);
            menu.findItem(R.id.navigation_italian).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_international, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_english).setVisible(true);
            menu.findItem(R.id.navigation_france).setVisible(true);
            menu.findItem(R.id.navigation_spanish).setVisible(true);
            menu.findItem(R.id.navigation_italian).setVisible(true);
        }
    }

    private void toggleDatesMenu(Menu menu, TextView header, View clicked) {
        // Three dates entries, probed by navigation_event_dates_switzerland.
        if (menu.findItem(R.id.navigation_event_dates_switzerland).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_termine, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_event_dates_switzerland).setVisible(false);
            menu.findItem(R.id.navigation_event_dates_germany).setVisible(false);
            menu.findItem(R.id.navigation_event_dates_austria).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_termine, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_event_dates_switzerland).setVisible(true);
            menu.findItem(R.id.navigation_event_dates_germany).setVisible(true);
            menu.findItem(R.id.navigation_event_dates_austria).setVisible(true);
        }
    }

    private void toggleEventsMenu(Menu menu, TextView header, View clicked) {
        // Three events entries, probed by navigation_event_switzerland.
        if (menu.findItem(R.id.navigation_event_switzerland).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_events, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_event_switzerland).setVisible(false);
            menu.findItem(R.id.navigation_event_germany).setVisible(false);
            menu.findItem(R.id.navigation_event_austria).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_events, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_event_switzerland).setVisible(true);
            menu.findItem(R.id.navigation_event_germany).setVisible(true);
            menu.findItem(R.id.navigation_event_austria).setVisible(true);
        }
    }

    private void togglePublishMenu(Menu menu, TextView header, View clicked) {
        // Five publishing entries, probed by navigation_publish_guide.
        if (menu.findItem(R.id.navigation_publish_guide).isVisible()) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.collapse_publizieren, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_publish_guide).setVisible(false);
            menu.findItem(R.id.navigation_article_upload).setVisible(false);
            menu.findItem(R.id.navigation_image_upload).setVisible(false);
            menu.findItem(R.id.navigation_event_entry).setVisible(false);
            menu.findItem(R.id.navigation_event_submit).setVisible(false);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.expand_publizieren, null);
            header.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(400L).start();
            menu.findItem(R.id.navigation_publish_guide).setVisible(true);
            menu.findItem(R.id.navigation_article_upload).setVisible(true);
            menu.findItem(R.id.navigation_image_upload).setVisible(true);
            menu.findItem(R.id.navigation_event_entry).setVisible(true);
            menu.findItem(R.id.navigation_event_submit).setVisible(true);
        }
    }

    // Loading of the drawer pages; each unchecks the home entry or shows the network error

    private void loadHomePage(Boolean connected) {
        // Unlike every other loader, this one leaves navigation_home checked, since home is the
        // item just selected.
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/");
        } else {
            showNetworkError();
        }
    }

    private void loadPoliticsPage(Menu menu, Boolean connected) {
        // Pattern of every loader below: with a connection, load one fixed URL and uncheck the
        // home entry so that only the selected item stays marked; offline, show the network dialog
        // and keep the current page.
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadSwissPoliticsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/schweiz/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadGermanPoliticsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/deutschland/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAustrianPoliticsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/oesterreich/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadEuropePoliticsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/europa/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAfricaPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/afrika/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAsiaPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/asien/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadNorthAmericaPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/nordamerika/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadLatinAmericaPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/lateinamerika/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadForeignPoliticsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/ausland/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPoliticsTheoryPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/politik/theorie/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadSocietyPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPanoramaPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/panorama/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadEcologyPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/oekologie/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadMediaPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/medien/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadFeminismPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/feminismus/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadRacismPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/rassismus/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPedagogyPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/paedagogik/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadEducationPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/bildung/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadReligionPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/gesellschaft/religion/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadEconomyPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/wirtschaft/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadCompaniesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/wirtschaft/unternehmen/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadEconomyTheoryPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/wirtschaft/theorie/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadCulturePage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/kultur/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadFilmPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/kultur/film/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadMusicPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/kultur/musik/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadArtPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/kultur/kunst/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadDigitalPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/digital/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadInternetPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/digital/internet/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadSurveillancePage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/digital/ueberwachung/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadCopyrightPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/digital/urheberrecht/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadSoftwarePage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/digital/software/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadGamesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/digital/games/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadBookReviewsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/buchrezensionen/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadNonfictionPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/buchrezensionen/sachliteratur/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadFictionPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/buchrezensionen/belletristik/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAudioPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/audio/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAudioPoliticsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/audio/politik/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAudioSocietyPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/audio/gesellschaft/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAudioEconomyPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/audio/wirtschaft/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAudioCulturePage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/audio/kultur/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAudioDigitalPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/audio/digital/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadGalleriesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/bildergalerien/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPhotoReportsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/bildergalerien/fotoreportagen/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadArtGalleriesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/bildergalerien/kunstgalerien/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPropagandaPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/propaganda/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPropagandaPoliticsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/propaganda/politik/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPropagandaCulturePage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/propaganda/kultur/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadStreetArtPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/street-art/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadStreetArtPicturesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/street-art/street-art-bilder/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadStreetArtSculpturesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/street-art/street-art-skulpturen/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadGraffitiArtPage(Menu menu, Boolean connected) {
        if (connected) {
            // Reached from the street art section, but loads a page under /graffiti/.
            webView.loadUrl("https://www.news-portal.example/graffiti/graffiti-art/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadThrowUpPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/graffiti/throw-up/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadTagPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/graffiti/tag/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadTrainPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/graffiti/train/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadWholeCarPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/graffiti/whole-car/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadInternationalPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/international/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadEnglishPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/international/english/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadFrenchPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/international/francais/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadSpanishPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/international/espanol/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadItalianPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/international/italiano/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadDatesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/termine/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadSwissDatesPage(Menu menu, Boolean connected) {
        if (connected) {
            // Regional dates and events pass the region in the n query parameter of the shared
            // listing page; a later reload keeps it because the WebView reloads the full URL.
            webView.loadUrl("https://www.news-portal.example/termine/?n=schweiz");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadGermanDatesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/termine/?n=deutschland");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAustrianDatesPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/termine/?n=osterreich");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadEventsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/events/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadSwissEventsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/events/?n=schweiz");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadGermanEventsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/events/?n=deutschland");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadAustrianEventsPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/events/?n=osterreich");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPublishPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/publizieren/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPublishGuidePage(Menu menu, Boolean connected) {
        if (connected) {
            // Ends in .html, so onPageLoadFinished shows the fab menu here, unlike section pages
            // that end in a slash.
            webView.loadUrl("https://www.news-portal.example/publizieren/publizieren.html");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadArticleUploadPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/publizieren/artikel-hochladen.html");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadImageUploadPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/publizieren/bilder-hochladen.html");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadDateSubmitPage(Menu menu, Boolean connected) {
        if (connected) {
            // A .php form page; it does not end in .html, so the fab stays hidden.
            webView.loadUrl("https://www.news-portal.example/termine/termine-eintragen.php");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadEventSubmitPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/events/events-eintragen.php");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadDossiersPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/dossiers/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadProsePage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/prosa/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadPoetryPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/lyrik/");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadContactPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/kontakt/");
            // Removes url_contact from the intent; no other code in this class reads that extra.
            getIntent().removeExtra("url_contact");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }

    private void loadImprintPage(Menu menu, Boolean connected) {
        if (connected) {
            webView.loadUrl("https://www.news-portal.example/impressum/");
            // Same as the contact page, with the url_impressum extra.
            getIntent().removeExtra("url_impressum");
            menu.findItem(R.id.navigation_home).setChecked(false);
        } else {
            showNetworkError();
        }
    }
}
