/*
 * Shows one day of the liturgical calendar in an activity that shares its date and day model with
 * the AbstractKalService passed in by the subclass. The previous and next buttons, the summary
 * label and horizontal flings change the service's date through listeners. Each of those changes
 * ends in refreshViews, which reads the service's date and model and fills every text and image
 * view. onResume and onDateSet also redraw. refreshViews follows the same colour and visibility
 * rules as the service's buildViews, which draws the widget.
 */
package eir.synaxarion;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.DateToggleListener;
import unnamed.DayInfo;
import unnamed.Drawables;
import unnamed.FirstLinkListener;
import unnamed.LiturgicalCalendar;
import unnamed.NextDayListener;
import unnamed.PreviousDayListener;
import unnamed.ResIds;
import unnamed.SecondLinkListener;
import unnamed.StringRes;

public abstract class AbstractKalActivity extends Activity implements DatePickerDialog.OnDateSetListener {

    /**
     * Layout resource inflated by onCreate, set once by the subclass constructor.
     */
    private int layoutId;
    /**
     * Holds the shared date, the model and the compact and dateChanged flags. The listeners reach
     * it through getService.
     */
    private AbstractKalService service;
    /**
     * Built in onCreate, so onTouchEvent depends on onCreate having run first.
     */
    private GestureDetector gestureDetector;

    protected AbstractKalActivity(AbstractKalService service, int layoutId) {
        this.service = service;
        this.layoutId = layoutId;
    }

    /**
     * Static accessor that lets listeners in another package read the private service field.
     */
    public static AbstractKalService getService(AbstractKalActivity activity) {
        return activity.service;
    }

    /**
     * Index 0 is the target that FirstLinkListener opens and index 1 is the visible text, so the
     * array needs at least two entries.
     */
    public abstract String[] getPrimaryLinks();

    public abstract String[] getSecondaryLinks();

