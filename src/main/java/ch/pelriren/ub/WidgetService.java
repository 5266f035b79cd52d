/*
 * Gives each list binding a new WidgetViewsFactory built from the application context and intent.
 */
package ch.pelriren.ub;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return (new WidgetViewsFactory(getApplicationContext(), intent));
    }
}
