/*
 * Turns a calendar year into per-day liturgical data. The constructor computes this year's and
 * last year's Pascha and a table of 13 special Sundays tied to fixed seed dates. getDay first
 * matches the movable feasts counted from Pascha, and falls back to or merges in the
 * fixed-calendar entries from months. It then names any special Sunday and picks a period and
 * fasting rule number through a cascade of date ranges. whichWeek labels a date with a week count
 * from Pascha or from 49 days after it. The oldStyle flag affects every step, and the static
 * helpers compare Calendars by date fields only.
 */
package eir.synaxarion;

import java.util.Calendar;

public class Year {

    /**
     * Prefixes for whichWeek results, joined to the week number with DELIMITER, as in V|-9 or P|2.
     */
    public static final String PENTECOST = "P";
    public static final String PASCHA = "V";
    public static final String DELIMITER = "|";
    private AbstractMonths months;
    private String[] fastingRuleStrings;
    private String[] dayStrings;
    /**
     * Rows read by paschalFeast: column 1 is an Integer day offset from Pascha, while column 0 (a
     * String) and column 2 (an Integer) are handed to Day.
     */
    private Object[][] paschalFeasts;
    private String[] periodNotes;
    /**
     * Indexed in parallel with specSundays, so it needs an entry for each of the 13 slots.
     */
    private String[] specSundaysNames;
    /**
     * Chooses the 13-day Pascha shift, the seed dates of the special Sundays and a one-day shift
     * in every weekday test.
     */
    private boolean oldStyle;
    /**
     * Anchor for all movable ranges in getDay and whichWeek.
     */
    private Calendar paschaDay;
    /**
     * Read only by whichWeek, for dates before Pascha minus 57.
     */
    private Calendar lastYearsPascha;
    /**
     * Filled once by setupSpecSundays, whose comment gives the slot layout.
     */
    private Calendar[] specSundays;

    /**
     * The arrays are kept by reference. Only the year of gregorian feeds the Pascha dates, while
     * setupSpecSundays clones the whole Calendar as its base.
     */
    public Year(Calendar gregorian, boolean oldStyle, AbstractMonths months, String[] fastingRuleStrings,
            String[] dayStrings, Object[][] paschalFeasts, String[] periodNotes, String[] specSundaysNames) {
        // oldStyle must be set before calculatePaschalDate and setupSpecSundays run, as both read
        // it.
        this.oldStyle = oldStyle;
        this.months = months;
        this.fastingRuleStrings = fastingRuleStrings;
        this.dayStrings = dayStrings;
        this.paschalFeasts = paschalFeasts;
        this.periodNotes = periodNotes;
        this.specSundaysNames = specSundaysNames;
        // Pascha of this and of the previous year
        paschaDay = calculatePaschalDate(gregorian.get(Calendar.YEAR));
        lastYearsPascha = calculatePaschalDate(gregorian.get(Calendar.YEAR) - 1);
        setupSpecSundays(gregorian);
    }

    /**
     * Computes the date from the year's remainders by 19, 4 and 7: paschalDaysOffset plus
     * weekdayOffset counts days after March 22. Example, year 2024: cycleYear 10, yearMod4 0,
     * yearMod7 1, paschalDaysOffset 205 % 30 = 25, weekdayOffset 160 % 7 = 6. The sum 31 is not
     * under 10, so the result is April 31 - 9 = 22, which becomes May 5 after the 13-day shift
     * when oldStyle is false.
     */
    private Calendar calculatePaschalDate(int year) {
        int cycleYear = year % 19;
        int yearMod4 = year % 4;
        int yearMod7 = year % 7;
        int paschalDaysOffset = (cycleYear * 19 + 15) % 30;
        int weekdayOffset = (yearMod4 * 2 + yearMod7 * 4 + paschalDaysOffset * 6 + 6) % 7;
        int day;
        int month;
        // Calendar months are zero-based, so 2 is March and 3 is April. A sum below 10 gives March
        // 22 to 31, and a larger sum gives April 1 onward.
        if (paschalDaysOffset + weekdayOffset < 10) {
            day = paschalDaysOffset + weekdayOffset + 22;
            month = 2;
        } else {
            day = paschalDaysOffset + weekdayOffset - 9;
            // The sum is at most 29 + 6 = 35, so day reaches at most 26. An April 26 result is
            // pulled back to April 19, and April 25 to April 18 only for the one combination
            // tested here.
            if (day == 26) {
                day = 19;
            } else if (day == 25 && paschalDaysOffset == 28 && weekdayOffset == 6 && cycleYear > 10) {
                day = 18;
            }
            month = 3;
        }
        // Starts from the current instant and overwrites its date and time fields; only the date
        // fields matter to the sameDay, before and after helpers.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // With oldStyle false the computed date moves 13 days later; with oldStyle true it is kept
        // as computed.
        if (!oldStyle) {
            cal.add(Calendar.DATE, 13);
        }
        return cal;
    }

