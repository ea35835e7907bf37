package org.alnovel.impl.utils.sms;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when a parameter of an inbound SMS is missing or invalid
 */
public class InboundSmsParameterException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private Object identifier;
    private int index;
    private String value;

    public InboundSmsParameterException() {
    }

    /**
     * A missing parameter
     */
    public InboundSmsParameterException(final Object identifier, final int index) {
        // A null value marks the parameter as missing rather than invalid, which is how getValue
        // tells the two apart.
        this(identifier, index, null);
    }

    /**
     * An invalid parameter value
     */
    public InboundSmsParameterException(final Object identifier, final int index, final String value) {
        // For identifier "amount", index 2 and value "x1" the message is "Invalid SMS parameter
        // amount at 2: x1"; with a null value the colon part is dropped.
        super("Invalid SMS parameter " + identifier + " at " + index + (value == null ? "" : ": " + value));
        this.identifier = identifier;
        this.index = index;
        this.value = value;
    }

    /**
     * What identifies the parameter to the user, such as a message key
     */
    public Object getIdentifier() {
        return identifier;
    }

    /**
     * The index of the parameter
     */
    public int getIndex() {
        return index;
    }

    /**
     * The invalid value, or null when the parameter is missing
     */
    public String getValue() {
        return value;
    }

    public void setIdentifier(final Object identifier) {
        this.identifier = identifier;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
