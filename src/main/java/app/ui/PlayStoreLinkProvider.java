/*
 * Builds a market: URI that points the store app at this app's own package name.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

public class PlayStoreLinkProvider implements MarketUriProvider {
    @Override
    public Uri getStoreUri(Context context) {
        return Uri.parse("market://details?id=" +
                context.getPackageName());
    }
}
