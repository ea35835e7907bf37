package org.alnovel.model;

/**
 * Base class of the search parameters, holding the pagination. A null page size means the default,
 * {@link #setUnlimited()} asks for every result in a single page and {@link #setCountOnly()} for the total count alone.
 */
public abstract class QueryParameters extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, QueryParameters> CURRENT_PAGE = new BasicProperty<Integer, QueryParameters>("currentPage", Integer.class,
            QueryParameters.class);
    public static final BasicProperty<Integer, QueryParameters> PAGE_SIZE = new BasicProperty<Integer, QueryParameters>("pageSize", Integer.class, QueryParameters.class);
    /**
     * Not touched by setCountOnly, which relies on the page size alone.
     */
    public static final BasicProperty<Boolean, QueryParameters> SKIP_TOTAL_COUNT = new BasicProperty<Boolean, QueryParameters>("skipTotalCount", Boolean.class,
            QueryParameters.class);

    public Integer getCurrentPage() {
        return get(CURRENT_PAGE);
    }

    public Integer getPageSize() {
        return get(PAGE_SIZE);
    }

    public Boolean getSkipTotalCount() {
        return get(SKIP_TOTAL_COUNT);
    }

    public void setCurrentPage(final Integer currentPage) {
        set(CURRENT_PAGE, currentPage);
    }

    public void setPageSize(final Integer pageSize) {
        set(PAGE_SIZE, pageSize);
    }

    public void setSkipTotalCount(final Boolean skipTotalCount) {
        set(SKIP_TOTAL_COUNT, skipTotalCount);
    }

    /**
     * Asks for every result in the first page
     */
    public void setUnlimited() {
        // Page 0 is the first page, so with Integer.MAX_VALUE as the page size every result falls
        // into that one page.
        setCurrentPage(0);
        setPageSize(Integer.MAX_VALUE);
    }

    /**
     * Makes the search only count the results, returning no items
     */
    public void setCountOnly() {
        // Zero is distinct from null, which means the default size; the current page is left as it
        // was.
        setPageSize(0);
    }
}
