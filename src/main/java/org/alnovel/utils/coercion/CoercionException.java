package org.alnovel.utils.coercion;

/**
 * A value could not be converted to the requested type
 */
public class CoercionException extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    private Object value;

    public CoercionException() {
    }

    /**
     * The message uses the value's toString, which gives "null" for a null value.
     */
    public CoercionException(final Object value) {
        super("Cannot convert " + value);
        this.value = value;
    }

    public CoercionException(final Object value, final Throwable cause) {
        super("Cannot convert " + value, cause);
        this.value = value;
    }

    /**
     * Built from a cause only, so getValue returns null.
     */
    public CoercionException(final Throwable cause) {
        super(cause);
    }

    /**
     * The value which could not be converted
     */
    public Object getValue() {
        return value;
    }
}
