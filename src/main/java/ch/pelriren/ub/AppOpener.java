/*
 * Opens the app's store page with an ACTION_VIEW intent for the URI from one shared
 * MarketUriProvider. If no activity can handle that intent, the failure is logged and not thrown.
 */
package ch.pelriren.ub;

import app.ui.MarketUriProvider;
import app.ui.PlayStoreLinkProvider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

abstract class AppOpener {
    private static final MarketUriProvider marketUriProvider = new PlayStoreLinkProvider();

    static void openAppPage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, marketUriProvider.getStoreUri(context)));
        } catch (ActivityNotFoundException e) {
            Log.e(AppOpener.class.getSimpleName(), "Newsportal-App nicht gefunden...");
        }
    }
}
