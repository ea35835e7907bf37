package org.alnovel.client.utils;

import com.google.gwt.i18n.client.CurrencyList;
import com.google.gwt.i18n.client.NumberFormat;

/**
 * A number format whose separators and fraction digits are set per instance, not taken from the
 * locale.
 */
public class CustomNumberFormat extends NumberFormat {
	/**
	 * Returns the number pattern to use
	 * @param decimals -1 for 1 to 6 digits after the decimal separator, and 0 to omit the fraction
	 */
	private static String getNumberPattern(final int decimals) {
		// Examples: decimals 0 gives "#,##0", 2 gives "#,##0.00", and -1 gives "#,##0.0#####",
		// which is 1 to 6 fraction digits.
		String result = "#,##0";
		if (decimals == 0) {
			return result;
		}
		result += ".";
		if (decimals == -1) {
			result += "0#####";
		} else {
			for (int i = 0; i < decimals; i++) {
				result += "0";
			}
		}
		return result;
	}

	public CustomNumberFormat(final String decimalSeparator, final String groupingSeparator, final int decimals) {
		// The currency comes from the default entry of CurrencyList.
		super(new CustomNumberConstants(decimalSeparator, groupingSeparator), getNumberPattern(decimals), CurrencyList.get().getDefault(), true);
	}
}
