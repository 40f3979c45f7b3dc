/*
 * Drives KalActivity under Robolectric. Each test fixes a real date on the service, builds the
 * screen, acts on it with clicks, synthetic flings or the date picker, and reads texts, colours
 * and visibility back. Every expected day number is the real date minus 13, while the month text
 * keeps the real date.
 */
package eir.misli.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import eir.synaxarion.AbstractKalActivity;

@RunWith(RobolectricTestRunner.class)
public class KalActivityTest {

    /**
     * goToDay is called before setup(), so the date is already in place when the screen first
     * draws. getService works on the activity before it is created.
     */
    private static KalActivity openOn(int year, int month, int dayOfMonth) {
        ActivityController<KalActivity> controller = Robolectric.buildActivity(KalActivity.class);
        AbstractKalActivity.getService(controller.get()).goToDay(year, month, dayOfMonth);
        return controller.setup().get();
    }

    private static TextView view(KalActivity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static String text(KalActivity activity, int id) {
        return view(activity, id).getText().toString();
    }

    @Test
    public void showsTheDayOfTheSharedDate() {
        // Real Monday 19 January 2026 is Theophany, 6 January of the shifted date.
        KalActivity activity = openOn(2026, Calendar.JANUARY, 19);
        // 19 minus 13 gives the shifted day 6, while the month text shows the real date.
        assertEquals("6", text(activity, R.id.dateText));
        assertEquals("19 Янв.", text(activity, R.id.monthText));
        assertEquals("Январь", text(activity, R.id.nextMonthText));
        // The header order is the real day name, then the note from the fixed-date entry, then
        // FASTING_LABELS index 5, each ending with a period.
        assertEquals("Понедельник. Великое освящение воды. Поста нет.", text(activity, R.id.headerText));
        assertEquals("Святое Богоявление", text(activity, R.id.titleText));
        assertEquals("Крещение Господа нашего Иисуса Христа", text(activity, R.id.subtitleText));
        assertEquals(Color.WHITE, view(activity, R.id.dateText).getCurrentTextColor());
        assertEquals(Color.parseColor("#f1e348"), view(activity, R.id.headerText).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.backgroundAltImage).getVisibility());
    }

    @Test
    public void buttonsAndFlingsMoveOneDayAndAYearCrossingShowsTheYear() {
        // Real 14 January is shifted 1 January. The next-day button gives 2, and after the move
        // the summary label holds switch_on.
        KalActivity activity = openOn(2026, Calendar.JANUARY, 14);
        activity.findViewById(R.id.nextDayButton).performClick();
        assertEquals("2", text(activity, R.id.dateText));
        assertEquals(activity.getString(R.string.switch_on), text(activity, R.id.daySummaryText));
        // Direction -1 swipes left and moves one day forward; +1 moves one day back, so the day
        // goes 2, 3, 2.
        fling(activity, -1);
        assertEquals("3", text(activity, R.id.dateText));
        fling(activity, 1);
        assertEquals("2", text(activity, R.id.dateText));

        activity = openOn(2026, Calendar.JANUARY, 1);
        // Real 1 January is shifted 19 December. One day back gives 18, on real 31 December, and
        // the year text then shows the earlier year.
        activity.findViewById(R.id.previousDayButton).performClick();
        assertEquals("18", text(activity, R.id.dateText));
        assertEquals("31 Дек.", text(activity, R.id.monthText));
        assertEquals("2025", text(activity, R.id.yearText));
    }

    private static void fling(KalActivity activity, int direction) {
        // Builds down, move and up events 200 px apart horizontally within 40 ms on one row, which
        // reads as a quick horizontal swipe. direction only flips its sign.
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300 + 100 * direction, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300 + 200 * direction, 300, 0));
    }

    @Test
    public void summaryLabelPicksADateThenBringsTodayBack() {
        // Built without goToDay, so the screen opens on today.
        KalActivity activity = Robolectric.buildActivity(KalActivity.class).setup().get();
        view(activity, R.id.daySummaryText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.JANUARY, 19);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the positive button has run before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", text(activity, R.id.dateText));
        assertEquals("19 Янв.", text(activity, R.id.monthText));
        assertEquals(activity.getString(R.string.switch_on), text(activity, R.id.daySummaryText));

        // A second click on the summary returns to today: the day is today minus 13, the label
        // reads switch_off and the year text is empty.
        view(activity, R.id.daySummaryText).performClick();
        Calendar shifted = Calendar.getInstance();
        shifted.add(Calendar.DATE, -13);
        assertEquals("" + shifted.get(Calendar.DAY_OF_MONTH), text(activity, R.id.dateText));
        assertEquals(activity.getString(R.string.switch_off), text(activity, R.id.daySummaryText));
        assertEquals("", text(activity, R.id.yearText));
    }

    @Test
    public void linksOpenTheirAddresses() {
        KalActivity activity = openOn(2026, Calendar.JANUARY, 19);
        // The link text only has to end with the label, so a prefix before it still passes.
        assertTrue(text(activity, R.id.firstLinkText).endsWith("Календарь на год"));
        view(activity, R.id.firstLinkText).performClick();
        assertEquals("http://website.example/calendar", shadowOf(activity).getNextStartedActivity().getDataString());
        view(activity, R.id.secondLinkText).performClick();
        assertEquals("http://website.example/saints", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
