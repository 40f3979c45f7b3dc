/*
 * Keeps the date being shown, and a day model built for its year, in static fields, and draws that
 * day into RemoteViews for a home-screen widget. Each start command may first move the date by a
 * day or a month, or reset it to today. onStart then starts a thread running run, which builds the
 * views, attaches click intents, pushes them to AppWidgetManager and stops the service. A static
 * updating flag under a static lock drops further starts until run finishes. Subclasses supply the
 * locale data through the abstract getters, which the constructor already calls.
 */
package eir.synaxarion;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import unnamed.DayInfo;
import unnamed.LayoutRes;
import unnamed.LiturgicalCalendar;
import unnamed.ResIds;

public abstract class AbstractKalService extends Service implements Runnable {

    /**
     * Guards updating across all instances, since both fields are static.
     */
    private static Object lock = new Object();
    private static boolean updating = false;
    /**
     * Static, so only the first run in the process waits refreshDelaySeconds before drawing.
     */
    private static boolean firstRun = true;

    /**
     * True while the shared date is the real current day. Day moves and goToDay clear it, and
     * resetToToday sets it.
     */
    public boolean onToday = true;
    /**
     * Set when a move has crossed into another year and the model was rebuilt. It makes the year
     * label appear and makes resetToToday rebuild.
     */
    public boolean dateChanged = false;
    /**
     * Selects the compact layout, in which the feast is looked up thirteen days before the shared
     * date.
     */
    public boolean compact = true;
    private Class widgetClass;
    /**
     * When set, a tap anywhere on the widget opens this class as an activity, in place of the back
     * and forward taps.
     */
    private Class secondaryWidgetClass;
    private int refreshDelaySeconds;

    /**
     * Shared with the activities and built for the year of today; it is rebuilt whenever that year
     * changes.
     */
    protected static LiturgicalCalendar dayModel;
    /**
     * Shared date, truncated to midnight.
     */
    protected static Calendar today;
    private int layoutId;

    /**
     * With no secondary class, the widget gets back and forward taps.
     */
    public AbstractKalService(Class widgetClass, boolean compact, int refresh_delay) {
        this(widgetClass, null, compact, refresh_delay);
    }

    public AbstractKalService(Class widgetClass, Class secondaryWidgetClass, boolean compact, int refresh_delay) {
        this(widgetClass, secondaryWidgetClass, compact, refresh_delay, LayoutRes.layoutId);
    }

