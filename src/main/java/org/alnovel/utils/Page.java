package org.alnovel.utils;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search results. Iterating a page iterates its items.
 */
public interface Page<T> extends Iterable<T>, Serializable {

    /**
     * The zero-based index of this page
     */
    int getCurrentPage();

    /**
     * The number of pages, or null when the total count is not known
     */
    Integer getPageCount();

    /**
     * The items in this page
     */
    List<T> getPageItems();

    /**
     * The requested number of items per page
     */
    int getPageSize();

    /**
     * The total number of items in all pages, or null when it was not counted
     */
    Integer getTotalCount();

    /**
     * Whether there is a page after this one
     */
    boolean isHasNextPage();
}
