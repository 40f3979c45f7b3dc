/*
 * Tests the widget end to end with the WidgetHost shadow. Each test adds a calendar_view widget,
 * runs the service start that its first update recorded, and reads the texts the service put on
 * it. Commands go as a broadcast to MisliWidget and then through the start it records, so the
 * whole provider-to-service path runs every time.
 */
package eir.misli.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class MisliWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppWidgetManager manager;
    private int widgetId;

    @Before
    public void addWidget() throws InterruptedException {
        manager = AppWidgetManager.getInstance(app);
        widgetId = shadowOf(manager).createWidget(MisliWidget.class, R.layout.calendar_view);
        // createWidget makes Robolectric call onUpdate, which only records startService. Running
        // that start is what fills the widget.
        WidgetHost.runRecordedStart();
    }

    private String text(int id) {
        return ((TextView) shadowOf(manager).getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    private void send(String command) throws InterruptedException {
        app.sendBroadcast(new Intent(command).setClass(app, MisliWidget.class));
        // The broadcast is delivered on the main looper, so the looper must be idled before a
        // start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        WidgetHost.runRecordedStart();
    }

    /**
     * The date shown for today plus the given days: 13 days earlier.
     */
    private static String shownDate(int days) {
        Calendar day = Calendar.getInstance();
        // days 1 shifts today by -12 and days 0 by -13, matching the 13-day shift of every shown
        // date.
        day.add(Calendar.DATE, days - 13);
        return "" + day.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void showsTheDayThatTheCalendarScreenShows() {
        // The screen is built after the widget was drawn, and both must show the same date, month
        // and header.
        KalActivity screen = Robolectric.buildActivity(KalActivity.class).setup().get();
        assertEquals(((TextView) screen.findViewById(R.id.dateText)).getText().toString(), text(R.id.widgetDateText));
        assertEquals(((TextView) screen.findViewById(R.id.monthText)).getText().toString(), text(R.id.widgetMonthText));
        assertEquals(((TextView) screen.findViewById(R.id.headerText)).getText().toString(), text(R.id.widgetHeaderText));
    }

    @Test
    public void commandsMoveTheDayAndNowBringsTodayBack() throws InterruptedException {
        send("eir.synaxarion.cmd.fw");
        assertEquals(shownDate(1), text(R.id.widgetDateText));
        send("eir.synaxarion.cmd.bk");
        assertEquals(shownDate(-1), text(R.id.widgetDateText));
        send("eir.synaxarion.cmd.now");
        assertEquals(shownDate(0), text(R.id.widgetDateText));
    }

    @Test
    public void monthCommandsAndNowKeepTheModelInStepWithTheYear() throws InterruptedException {
        MisliService monthForward = Robolectric.buildService(MisliService.class).create().get();
        monthForward.goToDay(2026, Calendar.DECEMBER, 15);
        // After mthfw from mid-December, getDayModel must answer for the following year, giving
        // V|0 on its Easter.
        WidgetHost.start(monthForward, new Intent("eir.synaxarion.cmd.mthfw"));
        // Easter 2027 is 19 April of the shifted date.
        Calendar easter = Calendar.getInstance();
        easter.set(2027, Calendar.APRIL, 19);
        assertEquals("V|0", MisliService.getDayModel().getWeekCode(easter));

        MisliService now = Robolectric.buildService(MisliService.class).create().get();
        // Starts on a day in the following year. The now command must then bring the service back
        // to today, with onToday set and dateChanged cleared.
        now.goToDay(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 15);
        WidgetHost.start(now, new Intent("eir.synaxarion.cmd.now"));
        assertTrue(now.onToday);
        assertFalse(now.dateChanged);
    }

    @Test
    public void aRestartWithoutAnIntentRedrawsTheDay() throws InterruptedException {
        // A null intent is what a restarted service receives, and today must still be drawn.
        WidgetHost.start(Robolectric.buildService(MisliService.class).create().get(), null);
        assertEquals(shownDate(0), text(R.id.widgetDateText));
    }

    @Test
    public void aTapOpensTheCalendarScreen() {
        View root = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.widgetRoot);
        // A click on widgetRoot fires the widget's tap intent, which must start KalActivity.
        root.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KalActivity.class.getName(), started.getComponent().getClassName());
    }
}
