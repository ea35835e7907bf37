/*
 * Holds the separators NumberParser.getInstance hands to numbro; with the defaults, 1234.5 formats
 * as 1.234,5.
 */
package org.alnovel.client.utils;

public class NumberParserDefinitions {

	/**
	 * Not read by NumberParser.getInstance, which only uses the separators.
	 */
	private int decimalSize = 2;
	/**
	 * Read by getInstance through a native field reference, so renaming this field breaks that
	 * code.
	 */
	private String decimalSeparator = ",";
	private String groupingSeparator = ".";

	public String getDecimalSeparator() {
		return decimalSeparator;
	}

	public int getDecimalSize() {
		return decimalSize;
	}

	public String getGroupingSeparator() {
		return groupingSeparator;
	}

	public void setDecimalSeparator(final String decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}

	public void setDecimalSize(final int decimalSize) {
		this.decimalSize = decimalSize;
	}

	public void setGroupingSeparator(final String groupingSeparator) {
		this.groupingSeparator = groupingSeparator;
	}

}
