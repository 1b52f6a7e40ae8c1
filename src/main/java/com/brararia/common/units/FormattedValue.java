/*
 * One formatted amount: a sign prefix, number text and unit suffix, with value holding the amount
 * this piece accounts for.
 */
package com.brararia.common.units;

public final class FormattedValue {

	public static final FormattedValue EMPTY = new FormattedValue();
	
	private static String separator = " and";
	
	public String number;
	public String suffix = "";
	public String prefix = "";
	public double value;
	public int unitType;
	
	
	
	/** set the word that joins formatted values
	 *
	 * @param separator the joining word
	 */
	public static void setSeparator(String separator) {
		FormattedValue.separator = separator;
	}
	

	public final boolean isEmpty() {
		// A null number marks the value as empty, as in the shared EMPTY instance.
		return number == null;
	}
	
	/**
	 * With prefix "-", number "3" and suffix "m" the result is "-3m"; with a null number it is
	 * just "-m".
	 */
	public final String format() {
		return (isEmpty())?(prefix+suffix):(prefix+number+suffix);
	}

}
