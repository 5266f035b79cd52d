package app.ui;

import android.content.Context;
import android.net.Uri;

/**
 * Provides the store URI for this app.
 */
public interface MarketUriProvider {
    Uri getStoreUri(Context context);
}
