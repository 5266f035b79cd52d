/*
 * Routes page navigation inside the article WebView through an asynchronous connection check. Page
 * start and finish events are reported to MainActivity. Every requested URL is first held back and
 * then handled in one of three ways, depending on the check result and the URL prefix: it is
 * loaded in the same WebView, handed to an external app, or answered with the activity's network
 * error.
 */
package ch.pelriren.ub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Handeled, falls neue Seiten in WebView geladen werden. */
class ArticleWebViewClient extends WebViewClient {

  /** MainActivity. */
  final MainActivity activity;

  /** Weisst eine Fehlermeldung ab. */
  private static void dismissDialog(DialogInterface dialog, int id) {
    dialog.cancel();
  }

  /**
   * Erzeugt einen ArticleWebViewClient.
   *
   * @param activity Activity.
   */
  ArticleWebViewClient(MainActivity activity) {
    this.activity = activity;
  }

  /** Registriert das Ende des Ladens und zeigt die Web-Inhalte an. */
  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.onPageLoadFinished();
  }

  /** Meldet der Activity den Beginn des Ladens. */
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    activity.onPageLoadStarted();
  }

  /**
   * Behandelt die Anfrage mit einer neuen WebView. Führt einen Internetverbindungstest durch und
   * lässt die Weiterbearbeitung der Anfrage bedingen.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // The check runs asynchronously, so returning true here stops the WebView from loading the URL
    // itself; handleUrl loads it later when appropriate.
    MainActivity.createConnectionCheck().subscribe(isOnline -> handleUrl(url, view, (Boolean) isOnline));
    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    return true;
  }

  /**
   * Lädt eigene Seiten in der WebView, öffnet andere Adressen extern oder meldet fehlendes Internet.
   */
  private void handleUrl(String url, WebView view, Boolean isOnline) {
    if (isOnline) {
      activity.progressBar.setVisibility(View.VISIBLE);
      // Only URLs with this fixed prefix stay in the WebView; every other URL is offered to
      // external apps through a VIEW intent.
      if (url.startsWith("https://www.news-portal.example")) {
        view.loadUrl(url);
        view.getSettings();
      } else {
        activity.progressBar.setVisibility(View.INVISIBLE);

        try {
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
          this.activity.startActivity(intent);
        } catch (Exception e) {
          AlertDialog.Builder builder =
              new AlertDialog.Builder(this.activity, R.style.MyAlertDialogStyle);
          builder.setTitle("Aufruf nicht möglich");
          builder
              .setMessage("Keine App gefunden für diese URL-Adresse.")
              .setPositiveButton("Zurück", (dialog, id) -> {
                dismissDialog(dialog, id);
              });
          AlertDialog dialog = builder.create();
          dialog.show();
        }
      }
    } else {
      this.activity.showNetworkError();
    }
  }
}
