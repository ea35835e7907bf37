/*
 * Edits a BigDecimal as two inputs: a BigIntegerField for the integer part and an IntegerField for
 * the decimal part, joined by a label showing the locale decimal separator. Signal decides how the
 * sign is handled: NEGATIVE and VIEW_NEGATIVE force a minus, ALLOW_CHOICE lets the user type one,
 * and POSITIVE does neither. A value given through setValue is cached and returned, rounded, until
 * either input changes and clears the cache. Otherwise getValue rebuilds the number from the text
 * of the two inputs.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.alnovel.client.Alnovel;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.StringHelper;

/**
 * Field for type <code>BigDecimal</code>, edited as separate integer and
 * decimal parts.
 */
public class AmountField extends Field<BigDecimal> implements HasInstantChangeHandlers {
	/**
	 * NEGATIVE and VIEW_NEGATIVE are handled alike here, by prefixing a minus; ALLOW_CHOICE
	 * enables a typed minus; POSITIVE adds no sign handling.
	 */
	public enum Signal {
		POSITIVE, NEGATIVE, ALLOW_CHOICE, VIEW_NEGATIVE
	};

	private static final int DEFAULT_DECIMAL_DIGITS = 2;

	private BigIntegerField number;
	private IntegerField decimal;
	private Label separator;
	private HorizontalPanel container;

	/** Cache for set values */
	private BigDecimal cachedValue;

	private Signal signal;

	private String numberSeparator;

	private int integerDigits;

	private int decimalDigits;

	/** Create a numeric field with 2 decimal digits and positive number */
	public AmountField() {
		this(Signal.POSITIVE);
	}

	/** Create a numeric field with 2 decimal digits */
	public AmountField(final Signal signal) {
		this(signal, null, DEFAULT_DECIMAL_DIGITS);
	}

	/** Create a numeric field with all parameters */
	public AmountField(final Signal signal, final Integer integerDigits, final int decimalDigits) {
		this(signal, integerDigits, decimalDigits, true);
	}

	/** Create a numeric field with all parameters */
	public AmountField(final Signal signal, final Integer integerDigits, final int decimalDigits,
			final boolean fillDecimals) {
		this(signal, integerDigits, decimalDigits,
				String.valueOf(Alnovel.getInitializationData().getNumberFormat().getDecimalSeparator()),
				fillDecimals);
	}

	public AmountField(final String label) {
		this();
		setLabel(label);
	}

	public AmountField(final String label, final Signal signal) {
		this(signal);
		setLabel(label);
	}

	private AmountField(final Signal signal, final Integer integerDigits, final int decimalDigits,
			final String numberSeparator, final boolean fillDecimals) {
		this.signal = signal;
		this.numberSeparator = numberSeparator;
		delegateNestedChangeHandlers = true;
		// With no limit given, the integer part accepts up to 21 characters.
		this.integerDigits = integerDigits == null ? 21 : integerDigits.intValue();
		container = new HorizontalPanel();
		// When the integer part rejects the decimal separator key, focus moves to the decimal part
		// with its text selected, so "12" then separator then "50" can be typed in one go.
		number = new BigIntegerField() {
			@Override
			protected void onKeyRejected(final char c) {
				if (c == Alnovel.getInitializationData().getNumberFormat().getDecimalSeparator()) {
					AmountField.this.decimal.setFocus(true);
					AmountField.this.decimal.getTextField().getTextBox().selectAll();
				}
			}
		};
		number.addStyleName("rightAligned");
		// Any edit drops the cached value, so getValue reads the inputs rather than the last set
		// value.
		number.addChangeHandler(e -> cachedValue = null);
		number.addChangeHandler(defaultChangeHandler());
		number.setMaxLength(this.integerDigits);
		separator = new Label(numberSeparator);
		separator.setStyleName("fieldSeparator");
		decimal = new IntegerField();
		decimal.addChangeHandler(e -> cachedValue = null);
		decimal.addChangeHandler(defaultChangeHandler());
		if (fillDecimals) {
			decimal.addStyleName("centerAligned");
		}
		decimal.setFillWithZeros(fillDecimals);
		decimal.setAllowNull(false);
		container.add(number);
		container.add(separator);
		container.add(decimal);
		// This must run after the decimal input and separator exist, because it sets their limits
		// and visibility.
		setDecimalDigits(decimalDigits);
		applySignal();
		initWidget(container);
	}

	@Override
	public HandlerRegistration addInstantChangeHandler(final InstantChangeHandler handler) {
		number.getTextField().addInstantChangeHandler(handler);
		decimal.addInstantChangeHandler(handler);
		return null;
	}

	@Override
	public FieldSize getSize() {
		return number.getSize();
	}

