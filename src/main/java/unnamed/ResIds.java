/*
 * Names view ids in two sets: one for the day screen and one, prefixed widget, for the widget
 * layout. The widget set mirrors the date, month, header, title, subtitle and background views
 * that the widget test compares with the screen's. It has no day buttons, links, year or summary
 * views; instead, widgetRoot takes the tap that opens KalActivity.
 */
package unnamed;

/**
 * View ids of the calendar day screen and of the widget, kept as compile-time constants.
 */
public final class ResIds {
    public static final int arrowImage = R.id.arrowImage;
    public static final int backgroundAltImage = R.id.backgroundAltImage;
    public static final int backgroundImage = R.id.backgroundImage;
    public static final int dateText = R.id.dateText;
    /**
     * On the day screen this text reads switch_on after a move or a picked date and switch_off
     * once back on today. A click on it opens the date picker or returns to today.
     */
    public static final int daySummaryText = R.id.daySummaryText;
    public static final int extraDateText = R.id.extraDateText;
    public static final int firstLinkText = R.id.firstLinkText;
    public static final int headerText = R.id.headerText;
    public static final int monthText = R.id.monthText;
    public static final int nextDayButton = R.id.nextDayButton;
    public static final int nextMonthText = R.id.nextMonthText;
    public static final int previousDayButton = R.id.previousDayButton;
    public static final int secondLinkText = R.id.secondLinkText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;
    public static final int weekDateText = R.id.weekDateText;
    public static final int yearText = R.id.yearText;
    public static final int widgetArrowImage = R.id.widgetArrowImage;
    public static final int widgetBackgroundAltImage = R.id.widgetBackgroundAltImage;
    public static final int widgetBackgroundImage = R.id.widgetBackgroundImage;
    public static final int widgetDateText = R.id.widgetDateText;
    public static final int widgetExtraDateText = R.id.widgetExtraDateText;
    public static final int widgetHeaderText = R.id.widgetHeaderText;
    public static final int widgetMonthText = R.id.widgetMonthText;
    public static final int widgetNextMonthText = R.id.widgetNextMonthText;
    public static final int widgetRoot = R.id.widgetRoot;
    public static final int widgetSubtitleText = R.id.widgetSubtitleText;
    public static final int widgetTitleText = R.id.widgetTitleText;
    public static final int widgetWeekDateText = R.id.widgetWeekDateText;
}
