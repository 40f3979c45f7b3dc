/*
 * Computes, for the year of a given date, Easter and thirteen Sunday dates around fixed feast
 * anchors, then answers per-day queries from them. The constructor fills easter, previousEaster
 * and feastDates once; getFeast, getFeastName and getWeekCode only read those fields, cloning any
 * Calendar they move. getFeast matches movable rules as offsets from Easter, overlays a feast name
 * from getFeastName on week-start days, then picks a theme and priority through a chain of date
 * ranges. The oldStyle flag switches the anchors, the Easter shift, and which weekdays count as
 * fasting, weekend or week start.
 */
package unnamed;

import java.util.Calendar;

import eir.synaxarion.AbstractMonths;

/**
 * Builds the feast Sundays and Easter dates for one year, in the old or the new style chosen at
 * construction.
 */
public final class LiturgicalCalendar {
    /**
     * Fixed at construction; it chooses the anchor dates, whether Easter is shifted 13 days, and
     * which weekdays the weekday helpers accept.
     */
    private boolean oldStyle;
    private AbstractMonths      months;
    private String[]            fastingLabels,
            dayNames,
            extraNames,
            feastNames;
    /**
     * Each row is read as [0] a String and [2] an Integer, both handed to DayInfo, and [1] an
     * Integer day offset from easter; getFeast casts these, so other types fail at runtime with
     * ClassCastException.
     */
    private Object[][] movableRules;
    /**
     * Always '\0' here; it is passed unchanged to every DayInfo this class builds.
     */
    private char separator;
    /**
     * Easter of the constructing date's year, already moved 13 days forward in new-style mode;
     * every Easter-relative range in getFeast and getWeekCode counts from it.
     */
    private Calendar easter;
    /**
     * Used only by getWeekCode, for dates that fall before the current cycle's week-counted range.
     */
    private Calendar previousEaster;
    /**
     * Thirteen Sundays read in parallel with feastNames: 0 and 1 are the second and first Sundays
     * strictly before the year's Nativity anchor and 2 the first strictly after; 3 and 4 the same
     * pair around Theophany; 5 and 6 around the Exaltation; 7 and 8 the Sundays nearest the July
     * and October anchors; 9 to 11 repeat 0 to 2 for the next Nativity anchor and 12 repeats 3 for
     * the next Theophany.
     */
    private Calendar[] feastDates;

