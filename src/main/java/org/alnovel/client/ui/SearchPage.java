/*
 * Adds a filter form to a results page and runs searches from it. initFilters wires the form's
 * change events and a search button to update. Whichever of initFilters and initResults runs
 * second triggers the initial search, since both filters and results must exist. update(page,
 * pageSize) adjusts the query model from the filters, passes it to the subclass's onSearch with
 * the shared search callback, and records the time used to throttle search button clicks.
 */
package org.alnovel.client.ui;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.utils.MessageKey;

public abstract class SearchPage<Q extends QueryParameters, T> extends AbstractResultsPage<T> {

    private SearchFiltersForm<Q> filters;
    /**
     * When true, every filter change runs a search.
     */
    private boolean autoSearch = true;
    /**
     * When true, a search runs as soon as both filters and results are set.
     */
    private boolean initialSearch = true;
    private FormContainer filtersContainer;
    private ActionButton searchButton;

    public SearchFiltersForm<Q> getFilters() {
        return filters;
    }

    /**
     * Returns the container of the filters, if set
     */
    public FormContainer getFiltersContainer() {
        return filtersContainer;
    }

    public boolean isAutoSearch() {
        return autoSearch;
    }

    @Override
    public boolean isHeadingLineVisible() {
        return false;
    }

    public boolean isInitialSearch() {
        return initialSearch;
    }

    @Override
    public void onDisplay() {
        if (filters != null) {
            filters.focusFirstField();
        }
    }

    @Override
    public Form<?> resolveCurrentForm() {
        return filters;
    }

    public void setAutoSearch(final boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public void setInitialSearch(final boolean initialSearch) {
        this.initialSearch = initialSearch;
    }

    @Override
    protected void clear() {
        super.clear();
        // Dropping the filters allows initFilters to be called again after a reset.
        filters = null;
        filtersContainer = null;
    }

    protected void initFilters(final SearchFiltersForm<Q> newFilters) {
        // Only one filter form per page until clear removes it.
        if (filters != null) {
            throw new IllegalStateException("This search page already has search filters");
        }
        filters = newFilters;
        filters.setSearchHandler(searchHandler);
        filters.addChangeHandler((e) -> {
            // Any filter change marks the results as not clean, even when no search follows.
            if (results != null) {
                results.setClean(false);
            }
            if (autoSearch) {
                update();
            }
        });
        filtersContainer = new FormContainer(filters, FormContainer.FormContainerStyle.BOX);
        if (shouldAddExpandCollapseLink()) {
            filtersContainer.addExpandCollapseLink();
        }
        add(filtersContainer);

        searchButton = new ActionButton(message(GeneralKeys.Ui.SEARCH));
        searchButton.addClickHandler((e) -> {
            if (shouldSearchOnButtonClick()) {
                update();
            }
        });
        // The button goes on the right of the filter form's action panel.
        newFilters.addAction(searchButton, ActionPanel.Position.RIGHT);

        // Runs the initial search only if results were already set; otherwise initResults does it.
        if (initialSearch && results != null) {
            update();
        }
    }

    @Override
    protected void initResults(final Results<? extends T> newResults) {
        super.initResults(newResults);
        if (initialSearch && filters != null) {
            update();
        }
    }

    protected abstract void onSearch(Q queryParameters, RpcCallback<Iterable<T>> callback);

    protected void setSearchButtonLabel(final MessageKey label) {
        // Requires initFilters to have created the button.
        searchButton.setText(message(label));
    }

    protected boolean shouldAddExpandCollapseLink() {
        return false;
    }

    protected boolean shouldSearchOnButtonClick() {
        // Clicks within 1000 ms of the last search run nothing: with a last search at 5000 ms,
        // clicks at 5800 or 6000 are ignored and a click at 6100 searches.
        if (lastSearchTime != null && System.currentTimeMillis() - lastSearchTime <= 1000) {
            return false;
        }
        return true;
    }

    protected boolean unlimitedResults() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void update(final Integer page, final Integer pageSize) {
        if (results != null) {
            results.setClean(false);
        }
        // Without filters or a model, no search runs and the search time is unchanged.
        final Q query = filters == null ? null : filters.getModel();
        if (query != null) {
            // Only one adjustment applies: unlimited wins, then a changed page size, which also
            // resets the current page, then the page number; with size 20, a call with page 3 and
            // size 50 sets size 50 and clears the page, ignoring 3.
            if (unlimitedResults()) {
                query.setUnlimited();
            } else if (pageSize != null && !pageSize.equals(query.getPageSize())) {
                query.setPageSize(pageSize);
                query.setCurrentPage(null);
            } else if (page != null) {
                query.setCurrentPage(page);
            }

            // When using a map, we disable the paging (show all the results)
            final Integer previousPageSize = query.getPageSize();
            if (results instanceof CustomizableResults) {
                final CustomizableResults<?, ?> customizableResults = (CustomizableResults<?, ?>) results;
                final ResultType resultType = customizableResults.getResultType();
                if (resultType == ResultType.MAP) {
                    query.setPageSize(null);
                }
            }
            onSearch(query, searchCallback);
            // The saved size is put back after onSearch returns, so the null size for maps does
            // not stay in the filter model.
            query.setPageSize(previousPageSize);
            // Recorded for shouldSearchOnButtonClick.
            lastSearchTime = System.currentTimeMillis();
        }
    }
}