	@Override
	public BigDecimal getValue() {
		// The cache keeps full precision, so the result is rounded by BigDecimalHelper.round to
		// the current decimalDigits.
		if (cachedValue != null) {
			return BigDecimalHelper.round(cachedValue, decimalDigits);
		} else {
			final BigInteger numberValue = number.getValue();
			final String decimalValue = decimal.getRawValue();
			String sign = signal == Signal.NEGATIVE || signal == Signal.VIEW_NEGATIVE ? "-" : "";
			// An empty integer part with an empty or zero decimal part means no value, so null is
			// returned.
			if (numberValue == null && (decimalValue == null || decimal.getValue().intValue() == 0)) {
				return null;
			} else if (numberValue == null && decimalValue != null) {
				// BigDecimal must have integer part
				return BigDecimalHelper.toBigDecimal(sign + "0", decimalValue);
			} else if (numberValue != null) {
				// The text is checked too, because "-0" parses to zero, which has no sign; this
				// keeps "-0" and "50" as a negative amount.
				final boolean isNegative = numberValue.signum() < 0
						|| number.getTextField().getValue().startsWith("-");
				if (isNegative) {
					sign = "-";
				}
				String intPart = sign + numberValue;
				// Repeated minus signs are collapsed, so sign "-" plus "-5" gives "--5", which
				// becomes "-5".
				intPart = intPart.replaceAll("\\-+", "-");
				if (StringHelper.isBlank(decimalValue)) {
					return new BigDecimal(intPart);
				} else {
					return BigDecimalHelper.toBigDecimal(intPart, decimalValue);
				}
			}
			return null;
		}
	}

	/**
	 * Zero or fewer digits hides the separator and the decimal input, and only the integer part is
	 * edited.
	 */
	public void setDecimalDigits(final int decimalDigits) {
		this.decimalDigits = decimalDigits;
		if (decimalDigits > 0) {
			decimal.setMaxDigits(decimalDigits);
			decimal.adjustToMaxDigits();
			separator.setVisible(true);
			decimal.setVisible(true);
			decimal.getTextField().setMaxLength(decimalDigits);
			// Correct decimal value if it has more decimal digits than allowed
			final String decimalStr = decimal.getRawValue();
			// Existing decimal text longer than the new limit is cut; for example, "1234" with 2
			// digits becomes "12".
			if (decimalStr.length() > decimalDigits) {
				decimal.setRawValue(decimalStr.substring(0, decimalDigits));
			}
		} else {
			separator.setVisible(false);
			decimal.setVisible(false);
		}

		// Set value again to refresh value to currently
		// edited decimalDigits
		if (cachedValue != null) {
			// The unrounded cached value is set again so the inputs are split anew with the new
			// digit count.
			setValue(cachedValue);
		}
	}

	@Override
	public void setSize(FieldSize size) {
		// A null size falls back to SMALL; only the integer input is resized.
		if (size == null) {
			size = FieldSize.SMALL;
		}
		number.setSize(size);
	}

	@Override
	protected void doSetValue(BigDecimal value) {
		if (value == null) {
			number.setValue(null);
			decimal.setValue(null);
			cachedValue = null;
		} else {
			// The value is cached before rounding so that a later setDecimalDigits can split it
			// again at full precision.
			cachedValue = value;

			value = BigDecimalHelper.round(value, decimalDigits);

			// Split into decimal and integer parts
			BigDecimal decimalPart = BigDecimal.ZERO;
			BigDecimal numberPart = BigDecimal.ZERO;
			// remainder keeps the sign of the value: -3.25 gives a decimal part of -0.25, and
			// subtracting it leaves -3.
			decimalPart = value.remainder(BigDecimal.ONE);

			// Get integer value (and adjust negative parts)
			numberPart = value.subtract(decimalPart);
			// In the negative modes a positive input is negated, so 3.25 is shown as integer part
			// -3.
			if ((signal == Signal.NEGATIVE || signal == Signal.VIEW_NEGATIVE) && value.signum() > 0) {
				numberPart = value.negate();
			}
			number.setValue(numberPart.toBigInteger());
			final TextField intTextField = number.getTextField();
			// When the integer part is zero, as for -0.25, the field shows "0" with no sign, so a
			// minus is prepended to give "-0".
			if ((numberPart.signum() < 0 || value.signum() < 0) && !intTextField.getValue().startsWith("-")) {
				intTextField.setValue("-" + intTextField.getValue());
			}
			// Takes the digits after the dot, for example "25" from "-0.25". A zero remainder
			// prints as "0" with no dot, so dotIdx is -1 and the text stays "0".
			String decimalStr = decimalPart.toPlainString();

			// Cut decimal digits to maximal length
			final int dotIdx = decimalStr.indexOf('.');
			final int begin = dotIdx + 1;
			int end = dotIdx + 1 + decimalDigits;
			end = end > decimalStr.length() ? decimalStr.length() : end;
			decimalStr = decimalStr.substring(begin, end);

			// Cut decimal part to allowed number of digits
			if (decimalStr.length() > decimalDigits) {
				decimalStr = decimalStr.substring(0, decimalDigits);
			}
			decimal.setRawValue(decimalStr);
		}
	}

	@Override
	protected void onValidationChanged() {
		// Validation errors are shown on the integer input only.
		number.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return number;
	}

	private void applySignal() {
		// Add negative sign (-) if allowed and defined
		switch (signal) {
		case NEGATIVE:
		case VIEW_NEGATIVE:
			// On each key release, applyNegative changes the leading minus of the input's text,
			// and a change event is fired so that listeners see the edited value.
			number.addKeyUpHandler(event -> {
				applyNegative(number.getElement());
				fireChangeEvent();
			});
			break;
		case ALLOW_CHOICE:
			// Inside this case the condition is always true, so a typed minus is allowed.
			number.setAllowNegative(signal == Signal.ALLOW_CHOICE);
			break;
		default:
			break;
		}
	}

	/** Toggles the leading minus sign of the element's value */
	private static native void applyNegative(Element element) /*-{
		if (element.value.charCodeAt(0) == 45) {   // 45 is Ascii for '-'
			if (element.value.length > 1) {
				element.value = element.value.substring(1);
			}
		} else {
			element.value = "-" + element.value;
		}
	}-*/;
}
