package org.alnovel.utils;

import java.util.function.Supplier;

/**
 * Holds a value which can be changed, such as from within a callback
 */
public class MutableObject<T> implements Supplier<T> {

    /**
     * Starts null with the no-argument constructor. Access is not synchronized.
     */
    private T value;

    public MutableObject() {
    }

    public MutableObject(final T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    public void set(final T value) {
        this.value = value;
    }
}
