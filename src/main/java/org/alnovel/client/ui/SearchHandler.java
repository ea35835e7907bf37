package org.alnovel.client.ui;

public abstract class SearchHandler {
    /**
     * Refresh the current result, using the current page and page size
     */
    public void refresh() {
        // Null page and page size leave the choice of both to doSearch.
        doSearch(null, null);
    }

    /**
     * Refresh the current result, using the given page and page size numbers
     */
    public void search(final Integer page, final Integer pageSize) {
        doSearch(page, pageSize);
    }

    protected abstract void doSearch(Integer page, Integer pageSize);
}
