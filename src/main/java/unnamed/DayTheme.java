package unnamed;

import android.graphics.Color;

/**
 * Fixed colour and image sets for a day. Constructor order is primary, secondary, accent, header,
 * background, extra index, alternative icon.
 */
public final class DayTheme {
    private static final int WHITE = Color.parseColor("#ffffff");
    private static final int GOLD = Color.parseColor("#f1e348");
    private static final int LIGHT_GRAY = Color.parseColor("#afafaf");
    private static final int GRAY = Color.parseColor("#8f8f8f");
    private static final int DARK_GRAY = Color.parseColor("#666666");
    private static final int RED = Color.parseColor("#a40211");
    private static final int BLUE = Color.parseColor("#122a60");

    static final DayTheme FEAST_GOLD = new DayTheme(WHITE, GOLD, LIGHT_GRAY, GOLD, Drawables.feastGoldBackground, 1, Drawables.feastGoldIcon);
    static final DayTheme PLAIN_LIGHT = new DayTheme(WHITE, GOLD, LIGHT_GRAY, WHITE, Drawables.feastGoldBackground, 2);
    static final DayTheme FAST_RED = new DayTheme(RED, DARK_GRAY, GRAY, RED, Drawables.fastRedBackground, 0);
    static final DayTheme FAST_RED_NOTE = new DayTheme(RED, DARK_GRAY, GRAY, RED, Drawables.fastRedBackground, 3, Drawables.fastRedNoteIcon);
    static final DayTheme PASCHAL = new DayTheme(WHITE, GOLD, LIGHT_GRAY, GOLD, Drawables.paschalBackground, 4, Drawables.paschalIcon);
    static final DayTheme PLAIN_DARK = new DayTheme(WHITE, GOLD, LIGHT_GRAY, WHITE, Drawables.paschalBackground, 0);
    static final DayTheme FEAST_DAY = new DayTheme(WHITE, GOLD, LIGHT_GRAY, GOLD, Drawables.feastDayBackground, 5, Drawables.feastDayIcon);
    static final DayTheme FEAST_ALT = new DayTheme(WHITE, GOLD, LIGHT_GRAY, GOLD, Drawables.feastDayBackground, 6, Drawables.feastDayIcon);
    static final DayTheme PLAIN_NOTE = new DayTheme(WHITE, GOLD, LIGHT_GRAY, WHITE, Drawables.feastDayBackground, 0);
    static final DayTheme SPECIAL = new DayTheme(WHITE, LIGHT_GRAY, LIGHT_GRAY, GOLD, Drawables.specialBackground, 0, Drawables.specialIcon);
    static final DayTheme FAST_GRAY = new DayTheme(RED, DARK_GRAY, GRAY, RED, Drawables.fastGrayBackground, 0);
    /**
     * FAST_BLUE is the starting theme of every DayInfo.
     */
    static final DayTheme FAST_BLUE = new DayTheme(BLUE, DARK_GRAY, GRAY, RED, Drawables.fastGrayBackground, 0, Drawables.fastBlueIcon);
    public int accentColor;
    public int backgroundRes;
    /**
     * Index into DayInfo's extraNames. If that entry is not null, it is added to the header.
     */
    public int extraIndex;
    public int headerColor;
    /**
     * 0 means no alternative icon. The view is then hidden unless the day has an icon of its own.
     */
    public int iconAltRes;
    public int primaryColor;
    public int secondaryColor;

    private DayTheme(int primary, int secondary, int accent, int header, int bg, int extraIndex) {
        this(primary, secondary, accent, header, bg, extraIndex, 0);
    }

    private DayTheme(int primary, int secondary, int accent, int header, int bg, int extraIndex, int iconAlt) {
        this.primaryColor = primary;
        this.secondaryColor = secondary;
        this.accentColor = accent;
        this.headerColor = header;
        this.backgroundRes = bg;
        this.extraIndex = extraIndex;
        this.iconAltRes = iconAlt;
    }
}
