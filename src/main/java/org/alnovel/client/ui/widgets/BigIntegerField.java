/*
 * Provides a text-box editor for BigInteger values. Key presses are filtered through
 * IntegerField.isValidKey, and that check reads allowNegative on every key. On blur, any text that
 * BigInteger cannot parse is cleared. getValue parses the current text, and doSetValue writes a
 * value's decimal string back into the box. Size, focus and validation errors are all delegated to
 * the inner TextField.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.TextBox;

import java.math.BigInteger;

import org.alnovel.utils.StringHelper;

/**
 * A field for entering big integers
 */
public class BigIntegerField extends Field<BigInteger> implements HasTextField {

    /**
     * The default character limit on the text box; setMaxLength can replace it at any time.
     */
    private static final int DEFAULT_MAX_LENGTH = 21;
    private TextField textField = new TextField();
    /**
     * The key handler reads this field on each key press, so calling setAllowNegative later
     * affects the keys typed after it.
     */
    private boolean allowNegative;

    public BigIntegerField() {
        textField.addChangeHandler(defaultChangeHandler());
        setMaxLength(DEFAULT_MAX_LENGTH);
        final TextBox textBox = textField.getTextBox();
        // For a rejected key, the onKeyRejected hook runs first. Then preventDefault keeps the
        // character out of the box, and stopPropagation keeps the event away from outer handlers.
        textBox.addKeyPressHandler(event -> {
            if (!IntegerField.isValidKey(event, allowNegative, textBox.getValue())) {
                onKeyRejected(event.getCharCode());
                event.preventDefault();
                event.stopPropagation();
            }
        });
        // Key filtering only sees typed characters, so this pass clears anything still unparseable
        // when focus leaves. For example, a lone "-" makes new BigInteger throw, and the box is
        // emptied.
        textBox.addBlurHandler(event -> {
            String text = textField.getValue();
            if (text != null && text.length() != 0) {
                try {
                    // The object is built only to test the parse and is then discarded.
                    new BigInteger(text);
                } catch (NumberFormatException e) {
                    textField.setValue("");
                }
            }
        });
        textField.setWidth("100px");

        initWidget(textField);
    }

    /**
     * Constructor that takes the label
     */
    public BigIntegerField(final String label) {
        this();
        setLabel(label);
    }

    public int getMaxLength() {
        return textField.getTextBox().getMaxLength();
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
    public BigInteger getValue() {
        String text = textField.getValue();
        // Blank text means no value, so null is returned rather than zero.
        if (StringHelper.isBlank(text)) {
            return null;
        }
        // "-0" parses to zero, so a half-typed negative number reads as 0 instead of throwing.
        if ("-".equals(text)) {
            // This is possible for negative integer values while the user is still writing
            text = "-0";
        }
        // Unparseable text that the blur handler has not yet cleared makes this throw
        // NumberFormatException.
        return new BigInteger(text);
    }

    public boolean isAllowNegative() {
        return allowNegative;
    }

    public void setAllowNegative(boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    public void setMaxLength(int maxLength) {
        final TextBox textBox = textField.getTextBox();
        textBox.setMaxLength(maxLength);
    }

    @Override
    public void setSize(FieldSize size) {
        // A null size falls back to MEDIUM.
        if (size == null) {
            size = FieldSize.MEDIUM;
        }
        textField.setSize(size);
    }

    @Override
    protected void doSetValue(final BigInteger value) {
        // Null becomes empty text, which getValue turns back into null.
        if (value == null) {
            textField.setValue("");
        } else {
            textField.setValue(value.toString());
        }
    }

    /**
     * Called with the rejected character before the key event is cancelled; subclasses can
     * override it to react.
     */
    protected void onKeyRejected(final char c) {
        // Do nothing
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
        // Sizing goes to the inner TextField through setSize, so no class is resolved here.
        return null;
    }

}
