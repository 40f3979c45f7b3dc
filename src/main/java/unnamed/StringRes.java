package unnamed;

public final class StringRes {
    /**
     * Title maps to switch_off and summary to switch_on, as declared.
     */
    public static final int titleStringId = R.string.switch_off;
    public static final int summaryStringId = R.string.switch_on;
}
