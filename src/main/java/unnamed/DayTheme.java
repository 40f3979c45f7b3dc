/*
 * Fixed palettes for the day display. Each constant pairs text colours, a background drawable, an
 * index into describe's extra-name array and an optional alternate icon, where zero means none.
 * The private constructors limit the set to these constants, and the six-argument form leaves out
 * the alternate icon.
 */
package unnamed;

import android.graphics.Color;

public final class DayTheme {
    private static final int WHITE = Color.parseColor("#ffffff");
    private static final int GOLD = Color.parseColor("#f1e348");
    private static final int LIGHT_GRAY = Color.parseColor("#afafaf");
    private static final int GRAY = Color.parseColor("#8f8f8f");
    private static final int DARK_GRAY = Color.parseColor("#666666");
    private static final int RED = Color.parseColor("#a40211");
    private static final int BLUE = Color.parseColor("#122a60");

    /**
     * Argument order is primary, secondary, accent, header, background, extra index, alternate
     * icon.
     */
    static final DayTheme LENT = new DayTheme(WHITE, GOLD, LIGHT_GRAY, GOLD, Drawables.lentBackground, 1, Drawables.lentIcon);
    static final DayTheme PASSION = new DayTheme(WHITE, GOLD, LIGHT_GRAY, WHITE, Drawables.lentBackground, 2);
    /**
     * Extra index 0 is used by the three single-day themes, FEAST and both regular themes, so
     * describe reads extraNames[0] for all of them.
     */
    static final DayTheme PASCHA_DAY = new DayTheme(RED, DARK_GRAY, GRAY, RED, Drawables.paschaBackground, 0);
    static final DayTheme PASCHAL = new DayTheme(RED, DARK_GRAY, GRAY, RED, Drawables.paschaBackground, 3, Drawables.paschalIcon);
    static final DayTheme THEOTOKOS = new DayTheme(WHITE, GOLD, LIGHT_GRAY, GOLD, Drawables.theotokosBackground, 4, Drawables.theotokosIcon);
    static final DayTheme THEOTOKOS_DAY = new DayTheme(WHITE, GOLD, LIGHT_GRAY, WHITE, Drawables.theotokosBackground, 0);
    static final DayTheme APOSTLES = new DayTheme(WHITE, GOLD, LIGHT_GRAY, GOLD, Drawables.nativityBackground, 5, Drawables.nativityIcon);
    static final DayTheme NATIVITY = new DayTheme(WHITE, GOLD, LIGHT_GRAY, GOLD, Drawables.nativityBackground, 6, Drawables.nativityIcon);
    static final DayTheme NATIVITY_DAY = new DayTheme(WHITE, GOLD, LIGHT_GRAY, WHITE, Drawables.nativityBackground, 0);
    static final DayTheme REGULAR_SPRING = new DayTheme(WHITE, LIGHT_GRAY, LIGHT_GRAY, GOLD, Drawables.springBackground, 0, Drawables.springIcon);
    static final DayTheme FEAST = new DayTheme(RED, DARK_GRAY, GRAY, RED, Drawables.regularBackground, 0);
    /**
     * REGULAR is the starting theme of every DayInfo.
     */
    static final DayTheme REGULAR = new DayTheme(BLUE, DARK_GRAY, GRAY, RED, Drawables.regularBackground, 0, Drawables.regularIcon);
    /**
     * Only the constructor sets these fields here; every DayInfo that uses a constant shares the
     * same object.
     */
    public int accentColor;
    public int backgroundRes;
    /**
     * Index into the extraNames array given to DayInfo; describe adds that name when the entry is
     * not null.
     */
    public int extraIndex;
    public int headerColor;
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
