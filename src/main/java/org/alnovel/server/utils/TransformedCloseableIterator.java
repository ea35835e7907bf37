package org.alnovel.server.utils;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.utils.coercion.AbstractCoercer;

/**
 * A closeable iterator that transforms each element of another one with a coercer. Closing it closes the other one.
 */
public class TransformedCloseableIterator<T> implements CloseableIterator<T> {

    private final CloseableIterator<?> iterator;
    private final AbstractCoercer<T> coercer;

    /**
     * The source elements are untyped; the coercer alone gives them the type T.
     */
    public TransformedCloseableIterator(final CloseableIterator<?> iterator, final AbstractCoercer<T> coercer) {
        this.iterator = iterator;
        this.coercer = coercer;
    }

    @Override
    public void close() {
        iterator.close();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        // Each element is coerced only when it is taken. An element that coerces to null is still
        // returned, because hasNext only asks the source.
        return coercer.coerce(iterator.next());
    }
}
