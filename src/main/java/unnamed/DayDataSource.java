/*
 * Subclasses supply their values as a plain Object array through getValues.
 */
package unnamed;

public abstract class DayDataSource {
    public abstract Object[] getValues();
}
