package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ScrollPreventingFocusableFlowPanel;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * A field that displays a selection and opens a popup to change the selection
 */
public abstract class AbstractSelectionField<DataType, FieldType> extends AbstractFieldWithOptionList<DataType, FieldType> {

	private HTML display;
	private Image icon;
	protected ScrollPreventingFocusableFlowPanel container;
	private OptionResolver<DataType, ?> optionResolver = ValueOptionResolver.getInstance();
	private String forcedDisplay;
	
	public AbstractSelectionField() {
		container = new ScrollPreventingFocusableFlowPanel();
		container.setStylePrimaryName("selectionField");
		container.addFocusHandler(defaultFocusHandler());
		container.addBlurHandler(defaultBlurHandler());
		// A click anywhere in the field toggles the popup.
		container.addClickHandler(event -> togglePopup());
		
		getPopup().addStyleName("selectionField-popup");

		initWidget(container);
		display = new HTML();
		display.setStylePrimaryName("selectionLabel");
		container.add(display);
		
		FlowPanel iconContainer = new FlowPanel();
		iconContainer.setStylePrimaryName("selectionIconContainer");
		
		icon = ImageHelper.image(Icon.SELECTION_DROPDOWN);
		icon.setStylePrimaryName("selectionIcon");
		iconContainer.add(icon);
		container.add(iconContainer);
		
		// Calls the abstract initOptionList during construction, before subclass field
		// initializers have run.
		initOptionList(initOptionList());
	}

	/**
	 * Adds the given options
	 */
	public void add(Collection<Option<DataType>> options) {
		optionList.add(options);
		updateLabel();
	}

	/**
	 * Adds the given option values resolving them into options
	 */
	public void addOptions(Collection<?> values) {
		add(createOptions(values));
	}
	
	/**
	 * Removes all options
	 */
	public void clearOptions() {
		optionList.clear();
		updateLabel();
	}

	/**
	 * Returns all options
	 */
	public List<Option<DataType>> getAll() {
		return optionList.getAll();
	}
	
	/**
	 * Returns the {@link OptionResolver} used to create options
	 */
	public OptionResolver<DataType, ?> getOptionResolver() {
		return optionResolver;
	}

	/**
	 * Returns the list of options, by extracting them from the delegated {@link OptionList}
	 */
	public List<DataType> getOptions() {
		List<Option<DataType>> options = getAll();
		List<DataType> values = new ArrayList<DataType>(options.size());
		for (Option<DataType> option : options) {
			DataType value = option.getValue();
			// Options with a null value are skipped, so this list can be shorter than getAll.
			if (value != null) {
				values.add(value);
			}
		}
		return values;
	}
	
	/**
	 * Returns true if the corresponding option for that value is selected
	 */
	public boolean isSelected(DataType value) {
		// A value with no matching option counts as not selected.
		Option<DataType> option = optionList.get(value);
		if(option != null && option.isSelected()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Removes the given options
	 */
	public void removeOptions(Collection<DataType> values) {
		optionList.remove(values);
		updateLabel();
	}
	
	/**
	 * Sets the given options
	 */
	public void set(Collection<Option<DataType>> options) {
		optionList.set(options);
		updateLabel();
	}
	
	/**
	 * Sets a forced string to be displayed, instead of the calculated from {@link #getDisplayText()}
	 */
	public void setForcedDisplay(String forcedDisplay) {
		this.forcedDisplay = forcedDisplay;
		updateLabel();
	}

	/**
	 * Sets the {@link OptionResolver} used to create options
	 */
	public void setOptionResolver(OptionResolver<DataType, ?> optionResolver) {
		this.optionResolver = optionResolver;
	}

	/**
	 * Sets the given option values resolving them into options
	 */
	public void setOptions(Collection<?> values) {
		set(createOptions(values));
	}

	@Override
	public void showPopup() {
		// Does not open the popup when there are no options. Focus is taken before showing it.
		if(CollectionHelper.isNotEmpty(getAll())) {
			setFocus(true);
			super.showPopup();
		}
	}
	
	/**
	 * Returns the UI component where the selection is displayed
	 */
	protected HTML getDisplay() {
		return display;
	}
	
	protected abstract String getDisplayText();
	protected abstract OptionList<DataType> initOptionList();

	@Override
	protected void onValidationChanged() {
		if(hasValidationErrors()) {
			container.addStyleDependentName("invalid");
		} else {
			container.removeStyleDependentName("invalid");
		}
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return container;
	}
	
	protected void updateLabel() {
		String toDisplay = ObjectHelper.defaultValue(forcedDisplay, getDisplayText());
		// Null or empty text renders a non-breaking space, so the label is never blank.
		if (toDisplay == null || toDisplay.length() == 0) {
			display.setHTML("&nbsp;");
		} else {
			display.setHTML(toDisplay);
		}

		// The view widget is refreshed every time the displayed text changes.
		updateViewWidget();
	}
	
	private <E> List<Option<DataType>> createOptions(Collection<E> values) {
		// Null or empty input gives an immutable empty list.
		if(CollectionHelper.isEmpty(values)) {
			return Collections.emptyList();
		}
		
		List<Option<DataType>> options = new ArrayList<Option<DataType>>(values.size());
		@SuppressWarnings("unchecked")
		OptionResolver<DataType, Object> optionResolver = (OptionResolver<DataType, Object>) this.optionResolver;
		for(E value : values) {
			options.add(optionResolver.resolveOption(value));
		}
		return options;
	}
}
