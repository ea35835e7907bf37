package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;

import java.math.BigDecimal;

/**
 * Number format and parsing methods, using javascript numbro library
 */
public final class NumberParser extends JavaScriptObject {

	/**
	 * Registers the separators under the "custom" language, keeping the current language's
	 * abbreviations and currency that parsing reads, and selects it before returning the shared
	 * numbro object, so every instance uses the last definitions applied.
	 */
	public native static NumberParser getInstance(NumberParserDefinitions definitions) /*-{
    $wnd.numbro.language('custom', {
      delimiters: {
        thousands: definitions.@org.alnovel.client.utils.NumberParserDefinitions::groupingSeparator,
        decimal: definitions.@org.alnovel.client.utils.NumberParserDefinitions::decimalSeparator
      },
      abbreviations: $wnd.numbro.languageData().abbreviations,
      currency: $wnd.numbro.languageData().currency
    });
    $wnd.numbro.language('custom');
    return $wnd.numbro;
	}-*/;

	protected NumberParser() {
	}

	public String format(final BigDecimal number) {
		if (number == null) {
			return null;
		}
		// numbro reads a string with the selected language's separators, so doFormat passes the
		// plain digits on as a number.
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
    return $wnd.numbro(Number(number)).format('0,0.[0000000000000]');
	}-*/;

	/**
	 * Empty or null text, and a parse result of NaN, all come back as null, so parse
	 * returns null for them.
	 */
	private native String doParse(final String text) /*-{
    var value = text ? $wnd.numbro().unformat(text, 2) : null;
    return value || value === 0 ? String(value) : null;
	}-*/;
}