    public AbstractKalService(Class widgetClass, Class secondaryWidgetClass, boolean compact, int refresh_delay, int layoutId) {
        this.widgetClass = widgetClass;
        this.secondaryWidgetClass = secondaryWidgetClass;
        this.refreshDelaySeconds = refresh_delay;
        this.compact = compact;
        this.layoutId = layoutId;
        // Replaces the shared date with the current time, so creating any instance discards a date
        // moved by earlier commands.
        today = Calendar.getInstance();
        today.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MINUTE, 0);
        // Setting HOUR to 0 and AM_PM to AM puts the time at 00:00 and keeps the date.
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.AM_PM, Calendar.AM);
        // Must follow the reset of today, since the model is built for today's year.
        dayModel = buildDayModel();
    }

    /**
     * A null action builds an activity launch, and any other action builds a broadcast with that
     * action. All of them use request code 0, so pending intents for the same class differ only by
     * their action.
     */
    private static void setClickIntent(Context context, Class c, String action, RemoteViews rv, int resId) {
        // An explicit intent to class c, so the broadcast or launch reaches only that component.
        Intent intent = new Intent(context, c);
        PendingIntent pending;
        if (action != null) {
            intent.setAction(action);
            pending = PendingIntent.getBroadcast(context, 0, intent, 0);
        } else {
            pending = PendingIntent.getActivity(context, 0, intent, 0);
        }
        rv.setOnClickPendingIntent(resId, pending);
    }

    /**
     * The model for the shared date's year, built from the subclass's data.
     */
    private LiturgicalCalendar buildDayModel() {
        // Reads today as it is at call time, so callers move the date first and rebuild
        // afterwards.
        return new LiturgicalCalendar(today, compact, getMonths(), getFastingLabels(), getDayNames(), getMovableFeasts(), getPeriodNotes(), getSpecialSundayNames());
    }

    public static LiturgicalCalendar getDayModel() {
        return dayModel;
    }

    public static Calendar getToday() {
        return today;
    }

    /**
     * Follows the same steps as the activity's refreshViews, applied to widget view ids: shift by
     * thirteen days in compact mode, look up the feast, then set texts, images, visibility and
     * colours. Nothing is sent here; run pushes the result.
     */
    public RemoteViews buildViews(Context context) {
        Calendar day = (Calendar) today.clone();
        if (compact) {
            day.add(Calendar.DAY_OF_MONTH, -13);
        }
        final DayInfo day_info = dayModel.getFeast(day);
        final RemoteViews v = new RemoteViews(context.getPackageName(), layoutId);
        v.setTextViewText(ResIds.widgetDateText, "" + day.get(Calendar.DAY_OF_MONTH));
        if (compact) {
            // substring(0, 3) needs month names of at least three characters.
            v.setTextViewText(ResIds.widgetMonthText, today.get(Calendar.DAY_OF_MONTH) + " " + getMonthName(today.get(Calendar.MONTH)).substring(0, 3) + ".");
            v.setTextViewText(ResIds.widgetNextMonthText, getMonthName(day.get(Calendar.MONTH)));
        } else {
            v.setTextViewText(ResIds.widgetMonthText, getMonthName(day.get(Calendar.MONTH)));
        }
        v.setTextViewText(ResIds.widgetHeaderText, day_info.describe(today));
        if (day_info.title != null) {
            v.setViewVisibility(ResIds.widgetTitleText, View.VISIBLE);
            v.setTextViewText(ResIds.widgetTitleText, day_info.title);
        } else {
            v.setViewVisibility(ResIds.widgetTitleText, View.GONE);
        }
        if (day_info.subtitle != null) {
            v.setViewVisibility(ResIds.widgetSubtitleText, View.VISIBLE);
            v.setTextViewText(ResIds.widgetSubtitleText, day_info.subtitle);
        } else {
            v.setViewVisibility(ResIds.widgetSubtitleText, View.GONE);
        }

        v.setImageViewResource(ResIds.widgetBackgroundImage, day_info.theme.backgroundRes);
        if (day_info.iconRes != 0) {
            v.setViewVisibility(ResIds.widgetBackgroundAltImage, View.VISIBLE);
            v.setImageViewResource(ResIds.widgetBackgroundAltImage, day_info.iconRes);
        } else {
            if (day_info.theme.iconAltRes != 0) {
                v.setViewVisibility(ResIds.widgetBackgroundAltImage, View.VISIBLE);
                v.setImageViewResource(ResIds.widgetBackgroundAltImage, day_info.theme.iconAltRes);
            } else {
                v.setViewVisibility(ResIds.widgetBackgroundAltImage, View.GONE);
            }
        }

        final int primaryColor;
        // The weekday is taken from the unshifted date, as in the activity.
        if (today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            v.setTextColor(ResIds.widgetDateText, day_info.theme.headerColor);
            v.setTextColor(ResIds.widgetNextMonthText, day_info.theme.headerColor);
            v.setTextColor(ResIds.widgetWeekDateText, day_info.theme.headerColor);
            v.setTextColor(ResIds.widgetHeaderText, day_info.theme.headerColor);
            primaryColor = day_info.theme.headerColor;
        } else {
            v.setTextColor(ResIds.widgetDateText, day_info.theme.primaryColor);
            v.setTextColor(ResIds.widgetNextMonthText, day_info.theme.primaryColor);
            v.setTextColor(ResIds.widgetWeekDateText, day_info.theme.primaryColor);
            v.setTextColor(ResIds.widgetHeaderText, day_info.theme.secondaryColor);
            primaryColor = day_info.theme.primaryColor;
        }
        // Compact mode hides the arrow, and the full layout hides the weekday, extra date and
        // next-month labels.
        if (compact) {
            v.setViewVisibility(ResIds.widgetArrowImage, View.GONE);
            v.setTextColor(ResIds.widgetMonthText, day_info.theme.accentColor);
            v.setTextColor(ResIds.widgetExtraDateText, day_info.theme.accentColor);
        } else {
            v.setViewVisibility(ResIds.widgetWeekDateText, View.INVISIBLE);
            v.setViewVisibility(ResIds.widgetExtraDateText, View.GONE);
            v.setViewVisibility(ResIds.widgetNextMonthText, View.GONE);
            v.setTextColor(ResIds.widgetMonthText, primaryColor);
        }
        v.setTextColor(ResIds.widgetTitleText, day_info.theme.headerColor);
        if (day_info.highlighted) {
            v.setTextColor(ResIds.widgetSubtitleText, day_info.theme.accentColor);
        } else {
            v.setTextColor(ResIds.widgetSubtitleText, day_info.theme.primaryColor);
        }
        return v;
    }

    public abstract String getMonthName(int id);

    /**
     * The model's data: fixed-date entries, six fasting labels by priority, seven day names from
     * Sunday, movable-feast rows {name, days from Easter, icon id}, seven period notes and thirteen
     * special-Sunday names. The constructor reads them before subclass fields are set.
     */
    public abstract AbstractMonths getMonths();

    public abstract String[] getFastingLabels();

    public abstract String[] getDayNames();

    public abstract Object[][] getMovableFeasts();

    public abstract String[] getPeriodNotes();

    public abstract String[] getSpecialSundayNames();

    public abstract String[] getPrimaryLinks();

    public abstract String[] getSecondaryLinks();

    /**
     * Compares the year before and after the step. Example: 31 December goes to 1 January, which
     * rebuilds the model for the new year and sets dateChanged.
     */
    public final void nextDay() {
        int year = today.get(Calendar.YEAR);
        today.add(Calendar.DAY_OF_MONTH, 1);
        if (year != today.get(Calendar.YEAR)) {
            dayModel = buildDayModel();
            dateChanged = true;
        }
        onToday = false;
    }

    /**
     * Stepping back from 1 January reaches 31 December of the year before and rebuilds the model.
     */
    public final void previousDay() {
        int year = today.get(Calendar.YEAR);
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (year != today.get(Calendar.YEAR)) {
            dayModel = buildDayModel();
            dateChanged = true;
        }
        onToday = false;
    }

    /**
     * Moves the shared date to the given day, month zero-based. As in nextDay, a year crossing
     * rebuilds the model and sets dateChanged.
     */
    public final void goToDay(int year, int month, int dayOfMonth) {
        int oldYear = today.get(Calendar.YEAR);
        // set changes only the date fields, so the time stays at the midnight set earlier.
        today.set(year, month, dayOfMonth);
        if (year != oldYear) {
            dayModel = buildDayModel();
            dateChanged = true;
        }
        onToday = false;
    }

    public final void resetToToday() {
        // Truncates to midnight like the constructor. The model is rebuilt only when dateChanged
        // is set, because the moves set that flag whenever they rebuild for another year.
        today = Calendar.getInstance();
        today.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.AM_PM, Calendar.AM);
        if (dateChanged) {
            dayModel = buildDayModel();
            dateChanged = false;
        }
        onToday = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is refused by returning null.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A command arriving while a redraw is running is dropped whole, including its date move.
        synchronized (lock) {
            if (!updating) {
                // A sticky restart brings no intent: that start only redraws.
                String action = intent != null ? intent.getAction() : null;
                if ("eir.synaxarion.cmd.bk".equals(action)) {
                    previousDay();
                } else if ("eir.synaxarion.cmd.fw".equals(action)) {
                    nextDay();
                } else if ("eir.synaxarion.cmd.mthbk".equals(action)) {
                    // add clamps the day to the length of the new month, so 31 March goes to the
                    // last day of February.
                    today.add(Calendar.MONTH, -1);
                    // A month back into December has crossed into the previous year.
                    if (today.get(Calendar.MONTH) == Calendar.DECEMBER) {
                        dayModel = buildDayModel();
                        dateChanged = true;
                    }
                } else if ("eir.synaxarion.cmd.mthfw".equals(action)) {
                    today.add(Calendar.MONTH, 1);
                    // Landing in January means the step went from December into the next year.
                    if (today.get(Calendar.MONTH) == Calendar.JANUARY) {
                        dayModel = buildDayModel();
                        dateChanged = true;
                    }
                } else if ("eir.synaxarion.cmd.now".equals(action)) {
                    resetToToday();
                }
                // Set inside the lock before the thread starts, so a start arriving meanwhile sees
                // it.
                updating = true;
                new Thread(this).start();
            }
        }
    }

    public void run() {
        if (firstRun) {
            try {
                // Sleeps on the worker thread. An interrupt only ends the wait early, and finally
                // still clears firstRun.
                Thread.sleep(refreshDelaySeconds * 1000);
            } catch (InterruptedException e) {
            } finally {
                firstRun = false;
            }
        }
        RemoteViews rv = buildViews(this);
        // In single-widget mode, a tap on the weekday label steps back and a tap on the extra date
        // label steps forward. Each sends a broadcast to widgetClass carrying an action string
        // that onStart checks.
        if (secondaryWidgetClass == null) {
            setClickIntent(this, widgetClass, "eir.synaxarion.cmd.bk", rv, ResIds.widgetWeekDateText);
            setClickIntent(this, widgetClass, "eir.synaxarion.cmd.fw", rv, ResIds.widgetExtraDateText);
        } else {
            // Otherwise a tap anywhere on the root opens secondaryWidgetClass as an activity.
            setClickIntent(this, secondaryWidgetClass, null, rv, ResIds.widgetRoot);
        }

        ComponentName widget = new ComponentName(this, widgetClass);
        // Updating by component sets these views on every placed instance of that widget provider.
        AppWidgetManager.getInstance(this).updateAppWidget(widget, rv);

        // Clears the flag under the lock so the next start is accepted, then stops the service.
        synchronized (lock) {
            updating = false;
        }
        // The service stops after each redraw, so every command starts it again.
        stopSelf();
    }
}
