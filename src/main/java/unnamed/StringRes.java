package unnamed;

public final class StringRes {
    /**
     * The summary label shows switch_off on the current day and switch_on after a move.
     */
    public static final int switchOffStringId = R.string.switch_off;
    public static final int switchOnStringId = R.string.switch_on;
}
