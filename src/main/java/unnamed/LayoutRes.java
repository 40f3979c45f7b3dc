/*
 * Holds the calendar view layout resource id as a single constant.
 */
package unnamed;

public final class LayoutRes {
    public static final int layoutId = R.layout.calendar_view;
}
