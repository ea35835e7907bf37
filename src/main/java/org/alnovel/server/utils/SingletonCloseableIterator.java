package org.alnovel.server.utils;

import java.util.Collections;

/**
 * A closeable iterator over a single element
 */
public class SingletonCloseableIterator<T> extends CloseableIteratorAdapter<T> {

    public SingletonCloseableIterator(final T element) {
        // Collections.singleton accepts null, so a null element is still returned once.
        super(Collections.singleton(element).iterator());
    }
}