    /**
     * Redraws from the service state. In compact mode the feast is looked up thirteen days before
     * the shared date. Example: a shared date of 10 March shows day 25, the next-month label shows
     * February's name, and the month label reads "10 " plus the first three letters of March's
     * name and a dot.
     */
    public final void refreshViews() {
        Calendar today = service.getToday();
        LiturgicalCalendar model = service.getDayModel();
        // Works on a copy so that the -13 shift leaves the shared date untouched; today itself is
        // still used for the weekday colour and for describe.
        Calendar day = (Calendar) today.clone();
        TextView yearTextView = (TextView) findViewById(ResIds.yearText);
        // The year is shown only after a move has crossed into another year; resetToToday clears
        // the flag again.
        if (service.dateChanged) {
            yearTextView.setText("" + day.get(Calendar.YEAR));
        } else {
            yearTextView.setText("");
        }

        TextView firstLinkTextView = (TextView) findViewById(ResIds.firstLinkText);
        String[] primaryLinks = getPrimaryLinks();
        // Only index 1 is shown; index 0 stays in the array for the click handler.
        firstLinkTextView.setText((char) 903 + " " + primaryLinks[1]);
        firstLinkTextView.setOnClickListener(new FirstLinkListener(this, primaryLinks));

        TextView secondLinkTextView = (TextView) findViewById(ResIds.secondLinkText);
        String[] secondaryLinks = getSecondaryLinks();
        secondLinkTextView.setText((char) 903 + " " + secondaryLinks[1]);
        secondLinkTextView.setOnClickListener(new SecondLinkListener(this, secondaryLinks));

        if (service.compact) {
            day.add(Calendar.DAY_OF_MONTH, -13);
        }
        final DayInfo day_info = model.getFeast(day);
        TextView subtitleTextView = (TextView) findViewById(ResIds.subtitleText);
        TextView titleTextView = (TextView) findViewById(ResIds.titleText);
        TextView dateTextView = (TextView) findViewById(ResIds.dateText);
        TextView monthTextView = (TextView) findViewById(ResIds.monthText);
        TextView nextMonthTextView = (TextView) findViewById(ResIds.nextMonthText);
        TextView weekDateTextView = (TextView) findViewById(ResIds.weekDateText);
        TextView extraDateTextView = (TextView) findViewById(ResIds.extraDateText);
        TextView headerTextView = (TextView) findViewById(ResIds.headerText);
        ImageView arrowView = (ImageView) findViewById(ResIds.arrowImage);
        ImageView bgView = (ImageView) findViewById(ResIds.backgroundImage);
        ImageView bgAltView = (ImageView) findViewById(ResIds.backgroundAltImage);

        dateTextView.setText("" + day.get(Calendar.DAY_OF_MONTH));
        if (service.compact) {
            // substring(0, 3) needs every month name to have at least three characters.
            monthTextView.setText(today.get(Calendar.DAY_OF_MONTH) + " " + service.getMonthName(today.get(Calendar.MONTH)).substring(0, 3) + ".");
            nextMonthTextView.setText(service.getMonthName(day.get(Calendar.MONTH)));
        } else {
            monthTextView.setText(service.getMonthName(day.get(Calendar.MONTH)));
        }
        // describe gets the unshifted date, so the weekday name comes from the shared date even in
        // compact mode.
        headerTextView.setText(day_info.describe(today));

        if (day_info.title != null) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(day_info.title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (day_info.subtitle != null) {
            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(day_info.subtitle);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        bgView.setImageResource(day_info.theme.backgroundRes);
        // The day's own icon wins, then the theme's alternate icon, and otherwise the view is
        // hidden; zero means no icon.
        if (day_info.iconRes != 0) {
            bgAltView.setVisibility(View.VISIBLE);
            bgAltView.setImageResource(day_info.iconRes);
        } else {
            if (day_info.theme.iconAltRes != 0) {
                bgAltView.setVisibility(View.VISIBLE);
                bgAltView.setImageResource(day_info.theme.iconAltRes);
            } else {
                bgAltView.setVisibility(View.GONE);
            }
        }

        int primaryColor;
        // On Sundays the date, weekday, next-month and header labels use the theme's header
        // colour. On other days they use the primary colour, with the header in the secondary
        // colour. The weekday is read from the unshifted date.
        if (today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dateTextView.setTextColor(day_info.theme.headerColor);
            nextMonthTextView.setTextColor(day_info.theme.headerColor);
            weekDateTextView.setTextColor(day_info.theme.headerColor);
            headerTextView.setTextColor(day_info.theme.headerColor);
            primaryColor = day_info.theme.headerColor;
        } else {
            dateTextView.setTextColor(day_info.theme.primaryColor);
            nextMonthTextView.setTextColor(day_info.theme.primaryColor);
            weekDateTextView.setTextColor(day_info.theme.primaryColor);
            headerTextView.setTextColor(day_info.theme.secondaryColor);
            primaryColor = day_info.theme.primaryColor;
        }
        // Compact mode hides the arrow and uses the accent colour for the month and extra date
        // labels. The full layout hides the weekday, extra date and next-month labels and colours
        // the month label like the date.
        if (service.compact) {
            arrowView.setVisibility(View.GONE);
            monthTextView.setTextColor(day_info.theme.accentColor);
            extraDateTextView.setTextColor(day_info.theme.accentColor);
        } else {
            weekDateTextView.setVisibility(View.INVISIBLE);
            extraDateTextView.setVisibility(View.GONE);
            nextMonthTextView.setVisibility(View.GONE);
            monthTextView.setTextColor(primaryColor);
        }
        titleTextView.setTextColor(day_info.theme.headerColor);
        // Highlighted days get the accent colour for the subtitle.
        if (day_info.highlighted) {
            subtitleTextView.setTextColor(day_info.theme.accentColor);
        } else {
            subtitleTextView.setTextColor(day_info.theme.primaryColor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(Drawables.windowBackground);

        setContentView(this.layoutId);
        // One summary label is shared by all three listeners; they switch its text between the
        // switch-on and switch-off strings.
        final TextView daySummaryTextView = (TextView) findViewById(ResIds.daySummaryText);

        findViewById(ResIds.previousDayButton).setOnClickListener(new PreviousDayListener(this, daySummaryTextView));
        findViewById(ResIds.nextDayButton).setOnClickListener(new NextDayListener(this, daySummaryTextView));
        daySummaryTextView.setOnClickListener(new DateToggleListener(this, daySummaryTextView));

        // A horizontal fling to the right goes one day back, to the left one day forward.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling that is more vertical than horizontal is ignored and returns false, so
                // it is not consumed.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Performs the button's click, so a fling runs the same listener as the tap. A
                // positive velocityX is rightward and goes to the previous day.
                return findViewById(velocityX > 0 ? ResIds.previousDayButton : ResIds.nextDayButton).performClick();
            }
        });
    }

    /**
     * Moves to the date picked in the dialog that the summary label opens, and redraws.
     */
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month arrives zero-based from the picker, which matches what Calendar expects.
        service.goToDay(year, month, dayOfMonth);
        ((TextView) findViewById(ResIds.daySummaryText)).setText(StringRes.switchOnStringId);
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, since today and dayModel are static in the service and other
        // code may have changed them.
        refreshViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity goes to the detector; only flings act.
        return this.gestureDetector.onTouchEvent(event);
    }

}
