/*
 * Shows one list of records in one of up to four interchangeable views (data table, tiles, list
 * with thumbnails, map) under a toolbar. The toolbar holds a sort menu, a full-screen map button,
 * one switch button per view and custom action buttons. Callers register views first: each
 * register call adds a type to availableResultTypes and rebuilds the switch buttons. setResultType
 * then checks the type, prepares the map if needed, and either notifies a listener or refreshes.
 * doRender, run through the base Results class, picks the first available type when none is set
 * and hands the inherited records to that view. The record-selected listener is passed to every
 * registered view, both at registration and whenever it is replaced.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.StringHelper;

/**
 * A results list that can be rendered either as a data table, tiles, list, thumbs or maps.
 */
public class CustomizableResults<Q extends QueryParameters, T> extends Results<T> {
	private Q parameters;
	/**
	 * Set once any action is added, so doRender can show the actions container again after
	 * handleNoResults has hidden it.
	 */
	private boolean hasActions;
	private MultiActionButton sort;
	private ActionButton fullScreenMap;

	private FlowPanel container, toolbar, resultTypeContainer;
	private FlowPanel actionsContainer;
	private FlowPanel resultsContainer;
	private TiledResults<T> tiledResults;
	private MapResults<T> mapResults;
	private ListThumbResults<T> listThumbResults;
	private DataTable<T> dataTable;
	private ResultType resultType;
	/**
	 * An EnumSet iterates in enum declaration order, not registration order, so the default type
	 * in doRender and the order of the switch buttons follow the ResultType declaration.
	 */
	private EnumSet<ResultType> availableResultTypes = EnumSet.noneOf(ResultType.class);
	// Store buttons to apply selected style on them
	private List<IconButton> resultTypeButtons;
	/**
	 * When set, setResultType calls it instead of refresh, so re-rendering becomes the listener's
	 * job.
	 */
	private ResultTypeChangeListener resultTypeChangeListener;

	public CustomizableResults(Q parameters) {
		this.parameters = parameters;

		sort = new MultiActionButton("");
		sort.setStylePrimaryName("resultsToolbarButton");
		sort.addStyleDependentName("left");
		sort.setVisible(false);

		fullScreenMap = new ActionButton(Translation.message(GeneralKeys.Ui.FULL_SCREEN_MAP));
		fullScreenMap.setStylePrimaryName("resultsToolbarButton");
		fullScreenMap.addStyleDependentName("left");
		fullScreenMap.setVisible(false);
		fullScreenMap.addClickHandler((ClickEvent event) -> fullScreenMap());

		actionsContainer = new FlowPanel();
		actionsContainer.setStylePrimaryName("resultActions");
		actionsContainer.setVisible(false);

		resultTypeContainer = new FlowPanel();
		resultTypeContainer.setStylePrimaryName("resultTypes");
		resultTypeContainer.setVisible(false);
		resultTypeButtons = new ArrayList<IconButton>();

		toolbar = new FlowPanel();
		toolbar.setStylePrimaryName("resultsToolbar");
		toolbar.add(sort);
		toolbar.add(fullScreenMap);
		toolbar.add(resultTypeContainer);
		toolbar.add(actionsContainer);
		// Every toolbar part starts hidden; the toolbar itself appears on the first doRender.
		toolbar.setVisible(false);

		resultsContainer = new FlowPanel();
		resultsContainer.setStylePrimaryName("resultsContainer");

		container = new FlowPanel();
		container.setStylePrimaryName("customizableResults");
		container.add(toolbar);
		container.add(resultsContainer);

		initWidget(container);
	}

	public void addResultAction(Icon icon, ClickHandler handler) {
		hasActions = true;
		IconButton button = new IconButton(icon);
		button.setStylePrimaryName("resultsToolbarButton");
		button.addClickHandler(handler);
		actionsContainer.add(button);
		actionsContainer.setVisible(true);
	}

	/**
	 * Calling this method, will set a custom ResultTypeChangeListener to be executed instead of a
	 * simple refresh
	 */
	public void addResultTypeChangeListener(ResultTypeChangeListener resultTypeChangeListener) {
		this.resultTypeChangeListener = resultTypeChangeListener;
	}

	public DataTable<T> getDataTable() {
		return dataTable;
	}

	public ListThumbResults<T> getListThumbResults() {
		return listThumbResults;
	}

	public MapResults<T> getMapResults() {
		return mapResults;
	}

	public ResultType getResultType() {
		return resultType;
	}

	public TiledResults<T> getTiledResults() {
		return tiledResults;
	}

	/**
	 * Register the data table to render the list
	 */
	public void registerList(DataTable<T> dataTable) {
		this.dataTable = dataTable;
		// Passes whatever listener is current now; a listener set later reaches this view through
		// the setRecordSelectedListener override.
		this.dataTable.setRecordSelectedListener(recordSelectedListener);
		// The inner view's own pagination is turned off; doRender decides whether this widget
		// paginates.
		this.dataTable.setSuppressPagination(true);
		availableResultTypes.add(ResultType.LIST);
		updateResultTypes();
	}

