/*
 * Stands in for the launcher and the service runner in tests. It routes provider-wide updates to
 * every widget id and runs the service starts that Robolectric only records, waiting for each to
 * finish.
 */
package eir.misli.free;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * What a launcher does for the widget: an update by provider reaches that provider's widgets, and
 * a service start that Robolectric only records is run.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Passes the provider form on to the per-id form with every id of that provider, so the
        // shadow stores the views for each widget.
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    /**
     * Runs the next recorded start of MisliService.
     */
    static void runRecordedStart() throws InterruptedException {
        // If no start was recorded the intent is null, which start treats like a system restart.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        start(Robolectric.buildService(MisliService.class).create().get(), intent);
    }

    /**
     * Starts the service as the system does, the intent null on a restart, and waits until it has
     * drawn and stopped.
     */
    static void start(MisliService service, Intent intent) throws InterruptedException {
        service.onStartCommand(intent, 0, 1);
        // Polls every 10 ms up to 1000 times, about 10 seconds. If the service never stops itself,
        // the method returns anyway without an error.
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
    }
}
