/*
 * Helper methods that build, combine and adapt CloseableIterator instances. They can filter an
 * iterator, chain several into one, wrap one as a Stream, and supply empty or single-element
 * iterators. The chained and filtered iterators pass close on to the iterators they wrap.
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
 * Helper methods for {@link CloseableIterator}
 * 
 */
public class CloseableIteratorHelper {

    /**
     * Looks one element ahead so that hasNext can answer without consuming from the source. Null
     * is the end marker, so null elements in the source are skipped rather than returned.
     */
    private static class FilteredCloseableIterator<T> implements CloseableIterator<T> {

        private final CloseableIterator<T> iterator;
        private final Predicate<T> filter;
        /**
         * Holds the next element that passed the filter, or null once the source has no more
         * matches.
         */
        private T next;

        public FilteredCloseableIterator(final CloseableIterator<T> iterator, final Predicate<T> filter) {
            this.iterator = iterator;
            this.filter = filter;
            // Prefetching here makes hasNext correct before the first call to next. It also means
            // the source and the filter are touched as soon as the iterator is built.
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

        private void advanceIterator() {
            // Pulls from the source until an element passes the filter or the source runs out. For
            // example, with source 1, 2, 3 and a filter for even numbers, the constructor leaves
            // next at 2. The next call returns 2, reads 3, rejects it, finds the source empty and
            // leaves next null.
            do {
                next = iterator.hasNext() ? iterator.next() : null;
                if (next != null && !filter.test(next)) {
                    next = null;
                }
            } while (next == null && iterator.hasNext());

        }

    }

    /**
     * One shared instance serves every element type. Close does nothing and next always throws, so
     * the unchecked cast in empty cannot produce an element of the wrong type.
     */
    private final static CloseableIterator<?> EMPTY = new CloseableIterator<Object>() {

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

    /**
     * Returns a stream representing the elements in the given iterator
     */
    public static <T> Stream<T> asStream(final CloseableIterator<T> iterator) {
        // The Iterable returns the same iterator each time, so the stream can be traversed only
        // once. Closing the stream closes the iterator.
        final Iterable<T> iterable = () -> iterator;
        return StreamSupport.stream(iterable.spliterator(), false).onClose(iterator::close);
    }

    /**
     * Chains the given iterators, returning a {@link CloseableIterator} that represents that
     */
    @SafeVarargs
    public static <T> CloseableIterator<T> chained(final CloseableIterator<? extends T>... iterators) {
        // With no iterators, the shared empty iterator is returned and no adapter is built.
        if (CollectionHelper.isEmpty(iterators)) {
            return empty();
        }
        Iterator<T> chained = IteratorUtils.chainedIterator(iterators);
        return new CloseableIteratorAdapter<T>(chained) {
            @Override
            public void close() {
                // Every iterator gets a close attempt, even after an earlier one fails. The
                // failures are collected and thrown together afterwards as suppressed exceptions
                // on one RuntimeException.
                List<Exception> suppressedExceptions = null;
                for (CloseableIterator<?> it : iterators) {
                    try {
                        it.close();
                    } catch (Exception e) {
                        if (suppressedExceptions == null) {
                            suppressedExceptions = new ArrayList<>();
                        }
                        suppressedExceptions.add(e);
                    }
                }
                if (suppressedExceptions != null) {
                    RuntimeException ex = new RuntimeException("Error closing a CloseableIterator. See suppressed exceptions");
                    suppressedExceptions.forEach(e -> ex.addSuppressed(e));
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
        return (CloseableIterator<T>) EMPTY;
    }

    /**
     * Returns a new iterator which will only iterate over the given iterator, filtering the elements through the given predicate
     */
    public static <T> CloseableIterator<T> filtered(final CloseableIterator<T> iterator, final Predicate<T> filter) {
        return new FilteredCloseableIterator<T>(iterator, filter);
    }

    /**
     * Create an iterator with a single element
     */
    public static <T> CloseableIterator<T> singleton(final T element) {
        return new CloseableIteratorAdapter<T>(Collections.singleton(element).iterator());
    }
}