    /**
     * Fills the 13 slots in this order. Slots 0 to 2 are the second Sunday before, the Sunday
     * before and the Sunday after the past Nativity seed. Slots 3 and 4 surround the Theophany
     * seed, and slots 5 and 6 the Exaltation seed. Slots 7 and 8 are the Sundays nearest the July
     * and October seeds. Slots 9 to 11 mirror slots 0 to 2 for the coming Nativity seed, and slot
     * 12 is the Sunday before the coming Theophany seed. Seed days differ by oldStyle.
     */
    private void setupSpecSundays(Calendar reference) {
        specSundays = new Calendar[13];
        // Cloned so the caller's Calendar is not moved by the set and add calls below.
        Calendar helperBefore = (Calendar) reference.clone();
        Calendar helperAfter;
        if (oldStyle) {
            helperBefore.set(Calendar.MONTH, Calendar.JANUARY);
            helperBefore.set(Calendar.DAY_OF_MONTH, 7);
        } else {
            helperBefore.add(Calendar.YEAR, -1);
            helperBefore.set(Calendar.MONTH, Calendar.DECEMBER);
            helperBefore.set(Calendar.DAY_OF_MONTH, 25);
        }
        // Finds the Sundays strictly before and after the seed date. A Sunday seed has its
        // neighbours 7 days back and 7 days on; otherwise helperBefore steps back to its week's
        // Sunday and helperAfter is that Sunday plus 7.
        if (helperBefore.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            helperAfter = (Calendar) helperBefore.clone();
            helperBefore.add(Calendar.DATE, -7);
        } else { // 1 - day of week = number of days before
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a Thursday (5) steps back 4
            // days to the Sunday before it.
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
            helperAfter = (Calendar) helperBefore.clone();
        }
        helperAfter.add(Calendar.DATE, 7);
        //----Sundays around Nativity
        Calendar helperBefore1 = (Calendar) helperBefore.clone();
        // Slot 0 is one week before the Sunday before the seed. Slot 1 adds that week back, giving
        // the Sunday before the seed itself.
        helperBefore1.add(Calendar.DATE, -7);
        specSundays[0] = helperBefore1;

        Calendar helperBefore2 = (Calendar) helperBefore1.clone();
        helperBefore2.add(Calendar.DATE, 7);
        specSundays[1] = helperBefore2;

        specSundays[2] = helperAfter;

        //----Sundays around Theophany
        helperBefore = (Calendar) helperBefore2.clone();
        if (oldStyle) {
            // helperBefore2 is December 31 of the previous year when January 7 is a Sunday.
            helperBefore.set(Calendar.YEAR, reference.get(Calendar.YEAR));
            helperBefore.set(Calendar.MONTH, Calendar.JANUARY);
            helperBefore.set(Calendar.DAY_OF_MONTH, 19);
        } else {
            // With oldStyle false, helperBefore2 is the Sunday before December 25 of the previous
            // year. Adding one year therefore lands in the reference year before January 6 is set.
            helperBefore.add(Calendar.YEAR, 1);
            helperBefore.set(Calendar.MONTH, Calendar.JANUARY);
            helperBefore.set(Calendar.DAY_OF_MONTH, 6);
        }
        if (helperBefore.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            helperAfter = (Calendar) helperBefore.clone();
            helperBefore.add(Calendar.DATE, -7);
        } else { // 1 - Sunday = number of days before
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
            helperAfter = (Calendar) helperBefore.clone();
        }
        helperAfter.add(Calendar.DATE, 7);

        // Slots 3 and 4 hold the Sundays strictly before and after the Theophany seed date.
        specSundays[3] = helperBefore;
        specSundays[4] = helperAfter;

        //----Sundays around the Exaltation of the Cross
        // The Sunday before Theophany can lie in December of the previous year.
        helperBefore = (Calendar) helperBefore.clone();
        helperBefore.set(Calendar.YEAR, reference.get(Calendar.YEAR));
        helperBefore.set(Calendar.MONTH, Calendar.SEPTEMBER);
        if (oldStyle) {
            helperBefore.set(Calendar.DAY_OF_MONTH, 27);
        } else {
            helperBefore.set(Calendar.DAY_OF_MONTH, 14);
        }
        // Same before and after search; the neighbours of a September 14 or 27 seed stay in
        // September or October of the reference year.
        if (helperBefore.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            helperAfter = (Calendar) helperBefore.clone();
            helperBefore.add(Calendar.DATE, -7);
        } else { // 1 - Sunday = number of days before
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
            helperAfter = (Calendar) helperBefore.clone();
        }
        helperAfter.add(Calendar.DATE, 7);

        specSundays[5] = helperBefore;
        specSundays[6] = helperAfter;

        //----Sunday nearest to July 16
        helperBefore = (Calendar) helperBefore.clone();
        helperBefore.set(Calendar.MONTH, Calendar.JULY);
        if (oldStyle) {
            helperBefore.set(Calendar.DAY_OF_MONTH, 29);
        } else {
            helperBefore.set(Calendar.DAY_OF_MONTH, 16);
        }
        // Picks the nearest Sunday. Sunday to Wednesday (1 to 4) step back 0 to 3 days. Thursday
        // to Saturday step back to their Sunday and then forward a week, a net 3 to 1 days ahead.
        // So a Wednesday seed goes back 3 days rather than forward 4.
        if (helperBefore.get(Calendar.DAY_OF_WEEK) <= Calendar.WEDNESDAY) {
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
        } else { // Thursday to Saturday: move on to the following Sunday
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
            helperBefore.add(Calendar.DATE, 7);
        }
        specSundays[7] = helperBefore;

        //----Sunday nearest to October 11
        helperBefore = (Calendar) helperBefore.clone();
        helperBefore.set(Calendar.MONTH, Calendar.OCTOBER);
        if (oldStyle) {
            helperBefore.set(Calendar.DAY_OF_MONTH, 24);
        } else {
            helperBefore.set(Calendar.DAY_OF_MONTH, 11);
        }
        // Same nearest-Sunday rule as for July; the result goes to slot 8.
        if (helperBefore.get(Calendar.DAY_OF_WEEK) <= Calendar.WEDNESDAY) {
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
        } else { // Thursday to Saturday: move on to the following Sunday
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
            helperBefore.add(Calendar.DATE, 7);
        }
        specSundays[8] = helperBefore;

        // Starts again from the reference date. The coming Nativity seed is December 25 of the
        // reference year with oldStyle false, or January 7 of the next year with oldStyle true.
        helperBefore = (Calendar) reference.clone();
        if (oldStyle) {
            helperBefore.set(Calendar.MONTH, Calendar.JANUARY);
            helperBefore.set(Calendar.DAY_OF_MONTH, 7);
            helperBefore.add(Calendar.YEAR, 1);
        } else {
            helperBefore.set(Calendar.MONTH, Calendar.DECEMBER);
            helperBefore.set(Calendar.DAY_OF_MONTH, 25);
        }
        if (helperBefore.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            helperAfter = (Calendar) helperBefore.clone();
            helperBefore.add(Calendar.DATE, -7);
        } else { // 1 - day of week = number of days before
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
            helperAfter = (Calendar) helperBefore.clone();
        }
        helperAfter.add(Calendar.DATE, 7);
        //----Sundays around the coming Nativity
        Calendar helperBefore3 = (Calendar) helperBefore.clone();
        // Slots 9, 10 and 11 mirror slots 0, 1 and 2 for the coming seed date.
        helperBefore3.add(Calendar.DATE, -7);
        specSundays[9] = helperBefore3;

        Calendar helperBefore4 = (Calendar) helperBefore3.clone();
        helperBefore4.add(Calendar.DATE, 7);
        specSundays[10] = helperBefore4;

        specSundays[11] = helperAfter;

        //----Sunday before the coming Theophany
        helperBefore = (Calendar) helperBefore4.clone();
        if (oldStyle) {
            // helperBefore4 is December 31 of this year when the coming January 7 is a Sunday.
            helperBefore.set(Calendar.YEAR, reference.get(Calendar.YEAR) + 1);
            helperBefore.set(Calendar.MONTH, Calendar.JANUARY);
            helperBefore.set(Calendar.DAY_OF_MONTH, 19);
        } else {
            // With oldStyle false, helperBefore4 lies in December of the reference year, so adding
            // a year reaches the following January.
            helperBefore.add(Calendar.YEAR, 1);
            helperBefore.set(Calendar.MONTH, Calendar.JANUARY);
            helperBefore.set(Calendar.DAY_OF_MONTH, 6);
        }
        if (helperBefore.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            helperAfter = (Calendar) helperBefore.clone();
            helperBefore.add(Calendar.DATE, -7);
        } else { // 1 - Sunday = number of days before
            helperBefore.add(Calendar.DATE, 1 - helperBefore.get(Calendar.DAY_OF_WEEK));
            helperAfter = (Calendar) helperBefore.clone();
        }
        helperAfter.add(Calendar.DATE, 7);

        // Slot 12 is the Sunday strictly before the coming Theophany seed date.
        specSundays[12] = helperBefore;


    }

