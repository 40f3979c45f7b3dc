/*
 * Checks the LiturgicalCalendar model that MisliService builds for a year: Easter placement,
 * special-Sunday names, week codes, themes, fasting headers and feast merging. header adds 13 days
 * before describe, so day names and fasts follow the real weekday.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eir.misli.free.MisliService;

/**
 * The model as MisliService builds it: compact, so dates are the shifted (Julian) ones and the
 * real day is 13 days later.
 */
@RunWith(RobolectricTestRunner.class)
public class LiturgicalCalendarTest {

    /**
     * goToDay with a throwaway service leaves getDayModel answering for that year; 1 June keeps
     * the date well inside it.
     */
    private static LiturgicalCalendar model(int year) {
        new MisliService().goToDay(year, Calendar.JUNE, 1);
        return MisliService.getDayModel();
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(year, month, dayOfMonth);
        return day;
    }

    private static String header(LiturgicalCalendar model, Calendar julian) {
        // Clones first, so the 13-day add does not move the caller's shifted date.
        Calendar real = (Calendar) julian.clone();
        real.add(Calendar.DATE, 13);
        return model.getFeast(julian).describe(real);
    }

    @Test
    public void easterFallsOnTheComputedDay() {
        // Shifted Easter dates for three years; each real Easter falls 13 days later.
        int[][] easters = {{2024, Calendar.APRIL, 22}, {2025, Calendar.APRIL, 7}, {2026, Calendar.MARCH, 30}};
        for (int[] e : easters) {
            LiturgicalCalendar model = model(e[0]);
            assertEquals("Светлое Христово Воскресение. Пасха", model.getFeast(day(e[0], e[1], e[2])).title);
            assertEquals("V|0", model.getWeekCode(day(e[0], e[1], e[2])));
            // The day before Easter is already week -1, so week numbers count down from Easter
            // itself.
            assertEquals("V|-1", model.getWeekCode(day(e[0], e[1], e[2] - 1)));
        }
    }

    @Test
    public void feastNameOnlyOnASpecialSunday() {
        LiturgicalCalendar model = model(2026);
        // Real Sunday 11 January 2026.
        assertEquals("Неделя по Рождестве", model.getFeastName(day(2025, Calendar.DECEMBER, 29)));
        // Shifted 30 December is real Monday 12 January. Only Sundays get a name; other days give
        // null.
        assertNull(model.getFeastName(day(2025, Calendar.DECEMBER, 30)));
    }

    @Test
    public void sundaysAfterAnAnchorSundayInDecemberStayInTheirYear() {
        // 7 January 2024 is a Sunday, so the Sunday before it is 31 December 2023; real Sunday 21
        // January 2024 follows Theophany.
        assertEquals("Неделя по Богоявлении", model(2024).getFeastName(day(2024, Calendar.JANUARY, 8)));
        // The other reckoning: 6 January 2019 is a Sunday, the Sunday before it 30 December 2018.
        LiturgicalCalendar other = new LiturgicalCalendar(day(2019, Calendar.JUNE, 1), false, null, null, null, null, null,
                new MisliService().getSpecialSundayNames());
        // This model is built directly, with false and nulls for the other tables, yet it still
        // names Sundays from the array passed last.
        assertEquals("Неделя по Воздвижении", other.getFeastName(day(2019, Calendar.SEPTEMBER, 15)));
    }

    @Test
    public void weekCodeBeforeInsideAndAfterTheEasterCycle() {
        LiturgicalCalendar model = model(2026);
        assertEquals("P|31", model.getWeekCode(day(2026, Calendar.JANUARY, 1)));
        // Shifted 19 January is 12 + 28 + 30 = 70 days before Easter, which is -10 whole weeks. 11
        // May is 1 + 30 + 11 = 42 days after, which is week 6. Outside the Easter cycle the code
        // changes from V to P.
        assertEquals("V|-10", model.getWeekCode(day(2026, Calendar.JANUARY, 19)));
        assertEquals("V|6", model.getWeekCode(day(2026, Calendar.MAY, 11)));
        assertEquals("P|2", model.getWeekCode(day(2026, Calendar.JUNE, 1)));
    }

    @Test
    public void themeAndFastingFollowTheRules() {
        LiturgicalCalendar model = model(2026);
        Calendar easter = day(2026, Calendar.MARCH, 30);
        assertSame(DayTheme.PASCHA_DAY, model.getFeast(easter).theme);
        // Easter has no period note, so the header is the real day name followed by FASTING_LABELS
        // index 5.
        assertEquals("Воскресенье. Поста нет.", header(model, easter));

        // Lent: a weekday (real Wednesday), then a weekend day (real Saturday).
        assertSame(DayTheme.LENT, model.getFeast(day(2026, Calendar.MARCH, 5)).theme);
        // Shifted 5 March is real Wednesday 18 March and takes the strictest fast. Shifted 8 March
        // is real Saturday 21 March and takes the next label.
        assertEquals("Среда, Великий пост. Строгий пост.", header(model, day(2026, Calendar.MARCH, 5)));
        assertEquals("Суббота, Великий пост. Пост, разрешается растительное масло.", header(model, day(2026, Calendar.MARCH, 8)));

        // Outside the fasts: real Wednesday and Friday fast, Thursday does not.
        assertEquals("Среда. Постный день.", header(model, day(2026, Calendar.SEPTEMBER, 17)));
        // Shifted 17 to 19 September are real 30 September to 2 October. Only the Wednesday and
        // the Friday get index 4.
        assertEquals("Четверг. Поста нет.", header(model, day(2026, Calendar.SEPTEMBER, 18)));
        assertEquals("Пятница. Постный день.", header(model, day(2026, Calendar.SEPTEMBER, 19)));

        // Ascension falls on 8 May, whose fixed-date entry becomes the subtitle.
        DayInfo info = model.getFeast(day(2026, Calendar.MAY, 8));
        assertEquals("Вознесение Господне", info.title);
        assertEquals("Апостола и евангелиста Иоанна Богослова", info.subtitle);
        assertSame(DayTheme.REGULAR_SPRING, info.theme);
    }

    @Test
    public void everyDayOfTheYearHasAWholeDay() {
        LiturgicalCalendar model = model(2026);
        // Walks all 365 days of 2026 as Calendar rolls over the months. Every header must end with
        // a period, so no day may give an empty or unfinished header.
        for (Calendar day = day(2026, Calendar.JANUARY, 1); day.get(Calendar.YEAR) == 2026; day.add(Calendar.DATE, 1)) {
            assertTrue(header(model, day).endsWith("."));
        }
    }
}
