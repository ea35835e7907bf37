/*
 * Abstract base for result widgets that draws either a plain list or a paged result into a
 * container supplied by the subclass. render turns its input into records and page and clears the
 * container. It then either shows the no-results message, or calls doRender and appends a
 * pagination bar, with hooks before and after. The pagination bar is created once and reused, and
 * page changes call back into the search handler, so that handler must be set before paging is
 * used.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Panel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.SearchHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;

/**
 * Base class for all results. Adds pagination handling
 */
public abstract class Results<T> extends Composite {
    protected SearchHandler searchHandler;
    protected Consumer<T> recordSelectedListener;
    protected List<T> records;
    /**
     * Non-null only when the last render received a Page; refresh uses it to redraw that same
     * page.
     */
    protected Page<T> page;
    protected String noResultsText;
    protected boolean showNoResultsMessage;
    private boolean suppressPagination;
    protected PaginationBar pagination;
    protected HandlerRegistration paginationRegistration;
    protected List<Button> buttons;

    public void addButton(Button button) {
        if (buttons == null) {
            buttons = new ArrayList<Button>();
        }
        buttons.add(button);
    }

    public String getNoResultsText() {
        // Filled with the translated default text the first time it is needed.
        if (noResultsText == null) {
            noResultsText = Translation.message(GeneralKeys.Ui.PAGINATION_NO_RESULTS);
        }
        return noResultsText;
    }

    public Page<T> getPage() {
        return page;
    }

    public List<T> getRecords() {
        return records;
    }

    public Consumer<T> getRecordSelectedListener() {
        return recordSelectedListener;
    }

    public SearchHandler getSearchHandler() {
        return searchHandler;
    }

    public boolean isSuppressPagination() {
        return suppressPagination;
    }

    public void notifyIfMaximumResultsExceeded() {
        Page<T> page = getPage();
        int maxResults = Alnovel.getInitializationData().getMaxResults();
        Integer totalCount = page == null ? null : page.getTotalCount();
        // The check is inclusive: with a maximum of 100, a total of exactly 100 already shows the
        // warning.
        if (totalCount != null && totalCount >= maxResults) {
            Notification.warning(Translation.message(GeneralKeys.Ui.PAGINATION_MAX_RESULTS, maxResults));
        }
    }

    public void refresh() {
        // Redraws the last input: the page if one was rendered, otherwise the record list.
        Iterable<T> iterable = page == null ? records : page;
        render(iterable);
    }

    public void removeButton(Button button) {
        if (buttons != null) {
            buttons.remove(button);
        }
    }

    public final void render(Iterable<T> iterable) {
        // Reset first so a list render does not keep a stale page from an earlier call.
        page = null;
        int currentPage = 0;
        if (iterable instanceof List<?>) {
            // A List is kept without copying, so changes made through getRecords affect the
            // caller's list.
            records = (List<T>) iterable;
        } else if (iterable instanceof Page<?>) {
            page = (Page<T>) iterable;
            records = page.getPageItems();
            currentPage = page.getCurrentPage();
        } else {
            records = new ArrayList<T>();
            if (iterable != null) {
                for (T t : iterable) {
                    records.add(t);
                }
            }
        }

        onBeforeRender();

        Panel resultsContainer = resolveContainer();
        resultsContainer.clear();

        // Only empty input on current page 0 counts as no results; for example, an empty page
        // whose current page is 2 still goes through doRender and keeps its pagination bar.
        if (records.isEmpty() && currentPage == 0) {
            handleNoResults();
        } else {
            doRender();
            PaginationBar paginationBar = preparePagination();
            if (paginationBar != null) {
                resultsContainer.add(paginationBar);
            }
        }

        onAfterRender();

        // A finished render removes the dirty style.
        setClean(true);
    }

    public void setClean(boolean clean) {
        setStyleName("results-dirty", !clean);
    }

    public void setNoResultsText(String text) {
        // Setting an explicit text also turns on the no-results message.
        showNoResultsMessage = true;
        noResultsText = text;
    }

    public void setRecordSelectedListener(Consumer<T> recordSelectionListener) {
        recordSelectedListener = recordSelectionListener;
    }

    public void setSearchHandler(SearchHandler searchHandler) {
        this.searchHandler = searchHandler;
    }

    public void setSuppressPagination(boolean suppressPagination) {
        this.suppressPagination = suppressPagination;
    }

    protected abstract void doRender();

    protected void handleNoResults() {
        Panel resultsContainer = resolveContainer();
        HTML label = new HTML(StringHelper.convertNewLineToBr(getNoResultsText()));
        label.setStylePrimaryName("noResults");
        resultsContainer.add(label);
        // The pagination bar is detached so an empty result shows only the message.
        if (pagination != null) {
            pagination.removeFromParent();
        }
    }

    protected void onAfterRender() {

    }

    protected void onBeforeRender() {

    };

    protected PaginationBar preparePagination() {
        // Detaching first lets the bar be added again after the newly rendered rows.
        if (pagination != null) {
            pagination.removeFromParent();
        }
        if (suppressPagination) {
            // Suppression drops the page-change handler and the bar, so a later render without
            // suppression builds a new bar.
            if (paginationRegistration != null) {
                paginationRegistration.removeHandler();
                paginationRegistration = null;
            }
            pagination = null;
        } else {
            if (pagination == null) {
                pagination = new PaginationBar();
                // Each page or size change reruns the search through searchHandler with the chosen
                // page and size.
                paginationRegistration = pagination.addPaginationChangedHandler(event -> searchHandler.search(event.getPage(), event.getSize()));
            }
            pagination.update(records, page);
        }
        return pagination;
    }
    
    protected abstract Panel resolveContainer();
}
