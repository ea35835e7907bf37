/*
 * Base for pages that search and show results in a table. A subclass calls initResults once with
 * its Results widget, and the widget's paging requests then reach internalUpdate through
 * searchHandler. internalUpdate drops requests that come too close together, records the page and
 * page size, and calls the abstract update(page, pageSize). The subclass passes searchCallback to
 * its search call, and on success the rows flow through setResult into onAfterSearch and then the
 * widget. updateCallback and afterRemoveCallback re-run the search after a change, and clear()
 * drops the widget so initResults may run again.
 */
package org.alnovel.client.ui;

import java.util.Date;
import java.util.List;

import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;

/**
 * Basic functionality for a {@link Page} that shows search results
 */
public abstract class AbstractResultsPage<T> extends Page {

    /**
     * In milliseconds, since it is compared against differences of Date.getTime(); a request that
     * arrives sooner than this after the last accepted one is dropped, not queued.
     */
    private static final long MIN_UPDATE_INTERVAL = 100;

    /**
     * Page index last accepted by internalUpdate, stored as 0 when the request was null or
     * negative; onActivate repeats the search with it.
     */
    private int currentPage = 0;
    /**
     * Becomes null whenever update(Integer) is used, since that path always passes a null size.
     */
    private Integer currentPageSize;

    protected Long lastSearchTime;

    protected Results<? extends T> results;
    protected RpcCallback<Iterable<T>> searchCallback;
    protected RpcCallback<Void> updateCallback;
    protected RpcCallback<T> afterRemoveCallback;

    protected SearchHandler searchHandler;
    protected ResultsWrapper resultsWrapper;
    /**
     * Starts at 0, so the first internalUpdate always passes the throttle check.
     */
    private long lastUpdateTime;

    public AbstractResultsPage() {
        searchCallback = new RpcCallback<Iterable<T>>() {
            @Override
            public void onSuccess(Iterable<T> rows) {
                setResult(rows);
            }
        };
        // This callback and afterRemoveCallback call update(), which reaches internalUpdate(null,
        // null), so the search restarts at page 0 with no explicit size and is still subject to
        // the throttle.
        updateCallback = new RpcCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                update();
            }
        };
        afterRemoveCallback = new RpcCallback<T>() {
            @Override
            public void onSuccess(T result) {
                update();
            }
        };
        // Routes widget paging through internalUpdate rather than straight to update, so paging is
        // throttled and currentPage and currentPageSize stay in step.
        searchHandler = new SearchHandler() {
            @Override
            protected void doSearch(Integer page, Integer pageSize) {
                internalUpdate(page, pageSize);
            }
        };
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public Integer getPageSize() {
        return currentPageSize;
    }

    public Results<? extends T> getResults() {
        return results;
    }
    
    public ResultsWrapper getResultsWrapper() {
        return resultsWrapper;
    }

    /**
     * @return Whether the searching form was not yet submitted
     */
    public boolean isFirstSearch() {
        if (lastSearchTime == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Calls the abstract update directly, so reactivation is not throttled and repeats the
        // last recorded page and size.
        update(currentPage, currentPageSize);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    /**
     * Sets the results data
     */
    public void setResult(final Iterable<T> results) {
        onAfterSearch(results);
        if (this.results != null) {
            // The raw cast lets rows of T render in a widget typed on a subtype of T; with no
            // widget set, the rows only reach onAfterSearch.
            this.results.render((Iterable) results);
        }
    }

    /**
     * Wrapper for the public update method
     */
    public void update() {
        update(null);
    }

    /**
     * List cast helper to the update method
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected RpcCallback<List<T>> asListCallback(final RpcCallback<Iterable<T>> callback) {
        // Reinterprets the same callback object through the raw type; this works at runtime
        // because any List is an Iterable, which setResult accepts.
        return (RpcCallback<List<T>>) (RpcCallback) callback;
    }

    /**
     * Page cast helper to the update method
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected RpcCallback<org.alnovel.utils.Page<T>> asPageCallback(final RpcCallback<Iterable<T>> callback) {
        return (RpcCallback<org.alnovel.utils.Page<T>>) (RpcCallback) callback;
    }

    @Override
    protected void clear() {
        super.clear();
        // Nulling results lets initResults run again without its IllegalStateException, and
        // nulling lastSearchTime makes isFirstSearch true again.
        lastSearchTime = null;
        results = null;
        resultsWrapper = null;
    }

    protected void initResults(Results<? extends T> results) {
        if (this.results != null) {
            throw new IllegalStateException("This search page already has a results table");
        }
        this.results = results;
        // Links the widget's paging to searchHandler and thus to internalUpdate.
        results.setSearchHandler(searchHandler);
        resultsWrapper = wrapResults(results);
        add(resultsWrapper);
    }

    /**
     * This method is called right after the search, before
     * {@link #setResult(Iterable)}
     */
    protected void onAfterSearch(final Iterable<T> results) {

    }

    /**
     * Wrapper for the public update method
     */
    protected void update(final Integer page) {
        internalUpdate(page, null);
    }

    /**
     * Performs the search. The page and pagesize is used as the selected one in
     * the datagrid
     */
    protected abstract void update(Integer page, Integer pageSize);

    protected ResultsWrapper wrapResults(Results<? extends T> results) {
        return new ResultsWrapper(results);
    }

    private void internalUpdate(final Integer page, final Integer pageSize) {
        long now = new Date().getTime();
        // Example: with calls at 1000 ms and 1050 ms, the second gives 50 < 100 and is ignored,
        // leaving currentPage and currentPageSize unchanged; a call at 1100 gives 100, which
        // passes.
        if (now - lastUpdateTime < MIN_UPDATE_INTERVAL) {
            return;
        }
        lastUpdateTime = now;
        // The abstract update still receives the raw page argument, so for page -3 currentPage
        // stores 0 while subclasses see -3, and a null page also reaches them as null.
        this.currentPage = page == null || page < 0 ? 0 : page;
        currentPageSize = pageSize;
        update(page, pageSize);
    }

}
