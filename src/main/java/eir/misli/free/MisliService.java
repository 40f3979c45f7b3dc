/*
 * Supplies the Russian texts, feast tables and link pairs that AbstractKalService builds each day
 * from, and seeds the two lookup caches with their first entries. Every table is a static array
 * that an overriding getter returns by reference. MONTHS turns FIXED_DAYS rows into per-day
 * entries on request. The getters keep no state of their own, so any instance, including one made
 * with new, gives the same data.
 */
package eir.misli.free;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import eir.synaxarion.AbstractKalService;
import eir.synaxarion.AbstractMonths;

/**
 * The widget's service. It also holds the calendar data and the caches of the thought screen. All
 * data is static, because the base constructor reads it before the fields of this class are set.
 */
public class MisliService extends AbstractKalService {

    private static final Locale RUSSIAN = new Locale("ru");

    /**
     * Key of the day cache: "01.01" for 1 January.
     */
    public static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd.MM", Locale.US);

    /**
     * The weekday's name as the raw file spells it: "суббота".
     */
    public static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", RUSSIAN);

    /**
     * Prints the day with no leading zero and the month as the Russian date form, so 1 January
     * prints "1 января", as the thought-screen test expects.
     */
    private static final SimpleDateFormat dayTitleFormat = new SimpleDateFormat("d MMMM", RUSSIAN);

    /**
     * Day cache: "dd.MM" to "feast name|html".
     */
    public static final HashMap<String, String> cache = new HashMap<String, String>();

    /**
     * Feast cache: a special-Sunday name, as getFeastName gives it, to html.
     */
    public static final HashMap<String, String> eventCache = new HashMap<String, String>();

    static {
        // Keys must match dayMonthFormat applied to the shifted date. Real 14 January shifts 13
        // days back to "01.01", which is how the thought-screen test reaches this entry. HTML
        // entities such as &mdash; are kept as written.
        cache.put("01.01", "Обрезание Господне|Начало года &mdash; доброе время начать и новую жизнь. Положим себе каждый день хоть немного трудиться над своим сердцем, и Господь не оставит без помощи.");
        cache.put("25.12", "Рождество Христово|Христос рождается &mdash; славите! Бог пришёл к нам, чтобы мы пришли к Нему. Откроем Ему сердце, как пещера открылась Младенцу.");
        // Feast-cache keys are whole names from SPECIAL_SUNDAY_NAMES, so a name listed in two
        // slots shares one entry. A special Sunday whose name is missing here gets nothing from
        // this cache.
        eventCache.put("Неделя святых праотец", "Праотцы ждали Спасителя веками и не ослабели в надежде. Нам ли унывать, когда Он уже пришёл и ждёт нас?");
        eventCache.put("Неделя по Рождестве", "Радость праздника не кончается с праздником. Храни её в тишине, как Матерь Божия хранила слова в сердце Своём.");
    }

    private static final String[] MONTH_NAMES = {"Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
            "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"};

    /**
     * Index 0 is Sunday, so a Calendar.DAY_OF_WEEK value maps to that value minus one. Headers
     * begin with these names, as in "Понедельник."
     */
    private static final String[] DAY_NAMES = {"Воскресенье", "Понедельник", "Вторник", "Среда", "Четверг",
            "Пятница", "Суббота"};

    /**
     * By priority: 0 the strictest fast, 4 the ordinary Wednesday and Friday fast, 5 no fast.
     */
    private static final String[] FASTING_LABELS = {"Строгий пост", "Пост, разрешается растительное масло",
            "Пост, разрешается рыба", "Сырная седмица, мясо не вкушается", "Постный день", "Поста нет"};

    /**
     * By DayTheme.extraIndex.
     */
    private static final String[] PERIOD_NOTES = {null, "Великий пост", "Страстная седмица", "Светлая седмица",
            "Успенский пост", "Петров пост", "Рождественский пост"};

    /**
     * Name, days from Easter, icon id or 0. A leading "/" highlights the day and merges the
     * fixed-date entry into it.
     */
    private static final Object[][] MOVABLE_FEASTS = {
            {"/Вход Господень в Иерусалим", -7, 0},
            {"Светлое Христово Воскресение. Пасха", 0, R.drawable.krst_crven},
            {"/Вознесение Господне", 39, 0},
            {"День Святой Троицы. Пятидесятница", 49, 0}};

