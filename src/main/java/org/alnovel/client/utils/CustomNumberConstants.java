/*
 * Supplies GWT number formatting symbols with a caller-chosen decimal and grouping separator, and
 * takes every other symbol and pattern from the locale's default NumberConstants.
 * CustomNumberFormat passes an instance of this class to NumberFormat, so those two separators are
 * the only part that differs from the default locale formatting.
 */
package org.alnovel.client.utils;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.constants.NumberConstants;
import com.google.gwt.i18n.client.constants.NumberConstantsImpl;

public class CustomNumberConstants implements NumberConstants {
	/**
	 * Created once through GWT.create when the class loads and shared by all instances. Each
	 * delegating method reads from it on every call.
	 */
	private static final NumberConstants DEFAULT = GWT.create(NumberConstantsImpl.class);

	private String decimalSeparator;
	private String groupingSeparator;

	/**
	 * Both separators are stored as given, with no null or length check, and decimalSeparator and
	 * groupingSeparator return them unchanged.
	 */
	public CustomNumberConstants(final String decimalSeparator, final String groupingSeparator) {
		this.decimalSeparator = decimalSeparator;
		this.groupingSeparator = groupingSeparator;
	}

	@Override
	public String currencyPattern() {
		return DEFAULT.currencyPattern();
	}

	@Override
	public String decimalPattern() {
		return DEFAULT.decimalPattern();
	}

	@Override
	public String decimalSeparator() {
		return decimalSeparator;
	}

	@Override
	public String defCurrencyCode() {
		return DEFAULT.defCurrencyCode();
	}

	@Override
	public String exponentialSymbol() {
		return DEFAULT.exponentialSymbol();
	}

	@Override
	public String globalCurrencyPattern() {
		return DEFAULT.globalCurrencyPattern();
	}

	@Override
	public String groupingSeparator() {
		return groupingSeparator;
	}

	@Override
	public String infinity() {
		return DEFAULT.infinity();
	}

	@Override
	public String minusSign() {
		return DEFAULT.minusSign();
	}

	@Override
	public String monetaryGroupingSeparator() {
		// Monetary separators still come from the default, so currency formatting keeps the
		// locale's separators even when the custom ones differ.
		return DEFAULT.monetaryGroupingSeparator();
	}

	@Override
	public String monetarySeparator() {
		return DEFAULT.monetarySeparator();
	}

	@Override
	public String notANumber() {
		return DEFAULT.notANumber();
	}

	@Override
	public String percent() {
		return DEFAULT.percent();
	}

	@Override
	public String percentPattern() {
		return DEFAULT.percentPattern();
	}

	@Override
	public String perMill() {
		return DEFAULT.perMill();
	}

	@Override
	public String plusSign() {
		return DEFAULT.plusSign();
	}

	@Override
	public String scientificPattern() {
		return DEFAULT.scientificPattern();
	}

	@Override
	public String simpleCurrencyPattern() {
		return DEFAULT.simpleCurrencyPattern();
	}

	@Override
	public String zeroDigit() {
		return DEFAULT.zeroDigit();
	}
}
