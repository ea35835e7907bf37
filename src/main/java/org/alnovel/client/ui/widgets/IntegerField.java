/*
 * Integer input built on a TextField. Key presses are limited to digits and an optional leading
 * minus. On blur the raw text is parsed, clamped to the min and max, reformatted and written back,
 * and a change event fires only if the text changed. Max value and max digits share state: setting
 * max digits can raise the max value, and both setters adjust the text length and resize the
 * field. getValue re-reads and clamps the raw text on every call and falls back to 0 when nulls
 * are not allowed.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.TextBox;

import java.math.BigInteger;

import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

public class IntegerField extends Field<Integer> implements HasInstantChangeHandlers, HasTextField {

    private static final int DEFAULT_MAX_VALUE = Integer.MAX_VALUE;

    protected TextField textField;
    private Integer maxValue;
    private Integer maxDigits;

    /**
     * Accepts any digit, and any event whose unicode char code is 0. A minus is accepted only when
     * allowed and the box is still empty, judged from the value before this key applies.
     */
    public static boolean isValidKey(final KeyPressEvent event, final boolean allowNegative, final String currentValue) {
        final char c = event.getCharCode();
        // Allow only digits or '-' if the value is empty
        if ("0123456789".indexOf(c) >= 0 || (allowNegative && c == '-' && currentValue.isEmpty()) || event.getUnicodeCharCode() == 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean allowNull = true;
    private boolean allowNegative = false;
    private boolean fillWithZeros = false;

    private Integer minValue;

    public IntegerField() {
        textField = new TextField();
        textField.addChangeHandler(defaultChangeHandler());

        final TextBox textBox = textField.getTextBox();

        textBox.addKeyPressHandler(event -> {
            if (!isValidKey(event, allowNegative, textBox.getValue())) {
                event.stopPropagation();
                event.preventDefault();
            }
        });

        // Normalises the text whenever the box loses focus.
        textBox.addBlurHandler(event -> {
            String text = getRawValue();
            Integer value;
            String leftZeros;

            try {
                if (StringHelper.isBlank(text)) {
                    value = null;
                    leftZeros = "";
                } else {
                    try {
                        value = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        try {
                            // Check for big integer
                            new BigInteger(text);
                            // Example: "99999999999" overflows int but parses as a BigInteger, so
                            // it becomes Integer.MAX_VALUE before the max clamp below.
                            value = DEFAULT_MAX_VALUE;
                        } catch (NumberFormatException e1) {
                            // Text such as a lone "-" lands here and becomes 0.
                            value = 0;
                        }
                    }

                    // Leading zeros are taken from the raw text so "007" is written back as "007"
                    // rather than "7"; clamping to min or max drops them.
                    leftZeros = getLeftZeros();

                    if (maxValue != null && value > maxValue) {
                        value = maxValue;
                        leftZeros = "";
                    }
                    if (minValue != null && value < minValue) {
                        value = minValue;
                        leftZeros = "";
                    }
                }
            } catch (NumberFormatException e) {
                value = 0;
                leftZeros = "";
            }
            String oldValue = textField.getValue(),
                   newValue = format(leftZeros, value);
            // Texts are compared, not numbers. Example: with max 500, "750" is rewritten to "500"
            // and a change event fires.
            if (!ObjectHelper.equalsOrBothNull(oldValue, newValue)) {
                textField.setValue(newValue);
                fireChangeEvent();
            }
        });
        // The default max gives a text length of 10, the digit count of Integer.MAX_VALUE, and
        // size SMALL.
        setMaxValue(DEFAULT_MAX_VALUE);
        initWidget(textField);
    }

    public IntegerField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    public HandlerRegistration addInstantChangeHandler(final InstantChangeHandler handler) {
        return textField.addInstantChangeHandler(handler);
    }

    public void adjustToMaxDigits() {
        if (maxDigits != null && maxDigits > 0) {
            // Width grows 10px per digit from 15px; e.g. 4 digits give 45px.
            int width = 15 + ((maxDigits - 1) * 10);
            textField.setWidth(width + "px");
        }
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public Integer getMinValue() {
        return minValue;
    }

    public String getRawValue() {
        return textField.getValue();
    }

    @Override
    public FieldSize getSize() {
        return textField.getSize();
    }

    @Override
    public TextField getTextField() {
        return textField;
    }

    @Override
    public Integer getValue() {
        String text = getRawValue();
        Integer value = null;
        // A lone minus counts as empty; clamping affects only the returned number, never the text.
        if (!StringHelper.isBlank(text) && !text.trim().equals("-")) {
            value = Integer.valueOf(text);
            if (value != null && maxValue != null && value > maxValue) {
                value = maxValue;
            }
            if (value != null && minValue != null && value < minValue) {
                value = minValue;
            }
        }
        // With allowNull false, empty text reads as 0.
        if (value == null && !allowNull) {
            value = 0;
        }
        return value;
    }

    public boolean isAllowNull() {
        return allowNull;
    }

    public void setAllowNegative(final boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    public void setAllowNull(final boolean allowNull) {
        this.allowNull = allowNull;
    }

    public void setFillWithZeros(final boolean fillWithZeros) {
        this.fillWithZeros = fillWithZeros;
    }

    public void setMaxDigits(final Integer maxDigits) {
        this.maxDigits = maxDigits;

        if (maxDigits != null && maxDigits > 0) {
            textField.setMaxLength(maxDigits);

            // Lets update the max value, if necessary
            StringBuilder sb = new StringBuilder();
            // Builds the largest number with maxDigits digits; e.g. 3 gives 999.
            for (int i = 0; i < maxDigits; i++) {
                sb.append('9');
            }

            // Ten or more nines no longer fit in an int
            Integer maxVal = maxDigits >= 10 ? Integer.MAX_VALUE : Integer.parseInt(sb.toString());

            // Only raises the max value so the digits fit; a larger or null max is kept.
            if (getMaxValue() != null && maxVal > getMaxValue()) {
                setMaxValue(maxVal);
            }

            FieldSize size;
            // Example: 3 digits give TINY, 6 give SMALL, and 10 or more give MEDIUM. This runs
            // after any setMaxValue call above, so it decides the final size.
            if (maxDigits <= 4) {
                size = FieldSize.TINY;
            } else if (maxDigits < 10) {
                size = FieldSize.SMALL;
            } else {
                size = FieldSize.MEDIUM;
            }

            setSize(size);

            // Rewrites the current text through format so the new digit settings apply.
            textField.setValue(format(getLeftZeros(), getValue()));
        }
    }

    public void setMaxValue(final Integer maxValue) {
        this.maxValue = maxValue;

        // Update the max length
        final int maxLength = maxValue == null ? 12 : String.valueOf(Math.abs(maxValue)).length();
        textField.setMaxLength(maxLength);

        // Lowering the max below the current value rewrites the field with the max through
        // setValue.
        final Integer currentValue = getValue();
        if (maxValue != null && currentValue != null && currentValue > maxValue) {
            setValue(maxValue);
        }
        FieldSize size;
        if (maxLength <= 4) {
            size = FieldSize.TINY;
        } else {
            size = FieldSize.SMALL;
        }

        setSize(size);
    }

    public void setMinValue(final Integer minValue) {
        this.minValue = minValue;
        final Integer currentValue = getValue();
        if (minValue != null && currentValue != null && currentValue < minValue) {
            setValue(minValue);
        }
    }

    public void setRawValue(final String rawValue) {
        textField.setValue(rawValue);
    }

    @Override
    public void setSize(final FieldSize size) {
        // A null size falls back to TINY.
        textField.setSize(size == null ? FieldSize.TINY : size);
    }

    @Override
    protected void doSetValue(Integer value) {
        // format(null) yields null text when nulls are allowed; otherwise it yields an empty
        // string, or zero padding when fillWithZeros and maxDigits are set.
        if (value == null) {
            textField.setValue(format(null));
        } else {
            if (maxValue != null && value > maxValue) {
                value = maxValue;
            }
            if (minValue != null && value < minValue) {
                value = minValue;
            }
            textField.setValue(format(value));
        }
    }

    @Override
    protected void onValidationChanged() {
        textField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textField.getTextBox();
    }

    @Override
    protected String resolveSizeClass(final FieldSize size) {
        return null;
    }

    private String format(final Integer value) {
        return format("", value);
    }

    /**
     * Left zeros are placed after any minus sign. Example: raw "-007" gives value -7 and zeros
     * "00", so "-7" becomes "-007".
     */
    private String format(String leftZeros, final Integer value) {
        if (leftZeros == null) {
            leftZeros = "";
        }

        StringBuilder formatted = new StringBuilder();

        // With nulls allowed, a missing value yields null text and skips all padding.
        if (allowNull && value == null) {
            return null;
        }

        if (fillWithZeros && maxDigits != null) {
            String stringValue = "";
            int length = leftZeros.length();
            if (value != null && value > 0) {
                stringValue = String.valueOf(value);
                length += stringValue.length();
            }

            if (length < maxDigits) {
                while (length < maxDigits) {
                    formatted.append("0");
                    length++;
                }
            }
            formatted.insert(0, stringValue);
        } else if (value != null && (value != 0 || leftZeros.isEmpty())) {
            formatted.append(value);
        }

        // Finally, prepend the left zeros, after any minus sign
        formatted.insert(formatted.indexOf("-") + 1, leftZeros);

        return formatted.toString();
    }

    /**
     * Returns the zeros before the first non-zero character, ignoring a leading minus. Examples:
     * "-0042" gives "00", "000" gives "000", and blank text gives "".
     */
    private String getLeftZeros() {
        String text = StringHelper.removeStart(getRawValue(), "-");
        if (StringHelper.isBlank(text)) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '0') {
                return text.substring(0, i);
            }
        }

        return text;
    }
}
