/*
 * Wraps another field in a two-cell table, with a checkbox on the left and the wrapped field on
 * the right, and shows the wrapped field only while the checkbox is checked. While unchecked, the
 * checkbox shows the 'not used' text, the wrapped field is cleared and getValue returns null. The
 * last wrapped value is held in cachedValue so that checking the box again restores it. If the
 * wrapped field was already bound to a bean property, that binding moves from the wrapped field to
 * this wrapper.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.ObjectHelper;

/**
 * A field that wraps an existing field, adding a checkbox with a text to say the field is not used (disabled)
 * A {@link BooleanField} is used as checkbox.
 * 
 * @param <T>
 *            The type of the wrapped field value
 */
public class CheckBoxWrapperField<T> extends Field<T> implements HasText, HasTextField {
	private final Field<T> wrapped;
	private BooleanField enabled;
	private FlexTable container;
	private String text;
	/**
	 * Value to put back into the wrapped field when the checkbox is checked again; updated by
	 * bind, by doSetValue and when the box is unchecked.
	 */
	private T cachedValue;

	/**
	 * Creates the field using a default message for 'disabled'
	 */
	public CheckBoxWrapperField(final Field<T> wrapped) {
		this(Translation.message(GeneralKeys.Ui.NOT_USED), wrapped);
	}

