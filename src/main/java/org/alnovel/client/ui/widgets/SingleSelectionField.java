package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * A "combo box" of a single option
 * 
 */
public class SingleSelectionField<T> extends AbstractSelectionField<T, T> {
    private boolean allowEmpty;
	private boolean emptyAtEnd;
	private String emptyLabel;
	/**
	 * The cursor index saved when the popup opens and compared on close to detect keyboard
	 * navigation.
	 */
	private int previousCursorPosition;
    private boolean autoReadOnly;

    public SingleSelectionField() {
    }

	/**
     * @param allowEmpty if true, adds an empty value
     */
    public SingleSelectionField(boolean allowEmpty) {
       this();
        this.allowEmpty = allowEmpty;
    }

    public SingleSelectionField(String label) {
        this();
        setLabel(label);
    }

    /**
     * @param allowEmpty if true, adds an empty value
     */
    public SingleSelectionField(String label, boolean allowEmpty) {
        this(allowEmpty);
        setLabel(label);
    }

    @Override
    public void add(Collection<Option<T>> options) {
        // The empty option is inserted before adding. Then the selection is adjusted and the label
        // refreshed to match the new list.
        super.add(optionList.getValues().contains(null) ? options : prepareOptions(options));
        adjustSelection();
        updateLabel();
    }

    public int getCursor() {
        return optionList.getCursor();
    }

    public String getEmptyLabel() {
		return this.emptyLabel;
	}

	/**
     * Returns the currently selected value or null if none is selected
     */
    @Override
	public T getValue() {
        return CollectionHelper.first(optionList.getCachedSelection());
    }

	@Override
	public void handleKeySelection(Integer keyCode) {
		// The key code is ignored, and the popup is always hidden after the selection.
		this.handleKeySelection(true);		
	}

	/**
     * Returns true if an empty value is allowed
     */
    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public boolean isEmptyAtEnd() {
        return emptyAtEnd;
    }

    public void selectFirst() {
        this.selectFirst(true);
    }

    /**
     * Selects the first available option if any. If allowEmpty is true, selects the second option
     * @param fireChangeEvent if true, fire the change event
     */
    public void selectFirst(boolean fireChangeEvent) {
        // With allowEmpty, the first entry is taken to be the empty option, so index 1 is chosen.
        // With a single entry, index 0 is used.
        if (optionList.isEmpty()) {
            setValue(null);
        } else if (optionList.size() > 1 && allowEmpty) {
            setValue(optionList.getAt(1).getValue());
        } else {
            setValue(optionList.getAt(0).getValue());
        }
        if (fireChangeEvent) {
            fireChangeEvent();
        }
    }

    @Override
    public void set(Collection<Option<T>> options) {
        super.set(prepareOptions(options));
        adjustSelection();
        updateLabel();
    }

    /**
     * If true, allow an empty selection
     */
    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public void setDisplayDefaultEmptyLabel(boolean display) {
        this.setEmptyLabel(display ? Translation.message(GeneralKeys.Ui.SINGLE_SELECTION_FIELD_EMPTY_LABEL) : null);
    }

    public void setEmptyAtEnd(boolean emptyAtEnd) {
        this.emptyAtEnd = emptyAtEnd;
    }

    public void setEmptyLabel(String label) {
		this.emptyLabel = label;
        updateLabel();
    }

    /**
     * Re-applies the current cursor position after showing the popup
     */
    @Override
    public void showPopup() {
        super.showPopup();
        optionList.setCursor(optionList.getCursor());
    }

    @Override
    protected void doSetValue(T value) {
        this.doSetValue(value, true);
    }

	/**
     * @param value the value to set
	 * @param hide whether the popup must be hidden
	 */
	protected void doSetValue(T value, boolean hide) {
		// Update the cached selection as well as the option itself
		optionList.setCachedSelection(value);
		// A value that is not among the options only sets the cached selection, and no option is
		// marked as selected.
		Option<T> option = optionList.get(value);
		if (option != null) {
			option.setSelected(true);
		}
		this.updateLabel();

		if (hide) {
			hidePopup();
		}
	}

    @Override
    protected String getDisplayText() {
        Option<T> selected = CollectionHelper.first(optionList.getSelected());
        T selectedValue = selected == null ? null : selected.getValue();

		// With no selection, or the empty option with its null value, emptyLabel is shown, and it
		// may itself be null.
		if (selectedValue == null) {
			return emptyLabel;
		}
		String category = selected.getCategory();
		// For example, category "Food" and label "Bread" give "Food - Bread".
		return category == null ? selected.getLabel() : category + " - "
				+ selected.getLabel();
    }

	protected void handleKeySelection(boolean hidePopup) {
		Option<T> cursor = optionList.getAtCursor();
		if (!cursor.isSelectable()) {
			return;
		}
		// Choosing the already selected option again fires no change event.
		if (!cursor.isSelected()) {
			this.doSetValue(cursor.getValue(), hidePopup);
			fireChangeEvent();
		}
	}