	/**
	 * Register the list thumb results
	 */
	public void registerListThumb(ListThumbResults<T> listThumbResults) {
		this.listThumbResults = listThumbResults;
		this.listThumbResults.setRecordSelectedListener(recordSelectedListener);
		this.listThumbResults.setSuppressPagination(true);
		availableResultTypes.add(ResultType.LIST_THUMB);
		updateResultTypes();
	}

	/**
	 * Register the map results
	 */
	public void registerMap(MapResults<T> mapResults) {
		this.mapResults = mapResults;
		this.mapResults.setRecordSelectedListener(recordSelectedListener);
		availableResultTypes.add(ResultType.MAP);
		updateResultTypes();
	}

	/**
	 * Registers a sort property on this results's parameters
	 */
	public <E extends Enum<E> & HasMessageKey> void registerSort(Property<E, Q> sortProperty, Collection<E> sortValues) {
		// Clearing first means a second call replaces the earlier sort options rather than adding
		// to them.
		sort.clearActions();
		// The sort value already in the parameters picks the starting button text; if none of
		// sortValues matches it, the button keeps its empty text.
		Enum<E> initialSort = parameters.get(sortProperty);
		for (E sortValue : sortValues) {
			String label = Translation.message(sortValue.getMessageKey());
			// Enum constants are singletons, so an identity check is enough.
			if (sortValue == initialSort) {
				updateSortLabel(label);
			}
			// Each action shows its own label, writes the value into the parameters and runs a new
			// search. For example, choosing a "name" value stores it under sortProperty and
			// refreshes.
			sort.addAction(label, () -> {
				updateSortLabel(label);
				parameters.set(sortProperty, sortValue);
				searchHandler.refresh();
			});
		}
		// Shown here, but doRender hides it again while the map view is active.
		sort.setVisible(true);
	}

	/**
	 * Registers a sort property on this results's parameters
	 */
	public <E extends Enum<E> & HasMessageKey> void registerSort(Property<E, Q> sortProperty, E[] sortValues) {
		registerSort(sortProperty, Arrays.asList(sortValues));
	}

	/**
	 * Register the tiled results
	 */
	public void registerTiled(TiledResults<T> tiledResults) {
		this.tiledResults = tiledResults;
		this.tiledResults.setRecordSelectedListener(recordSelectedListener);
		this.tiledResults.setSuppressPagination(true);
		availableResultTypes.add(ResultType.TILED);
		updateResultTypes();
	}

	@Override
	public void setRecordSelectedListener(Consumer<T> recordSelectionListener) {
		super.setRecordSelectedListener(recordSelectionListener);
		if (dataTable != null) {
			dataTable.setRecordSelectedListener(recordSelectionListener);
		}
		if (tiledResults != null) {
			tiledResults.setRecordSelectedListener(recordSelectionListener);
		}
		if (listThumbResults != null) {
			listThumbResults.setRecordSelectedListener(recordSelectionListener);
		}
		if (mapResults != null) {
			mapResults.setRecordSelectedListener(recordSelectionListener);
		}
	}

	/**
	 * Sets the result type to use. When it is MAP, the map results are initialized first
	 */
	public void setResultType(ResultType resultType) {
		// EnumSet.contains returns false for null, so both null and unregistered types end up
		// here.
		if (!availableResultTypes.contains(resultType)) {
			throw new IllegalArgumentException();
		}
		ResultType previousType = this.resultType;
		this.resultType = resultType;
		// Runs before the listener or refresh so the map is ready before anything renders into it.
		if (resultType == ResultType.MAP) {
			mapResults.initialize();
		}
		if (this.resultTypeChangeListener != null) {
			// previousType is null on the first switch when no type had been set before.
			this.resultTypeChangeListener.onChange(resultType, previousType);
		} else {
			refresh();
		}
	}

	@Override
	protected void doRender() {
		// Removes the previously shown view so only one view sits in the container at a time.
		resultsContainer.clear();

		if (hasActions) {
			actionsContainer.setVisible(true);
		}

		// Use the first available result type when none is set
		if (this.resultType == null) {
			if (availableResultTypes.isEmpty()) {
				// Rendering needs at least one registered view.
				throw new IllegalStateException();
			}
			resultType = availableResultTypes.iterator().next();
		}
		boolean isMap = this.resultType == ResultType.MAP;
		sort.setVisible(!isMap && sort.hasActions());
		fullScreenMap.setVisible(isMap);
		// Pagination is turned off only while the map is shown; the other views use this widget's
		// paging.
		setSuppressPagination(isMap);

		switch (this.resultType) {
			case TILED:
				renderTiled();
				break;
			case LIST_THUMB:
				renderListThumb();
				break;
			case LIST:
				renderList();
				break;
			case MAP:
				renderMap();
				break;
			default:
				throw new IllegalStateException();
		}

		toolbar.setVisible(true);
	}