	/**
	 * Creates the field with a given message for 'disabled'
	 */
	public CheckBoxWrapperField(final String text, final Field<T> wrapped) {
		this.wrapped = wrapped;
		this.text = text;
		// Seeded from the wrapped field so that checking the box before any value is set restores
		// what the wrapped field already held.
		this.cachedValue = wrapped.getValue();
		if (wrapped.getName() != null) {
			setName(wrapped.getName());
		}
		delegateNestedChangeHandlers = true;

		wrapped.addChangeHandler(defaultChangeHandler());

		container = new FlexTable();
		container.setWidth("100%");
		HTMLTable.CellFormatter cellFormatter = container.getCellFormatter();

		// Checkbox whose bound value also drives the wrapper's state, and whose every value change
		// re-runs updateCell so the label and the wrapped field's visibility follow it.
		enabled = new BooleanField() {
			@Override
			public void bind(final Bean bean, final Property<? super Boolean, ? extends Bean> property) {
				super.bind(bean, property);
				CheckBoxWrapperField.this.setEnabled(this.isChecked());
			}

			@Override
			protected void doSetValue(final Boolean value) {
				super.doSetValue(value);
				CheckBoxWrapperField.this.updateCell();
			}
		};
		enabled.getCheckBox().getLabelContainer().addStyleName("faded");
		// User toggles: checking gives oldValue null and newValue the cached value; unchecking
		// saves the current wrapped value into the cache as oldValue, with newValue null. For
		// example, unchecking while the wrapped field holds "abc" compares "abc" to null, so the
		// wrapped change event fires.
		this.enabled.addChangeHandler(event -> {
            boolean isEnabled = CheckBoxWrapperField.this.enabled.isChecked();
            Field<T> wrappedField = CheckBoxWrapperField.this.wrapped;
            T wrappedValue = wrappedField.getValue();
            T oldValue = null;
            T newValue = null;
            if (isEnabled) {
                newValue = CheckBoxWrapperField.this.cachedValue;
                wrappedField.setValue(CheckBoxWrapperField.this.cachedValue);
            } else {
                oldValue = CheckBoxWrapperField.this.cachedValue = wrappedValue;
                wrappedField.clear();
            }
            // Empty collections count as null, so unchecking a field that holds an empty list
            // fires no change event on the wrapped field.
            if (oldValue instanceof Collection && ((Collection) oldValue).isEmpty()) {
                oldValue = null;
            }
            if (newValue instanceof Collection && ((Collection) newValue).isEmpty()) {
                newValue = null;
            }
            boolean triggerChange = !ObjectHelper.equalsOrBothNull(oldValue, newValue);

            // Fire first the wrapped change event, then this field change event
            if (triggerChange) {
                fireChangeEventOnWrapped();
            }
            // Re-applies the state so updateCell shows or hides the wrapped field; it fires no
            // event here because fireChangeEvent follows.
            CheckBoxWrapperField.this.setEnabled(isEnabled);
            if (isEnabled) {
                // Moves focus into the wrapped field so the user can edit it right after checking.
                wrappedField.setFocus(true);
            }
            // This field's own change event fires on every toggle, even when the wrapped field's
            // event was skipped.
            fireChangeEvent();
        });
		container.setWidget(0, 0, enabled);

		// Narrow, left- and top-aligned first column holding only the checkbox.
		cellFormatter.setWidth(0, 0, "16px");
		cellFormatter.setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_LEFT);
		cellFormatter.setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);
		cellFormatter.addStyleName(0, 0, "rightPadded");

		// Hidden at first; updateCell below makes it visible if the checkbox starts checked.
		wrapped.setVisible(false);
		container.setWidget(0, 1, wrapped);

		updateCell();

		initWidget(container);

		// Moves an existing binding to the wrapper: the wrapped field is unbound and the same bean
		// and property are bound here, through an unchecked cast.
		Property<? super T, ?> boundProperty = wrapped.getBoundProperty();
		Bean boundBean = wrapped.getBoundBean();
		if (boundProperty != null && boundBean != null) {
			wrapped.unbind();
			this.bind(boundBean, (Property<? super T, ? extends Bean>) boundProperty);
		}
	}

	@Override
	public void bind(final Bean bean, final Property<? super T, ? extends Bean> property) {
		super.bind(bean, property);
		// Reads the bound property into the cache, so checking the box restores the bean's value.
		cachedValue = (T) bean.get(property);
	}

	@Override
	public void clear() {
		super.clear();
		// Clearing also unchecks the box and hides the wrapped field, without firing a change
		// event.
		setEnabled(false);
	}

	@Override
	public void clearAndUpdate() {
		super.clearAndUpdate();
		setEnabled(false);
	}

	/**
	 * Returns the checkbox to disable or enable this field
	 */
	public BooleanField getEnabledField() {
		return enabled;
	}

	@Override
	public FieldLabel getLabelWidget() {
		return wrapped.getLabelWidget();
	}

	@Override
	public FieldSize getSize() {
		return wrapped.getSize();
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public TextField getTextField() {
		return wrapped instanceof HasTextField ? ((HasTextField) wrapped).getTextField() : null;
	}

	@Override
	public T getValue() {
		// Null whenever the box is unchecked, whatever the wrapped field holds.
		return isEnabled() ? wrapped.getValue() : null;
	}

	/**
	 * Returns the wrapped field
	 */
	public Field<T> getWrapped() {
		return wrapped;
	}

	/**
	 * Returns {@code true} if the field is enabled
	 */
	public boolean isEnabled() {
		return enabled.isChecked();
	}

	public void setEnabled(final boolean enabled) {
		setEnabled(enabled, false);
	}

	public void setEnabled(final boolean enabled, final boolean fireChangeEvent) {
		this.enabled.setValue(enabled);
		updateCell();
		if (fireChangeEvent) {
			fireChangeEvent();
		}
	}

	/**
	 * Set the width of the container to 100%
	 */
	public void setFullSize() {
		container.setWidth("100%");
	}

	@Override
	public void setSize(final FieldSize size) {
		wrapped.setSize(size);
	}

	/**
	 * Set the text label to represent the situation when the field is 'not used' (disabled)
	 */
	@Override
	public void setText(final String text) {
		this.text = text;
		updateCell();
	}

	@Override
	protected void doSetValue(final T value) {
		// A non-null value checks the box. Null leaves the checkbox as it is, so setValue(null) on
		// a checked field empties the wrapped field but keeps it visible.
		cachedValue = value;
		wrapped.setValue(value);
		if (value != null) {
			this.setEnabled(true);
		}
	}

	protected void fireChangeEventOnWrapped() {
		wrapped.fireChangeEvent();
	}

	@Override
	protected String getViewWidgetReadOnlyStyle() {
		return wrapped.getViewWidgetReadOnlyStyle();
	}

	@Override
	protected Widget initViewWidget() {
		return wrapped.initViewWidget();
	}

	@Override
	protected void onValidationChanged() {
		// Validation errors are shown on the wrapped field, not on the wrapper.
		wrapped.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return wrapped;
	}

	@Override
	protected void updateViewWidget(final Widget viewWidget, final T value) {
		wrapped.updateViewWidget(viewWidget, value);
	}

	/**
	 * Checked: the label text is emptied and the wrapped field is shown; unchecked: the 'not used'
	 * text is shown and the wrapped field is hidden.
	 */
	private void updateCell() {
		if (isEnabled()) {
			enabled.setText("");
			wrapped.setVisible(true);
		} else {
			enabled.setText(text);
			wrapped.setVisible(false);
		}
	}
}
