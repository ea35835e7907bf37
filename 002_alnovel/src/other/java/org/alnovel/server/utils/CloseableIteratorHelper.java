/*
 * Wraps CloseableIterator sources as filtered, chained, single-element, empty or stream views; the
 * filtered, chained and stream views forward close to their sources, so callers must close what is
 * returned to release what the sources hold.
 */
package org.alnovel.server.utils;

import com.mysema.commons.lang.CloseableIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apache.commons.collections4.IteratorUtils;
import org.alnovel.utils.CollectionHelper;

/**
 * Helper methods for dealing with {@link CloseableIterator}s
 */
public class CloseableIteratorHelper {

    /**
     * One shared instance serves every element type, since it never yields an element and its
     * close does nothing.
     */
    private static final CloseableIterator<?> EMPTY = new CloseableIterator<Object>() {
        @Override
        public void close() {
        }

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }
    };

    private static class FilteredCloseableIterator<T> implements CloseableIterator<T> {
        private final CloseableIterator<T> iterator;
        private final Predicate<T> filter;
        /**
         * Holds the next element to return, with null meaning the source is exhausted, so null
         * elements from the source are skipped and never returned.
         */
        private T next;

        public FilteredCloseableIterator(final CloseableIterator<T> iterator, final Predicate<T> filter) {
            this.iterator = iterator;
            this.filter = filter;
            // Reads ahead at construction, so the source is consumed up to the first accepted
            // element before any hasNext call.
            advanceIterator();
        }

        @Override
        public void close() {
            iterator.close();
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public T next() {
            if (next == null) {
                throw new NoSuchElementException();
            }
            T result = next;
            advanceIterator();
            return result;
        }

        /**
         * Pulls until an element passes the filter or the source ends; e.g. source 1,2,3 with an
         * even filter: the constructor reads 1 (rejected) and 2 (kept), next returns 2, then reads
         * 3 (rejected) and stops, so hasNext is false.
         */
        private void advanceIterator() {
            do {
                next = iterator.hasNext() ? iterator.next() : null;
                if (next != null && !filter.test(next)) {
                    next = null;
                }
            } while (next == null && iterator.hasNext());
        }

    }

    /**
     * Transforms the iterator to a JDK 8 stream
     */
    public static <T> Stream<T> asStream(final CloseableIterator<T> iterator) {
        // The Iterable hands out the same iterator each time, so the stream can be traversed only
        // once.
        Iterable<T> supplier = () -> iterator;
        // Closing the stream, for instance via try-with-resources, closes the source iterator.
        return StreamSupport.stream(supplier.spliterator(), false).onClose(iterator::close);
    }

    /**
     * Creates a new {@link CloseableIterator} that chain other iterators
     */
    @SafeVarargs
    public static <T> CloseableIterator<T> chained(final CloseableIterator<? extends T>... iterators) {
        if (CollectionHelper.isEmpty(iterators)) {
            return empty();
        }
        @SuppressWarnings("unchecked")
        Iterator<T> iterator = IteratorUtils.chainedIterator(iterators);
        return new CloseableIteratorAdapter<T>(iterator) {

            @Override
            public void close() {
                // Every source is closed even when an earlier one throws; failures are collected
                // and rethrown together as suppressed exceptions of a single RuntimeException.
                List<Exception> suppressedExceptions = null;
                for (CloseableIterator<?> it : iterators) {
                    try {
                        it.close();
                    } catch (Exception e) {
                        if (suppressedExceptions == null) {
                            suppressedExceptions = new ArrayList<Exception>();
                        }
                        suppressedExceptions.add(e);
                    }
                }

                if (suppressedExceptions != null) {
                    RuntimeException ex = new RuntimeException("Error closing a CloseableIterator. See suppressed exceptions");
                    suppressedExceptions.forEach(ex::addSuppressed);
                    throw ex;
                }
            }
        };
    }

    /**
     * Returns an empty iterator
     */
    @SuppressWarnings("unchecked")
    public static <T> CloseableIterator<T> empty() {
        // The unchecked cast holds because the shared instance never returns an element.
        return (CloseableIterator<T>) EMPTY;
    }

    /**
     * Creates an iterator filtering the results by a predicate
     */
    public static <T> CloseableIterator<T> filtered(final CloseableIterator<T> iterator, final Predicate<T> filter) {
        return new FilteredCloseableIterator<T>(iterator, filter);
    }

    /**
     * Creates an iterator returning a single given element
     */
    public static <T> CloseableIterator<T> singleton(final T element) {
        return new CloseableIteratorAdapter<T>(Collections.singleton(element).iterator());
    }

}