    /**
     * In the slot order of LiturgicalCalendar's constructor.
     */
    private static final String[] SPECIAL_SUNDAY_NAMES = {"Неделя святых праотец", "Неделя святых отец",
            "Неделя по Рождестве", "Неделя перед Богоявлением", "Неделя по Богоявлении",
            "Неделя перед Воздвижением", "Неделя по Воздвижении", "Память святых отцов шести Вселенских Соборов",
            "Память святых отцов VII Вселенского Собора", "Неделя святых праотец", "Неделя святых отец",
            "Неделя по Рождестве", "Неделя перед Богоявлением"};

    /**
     * Month (zero-based) and day, then the entry: title, subtitle, icon id, note.
     */
    private static final Object[][] FIXED_DAYS = {
            {0, 1, "Обрезание Господне", "Святителя Василия Великого"},
            {0, 6, "Святое Богоявление", "Крещение Господа нашего Иисуса Христа", R.drawable.krst_crven, "Великое освящение воды"},
            {2, 25, "Благовещение Пресвятой Богородицы", null},
            {4, 8, null, "Апостола и евангелиста Иоанна Богослова"},
            {7, 6, "Преображение Господне", null},
            {11, 25, "Рождество Христово", "Рождество Господа нашего Иисуса Христа", R.drawable.krst_crven}};

    /**
     * Finds a shifted month and day in FIXED_DAYS by a linear scan. The first matching row wins,
     * so a second row for the same date is never read.
     */
    private static final AbstractMonths MONTHS = new AbstractMonths() {
        @Override
        public Object[] getDay(int month, int day) {
            for (Object[] row : FIXED_DAYS) {
                if ((Integer) row[0] == month && (Integer) row[1] == day) {
                    // Drops month and day and returns a fresh array, so callers may change it
                    // without touching FIXED_DAYS. Rows differ in length, so the result has 2 to 4
                    // items: (0, 6) gives title, subtitle, icon and note, while (4, 8) gives null
                    // and a subtitle.
                    return Arrays.copyOfRange(row, 2, row.length);
                }
            }
            // A date with no row yields a one-item array holding null, never null itself, so index
            // 0 can always be read.
            return new Object[] {null};
        }
    };

    /**
     * The address comes first and the label second. The day screen shows the label and opens the
     * address on a click.
     */
    private static final String[] PRIMARY_LINKS = {"http://website.example/calendar", "Календарь на год"};

    private static final String[] SECONDARY_LINKS = {"http://website.example/saints", "Жития святых"};

    public MisliService() {
        // A tap on the widget opens the calendar day screen; the first update waits one second.
        super(MisliWidget.class, KalActivity.class, true, 1);
    }

    /**
     * The date as day and month name: "1 января".
     */
    public static String getDayTitle(Calendar day) {
        return dayTitleFormat.format(day.getTime());
    }

    @Override
    public String getMonthName(int id) {
        return MONTH_NAMES[id];
    }

    @Override
    public AbstractMonths getMonths() {
        return MONTHS;
    }

    @Override
    public String[] getFastingLabels() {
        return FASTING_LABELS;
    }

    @Override
    public String[] getDayNames() {
        return DAY_NAMES;
    }

    @Override
    public Object[][] getMovableFeasts() {
        // Offsets count days on the shifted calendar. With Easter on 30 March, 39 days lands on 8
        // May, so Ascension takes the title and the fixed entry for 8 May becomes its subtitle, as
        // LiturgicalCalendarTest checks.
        return MOVABLE_FEASTS;
    }

    @Override
    public String[] getPeriodNotes() {
        // Index 0 is null, which leaves a day with no period note: the header then reads "Среда.
        // Постный день." rather than "Среда, Великий пост. ...".
        return PERIOD_NOTES;
    }

    @Override
    public String[] getSpecialSundayNames() {
        // Slots 9 to 12 repeat the names of slots 0 to 3. The slot decides which Sunday is meant,
        // while only the name is used for the eventCache lookup.
        return SPECIAL_SUNDAY_NAMES;
    }

    @Override
    public String[] getPrimaryLinks() {
        return PRIMARY_LINKS;
    }

    @Override
    public String[] getSecondaryLinks() {
        return SECONDARY_LINKS;
    }
}
