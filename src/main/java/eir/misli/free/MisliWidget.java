/*
 * Forwards widget events to MisliService. An update starts it with a plain intent whatever the
 * widget ids, and each of the five listed actions starts it with that action copied. Every other
 * broadcast goes to AppWidgetProvider, which dispatches update broadcasts to onUpdate.
 */
package eir.misli.free;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/**
 * The home-screen widget. Updates and the commands of its buttons go to MisliService, which draws
 * the day.
 */
public class MisliWidget extends AppWidgetProvider {

    private static final List<String> COMMANDS = Arrays.asList("eir.synaxarion.cmd.bk", "eir.synaxarion.cmd.fw",
            "eir.synaxarion.cmd.mthbk", "eir.synaxarion.cmd.mthfw", "eir.synaxarion.cmd.now");

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, MisliService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This check runs before super because AppWidgetProvider.onReceive ignores actions it does
        // not know. Without this branch the button commands would be dropped.
        if (COMMANDS.contains(intent.getAction())) {
            context.startService(new Intent(context, MisliService.class).setAction(intent.getAction()));
        } else {
            super.onReceive(context, intent);
        }
    }
}
