/*
 * Holds int aliases for drawable ids taken from R.drawable: a background and a cross icon for each
 * of six themes, plus one window background. theotokosIcon uses the same drawable that
 * MisliService attaches to Pascha, Theophany and Nativity.
 */
package unnamed;

/**
 * Drawable ids of the day themes and of the calendar screen's window, kept as compile-time
 * constants.
 */
public final class Drawables {
    public static final int lentBackground = R.drawable.bg_post;
    public static final int lentIcon = R.drawable.krst_post;
    public static final int paschaBackground = R.drawable.bg_pasha;
    public static final int paschalIcon = R.drawable.krst_bel;
    public static final int theotokosBackground = R.drawable.bg_bogor;
    public static final int theotokosIcon = R.drawable.krst_crven;
    public static final int nativityBackground = R.drawable.bg_sino;
    public static final int nativityIcon = R.drawable.krst_sin;
    public static final int springBackground = R.drawable.bg_zeleno;
    public static final int springIcon = R.drawable.krst_zelen;
    public static final int regularBackground = R.drawable.bg_oker;
    public static final int regularIcon = R.drawable.krst_oker;
    public static final int windowBackground = R.drawable.bg_window;
}
