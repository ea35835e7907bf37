/*
 * Builds and holds one page of results. The static factories decide how the next-page flag and
 * total count are set: empty pages, pages with a known total from which the flag is derived, pages
 * with only a flag, and pages converted item by item from another page. The page count is not
 * stored; it is derived from the total and the page size on each call.
 */
package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

/**
 * Default {@link Page} implementation
 */
public class PageImpl<T> implements Page<T> {

    private static final long serialVersionUID = 1L;

    /**
     * An empty page with no page size, at page 0
     */
    public static <T> Page<T> empty() {
        return empty(0, 0);
    }

    /**
     * An empty page with the given pagination, and a total count of 0
     */
    public static <T> Page<T> empty(final int pageSize, final int currentPage) {
        // The total is 0 rather than null, so getPageCount gives 0 instead of null for an empty
        // page.
        return new PageImpl<T>(Collections.<T> emptyList(), pageSize, currentPage, 0, false);
    }

    /**
     * A page whose items are the given page's items converted by the transformer, keeping its
     * pagination
     */
    @SuppressWarnings("unchecked")
    public static <F, T> Page<T> transformed(final Page<F> page, final Function<? super F, ?> transformer) {
        if (page == null) {
            return null;
        }
        // A source page whose items are null gives an empty result list instead of failing.
        final List<F> items = page.getPageItems();
        final List<T> result = new ArrayList<T>(items == null ? 0 : items.size());
        if (items != null) {
            for (final F item : items) {
                // The cast to T is unchecked, so nothing here verifies that the transformer
                // returns the page's element type.
                result.add((T) transformer.apply(item));
            }
        }
        // Size, index, total and next-page flag are copied from the source page unchanged, even
        // though the item list is a new one.
        return new PageImpl<T>(result, page.getPageSize(), page.getCurrentPage(), page.getTotalCount(), page.isHasNextPage());
    }

    /**
     * A page whose total count is unknown, only whether there is a next page
     */
    public static <T> Page<T> withNextPage(final List<T> pageItems, final int pageSize, final int currentPage, final boolean hasNextPage) {
        return new PageImpl<T>(pageItems, pageSize, currentPage, null, hasNextPage);
    }

    /**
     * A page with a known total count. It has a next page when the items after this page are not
     * exhausted.
     */
    public static <T> Page<T> withTotalCount(final List<T> pageItems, final int totalCount, final int pageSize, final int currentPage) {
        // With pageSize 10 and totalCount 25, page 1 covers items 10 to 19 and (1+1)*10 = 20 < 25,
        // so there is a next page; on page 2, 30 < 25 is false. A non-positive page size never has
        // a next page.
        final boolean hasNextPage = pageSize > 0 && (currentPage + 1) * pageSize < totalCount;
        return new PageImpl<T>(pageItems, pageSize, currentPage, totalCount, hasNextPage);
    }

    private List<T> pageItems;
    private int pageSize;
    private int currentPage;
    private Integer totalCount;
    private boolean hasNextPage;

    public PageImpl() {
        this(Collections.<T> emptyList(), 0, 0, 0, false);
    }

    public PageImpl(final List<T> pageItems, final int pageSize, final int currentPage, final Integer totalCount, final boolean hasNextPage) {
        // A null list becomes an empty one, so a newly built page never holds null items.
        this.pageItems = pageItems == null ? new ArrayList<T>() : pageItems;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.totalCount = totalCount;
        this.hasNextPage = hasNextPage;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public Integer getPageCount() {
        if (totalCount == null) {
            return null;
        }
        // Without a positive page size everything counts as a single page, or as none when the
        // total is not positive.
        if (pageSize <= 0) {
            return totalCount > 0 ? 1 : 0;
        }
        // Ceiling division: a total of 25 with size 10 gives (25+9)/10 = 3 pages, while a total of
        // 20 gives 29/10 = 2.
        return (totalCount + pageSize - 1) / pageSize;
    }

    @Override
    public List<T> getPageItems() {
        return pageItems;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Integer getTotalCount() {
        return totalCount;
    }

    @Override
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    @Override
    public Iterator<T> iterator() {
        return pageItems.iterator();
    }

    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
    }

    public void setHasNextPage(final boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setPageItems(final List<T> pageItems) {
        this.pageItems = pageItems;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(final Integer totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // The total is shown only when it is known.
        return "Page " + currentPage + " of size " + pageSize + (totalCount == null ? "" : " (total " + totalCount + ")") + ": " + pageItems;
    }
}
