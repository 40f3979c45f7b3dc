package unnamed;

/**
 * Drawable ids of the day themes and of the calendar screen's window, kept as compile-time
 * constants.
 */
public final class Drawables {
    public static final int feastGoldBackground = R.drawable.bg_post;
    public static final int feastGoldIcon = R.drawable.krst_post;
    public static final int fastRedBackground = R.drawable.bg_pasha;
    public static final int fastRedNoteIcon = R.drawable.krst_bel;
    public static final int paschalBackground = R.drawable.bg_bogor;
    public static final int paschalIcon = R.drawable.krst_crven;
    public static final int feastDayBackground = R.drawable.bg_sino;
    public static final int feastDayIcon = R.drawable.krst_sin;
    public static final int specialBackground = R.drawable.bg_zeleno;
    public static final int specialIcon = R.drawable.krst_zelen;
    public static final int fastGrayBackground = R.drawable.bg_oker;
    public static final int fastBlueIcon = R.drawable.krst_oker;
    public static final int windowBackground = R.drawable.bg_window;
}