    @Override
    protected OptionList<T> initOptionList() {
        OptionList<T> optionList = new OptionList<T>(false);
        // A click in the list hides the popup, refreshes the label and fires the change event.
        optionList.addChangeHandler(event -> {
            hidePopup();
            updateLabel();
            fireChangeEvent();
        });
        return optionList;
    }

    /**
     * Handle key selection if the cursor position has changed
     */
    @Override
    protected void onAfterHidePopup() {
        super.onAfterHidePopup();
        // If the cursor was moved while the popup was open, closing it commits the option under
        // the cursor. There is no second hide because the popup is already hidden.
        if (optionList.getCursor() != previousCursorPosition) {
			this.handleKeySelection(false);
        }
    }

    /**
     * Saves the value of the cursor
     */
    @Override
    protected void onBeforeShowPopup() {
        super.onBeforeShowPopup();
        previousCursorPosition = optionList.getCursor();
    }

    /**
     * Updates the text of the view widget with the label of the given value
     */
    @Override
    protected void updateViewWidget(Widget viewWidget, T value) {
        String label;
        if (value == null) {
            label = emptyLabel;
        } else {
            Option<T> option = getOptionList().get(value);
            if (option == null) {
                // A value that is not in the current list falls back to the resolver, then to the
                // client formatter.
                OptionResolver<T, T> optionResolver = (OptionResolver<T, T>) getOptionResolver();
                option = optionResolver.resolveOption(value);
            }
            if (option == null) {
                ClientFormatter clientFormatter = ClientFormatter.getInstance();
                label = clientFormatter.format(value);
            } else {
                label = option.getLabelWithCategory();
            }
        }
        setViewWidgetText(viewWidget, label);
    }

    /**
     * Ensures the selection is valid for the current options, selecting the first one when no empty selection is
     * allowed
     */
    private void adjustSelection() {
        List<T> currentOptions = getOptions();
        // Check if the selected value is contained in the new options, and if so do nothing
        T currentSelectedValue = CollectionHelper.first(optionList.getCachedSelection());
        // A selection that is still valid is kept as it is when the options change.
        if (currentSelectedValue != null && currentOptions.contains(currentSelectedValue)) {
            return;
        }
        // Set the selection to the bean
        if (!currentOptions.isEmpty()) {
            T newValue = null;
            // The first option is picked only when neither an empty option nor an empty label is
            // available. Otherwise the selection stays empty.
            if (!allowEmpty && emptyLabel == null) {
                // Select the first option
                newValue = currentOptions.iterator().next();
                Option<T> selectedOption = optionList.get(newValue);
                selectedOption.setSelected(true);

                Bean boundBean = getBoundBean();
                Property<? super T, ?> boundProperty = getBoundProperty();
                // The bean is written directly because the first option is picked without going
                // through setValue. Set and List properties receive a one-element collection.
                if (boundBean != null) {
                    if (boundProperty instanceof BasicProperty) {
                        boundBean.set((BasicProperty<? super T, T>) boundProperty, newValue);
                    } else if (boundProperty instanceof SetProperty) {
                        boundBean.set((SetProperty<? super T, Set<T>>) boundProperty, newValue == null ? null
                                : Collections.singleton(newValue));
                    } else if (boundProperty instanceof ListProperty) {
                        boundBean.set((ListProperty<? super T, List<T>>) boundProperty, newValue == null ? null
                                : Collections.singletonList(newValue));
                    }
                }
            }
        }

        // Automatically remove the read only mode if there are more options
        if (this.autoReadOnly && optionList.size() > 1) {
            Widget parent = getParent();
            if (parent instanceof FieldsPanel) {
                FieldsPanel form = (FieldsPanel) parent;
                form.setReadOnly(this, false);
                this.autoReadOnly = false;
            }
        }
    }

	private Collection<Option<T>> prepareOptions(Collection<Option<T>> options) {
		if (allowEmpty) {
			String trimmedEmptyLabel = StringHelper.trim(emptyLabel);
			// The check runs against the options already in the list, before super.add or
			// super.set applies the new ones.
			if (optionList.isEmpty() || !optionList.getValues().contains(trimmedEmptyLabel)) {
				List<Option<T>> result = new ArrayList<Option<T>>();
				// The null value is what getDisplayText and updateViewWidget treat as no
				// selection.
				Option<T> emptyOption = new Option<T>(null, trimmedEmptyLabel);
				
				// Add an empty option
				if (!emptyAtEnd)
					result.add(emptyOption);
				
				result.addAll(options);
				
				if (emptyAtEnd)
					result.add(emptyOption);
				
				return result;
			}
		}
		return options;
	}

}
