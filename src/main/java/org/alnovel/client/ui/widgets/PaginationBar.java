/*
 * Shows a pagination bar that is rebuilt from scratch on each public update call. It always holds
 * a results summary label, and when a page is given it also holds a page-size selector and, if
 * there is more than one page, navigation buttons with a page number field. User actions never
 * change the displayed page: buttons, the page field and the size selector only fire a
 * PaginationChangedEvent carrying either a zero-based page or a new page size. The bar changes
 * only when update is called again with new results and a new page.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.PaginationChangedEvent.HasPaginationChangedHandlers;
import org.alnovel.client.ui.widgets.PaginationChangedEvent.PaginationChangedHandler;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;

/**
 * A widget that displays the pagination, with navigation buttons, current page, results per page, and number of results
 */
public class PaginationBar extends Composite implements HasPaginationChangedHandlers {
    /** Possible page navigation buttons */
    private static enum PaginationButton {
        FIRST, PREVIOUS, NEXT, LAST
    }

    /**
     * Candidate page sizes, filtered against the configured maximum by getAvailableSizes.
     */
    private static final List<Integer> PAGE_SIZES = Arrays.asList(40, 100, 200);

    private Panel container = new FlowPanel();
    private Collection<?> results;
    private Page<?> page;

    /**
     * Replaced with a new field each time resultsPerPage() builds the selector.
     */
    SingleSelectionField<Integer> resultsPerPage;

    public PaginationBar() {
        this(null);
    }

    /**
     * Starts with no page, so only the results label is shown until update receives a page.
     */
    public PaginationBar(final Collection<?> results) {
        this.container.setStylePrimaryName("paginationContainer");
        initWidget(this.container);
        update(results, null);
    }

    @Override
    public HandlerRegistration addPaginationChangedHandler(final PaginationChangedHandler handler) {
        return addHandler(handler, PaginationChangedEvent.TYPE);
    }

    /**
     * Updates this pagination bar with the given result collection and page
     */
    public void update(final Collection<?> results, final Page<?> page) {
        // Stored before rebuilding because the builder methods read this.results and this.page
        // instead of taking parameters.
        this.results = results;
        this.page = page;

        // All child widgets are discarded and rebuilt, together with their handlers.
        this.container.clear();
        this.container.add(resultsLabel());
        if (page != null) {
            this.container.add(resultsPerPage());
            boolean addPage;
            // Example: a page count of 1 hides navigation; with no page count, page 0 and no next
            // page also hides it.
            if (page.getPageCount() != null) {
                // If the page count is available, only show if there is more than one page
                addPage = page.getPageCount() > 1;
            } else {
                // If there some previous page or a next one, shows.
                addPage = page.getCurrentPage() > 0 || page.isHasNextPage();
            }
            if (addPage) {
                this.container.add(pageNavigation());
            }
        }
    }

    /**
     * Example: a maximum of 150 gives [40, 100]; a maximum of 30 gives an empty list, which hides
     * the selector.
     */
    private List<Integer> getAvailableSizes() {
        final int maxResults = Alnovel.getInitializationData().getMaxResults();
        final List<Integer> sizes = new ArrayList<Integer>();
        for (final Integer size : PAGE_SIZES) {
            if (size <= maxResults) {
                sizes.add(size);
            }
        }
        return sizes;
    }

    private Widget pageNavigation() {
        final FlowPanel container = new FlowPanel();
        container.setStylePrimaryName("paginationButtons");
        container.add(paginationButton(PaginationButton.FIRST));
        container.add(paginationButton(PaginationButton.PREVIOUS));
        container.add(paginationLabel(GeneralKeys.Ui.PAGINATION_PAGE_PREFIX));
        container.add(paginationField());
        // The page-count suffix and the LAST button are added only when the total count is known;
        // otherwise the index of the last page is not available.
        if (this.page.getTotalCount() != null) {
            container.add(paginationLabel(GeneralKeys.Ui.PAGINATION_PAGE_SUFFIX, this.page.getPageCount()));
        }
        container.add(paginationButton(PaginationButton.NEXT));
        if (this.page.getTotalCount() != null) {
            container.add(paginationButton(PaginationButton.LAST));
        }

        final SimplePanel outer = new SimplePanel();
        outer.setStylePrimaryName("paginationCenter");
        outer.setWidget(container);
        return outer;
    }

