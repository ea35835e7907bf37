package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;

import java.math.BigDecimal;

/**
 * Number format and parsing methods, using javascript numbro library
 */
public final class NumberParser extends JavaScriptObject {

	/**
	 * Registers the separators under the given language before returning the shared numbro object,
	 * so every instance uses the last definitions applied.
	 */
	public native static NumberParser getInstance(NumberParserDefinitions definitions) /*-{
    $wnd.numbro.language(definitions.language, {
      delimiters: {
        thousands: definitions.groupingSeparator,
        decimal: definitions.decimalSeparator
      }
    });
    return $wnd.numbro;
	}-*/;

	protected NumberParser() {
	}

	public String format(final BigDecimal number) {
		if (number == null) {
			return null;
		}
		// The string form keeps the exact BigDecimal digits rather than going through a double.
		return doFormat(number.toString());
	}

	public BigDecimal parse(final String string) {
		final String numberStr = doParse(string);
		if (numberStr == null) {
			return null;
		}
		return new BigDecimal(numberStr);
	}

	/**
	 * Groups thousands and shows up to 13 decimals, dropping trailing zeros.
	 */
	private native String doFormat(final String number) /*-{
    return $wnd.numbro(number).format('0,0.#############');
	}-*/;

	/**
	 * Empty or null text, and a parse result of NaN, all come back as null, so parse
	 * returns null for them.
	 */
	private native String doParse(final String text) /*-{
    var value = text ? $wnd.numbro().unformat(text, 2) : null;
    return value || value === 0 ? value : null;
	}-*/;
}
