/*
 * Offers a single-value choice shown as an icon button that opens an option list popup; picking an
 * option fires the field's change event and closes the popup. Options are built from values, each
 * labelled by labelResolver at the moment it is added, and the current value is the option under
 * the list cursor.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;

import java.util.Collection;
import java.util.List;

/**
 * A Selection using a single button with an icon. On click an option list is
 * shown
 */
public class SelectionWithIconField<T> extends AbstractFieldWithOptionList<T, T> {

    protected IconButton button;
    protected LabelResolver<T> labelResolver = DefaultLabelResolver.getInstance();

    public SelectionWithIconField(final Image icon) {
        this.button = new IconButton(icon);
        this.button.addClickHandler(event -> showPopup());
        initWidget(this.button);

        OptionList<T> optionList = new OptionList<T>(false);
        // A choice in the list fires the change event before the popup is hidden.
        optionList.addChangeHandler(event -> {
            fireChangeEvent();
            hidePopup();
        });

        initOptionList(optionList);
    }

    public SelectionWithIconField(final Image icon, final Collection<T> options) {
        this(icon);
        setOptions(options);
    }

    public SelectionWithIconField(final String label, final Image icon) {
        this(icon);
        setLabel(label);
    }

    public SelectionWithIconField(final String label, final Image icon, final Collection<T> options) {
        this(label, icon);
        setOptions(options);
    }

    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }

    public List<T> getOptions() {
        return optionList.getValues();
    }

    @Override
    public T getValue() {
        // Reads the option at the cursor rather than a separately stored value; with no option
        // there it returns null.
        Option<T> option = optionList.getAtCursor();
        return option == null ? null : option.getValue();
    }

    @Override
    public void handleKeySelection(final Integer keyCode) {
        // Keyboard choice takes the option at the cursor as the value and fires the change event.
        final Option<T> option = optionList.getAtCursor();
        setValue(option == null ? null : option.getValue());
        fireChangeEvent();
        // The popup is hidden after the current event has been processed
        Scheduler.get().scheduleDeferred(() -> hidePopup());
    }

    public void setLabelResolver(final LabelResolver<T> labelResolver) {
        this.labelResolver = labelResolver;
    }

    /**
     * Replaces every option; a null collection leaves the list empty, and labels come from the
     * resolver set at this point, so later resolver changes need another call.
     */
    public void setOptions(final Collection<T> values) {
        optionList.clear();
        if (values != null) {
            for (final T value : values) {
                optionList.add(new Option<T>(value, labelResolver.resolveLabelFor(value)));
            }
        }
    }

    @Override
    protected void doSetValue(final T value) {
        // A value not among the options leaves the selection unchanged, but the popup is still
        // hidden.
        final Option<T> option = optionList.get(value);
        if (option != null) {
            option.setSelected(true);
        }
        hidePopup();
    }

    @Override
    protected void onValidationChanged() {
        // Adds or removes the dependent "invalid" style on the button to match the validation
        // state.
        if (hasValidationErrors()) {
            this.button.addStyleDependentName("invalid");
        } else {
            this.button.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return button;
    }
}
