/*
 * Prints what a user would see instead of asserting anything. It shows the thought screen and its
 * HTML, then a widget drawn by the recorded service start, then the day screen built from the
 * intent that a tap on the widget starts.
 */
package eir.misli.free;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a phone and its launcher do, and prints each screen: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class Start {

    @Test
    public void start() throws Exception {
        MisliActivity thought = Robolectric.buildActivity(MisliActivity.class).setup().get();
        System.out.println("== Thought for the day");
        print(thought.getWindow().getDecorView());
        System.out.println(shadowOf(MisliActivity.getWebView(thought)).getLastLoadDataWithBaseURL().data);

        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(manager).createWidget(MisliWidget.class, R.layout.calendar_view);
        WidgetHost.runRecordedStart();
        View widget = shadowOf(manager).getViewFor(id);
        System.out.println("== Widget");
        print(widget);

        // Clicks the root view that getViewFor returns. The started intent is passed to
        // buildActivity, so the screen opens as the tap would open it.
        widget.performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        KalActivity calendar = Robolectric.buildActivity(KalActivity.class, tap).setup().get();
        System.out.println("== Calendar day screen");
        print(calendar.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A depth-first walk that prints visible, non-empty TextViews. Visibility is checked only
        // on the TextView itself, so text inside a hidden ViewGroup is still printed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
