/*
 * Abstract source that returns an array of objects for a given month and day.
 */
package eir.synaxarion;

public abstract class AbstractMonths {
	
	public abstract Object[] getDay( int month, int day);

}
