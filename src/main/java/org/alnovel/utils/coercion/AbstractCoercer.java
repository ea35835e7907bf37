package org.alnovel.utils.coercion;

import java.util.function.Function;

/**
 * Converts objects to a given type. Null is converted to null without calling
 * {@link #doCoerce(Object)}.
 */
public abstract class AbstractCoercer<T> implements Function<Object, T> {

    private final Class<?> type;

    public AbstractCoercer(final Class<?> type) {
        this.type = type;
    }

    /**
     * Delegates to coerce, so an instance can be passed wherever a Function is expected and keeps
     * the null rule.
     */
    @Override
    public T apply(final Object input) {
        return coerce(input);
    }

    /**
     * Converts the input, or returns null for null
     *
     * @throws CoercionException When the input cannot be converted
     */
    public T coerce(final Object input) {
        // Null is handled here, so implementations of doCoerce never receive null.
        return input == null ? null : doCoerce(input);
    }

    /**
     * The type inputs are converted to
     */
    public Class<?> getType() {
        return type;
    }

    /**
     * Converts a non-null input
     */
    protected abstract T doCoerce(Object input);
}
