/*
 * Wraps a single-value Field and lets the user build a collection from it. Each press of the add
 * button takes the wrapped field's current value, appends it to values and shows it as a removable
 * ItemValue chip. The collection is created lazily by the subclass's newEmptyCollection, and
 * doSetValue redraws every chip from a new collection. When maxItems is non-zero, preventMaxItems
 * hides the input area and shows a notice once the limit is reached, and shows the input again
 * after a removal.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;

import java.util.Collection;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

public abstract class AbstractMultiSelectionWrapperField<C extends Collection<T>, T> extends Field<C> {

	public enum ItemsPosition {
		TOP, BOTTOM;
	}

	protected final Field<T> wrapped;
	protected ActionButton addButton;
	protected C values;
	/**
	 * Zero means no limit; both add and preventMaxItems test for it.
	 */
	protected int maxItems;
	private WidgetResolver<T> widgetResolver;
	private StyleNameResolver<T> widgetStyleNameResolver;
	private FlowPanel container;
	private FlowPanel itemsContainer;
	private FlowPanel fieldContainer;
	private Label maxItemsReached;

	public AbstractMultiSelectionWrapperField(Field<T> wrapped) {
		this(wrapped, 0);
	}

	public AbstractMultiSelectionWrapperField(Field<T> wrapped, int maxItems) {
		this(wrapped, maxItems, ItemsPosition.TOP);
	}

	public AbstractMultiSelectionWrapperField(Field<T> wrapped, int maxItems, ItemsPosition position) {
		this.wrapped = wrapped;
		this.maxItems = maxItems;
		addButton = new ActionButton(Translation.message(GeneralKeys.Ui.ADD_NEW));
		addButton.addClickHandler(event -> add(event));

		container = new FlowPanel();
		container.setStyleName("multiSelectionWrapper");

		itemsContainer = new FlowPanel();
		itemsContainer.setStyleName("itemsContainer");

		fieldContainer = new FlowPanel();
		fieldContainer.setStyleName("fieldsContainer");
		fieldContainer.add(wrapped);
		fieldContainer.add(addButton);

		wrapped.addStyleName("wrapped");

		// TOP puts the chips above the input. There is no default branch, so a null position makes
		// the switch throw NullPointerException.
		switch (position) {
			case TOP:
				container.add(itemsContainer);
				container.add(fieldContainer);
				break;
			case BOTTOM:
				container.add(fieldContainer);
				container.add(itemsContainer);
				break;
		}

		maxItemsReached = new Label(Translation.message(GeneralKeys.Ui.MAX_ITEMS_REACHED));
		maxItemsReached.setStyleName("maxItemsContainer");
		maxItemsReached.setVisible(false);
		container.add(maxItemsReached);

		// The default chip shows toString; null values never reach it because addItem skips them.
		widgetResolver = value -> new Label(value.toString());

		initWidget(container);
	}

	@Override
	public void clear() {
		// Removes only the chip widgets and leaves values as it is, which renderItems relies on
		// when it redraws chips from that collection.
		itemsContainer.clear();
	}

	@Override
	public FieldLabel getLabelWidget() {
		return wrapped.getLabelWidget();
	}

	@Override
	public C getValue() {
		if (values == null) {
			values = newEmptyCollection();
		}
		return values;
	}

	public WidgetResolver<T> getWidgetResolver() {
		return widgetResolver;
	}

	/**
	 * Returns the {@link StyleNameResolver} used to create the chips widgets
	 */
	public StyleNameResolver<T> getWidgetStyleNameResolver() {
		return widgetStyleNameResolver;
	}

	public void setMaxItems(int maxItemsCount) {
		this.maxItems = maxItemsCount;
	}

	/**
	 * Sets the {@link WidgetResolver} used to create the chips widgets
	 */
	public void setWidgetResolver(WidgetResolver<T> widgetResolver) {
		this.widgetResolver = widgetResolver;
	}

	/**
	 * Sets the {@link StyleNameResolver} used to create the chips widgets
	 */
	public void setWidgetStyleNameResolver(StyleNameResolver<T> widgetStyleNameResolver) {
		this.widgetStyleNameResolver = widgetStyleNameResolver;
	}

	protected void add(DomEvent<?> event) {
		T value = wrapped.getValue();
		C values = getValue();
		// Null values and values already contained are ignored. With maxItems 2 and two values
		// held, the click event is stopped and nothing is added.
		if (value != null && !values.contains(value)) {
			if (maxItems != 0 && values.size() >= maxItems){
				event.stopPropagation();
				return;
			}
			// values is the object returned by getValue, so the field's value is changed in place.
			values.add(value);
			addItem(value);
			preventMaxItems();
		}
	}

	@Override
	protected void doSetValue(C values) {
		// Keeps the given collection itself, so later additions and removals change the caller's
		// collection.
		this.values = values == null ? newEmptyCollection() : values;
		renderItems();
		preventMaxItems();
	}

	protected abstract C newEmptyCollection();

	protected void onAddItem(T value) {
	}

	protected void onRemoveItem(T value) {
	}

	@Override
	protected void onValidationChanged() {
		// Forwards the errors so the wrapped field shows them.
		wrapped.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return wrapped;
	}

	protected void setAddButtonVisible(boolean visible) {
		addButton.setVisible(visible);
	}

	private void addItem(T value) {
		if (value != null) {
			ItemValue<T> itemValue = new ItemValue<T>(value, widgetResolver, widgetStyleNameResolver);
			// Uses getValue() so it acts on the current collection even after doSetValue has
			// replaced it. The limit check runs before the chip is detached, and the change event
			// fires last.
			itemValue.setOnRemove(item -> {
				getValue().remove(item);
				preventMaxItems();
				onRemoveItem(item);
				itemValue.removeFromParent();
				fireChangeEvent();
			});
			itemsContainer.add(itemValue);
			// Clears the input for the next entry; this also happens for each item during
			// renderItems.
			wrapped.clear();
			onAddItem(value);
			// Fires once per chip, so doSetValue with three values fires three change events.
			fireChangeEvent();
		}
	}
	
	private void preventMaxItems(){
		if (maxItems != 0) {
			// With maxItems 3, a size of 3 hides the input; removing one leaves 2 and shows it
			// again.
			if (CollectionHelper.isNotEmpty(values) && values.size() >= maxItems) {
				fieldContainer.setVisible(false);
				maxItemsReached.setVisible(true);
			} else {
				fieldContainer.setVisible(true);
				maxItemsReached.setVisible(false);
			}
		}
	}

	private void renderItems() {
		clear();

		// Every element goes through addItem; clear() runs first, so no chips are duplicated.
		getValue().forEach(this::addItem);
	}

}
