/*
 * Bundles the colors, background drawable, note index and icon for each liturgical period as a
 * fixed set of shared static instances. Both constructors are private, so no other class can
 * create new periods. The colors are parsed from hex strings once, when the class loads.
 */
package eir.synaxarion;

import android.graphics.Color;

public class Period {
	
	/**
	 * Color.parseColor turns each "#rrggbb" string into an opaque ARGB int.
	 */
	private static final int WHITE = Color.parseColor("#ffffff");
	
	private static final int YELLOW = Color.parseColor("#f1e348");
	
	private static final int GRAY_LIGHT = Color.parseColor("#afafaf");
	
	private static final int GRAY_MIDDLE = Color.parseColor("#8f8f8f");
	
	private static final int GRAY_DARK = Color.parseColor("#666666");
	
	private static final int MAROON = Color.parseColor("#a40211");
	
	private static final int NAVY_BLUE = Color.parseColor("#122a60");

	public int colorMain;

	public int colorSub;
	
	public int colorSecond;
	
	public int colorFeast;
	
	public int background;
	
	/**
	 * The values set here run from 0 to 6, and six of the periods use 0.
	 */
	public int noteIndex;
	
	/**
	 * Holds a drawable resource id, or 0 for the five periods made with the six-argument
	 * constructor.
	 */
	public int icon;
	
	/**
	 * The fields are public and each instance is shared, so writing to a field changes that period
	 * for every caller.
	 */
	static final Period LENT = new Period( WHITE, YELLOW, GRAY_LIGHT, YELLOW, R.drawable.bg_post, 1, R.drawable.krst_post );
	static final Period PASSION = new Period( WHITE, YELLOW, GRAY_LIGHT, WHITE, R.drawable.bg_post, 2);
	/**
	 * Each single-day variant keeps its season's background and uses note index 0 with no icon;
	 * THEOTOKOS_DAY and NATIVITY_DAY also swap the yellow feast color for white.
	 */
	static final Period PASCHA_DAY = new Period( MAROON, GRAY_DARK, GRAY_MIDDLE, MAROON, R.drawable.bg_pasha, 0);
	static final Period PASCHAL = new Period( MAROON, GRAY_DARK, GRAY_MIDDLE, MAROON, R.drawable.bg_pasha, 3, R.drawable.krst_bel);
	static final Period THEOTOKOS = new Period( WHITE, YELLOW, GRAY_LIGHT, YELLOW, R.drawable.bg_bogor, 4, R.drawable.krst_crven );
	static final Period THEOTOKOS_DAY = new Period( WHITE, YELLOW, GRAY_LIGHT, WHITE, R.drawable.bg_bogor, 0);
	static final Period APOSTLES = new Period( WHITE, YELLOW, GRAY_LIGHT, YELLOW, R.drawable.bg_sino, 5, R.drawable.krst_sin );
	static final Period NATIVITY = new Period( WHITE, YELLOW, GRAY_LIGHT, YELLOW, R.drawable.bg_sino, 6, R.drawable.krst_sin );
	static final Period NATIVITY_DAY = new Period( WHITE, YELLOW, GRAY_LIGHT, WHITE, R.drawable.bg_sino, 0);
	static final Period REGULAR_SPRING = new Period( WHITE, GRAY_LIGHT, GRAY_LIGHT, YELLOW, R.drawable.bg_zeleno, 0, R.drawable.krst_zelen);
	static final Period FEAST = new Period( MAROON, GRAY_DARK, GRAY_MIDDLE, MAROON, R.drawable.bg_oker, 0);
	static final Period REGULAR = new Period( NAVY_BLUE, GRAY_DARK, GRAY_MIDDLE, MAROON, R.drawable.bg_oker, 0, R.drawable.krst_oker);

	private Period(int colorMain, int colorSub, int colorSecond, int colorFeast,
			int background, int noteIndex) {
		// Delegates to the full constructor with icon 0.
		this(colorMain, colorSub, colorSecond, colorFeast, background, noteIndex, 0);
	}
	
	private Period(int colorMain, int colorSub, int colorSecond, int colorFeast,
			int background, int noteIndex, int icon) {
		this.colorMain = colorMain;
		this.colorSub = colorSub;
		this.colorSecond = colorSecond;
		this.colorFeast = colorFeast;
		this.background = background;
		this.noteIndex = noteIndex;
		this.icon = icon;
	}
	
	

}