	@Override
	protected void handleNoResults() {
		super.handleNoResults();
		actionsContainer.setVisible(false);
		// Keeps the switch buttons in step with the current type even with no results; when no
		// type was ever set, updateButtons returns at once.
		updateButtons(getResultType());

		ResultType lastType = getResultType();
		if (lastType != null) {
			switch (lastType) {
				case MAP:
					fullScreenMap.setVisible(false);
					mapResults.handleNoResults();
					break;

				default:
					break;
			}
		}
	}

	@Override
	protected Panel resolveContainer() {
		return resultsContainer;
	}

	private void fullScreenMap() {
		FullScreenPopup popup = new FullScreenPopup();
		Page page = Alnovel.getLayout().getPage();
		if (page != null) {
			popup.setHeading(page.getHeading());
		}
		// Centres the map on open and close only when no default map location is configured.
		final boolean center = Alnovel.getInitializationData().getDefaultMapLocation() == null;
		popup.addPopupShownHandler(event -> {
			// Putting mapResults into the popup takes it out of resultsContainer, since a GWT
			// widget has one parent. The map is then sized in pixels to the popup's area, for
			// example "800px" by "600px".
			popup.setWidget(mapResults);
			mapResults.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px", center);
		});
		popup.addResizeHandler(event -> mapResults.setSize(popup.getWidgetContainerWidth() + "px", popup.getWidgetContainerHeight() + "px"));
		popup.addCloseHandler(event -> {
			// Returns the map to the inline container when the popup closes and restores its
			// inline size.
			resultsContainer.add(mapResults);
			mapResults.restoreSize(center);
		});
		popup.setVisible(true);
	}

	private void renderList() {
		// Previous records can be null or empty, with current records non-empty
		dataTable.render(Collections.<T> emptyList());
		dataTable.render(records);
		resultsContainer.add(dataTable);
		updateButtons(ResultType.LIST);
	}

	/**
	 * Renders an empty list and then the records, the same way renderList does.
	 */
	private void renderListThumb() {
		listThumbResults.render(Collections.<T> emptyList());
		listThumbResults.render(records);
		resultsContainer.add(listThumbResults);
		updateButtons(ResultType.LIST_THUMB);
	}

	private void renderMap() {
		// No need to differentiate with previous empty and current non-empty cases, since the data must be properly cleared anyway
		mapResults.render(records);
		resultsContainer.add(mapResults);
		updateButtons(ResultType.MAP);
	}

	private void renderTiled() {
		// Previous records can be null or empty, with current records non-empty
		tiledResults.render(Collections.<T> emptyList());
		tiledResults.render(records);
		resultsContainer.add(tiledResults);
		updateButtons(ResultType.TILED);
	}

	/**
	 * Marks the button whose icon is the same object as the type's icon as "selected" and clears
	 * the mark from the others. It returns without change when the type is null or no buttons
	 * exist.
	 */
	private void updateButtons(ResultType type) {
		if (type == null || !CollectionHelper.isNotEmpty(resultTypeButtons)) {
			return;
		}
		for (IconButton button : resultTypeButtons) {
			if (button.getIcon() == type.icon()) {
				button.addStyleDependentName("selected");
			} else {
				button.removeStyleDependentName("selected");
			}
		}
	}

	/**
	 * Rebuilds all switch buttons after each registration, marking the first and last for styling.
	 * The group shows only with two or more types: registering LIST alone keeps it hidden, and
	 * adding MAP makes it visible.
	 */
	private void updateResultTypes() {
		resultTypeContainer.clear();
		resultTypeButtons.clear();
		if (availableResultTypes.isEmpty()) {
			return;
		}

		IconButton first = null;
		IconButton last = null;
		for (final ResultType resultType : availableResultTypes) {
			IconButton button = new IconButton(resultType.icon());
			button.setStylePrimaryName("resultsToolbarButton");
			button.addClickHandler((ClickEvent event) -> setResultType(resultType));
			resultTypeContainer.add(button);
			resultTypeButtons.add(button);
			if (first == null) {
				first = button;
			}
			last = button;
		}
		// first is never null here, because the set was checked to be non-empty above.
		first.addStyleDependentName("first");
		last.addStyleDependentName("last");
		resultTypeContainer.setVisible(availableResultTypes.size() > 1);
	}

	private void updateSortLabel(String label) {
		// The chosen label is put into the translated "sort by" message, which is then capitalized
		// for the button text.
		String buttonLabel = StringHelper.capitalize(Translation.message(GeneralKeys.Ui.SORT_BY, label));
		sort.setText(buttonLabel);
	}
}
