package org.alnovel.client.ui.panels;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import org.alnovel.client.ui.SearchHandler;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.model.QueryParameters;

/**
 * A form class to be used in search pages. It allows set the
 * {@link SearchHandler}, so the search resutls can be updated, if the filters
 * change
 */
public class SearchFiltersForm<Q extends QueryParameters> extends Form<Q> implements HasChangeHandlers {

	private SearchHandler searchHandler;
	private ChangeHandler filtersChangedHandler;
	/**
	 * Only Enter refreshes. updateSearchResults throws if no search handler was set.
	 */
	private KeyUpHandler enterKeyHandler = event -> {
		if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
			// If enter was pressed, update the search results
			updateSearchResults();
		}
	};

	public SearchFiltersForm(final int columns, final Q query) {
		super(columns, query);
		// The field's own ChangeEvent is re-fired from the form, deferred until the current event
		// handling finishes.
		this.filtersChangedHandler = event -> {
			// Fire the change event deferred
			Scheduler.get().scheduleDeferred(() -> fireEvent(event));
		};
		addStyleDependentName("search");
	}

	public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
		return addHandler(handler, ChangeEvent.getType());
	}

	public SearchHandler getSearchHandler() {
		return searchHandler;
	}

	/**
	 * Set the handler used to refresh the results
	 */
	public void setSearchHandler(final SearchHandler searchHandler) {
		this.searchHandler = searchHandler;
	}

	@Override
	protected void add(final TableFlowPanel.WidgetData widgetData) {
		super.add(widgetData);
		// Every added widget data must be a FieldWidgetData, or the cast fails. Entries without a
		// field get no change or Enter handling.
		FieldsPanel.FieldWidgetData formData = (FieldsPanel.FieldWidgetData) widgetData;
		Field<?> field = formData.getField();
		if (field != null) {
			field.addChangeHandler(this.filtersChangedHandler);

			// Add a listener to search the results when the user hits enter key over a
			// field
			field.addKeyUpHandler(enterKeyHandler);
		}
	}

	/**
	 * Updates the search results with the setted {@link SearchHandler}
	 */
	protected void updateSearchResults() {
		if (searchHandler == null) {
			throw new IllegalStateException("The search handler was not set");
		}
		searchHandler.refresh();
	}
}
