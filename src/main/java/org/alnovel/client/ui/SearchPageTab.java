/*
 * Couples a filters form with a results list: subclasses call initFilters and initResults, in
 * either order, and implement onSearch. Whichever init call comes second starts the first search
 * when searchOnLoad is set. Later searches come from the form's search handler, from filter
 * changes under autoSearch, or from the optional search button. Each search reads the form model,
 * applies paging or the unlimited flag, and passes it with the inherited searchCallback to
 * onSearch. showSearchButton and searchOnLoad must be set before initFilters, since it reads them
 * there.
 */
package org.alnovel.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.general.GeneralKeys;

/**
 * A page tab which contain search filters and a result list
 * 
 */
public abstract class SearchPageTab<Q extends QueryParameters, T> extends AbstractResultsPageTab<T> {
    private SearchFiltersForm<Q> filters;
    private boolean searchOnLoad;
    private boolean autoSearch;
    /**
     * Milliseconds when the last search was issued; null until the first one. It decides whether a
     * search counts as first and throttles button clicks.
     */
    private Long lastSearchTime;
    private boolean showSearchButton;
    private FormContainer filtersContainer;
    private ActionButton searchButton;

    public SearchPageTab(final String id) {
        super(id);
    }

    public SearchFiltersForm<Q> getFilters() {
        return filters;
    }

    public FormContainer getFiltersContainer() {
        return filtersContainer;
    }

    public boolean isAutoSearch() {
        return autoSearch;
    }

    @Override
    public boolean isFirstSearch() {
        // With a search button, a search stays "first" until update has run once, tracked by
        // lastSearchTime rather than the inherited state.
        if (showSearchButton) {
            if (lastSearchTime == null) {
                return true;
            }
            return false;
        } else {
            return super.isFirstSearch();
        }
    }

    public boolean isSearchOnLoad() {
        return searchOnLoad;
    }

    public void setAutoSearch(final boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public void setSearchOnLoad(final boolean searchOnLoad) {
        this.searchOnLoad = searchOnLoad;
    }

    public void setShowSearchButton(final boolean showSearchButton) {
        this.showSearchButton = showSearchButton;
    }

    @Override
    protected void clear() {
        super.clear();
        // Dropping the filters lets initFilters run again afterwards without failing its
        // already-initialized check.
        filters = null;
        results = null;
    }

    /**
     * Must be called in order to set the page filters. The filters auto search parameter will be initialized here based on
     * {@link SearchPageTab#isAutoSearch()}. The search button will be automatically set here if
     * {@link #setShowSearchButton(boolean)} was called with true. This method call must always be also followed by 
     * {@link #initResults(Results)}.
     */
    @SuppressWarnings("unlikely-arg-type")
    protected void initFilters(final SearchFiltersForm<Q> filters) {
        if (this.filters != null) {
            throw new IllegalStateException("This search tab already has search filters");
        }
        this.filters = filters;
        filters.setSearchHandler(searchHandler);
        // Any filter change marks the current results as stale; autoSearch is read when the change
        // fires, so changing it later still takes effect.
        filters.addHandler((ChangeHandler) event -> {
            results.setClean(false);
            if (autoSearch) {
                update();
            }
        } , ChangeEvent.getType());

        // The boxed style is used when a search button sits beside the filters.
        final FormContainer.FormContainerStyle style = showSearchButton ? FormContainer.FormContainerStyle.BOX : FormContainer.FormContainerStyle.REGULAR;
        filtersContainer = new FormContainer(filters, style);
        add(filtersContainer);

        if (showSearchButton) {
            searchButton = new ActionButton(message(GeneralKeys.Ui.SEARCH));
            searchButton.addClickHandler(event -> {
                // Clicks within one second of the previous search are ignored: a search at 10000
                // ms and a click at 10600 ms gives 600 < 1000, so nothing happens.
                if (lastSearchTime != null && System.currentTimeMillis() - lastSearchTime < 1000) {
                    return;
                }
                update();
            });
            filters.addAction(searchButton, ActionPanel.Position.RIGHT);
        }

        // Searching on load needs both filters and results, so only the second of the two init
        // calls starts it.
        if (searchOnLoad && results != null) {
            update();
        }
    }

    @Override
    protected void initResults(final Results<? extends T> results) {
        super.initResults(results);
        if (searchOnLoad && filters != null) {
            update();
        }
    }

    protected abstract void onSearch(Q parameters, RpcCallback<Iterable<T>> callback);

    /** By default false, but may be overriden / defined by subclasses as true */
    protected boolean unlimitedResults() {
        return false;
    }

    @Override
    protected void update(final Integer page, final Integer pageSize) {
        results.setClean(false);
        // Without filters, onSearch receives null parameters and paging is skipped.
        final Q params = filters == null ? null : filters.getModel();
        if (params != null) {
            // An unlimited search ignores the requested page and page size.
            if (unlimitedResults()) {
                params.setUnlimited();
            } else {
                params.setCurrentPage(page);
                params.setPageSize(pageSize);
            }
        }
        onSearch(params, searchCallback);
        // The timestamp marks when the search was issued, not when its callback returns.
        firstSearch = false;
        lastSearchTime = System.currentTimeMillis();
    }
}