    /**
     * Stores the name found by specSunday, which is null when the date matches no slot.
     */
    private void checkSpecSundays(Calendar cal, Day day) {
        day.setSpecSunday(specSunday(cal));
    }

    /**
     * Returns the name at the index of the first slot on the same day as cal. It returns null when
     * no slot matches or the table is not built.
     */
    public String specSunday(Calendar cal) {
        String result = null;
        if (specSundays != null) {
            Calendar helper = (Calendar) cal.clone();
            if (oldStyle) {
                // oldStyle slots were built from seed dates such as January 7, so the query moves
                // 13 days on before matching.
                helper.add(Calendar.DATE, 13);
            }
            for (int i = 0; i < specSundays.length; i++) {
                // The first match wins when slots coincide. With oldStyle false and December 25 of
                // the previous year on a Sunday, slot 2 (January 1) is also slot 3, the Sunday
                // before January 6, so index 2's name is returned.
                if (sameDay(helper, specSundays[i])) {
                    result = specSundaysNames[i];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Compares cal with Pascha plus each row's offset and builds a Day from the first matching
     * row; it returns null when no row matches.
     */
    Day paschalFeast(Calendar cal) {
        Calendar helper = (Calendar) paschaDay.clone();
        int pasIndex = -1;
        int lastAddition = 0;
        for (int i = 0; i < paschalFeasts.length; i++) {
            // helper moves by the difference to the previous row's offset, so after row i it
            // stands at Pascha plus that row's offset. Offsets 0, 7 and 49 move it by 0, 7 and 42
            // days, and rows may come in any order.
            helper.add(Calendar.DATE, (int) (Integer) paschalFeasts[i][1] - lastAddition);
            lastAddition = (Integer) paschalFeasts[i][1];
            if (sameDay(cal, helper)) {
                pasIndex = i;
                break;
            }
        }

        Day result;
        if (pasIndex >= 0) {
            // Columns 0 and 2 of the matching row go to Day together with the shared string
            // tables.
            result = new Day(
                    (String) paschalFeasts[pasIndex][0],
                    (Integer) paschalFeasts[pasIndex][2],
                    fastingRuleStrings,
                    dayStrings,
                    periodNotes);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Resolves a date to a Day in three steps. It takes the movable feast or fixed-calendar
     * entries, then the special Sunday name, then the period and fasting rule number from the
     * first range in the cascade that contains today.
     */
    public Day getDay(Calendar today) {
        // Paschal feasts first, otherwise the feasts and saints of the fixed calendar
        Day result = paschalFeast(today);
        if (result == null) {
            result = new Day(today, this.months, fastingRuleStrings, dayStrings, periodNotes);
        } else if ((result.feast() == null) || result.combination) {
            result.add(today, months);
        }
        // sunday() tests Monday when oldStyle is set, matching the one-day weekday shift of all
        // weekday helpers.
        if (sunday(today)) {
            this.checkSpecSundays(today, result);
        }
        // Determine the period of the year and the fasting rule of the day
        if (before(today, 5, Calendar.JANUARY)) { // Anything before Theophany eve is free of fasting
            result.setFastingRule(5);
        } else if (sameDay(today, 5, Calendar.JANUARY)) { //Epiphany eve
            result.period = Period.FEAST;
            if (weekend(today)) {
                result.setFastingRule(1);
            } else {
                result.setFastingRule(0);
            }
        } else if (sameDay(today, 6, Calendar.JANUARY)) { //Theophany
            result.period = Period.NATIVITY_DAY;
            result.setFastingRule(5);
        } else { //Week starting ten weeks before Pascha
            // Range bounds are exclusive on both sides. With startDay at Pascha minus 70 and
            // endDay at minus 63, the days matched are minus 69 to minus 64.
            Calendar startDay = (Calendar) paschaDay.clone();
            startDay.add(Calendar.DATE, -70);
            Calendar endDay = (Calendar) startDay.clone();
            endDay.add(Calendar.DATE, 7);
            if (after(today, startDay) && before(today, endDay)) {
                result.setFastingRule(5);
            } else {
                //Week starting eight weeks before Pascha
                startDay.add(Calendar.DATE, 14);
                endDay.add(Calendar.DATE, 14);
                if (after(today, startDay) && before(today, endDay)) {
                    result.setFastingRule(3);
                } else {
                    // Great Lent
                    Calendar startDay1 = (Calendar) paschaDay.clone();
                    // Matches strictly after endDay (minus 49) and strictly before minus 6, that
                    // is Pascha minus 48 to minus 7.
                    startDay1.add(Calendar.DATE, -6);
                    if (after(today, endDay) && before(today, startDay1)) {
                        result.period = Period.LENT;
                        if (weekend(today)) {
                            result.setFastingRule(1);
                        } else {
                            result.setFastingRule(0);
                        }
                    } else {
                        // Passion week
                        startDay1.add(Calendar.DATE, -1);
                        if (after(today, startDay1) && before(today, paschaDay)) {
                            result.period = Period.PASSION;
                            if (weekend(today)) {
                                result.setFastingRule(1);
                            } else {
                                result.setFastingRule(0);
                            }
                        } else {
                            // The day of Pascha
                            if (sameDay(today, paschaDay)) {
                                result.period = Period.PASCHA_DAY;
                                result.setFastingRule(5);
                            } else {
                                // Pascha
                                Calendar endDay1 = (Calendar) paschaDay.clone();
                                // Matches Pascha plus 1 to plus 6.
                                endDay1.add(Calendar.DATE, 7);
                                if (after(today, paschaDay) && before(today, endDay1)) {
                                    result.period = Period.PASCHAL;
                                    result.setFastingRule(5);
                                } else {
                                    // Afterfeast
                                    Calendar startDay2 = (Calendar) paschaDay.clone();
                                    startDay2.add(Calendar.DATE, 6);
                                    Calendar endDay2 = (Calendar) startDay2.clone();
                                    // startDay2 is Pascha plus 6 and endDay2 plus 57, so days plus
                                    // 7 to plus 56 get the period. This branch sets no rule and
                                    // has no else, so those days fall through the checks below for
                                    // their fasting rule.
                                    endDay2.add(Calendar.DATE, 51);
                                    if (after(today, startDay2) && before(today, endDay2)) {
                                        result.period = Period.REGULAR_SPRING;
                                    }
                                    // Week after Pentecost
                                    startDay2.add(Calendar.DATE, 43);
                                    if (after(today, startDay2) && before(today, endDay2)) {
                                        result.setFastingRule(5);
                                    } else {
                                        // Apostoles
                                        endDay2.add(Calendar.DATE, -1);
                                        if (after(today, endDay2) && before(today, 29, Calendar.JUNE)) {
                                            result.period = Period.APOSTLES;
                                            if (wednesdayFridayMonday(today)) {
                                                result.setFastingRule(0);
                                            } else if (weekend(today)) {
                                                result.setFastingRule(2);
                                            } else {
                                                result.setFastingRule(1);
                                            }
                                        } else {
                                            // Dormition
                                            if (after(today, 31, Calendar.JULY) && before(today, 15, Calendar.AUGUST)) {
                                                result.period = Period.THEOTOKOS;
                                                if (weekend(today)) {
                                                    result.setFastingRule(1);
                                                } else {
                                                    result.setFastingRule(0);
                                                }
                                            } else {
                                                // The day of Dormition
                                                if (sameDay(today, 15, Calendar.AUGUST)) {
                                                    result.period = Period.THEOTOKOS_DAY;
                                                    result.setFastingRule(5);
                                                } else {
                                                    // August 29
                                                    if (sameDay(today, 29, Calendar.AUGUST)) {
                                                        result.period = Period.FEAST;
                                                        if (weekend(today)) {
                                                            result.setFastingRule(1);
                                                        } else {
                                                            result.setFastingRule(0);
                                                        }
                                                    } else {
                                                        // Holyrood
                                                        if (sameDay(today, 14, Calendar.SEPTEMBER)) {
                                                            result.period = Period.FEAST;
                                                            if (weekend(today)) {
                                                                result.setFastingRule(1);
                                                            } else {
                                                                result.setFastingRule(0);
                                                            }
                                                        } else {
                                                            // Nativity
                                                            if (after(today, 14, Calendar.NOVEMBER) && before(today, 25, Calendar.DECEMBER)) {
                                                                result.period = Period.NATIVITY;
                                                                if (wednesdayFridayMonday(today)) {
                                                                    result.setFastingRule(0);
                                                                } else if (weekend(today)) {
                                                                    result.setFastingRule(2);
                                                                } else {
                                                                    result.setFastingRule(1);
                                                                }
                                                            } // The day of Nativity
                                                            else if (sameDay(today, 25, Calendar.DECEMBER)) {
                                                                result.period = Period.NATIVITY_DAY;
                                                                result.setFastingRule(5);
                                                            } // Regular period
                                                            else if (wednesdayOrFriday(today)) {
                                                                result.setFastingRule(4);
                                                            } else {
                                                                result.setFastingRule(5);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Labels today with PASCHA and a signed week counted from Pascha, or with PENTECOST and a week
     * count since Pascha plus 49, using this year's or last year's Pascha.
     */
    public String whichWeek(Calendar today) {
        Calendar helperM = (Calendar) paschaDay.clone();
        Calendar helperMF = (Calendar) paschaDay.clone();
        Calendar helper2 = (Calendar) helperM.clone();
        helperMF.add(Calendar.DATE, -70);
        helperM.add(Calendar.DATE, -57);
        helper2.add(Calendar.DATE, 49);
        int week;
        String result;
        // Dates before Pascha minus 70, and non-Sunday dates before minus 57, count from last
        // year's Pascha plus 49.
        if (before(today, helperMF) || (before(today, helperM) && !sunday(today))) {
            helper2 = (Calendar) lastYearsPascha.clone();
            helper2.add(Calendar.DATE, 49);
            // dayDifference is absolute and the division truncates, so 13 days gives week 1.
            result = PENTECOST + DELIMITER + dayDifference(helper2, today) / 7;
        } else if (after(today, helper2)) {
            // Dates after Pascha plus 49 count from this year's plus 49, so plus 63 gives 14 / 7 =
            // 2, label P|2.
            result = PENTECOST + DELIMITER + dayDifference(helper2, today) / 7;
        } else {
            Calendar helperBefore = (Calendar) paschaDay.clone();
            // Dates before Pascha start from minus 70 at week minus 10; the rest start at Pascha
            // at week 0.
            if (before(today, paschaDay)) {
                helperBefore.add(Calendar.DATE, -70);
                week = -10;
            } else {
                week = 0;
            }
            Calendar helperM1 = (Calendar) helperBefore.clone();
            helperM1.add(Calendar.DATE, 7);
            // Advances one 7-day window at a time until today is the window's first day or lies
            // strictly inside it. It ends because today is never before the start here. Example:
            // Pascha minus 63, on a Sunday, steps once from minus 70 and yields V|-9.
            while (!sameDay(today, helperBefore) && (!after(today, helperBefore) || !before(today, helperM1))) {
                week++;
                helperBefore.add(Calendar.DATE, 7);
                helperM1.add(Calendar.DATE, 7);
            }
            result = PASCHA + DELIMITER + week;
        }
        return result;
    }

    /**
     * Gives the absolute number of calendar days between the dates, from DAY_OF_YEAR and year
     * lengths. Time of day only affects the swap test.
     */
    static int dayDifference(Calendar d1, Calendar d2) {

        // Swap if necessary so d1 occurs before(earlier than) d2
        if (d1.after(d2)) {
            Calendar swap = d1;
            d1 = d2;
            d2 = swap;
        }

        // Across years the sum starts negative and each passed year's length is added. December
        // 30, 2023 (day 364) to January 2, 2024 (day 2) gives 2 - 364 + 365 = 3.
        int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
        int y2 = d2.get(Calendar.YEAR);
        if (d1.get(Calendar.YEAR) != y2) {
            // Cloned so stepping the year does not change the caller's Calendar.
            d1 = (Calendar) d1.clone();
            do {
                days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
                d1.add(Calendar.YEAR, 1);
            } while (d1.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    /**
     * With oldStyle every weekday test looks one day later. 13 days is a week plus six, so a date
     * 13 days on falls on the previous weekday, and Thursday and Saturday here line up with
     * Wednesday and Friday.
     */
    private boolean wednesdayOrFriday(Calendar cal) {
        if (oldStyle) {
            return cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        } else {
            return cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        }

    }

    /**
     * Adds Monday, or Tuesday under the oldStyle shift, to the Wednesday and Friday test.
     */
    private boolean wednesdayFridayMonday(Calendar cal) {
        if (oldStyle) {
            return wednesdayOrFriday(cal) || cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY;

        } else {
            return wednesdayOrFriday(cal) || cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;

        }
    }

    private boolean sunday(Calendar cal) {
        if (oldStyle) {
            return cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;

        } else {
            return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;

        }
    }

    /**
     * Saturday and Sunday, shifted to Sunday and Monday under oldStyle.
     */
    private boolean weekend(Calendar cal) {
        if (oldStyle) {
            return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
        } else {
            return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        }
    }

    /**
     * Equal by day, month and year; time of day is ignored.
     */
    public static boolean sameDay(Calendar one, Calendar two) {
        return one.get(Calendar.DAY_OF_MONTH) == two.get(Calendar.DAY_OF_MONTH)
                && one.get(Calendar.MONTH) == two.get(Calendar.MONTH)
                && one.get(Calendar.YEAR) == two.get(Calendar.YEAR);
    }

    /**
     * Ignores the year; month takes zero-based Calendar constants such as Calendar.JANUARY.
     */
    public static boolean sameDay(Calendar cal, int day, int month) {
        return cal.get(Calendar.DAY_OF_MONTH) == day && cal.get(Calendar.MONTH) == month;
    }

    /**
     * Strictly earlier by year, then by day of year, so the same day returns false.
     */
    public static boolean before(Calendar one, Calendar two) {
        if (one.get(Calendar.YEAR) < two.get(Calendar.YEAR)) {
            return true;
        } else if (one.get(Calendar.YEAR) > two.get(Calendar.YEAR)) {
            return false;
        } else {
            return one.get(Calendar.DAY_OF_YEAR) < two.get(Calendar.DAY_OF_YEAR);
        }
    }

    public static boolean after(Calendar one, Calendar two) {
        if (one.get(Calendar.YEAR) > two.get(Calendar.YEAR)) {
            return true;
        } else if (one.get(Calendar.YEAR) < two.get(Calendar.YEAR)) {
            return false;
        } else {
            return one.get(Calendar.DAY_OF_YEAR) > two.get(Calendar.DAY_OF_YEAR);
        }
    }

    /**
     * Compares month, then day of month, ignoring the year, so December 31 is never before January
     * 5.
     */
    public static boolean before(Calendar cal, int day, int month) {
        if (cal.get(Calendar.MONTH) < month) {
            return true;
        } else if (cal.get(Calendar.MONTH) > month) {
            return false;
        } else {
            return cal.get(Calendar.DAY_OF_MONTH) < day;
        }
    }

    /**
     * Ignores the year like its before counterpart, and the named day itself returns false.
     */
    public static boolean after(Calendar cal, int day, int month) {
        if (cal.get(Calendar.MONTH) > month) {
            return true;
        } else if (cal.get(Calendar.MONTH) < month) {
            return false;
        } else {
            return cal.get(Calendar.DAY_OF_MONTH) > day;
        }
    }

}