    private Widget paginationButton(final PaginationButton type) {
        final int currentPage = this.page.getCurrentPage();
        final boolean isFirst = currentPage == 0;
        // Without a total count the last page is the one that has no next page; otherwise, for
        // example, 5 pages make index 4 the last.
        final boolean isLast = this.page.getTotalCount() == null ? !this.page.isHasNextPage() : currentPage == this.page.getPageCount() - 1;
        Icon icon = null;
        ClickHandler handler = null;
        switch (type) {
            case FIRST:
                icon = Icon.FIRST;
                if (!isFirst) {
                    handler = new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent event) {
                            // The boxed 0 and the null make this call the private overload that
                            // fires an event, not the public update.
                            update(0, null);
                        }
                    };
                }
                break;
            case PREVIOUS:
                icon = Icon.PREVIOUS;
                if (!isFirst) {
                    handler = new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent event) {
                            update(PaginationBar.this.page.getCurrentPage() - 1, null);
                        }
                    };
                }
                break;
            case NEXT:
                icon = Icon.NEXT;
                if (!isLast) {
                    handler = new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent event) {
                            update(PaginationBar.this.page.getCurrentPage() + 1, null);
                        }
                    };
                }
                break;
            case LAST:
                icon = Icon.LAST;
                if (!isLast) {
                    handler = new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent event) {
                            update(PaginationBar.this.page.getPageCount() - 1, null);
                        }
                    };
                }
                break;
        }

        final SimplePanel img = new SimplePanel();
        img.setStylePrimaryName("paginationIcon");
        final Image image = ImageHelper.image(icon);
        img.setWidget(image);
        // A button with no handler stays visible but gets the dependent style
        // paginationIcon-disabled and does nothing on click.
        if (handler == null) {
            img.addStyleDependentName("disabled");
        } else {
            img.addDomHandler(handler, ClickEvent.getType());
        }
        return img;
    }

    private Widget paginationField() {
        final IntegerField field = new IntegerField();
        // The field shows page numbers starting at 1, while the page indexes are zero-based.
        field.setValue(this.page.getCurrentPage() + 1);
        field.addStyleName("paginationField");
        if (this.page.getPageCount() != null) {
            // An upper bound is set only when the page count is known.
            field.setMaxValue(this.page.getPageCount());
        }
        field.addInstantChangeHandler(event -> {
            final Integer newPage = field.getValue();
            // Example: entering 3 fires page index 2; an empty value, zero or a negative number
            // fires nothing.
            if (newPage != null && newPage > 0) {
                update(newPage - 1, null);
            }
        });
        return field;
    }

    private Widget paginationLabel(final MessageKey key, final Object... args) {
        final Label label = new Label();
        label.setStylePrimaryName("paginationLabel");
        label.setText(Translation.message(key, args));
        return label;
    }

    private Widget resultsLabel() {
        // Counts the full results collection, not the current page's items.
        final int size = CollectionHelper.size(this.results);
        final String text;
        // An empty results collection shows the no-results text even when a page is set.
        if (size == 0) {
            text = Translation.message(GeneralKeys.Ui.PAGINATION_NO_RESULTS_SHORT);
        } else if (size == 1 && this.page == null) {
            text = Translation.message(GeneralKeys.Ui.PAGINATION_SINGLE_RESULT);
        } else {
            if (this.page != null) {
                final int currentPage = this.page.getCurrentPage();
                final int pageSize = this.page.getPageSize();
                // Example: page size 40 on page index 2 with 40 items gives results 81 to 120.
                final int firstResult = pageSize * currentPage + 1;
                final int pageItemsSize = CollectionHelper.size(this.page.getPageItems());
                final int lastResult = firstResult + pageItemsSize - 1;
                // A single item reads as one result only on the first page; a lone item on a later
                // page still shows its range.
                if (currentPage == 0 && pageItemsSize == 1) {
                    text = Translation.message(GeneralKeys.Ui.PAGINATION_SINGLE_RESULT);
                } else {
                    if (this.page.getTotalCount() != null) {
                        final int totalCount = this.page.getTotalCount();
                        text = Translation.message(GeneralKeys.Ui.PAGINATION_MULTIPLE_RESULTS_PAGE, firstResult, lastResult, totalCount);
                    } else {
                        text = Translation.message(GeneralKeys.Ui.PAGINATION_MULTIPLE_RESULTS_PAGE_NO_TOTAL_COUNT, firstResult, lastResult);
                    }
                }
            } else {
                // Without a page, the whole collection is counted as one list.
                text = Translation.message(GeneralKeys.Ui.PAGINATION_MULTIPLE_RESULTS_LIST, size);
            }
        }
        final Label label = new Label(text);
        label.setStylePrimaryName("paginationLeft");
        return label;
    }

    private Widget resultsPerPage() {
        final List<Integer> availableSizes = getAvailableSizes();
        this.resultsPerPage = new SingleSelectionField<Integer>();
        this.resultsPerPage.setOptions(availableSizes);
        this.resultsPerPage.addStyleName("paginationSelection");
        // Pre-selects the page's current size among the available sizes.
        this.resultsPerPage.setValue(this.page.getPageSize());
        this.resultsPerPage.addChangeHandler(event -> {
            final Integer newSize = PaginationBar.this.resultsPerPage.getValue();
            if (newSize != null) {
                // Sends no page, only the new size.
                update(null, newSize);
            }
        });

        final FlowPanel container = new FlowPanel();
        container.setStylePrimaryName("paginationRight");
        container.add(paginationLabel(GeneralKeys.Ui.PAGINATION_RESULTS_PER_PAGE));
        container.add(new SimplePanel(this.resultsPerPage));

        // Hidden by CSS visibility, so it keeps its place in the layout when there is zero or one
        // size to choose from.
        if (CollectionHelper.isEmpty(availableSizes) || availableSizes.size() == 1) {
            container.getElement().getStyle().setVisibility(Style.Visibility.HIDDEN);
        }
        return container;
    }

    /**
     * Fires a pagination changed event with the given page and / or page size
     */
    private void update(final Integer page, final Integer size) {
        // The event carries a page or a size; PaginationBar always leaves the other one null.
        fireEvent(new PaginationChangedEvent(page, size));
    }
}
