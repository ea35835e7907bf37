/*
 * Wraps a plain Iterator so it can be passed where a CloseableIterator is expected, forwarding
 * hasNext, next and remove to it.
 */
package org.alnovel.server.utils;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Iterator;

/**
 * Adapts a plain iterator as a {@link CloseableIterator}. Closing does nothing unless overridden.
 */
public class CloseableIteratorAdapter<T> implements CloseableIterator<T> {

    private final Iterator<T> iterator;

    public CloseableIteratorAdapter(final Iterator<T> iterator) {
        this.iterator = iterator;
    }

    /**
     * Nothing is held open, so close does nothing and iteration still works afterwards.
     */
    @Override
    public void close() {
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        return iterator.next();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