    /**
     * feastNamesList is read in parallel with feastDates, so it needs an entry for each of the 13
     * slots that can match. Each old-style anchor date is the other one shifted 13 days, e.g.
     * January 7 for December 25.
     */
    public LiturgicalCalendar(Calendar currentCalendar, boolean oldStyle, AbstractMonths months, String[] fastingLabels,
            String[] dayNames, Object[][] movableFeasts, String[] periodNotes, String[] feastNamesList) {
        this.oldStyle = oldStyle;
        this.months = months;
        this.fastingLabels = fastingLabels;
        this.dayNames = dayNames;
        movableRules = movableFeasts;
        extraNames = periodNotes;
        feastNames = feastNamesList;
        separator = '\0';

        // computeEaster reads oldStyle, so that field must be assigned before these calls.
        easter = this.computeEaster(currentCalendar.get(Calendar.YEAR));
        previousEaster = this.computeEaster(currentCalendar.get(Calendar.YEAR) - 1);

        feastDates = new Calendar[13];

        // A clone, so the caller's Calendar keeps its date while cursor is moved.
        Calendar cursor = (Calendar) currentCalendar.clone();
        Calendar sundayOnOrBeforeNativity, nativitySunday, sundayOnOrBeforeTheophany,
                epiphanySunday, exaltationSunday;

        if (oldStyle) {
            cursor.set(Calendar.MONTH, Calendar.JANUARY);
            cursor.set(Calendar.DAY_OF_MONTH, 7);
        } else {
            // The new-style first cycle starts from December 25 of the previous year.
            cursor.add(Calendar.YEAR, -1);
            cursor.set(Calendar.MONTH, Calendar.DECEMBER);
            cursor.set(Calendar.DAY_OF_MONTH, 25);
        }

        // After this step cursor is the last Sunday strictly before the anchor, and
        // sundayOnOrBeforeNativity is the last Sunday on or before it.
        if (cursor.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            // Calendar numbers Sunday as 1, so adding 1 - DAY_OF_WEEK lands on the Sunday of the
            // same week; a Wednesday (4) goes back 3 days.
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
            sundayOnOrBeforeNativity = (Calendar) cursor.clone();
        } else {
            sundayOnOrBeforeNativity = (Calendar) cursor.clone();
            // When the anchor is itself a Sunday, stepping back a week keeps cursor strictly
            // before it.
            cursor.add(Calendar.DATE, -7);
        }
        nativitySunday = (Calendar) sundayOnOrBeforeNativity.clone();
        // On-or-before plus seven is the first Sunday strictly after the anchor. For new style in
        // 2024, December 25, 2023 is a Monday, so cursor becomes December 24 and slots 0, 1 and 2
        // are December 17, 24 and 31.
        nativitySunday.add(Calendar.DATE, 7);
        feastDates[0] = (Calendar) cursor.clone();
        feastDates[0].add(Calendar.DATE, -7);
        feastDates[1] = (Calendar) feastDates[0].clone();
        feastDates[1].add(Calendar.DATE, 7);
        feastDates[2] = nativitySunday;

        // The year is taken from feastDates[1]; in the new-style case that is a December, so
        // one year is added. In the old-style case it is December 31 when January 7 is a Sunday, so
        // the current year is set.
        cursor = (Calendar) feastDates[1].clone();
        if (oldStyle) {
            cursor.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
            cursor.set(Calendar.MONTH, Calendar.JANUARY);
            cursor.set(Calendar.DAY_OF_MONTH, 19);
        } else {
            cursor.add(Calendar.YEAR, 1);
            cursor.set(Calendar.MONTH, Calendar.JANUARY);
            cursor.set(Calendar.DAY_OF_MONTH, 6);
        }

        if (cursor.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
            sundayOnOrBeforeTheophany = (Calendar) cursor.clone();
        } else {
            sundayOnOrBeforeTheophany = (Calendar) cursor.clone();
            cursor.add(Calendar.DATE, -7);
        }

        epiphanySunday = (Calendar) sundayOnOrBeforeTheophany.clone();
        epiphanySunday.add(Calendar.DATE, 7);

        // Slot 3 is the Sunday strictly before the Theophany anchor and slot 4 the one strictly
        // after. In new style for 2024, January 6 is a Saturday, so slot 3 is December 31, 2023,
        // the same day as slot 2.
        feastDates[3] = (Calendar) cursor.clone();
        feastDates[4] = epiphanySunday;

        // Slot 3 can lie in December of the previous year, so the current year is set.
        cursor = (Calendar) feastDates[3].clone();
        cursor.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
        // The Exaltation anchor is September 14, or September 27 in old style; slots 5 and 6
        // follow the same before and after rule as slots 3 and 4.
        cursor.set(Calendar.MONTH, Calendar.SEPTEMBER);
        if (oldStyle) {
            cursor.set(Calendar.DAY_OF_MONTH, 27);
        } else {
            cursor.set(Calendar.DAY_OF_MONTH, 14);
        }

        if (cursor.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
            exaltationSunday = (Calendar) cursor.clone();
        } else {
            exaltationSunday = (Calendar) cursor.clone();
            cursor.add(Calendar.DATE, -7);
        }
        // Like nativitySunday, this turns the on-or-before Sunday into the first Sunday strictly
        // after the anchor.
        exaltationSunday.add(Calendar.DATE, 7);
        feastDates[5] = (Calendar) cursor.clone();
        feastDates[6] = exaltationSunday;

        // Slot 5 carries the current year, so only month and day need setting.
        cursor = (Calendar) feastDates[5].clone();
        cursor.set(Calendar.MONTH, Calendar.JULY);
        if (oldStyle) {
            cursor.set(Calendar.DAY_OF_MONTH, 29);
        } else {
            cursor.set(Calendar.DAY_OF_MONTH, 16);
        }

        // Sunday to Wednesday move back to that week's Sunday and Thursday to Saturday forward to
        // the next one, so slot 7 is the Sunday within three days of the anchor. In new style for
        // 2024, July 16 is a Tuesday (3), so it moves back 2 days to July 14.
        if (cursor.get(Calendar.DAY_OF_WEEK) <= Calendar.WEDNESDAY) {
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
        } else {
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
            cursor.add(Calendar.DATE, 7);
        }

        feastDates[7] = (Calendar) cursor.clone();

        cursor = (Calendar) feastDates[7].clone();
        // Same nearest-Sunday rule as slot 7.
        cursor.set(Calendar.MONTH, Calendar.OCTOBER);
        if (oldStyle) {
            cursor.set(Calendar.DAY_OF_MONTH, 24);
        } else {
            cursor.set(Calendar.DAY_OF_MONTH, 11);
        }

        if (cursor.get(Calendar.DAY_OF_WEEK) <= Calendar.WEDNESDAY) {
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
        } else {
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
            cursor.add(Calendar.DATE, 7);
        }

        feastDates[8] = (Calendar) cursor.clone();

        // The next cycle starts from this year's December 25, or from January 7 of the following
        // year in old style; slots 9 to 12 repeat the construction of slots 0 to 3.
        cursor = (Calendar) currentCalendar.clone();
        if (oldStyle) {
            cursor.set(Calendar.MONTH, Calendar.JANUARY);
            cursor.set(Calendar.DAY_OF_MONTH, 7);
            cursor.add(Calendar.YEAR, 1);
        } else {
            cursor.set(Calendar.MONTH, Calendar.DECEMBER);
            cursor.set(Calendar.DAY_OF_MONTH, 25);
        }

        if (cursor.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
            nativitySunday = (Calendar) cursor.clone();
        } else {
            nativitySunday = (Calendar) cursor.clone();
            cursor.add(Calendar.DATE, -7);
        }
        // Turns the on-or-before Sunday into the first Sunday strictly after the next Nativity
        // anchor, stored as slot 11.
        nativitySunday.add(Calendar.DATE, 7);
        feastDates[9] = (Calendar) cursor.clone();
        feastDates[9].add(Calendar.DATE, -7);
        feastDates[10] = (Calendar) feastDates[9].clone();
        feastDates[10].add(Calendar.DATE, 7);
        feastDates[11] = nativitySunday;

        cursor = (Calendar) feastDates[10].clone();

        if (oldStyle) {
            // Slot 10 is December 31 when the coming January 7 is a Sunday.
            cursor.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR) + 1);
            cursor.set(Calendar.MONTH, Calendar.JANUARY);
            cursor.set(Calendar.DAY_OF_MONTH, 19);
        } else {
            // Slot 10 lies in December of the current year here, so one year is added to reach the
            // coming January 6.
            cursor.add(Calendar.YEAR, 1);
            cursor.set(Calendar.MONTH, Calendar.JANUARY);
            cursor.set(Calendar.DAY_OF_MONTH, 6);
        }

        if (cursor.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cursor.add(Calendar.DATE, 1 - cursor.get(Calendar.DAY_OF_WEEK));
            sundayOnOrBeforeTheophany = (Calendar) cursor.clone();
        } else {
            sundayOnOrBeforeTheophany = (Calendar) cursor.clone();
            cursor.add(Calendar.DATE, -7);
        }

        epiphanySunday = (Calendar) sundayOnOrBeforeTheophany.clone();
        epiphanySunday.add(Calendar.DATE, 7);

        // Only the Sunday strictly before this anchor is stored.
        feastDates[12] = (Calendar) cursor.clone();
    }

    /**
     * Counts whole calendar days between two dates regardless of their order or time of day: the
     * later one becomes d1, the day-of-year difference is taken, and the length of each year from
     * the earlier date's year up to the later date's year is added. December 31, 2023 (day 365) to
     * January 7, 2024 (day 7) gives 7 - 365 + 365 = 7; equal dates give 0.
     */
    private static int daysBetween(Calendar d1, Calendar d2) {
        if (!d1.after(d2)) {
            Calendar swap = d2;
            d2 = d1;
            d1 = swap;
        }

        int days = d1.get(Calendar.DAY_OF_YEAR) - d2.get(Calendar.DAY_OF_YEAR);
        int y2 = d1.get(Calendar.YEAR);
        if (d2.get(Calendar.YEAR) != y2) {
            // Cloned because d2 is stepped forward a year at a time and the caller's object must
            // not move.
            d2 = (Calendar) d2.clone();
            do {
                // The length of d2's current year, 365 or 366, added before d2 advances.
                days += d2.getActualMaximum(Calendar.DAY_OF_YEAR);
                d2.add(Calendar.YEAR, 1);
            } while (d2.get(Calendar.YEAR) != y2);
        }

        return days;
    }

    /**
     * For 2024: a=10, b=0, c=1, d=25, e=6, f=31, giving April 22, or May 5 once 13 days are added.
     */
    private Calendar computeEaster(int y) {
        int a, b, c, d, e, f, month, day;

        // f = d + e counts days after March 22: values 0 to 9 stay in March, larger ones map to
        // April f - 9.
        a = (y % 19);
        b = (y % 4);
        c = (y % 7);
        d = ((19 * a) + 15) % 30;
        e = ((2 * b) + (4 * c) + (6 * d) + 6) % 7;
        f = d + e;

        if (f < 10) {
            month = Calendar.MARCH;
            day = 22 + f;
        } else {
            month = Calendar.APRIL;
            day = f - 9;

            // Corrections for late April dates
            if (day == 26)
                day = 19;
            else if (day == 25) {
                if ((d == 28) && (e == 6) && (a > 10))
                    day = 18;
            }
        }

        // Starts from the current instant; year, month and day are then replaced, and the
        // comparisons in this class look only at date fields.
        Calendar easter = Calendar.getInstance();
        easter.set(Calendar.YEAR, y);
        easter.set(Calendar.MONTH, month);
        easter.set(Calendar.DAY_OF_MONTH, day);
        easter.set(Calendar.HOUR, 0);
        easter.set(Calendar.MINUTE, 0);
        easter.set(Calendar.SECOND, 0);
        easter.set(Calendar.MILLISECOND, 0);

        // Only the new-style result is shifted by 13 days.
        if (!oldStyle)
            easter.add(Calendar.DATE, 13);

        return easter;
    }    // func computeEaster

    /**
     * Compares month, then day of month, ignoring the year; true only when c falls strictly before
     * the given day. month uses Calendar's zero-based constants, so isBefore(c, 29, Calendar.JUNE)
     * is true for June 28 of any year and false for June 29.
     */
    public static boolean isBefore(Calendar c, int day, int month) {
        boolean b = true;
        if (c.get(Calendar.MONTH) < month)
            b = true;
        else if (c.get(Calendar.MONTH) > month)
            b = false;
        else if (c.get(Calendar.DAY_OF_MONTH) < day)
            b = true;
        else
            b = false;
        return b;
    }

    /**
     * The year is ignored, so this matches the given day in every year.
     */
    private static boolean isOnDate(Calendar c, int day, int month) {
        return (c.get(Calendar.DAY_OF_MONTH) == day) && (c.get(Calendar.MONTH) == month);
    }

    /**
     * Only day, month and year are compared, so differing times of day still count as the same
     * day.
     */
    private static boolean isSameDay(Calendar d1, Calendar d2) {
        return (d1.get(Calendar.DAY_OF_MONTH) == d2.get(Calendar.DAY_OF_MONTH)) &&
                (d1.get(Calendar.MONTH) == d2.get(Calendar.MONTH)) &&
                (d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR));
    }

    /**
     * Mirror of isBefore: true only when c lies strictly after the given month and day, with the
     * year ignored.
     */
    private static boolean isAfter(Calendar c, int day, int month) {
        boolean b = true;
        if (c.get(Calendar.MONTH) > month)
            b = true;
        else if (c.get(Calendar.MONTH) < month)
            b = false;
        else if (c.get(Calendar.DAY_OF_MONTH) > day)
            b = true;
        else
            b = false;
        return b;
    }

    /**
     * Orders by year, then day of year, so times of day are ignored; true only when date is
     * strictly earlier.
     */
    private static boolean isBeforeDay(Calendar date, Calendar limitDate) {
        boolean b = true;
        if (date.get(Calendar.YEAR) < limitDate.get(Calendar.YEAR))
            b = true;
        else if (date.get(Calendar.YEAR) > limitDate.get(Calendar.YEAR))
            b = false;
        else if (date.get(Calendar.DAY_OF_YEAR) < limitDate.get(Calendar.DAY_OF_YEAR))
            b = true;
        else
            b = false;
        return b;
    }

    /**
     * Fasting weekdays are Thursday and Saturday in old-style mode, Wednesday and Friday otherwise.
     */
    private boolean isFastingWeekday(Calendar c) {
        boolean b = false;

        if (oldStyle) {
            if ((c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) || (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY))
                b = true;
        } else if ((c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) || (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY))
            b = true;

        return b;
    }

    /**
     * Strict counterpart of isBeforeDay: the same day returns false from both.
     */
    private static boolean isAfterDay(Calendar date, Calendar limitDate) {
        boolean b = true;
        if (date.get(Calendar.YEAR) > limitDate.get(Calendar.YEAR))
            b = true;
        else if (date.get(Calendar.YEAR) < limitDate.get(Calendar.YEAR))
            b = false;
        else if (date.get(Calendar.DAY_OF_YEAR) > limitDate.get(Calendar.DAY_OF_YEAR))
            b = true;
        else
            b = false;
        return b;
    }    // func isAfterDay

    /**
     * The fasting weekdays plus Tuesday in old-style mode, or Monday otherwise.
     */
    private boolean isPreFastDay(Calendar c) {
        boolean b = false;

        if (oldStyle){
            if (isFastingWeekday(c) || (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY))
                b = true;
        } else if (isFastingWeekday(c) || (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY))
            b = true;

        return b;
    }

    /**
     * Week start is Monday in old-style mode and Sunday otherwise; feast names are applied only on
     * it.
     */
    private boolean isWeekStart(Calendar c) {
        boolean b = true;

        if (oldStyle){
            if (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
                b = false;
        } else if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
            b = false;

        return b;
    }

       /**
        * Weekend is Sunday and Monday in old-style mode, Saturday and Sunday otherwise.
        */
       private boolean isWeekend(Calendar c) {
        boolean b = false;

        if (oldStyle) {
            if ((c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) || (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY))
                b = true;
        } else if ((c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) || (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY))
            b = true;

        return b;
    }    // isWeekend

    // Returns the name of the liturgical feast on the specified date,
    // or null if there is none
    public final String getFeastName(Calendar day) {
        String feastName = null;

        if (this.feastDates != null) {
            // The clone keeps the caller's date unchanged while old-style mode moves it 13 days
            // forward before comparing.
            day = (Calendar) day.clone();
            if (oldStyle)
                day.add(Calendar.DATE, 13);

            // The first matching slot wins, which matters when two slots coincide, such as slots 2
            // and 3 on December 31 in new style for 2024.
            for (int i = 0; i < feastDates.length; ++i) {
                if (isSameDay(day, feastDates[i])) {
                    feastName = feastNames[i];
                    break;
                }
            }
        }

        return feastName;
    }

    /**
     * Builds the DayInfo in three stages: a movable rule or the fixed-date data from months, then
     * a feast-name overlay on week-start days, then one theme and priority from a chain of date
     * ranges in which the first match wins and every branch calls raisePriority exactly once.
     */
    public final DayInfo getFeast(Calendar forDate) {
        Calendar day = (Calendar) easter.clone();
        int displacement = 0;
        int curWeekIndex = -1;

        // look for a movable day falling on the given date
        for (int i = 0; i < movableRules.length; ++i) {
            // Adding the difference from the previous row's offset keeps day equal to easter plus
            // this row's offset, so offsets are absolute: rows with -7 and then 0 add -7 and then
            // 7.
            day.add(Calendar.DATE, ((Integer) movableRules[i][1]) - displacement);
            displacement = ((Integer) movableRules[i][1]);
            // The first row whose date matches wins; later rows on the same date are never
            // reached.
            if (isSameDay(forDate, day)) {
                curWeekIndex = i;
                break;
            }
        }

        DayInfo info = (curWeekIndex >= 0)
                ? new DayInfo((String) movableRules[curWeekIndex][0], (Integer) movableRules[curWeekIndex][2], fastingLabels, dayNames, extraNames, separator)
                : null;

        if (info == null)
            info = new DayInfo(forDate, months, fastingLabels, dayNames, extraNames, separator);
        else {
            // A matched rule with no title, or a highlighted one, also gets the fixed-date data
            // loaded; a linked rule gets it only on March 25.
            if ((info.title == null) || info.highlighted)
                info.loadFromData(forDate, months);
            else if (info.linked && isOnDate(forDate, 25, Calendar.MARCH))
                info.loadFromData(forDate, months);
        }

        // A feast name starting with an exclamation mark becomes the title,
        // any other one is stored as the note
        if (this.isWeekStart(forDate)) {
            // getFeastName receives the original date and shifts only its own copy in old style.
            String feastName = getFeastName(forDate);
            if (feastName != null) {
                if (feastName.startsWith("!")) {
                    // The leading exclamation mark is dropped and the rest replaces the title;
                    // normalizeText runs after that change.
                    info.title = feastName.substring(1);
                    info.normalizeText();
                } else
                    info.note = feastName;
            }
        }    // feastName

        // The year is ignored, so January 1 to 4 and December 26 to 31 take this branch before any
        // Easter-relative range is checked.
        if (isBefore(forDate, 5, Calendar.JANUARY) || isAfter(forDate, 25, Calendar.DECEMBER))
            info.raisePriority(5);
        else if (isOnDate(forDate, 5, Calendar.JANUARY)) {
            info.theme = DayTheme.FEAST;
            if (isWeekend(forDate))
                info.raisePriority(1);
            else
                info.raisePriority(0);
        } else if (isOnDate(forDate, 6, Calendar.JANUARY)) {
            info.theme = DayTheme.NATIVITY_DAY;
            info.raisePriority(5);
        } else {
            // easter - 70 days
            day = (Calendar) easter.clone();
            // With strict bounds on both sides, the range below is easter-69 to easter-64.
            day.add(Calendar.DATE, -70);

            // easter - 63 days
            Calendar day2 = (Calendar) day.clone();
            day2.add(Calendar.DATE, 7);

            if (isAfterDay(forDate, day) && isBeforeDay(forDate, day2))
                info.raisePriority(5);
            else {
                // easter - 56 days and easter - 49 days
                day.add(Calendar.DATE, 14);
                day2.add(Calendar.DATE, 14);
                // This upper bound is inclusive, so the range is easter-55 to easter-49.
                if (isAfterDay(forDate, day) && (forDate.get(Calendar.YEAR) < day2.get(Calendar.YEAR) ? true :
                        (forDate.get(Calendar.YEAR) > day2.get(Calendar.YEAR)) ? false :
                                (forDate.get(Calendar.DAY_OF_YEAR) <= day2.get(Calendar.DAY_OF_YEAR))))
                    info.raisePriority(3);
                else {
                    // easter - 6 days
                    day = (Calendar) easter.clone();
                    day.add(Calendar.DATE, -6);

                    // Strict bounds give easter-48 to easter-7 for LENT.
                    if (isAfterDay(forDate, day2) && isBeforeDay(forDate, day)) {
                        info.theme = DayTheme.LENT;
                        if (isWeekend(forDate))
                            info.raisePriority(1);
                        else
                            info.raisePriority(0);
                    } else {
                        // easter - 7 days
                        day.add(Calendar.DATE, -1);

                        // This covers easter-6 to easter-1.
                        if (isAfterDay(forDate, day) && isBeforeDay(forDate, easter)) {
                            info.theme = DayTheme.PASSION;
                            if (isWeekend(forDate))
                                info.raisePriority(1);
                            else
                                info.raisePriority(0);
                        } else {
                            // easter sunday
                            if (isSameDay(forDate, easter)) {
                                info.theme = DayTheme.PASCHA_DAY;
                                info.raisePriority(5);
                            } else {
                                // easter + 7 days
                                day = (Calendar) easter.clone();
                                day.add(Calendar.DATE, 7);

                                // This covers easter+1 to easter+6.
                                if (isAfterDay(forDate, easter) && isBeforeDay(forDate, day)) {
                                    info.theme = DayTheme.PASCHAL;
                                    info.raisePriority(5);
                                } else {
                                    // easter + 6 days
                                    day = (Calendar) easter.clone();
                                    day.add(Calendar.DATE, 6);

                                    // easter + 57 days
                                    day2 = (Calendar) day.clone();
                                    day2.add(Calendar.DATE, 51);

                                    // REGULAR_SPRING (easter+7 to easter+56) only sets the theme;
                                    // the priority still comes from the branches below, which can
                                    // also replace the theme.
                                    if (isAfterDay(forDate, day) && isBeforeDay(forDate, day2))
                                        info.theme = DayTheme.REGULAR_SPRING;
                                    // easter + 49 days
                                    day.add(Calendar.DATE, 43);
                                    // day is now easter+49, so priority 5 covers easter+50 to
                                    // easter+56; earlier spring days fall through to the
                                    // fixed-date checks and then the default branch.
                                    if (isAfterDay(forDate, day) && isBeforeDay(forDate, day2))
                                        info.raisePriority(5);
                                    else {
                                        // easter + 56 days
                                        day2.add(Calendar.DATE, -1);

                                        // From easter+57 up to June 28.
                                        if (isAfterDay(forDate, day2) && isBefore(forDate, 29, Calendar.JUNE)) {
                                            // With a late Easter this range is empty: new style
                                            // 2024 has Easter on May 5, so easter+57 is July 1,
                                            // already past June 28.
                                            info.theme = DayTheme.APOSTLES;
                                            if (isPreFastDay(forDate))
                                                info.raisePriority(0);
                                            else if (isWeekend(forDate))
                                                info.raisePriority(2);
                                            else
                                                info.raisePriority(1);

                                         } else if (isAfter(forDate, 31, Calendar.JULY) && isBefore(forDate, 15, Calendar.AUGUST)) {
                                            // Covers August 1 to 14; the single fixed dates below
                                            // are tested only when this range fails.
                                            info.theme = DayTheme.THEOTOKOS;
                                            if (isWeekend(forDate))
                                                info.raisePriority(1);
                                            else
                                                info.raisePriority(0);

                                        } else if (isOnDate(forDate, 15, Calendar.AUGUST)) {
                                            info.theme = DayTheme.THEOTOKOS_DAY;
                                            info.raisePriority(5);

                                        } else if (isOnDate(forDate, 29, Calendar.AUGUST)) {
                                            info.theme = DayTheme.FEAST;
                                            if (isWeekend(forDate))
                                                info.raisePriority(1);
                                            else
                                                info.raisePriority(0);

                                        } else if (isOnDate(forDate, 14, Calendar.SEPTEMBER)) {
                                            info.theme = DayTheme.FEAST;
                                            info.raisePriority(1);

                                        } else if (isAfter(forDate, 14, Calendar.NOVEMBER) && isBefore(forDate, 25, Calendar.DECEMBER)) {
                                            // Covers November 15 to December 24; December 26
                                            // onward was already taken by the first branch.
                                            info.theme = DayTheme.NATIVITY;
                                            if (isPreFastDay(forDate))
                                                info.raisePriority(0);
                                            else if (isWeekend(forDate))
                                                info.raisePriority(2);
                                            else
                                                info.raisePriority(1);

                                        } else if (isOnDate(forDate, 25, Calendar.DECEMBER)) {
                                            info.theme = DayTheme.NATIVITY_DAY;
                                            info.raisePriority(5);

                                        } else {
                                            // Reached by days no range claims, including easter+7
                                            // to easter+49 after the spring theme has been set.
                                            if (isFastingWeekday(forDate))
                                                info.raisePriority(4);
                                            else
                                                info.raisePriority(5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return info;
    }

    /**
     * Returns "V|n" for weeks counted from Easter and "P|n" for whole weeks after a Pentecost
     * date, easter+49 of this year or of the previous Easter.
     */
    public final String getWeekCode(Calendar day) {
        Calendar paschalSunday = (Calendar) easter.clone();
        Calendar startDay = (Calendar) paschalSunday.clone();
        startDay.add(Calendar.DATE, -70);
        Calendar endDay = (Calendar) paschalSunday.clone();
        endDay.add(Calendar.DATE, -57);
        Calendar endPentecostDay = (Calendar) paschalSunday.clone();
        endPentecostDay.add(Calendar.DATE, 7 * 7);

        String weekCode;

        // Dates from easter-57 on use this year's Easter, but between easter-70 and easter-58 only
        // a week-start day does; other days there, and anything earlier, fall to the previous
        // year's count in the else branch.
        if (!isBeforeDay(day, startDay) && (!isBeforeDay(day, endDay) || isWeekStart(day)))
            if (isAfterDay(day, endPentecostDay)) {
                // Whole weeks past easter+49: easter+63 gives 14 / 7, so "P|2".
                weekCode = "P|" + (daysBetween(endPentecostDay, day) / 7);
            } else {
                int i = 0;
                endDay = (Calendar) paschalSunday.clone();
                // Before Easter the count starts at easter-70 as week -10; otherwise it starts at
                // Easter as week 0.
                if (isBeforeDay(day, paschalSunday)) {
                    endDay.add(Calendar.DATE, -70);
                    i = -10;
                }

                startDay = (Calendar) endDay.clone();
                startDay.add(Calendar.DATE, 7);
                // Steps a one-week window until day equals its start or lies strictly inside it;
                // day is never before the start here, so the loop ends. easter-1 lies 69 days
                // after easter-70, nine steps, giving "V|-1"; easter+49 gives "V|7".
                while (!isSameDay(day, endDay) && (!isAfterDay(day, endDay) || !isBeforeDay(day, startDay))) {
                    i += 1;
                    endDay.add(Calendar.DATE, 7);
                    startDay.add(Calendar.DATE, 7);
                }
                weekCode = "V|" + i;
            }
        else {
            // easter+49 of the previous year; daysBetween keeps the count non-negative whatever
            // the order.
            startDay = (Calendar) previousEaster.clone();
            startDay.add(Calendar.DATE, 7 * 7);
            weekCode = "P|" + (daysBetween(startDay, day) / 7);
        }

        return weekCode;
    }    // getWeekCode
}
