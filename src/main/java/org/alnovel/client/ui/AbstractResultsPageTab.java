package org.alnovel.client.ui;

import java.util.List;

import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;

/**
 * Basic functionality for a {@link PageTab} that shows search results
 */
public abstract class AbstractResultsPageTab<T> extends PageTab {

    /**
     * Set to true at creation. Nothing in this class ever clears it, so subclasses must set it to
     * false after a search.
     */
    protected boolean firstSearch = true;

    protected Results<? extends T> results;
    protected RpcCallback<Iterable<T>> searchCallback;
    protected RpcCallback<Void> updateCallback;
    protected RpcCallback<T> afterRemoveCallback;
    protected SearchHandler searchHandler;
    protected ResultsWrapper resultsWrapper;

    public AbstractResultsPageTab(final String id) {
        super(id);
        searchCallback = new RpcCallback<Iterable<T>>() {
            @Override
            public void onSuccess(Iterable<T> rows) {
                setRows(rows);
            }
        };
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
        searchHandler = new SearchHandler() {
            @Override
            protected void doSearch(Integer page, Integer pageSize) {
                // Unlike AbstractResultsPage, this calls update directly, with no throttling and
                // without recording the page.
                update(page, pageSize);
            }
        };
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
        return firstSearch;
    }

    /**
     * Sets the results data
     */
    public void setRows(final Iterable<T> rows) {
        // Runs even when no results table has been set.
        onAfterSearch(rows);
        if (results != null) {
            results.render((Iterable) rows);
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
        // The cast changes only the generic type. At runtime the list is handed over as an
        // Iterable.
        return (RpcCallback<List<T>>) (RpcCallback) callback;
    }

    /**
     * Page cast helper to the update method
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected RpcCallback<org.alnovel.utils.Page<T>> asPageCallback(final RpcCallback<Iterable<T>> callback) {
        return (RpcCallback<org.alnovel.utils.Page<T>>) (RpcCallback) callback;
    }

    protected void initResults(Results<? extends T> results) {
        if (this.results != null) {
            // Only one results table is allowed. This class never resets results, so initResults
            // can succeed only once per tab.
            throw new IllegalStateException("This search page already has a results table");
        }
        this.results = results;
        results.setSearchHandler(searchHandler);
        resultsWrapper = wrapResults(results);
        add(resultsWrapper);
    }

    /**
     * This method is called right after the search, before {@link #setRows(Iterable)}
     */
    protected void onAfterSearch(final Iterable<T> rows) {

    }

    /**
     * Wrapper for the public update method
     */
    protected void update(final Integer page) {
        update(page, null);
    }

    /**
     * Performs the search. The page and pagesize is used as the selected one in the datagrid
     */
    protected abstract void update(Integer page, Integer pageSize);

    protected ResultsWrapper wrapResults(Results<? extends T> results) {
        return new ResultsWrapper(results);
    }
}
