package org.alnovel.impl.utils.cache;

import java.util.Objects;

import org.springframework.context.ApplicationContext;

/**
 * A value that is kept as is in the cache, such as a string, a number or an enum
 */
public class ScalarAccessorCacheValue extends AccessorCacheValue {

    private static final long serialVersionUID = 1L;

    /**
     * One shared instance stands for null; since equals compares the wrapped values, any other
     * instance built with null is equal to it.
     */
    private static final ScalarAccessorCacheValue NULL = new ScalarAccessorCacheValue(null);

    /**
     * Returns the shared value that stands for null
     */
    public static ScalarAccessorCacheValue forNull() {
        return NULL;
    }

    private final Object value;

    public ScalarAccessorCacheValue(final Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The exact class is compared, so a subclass instance is never equal to this class even
        // when it holds the same value.
        return Objects.equals(value, ((ScalarAccessorCacheValue) obj).value);
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "ScalarAccessorCacheValue [value=" + value + "]";
    }

    @Override
    public Object unwrap(final ApplicationContext applicationContext) {
        return value;
    }
}
