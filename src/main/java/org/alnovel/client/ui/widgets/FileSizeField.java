/*
 * Edits a file size as an integer box and a unit dropdown placed side by side, combined into a
 * FileSizeDTO. Because delegateNestedChangeHandlers is set, a change in either inner field
 * re-fires a change event on this widget, which reaches whatever is listening to it, such as a
 * bound bean property. Validation errors are copied to both inner fields, and focus goes to the
 * size box.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;

import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.FileSizeUnit;

public class FileSizeField extends Field<FileSizeDTO> {
	private IntegerField size;
	private SingleSelectionField<FileSizeUnit> unit;

	public FileSizeField() {
		super();
		// This flag must be true for the default change handlers below to re-fire the change event
		// on this field.
		delegateNestedChangeHandlers = true;
		size = new IntegerField();
		size.addChangeHandler(defaultChangeHandler());
		unit = new SingleSelectionField<FileSizeUnit>();
		unit.setOptions(Arrays.asList(FileSizeUnit.values()));
		unit.addChangeHandler(defaultChangeHandler());
		final Panel panel = new HorizontalPanel();
		panel.add(size);
		panel.add(new Space());
		panel.add(unit);
		initWidget(panel);
	}

	public FileSizeField(final String label) {
		this();
		setLabel(label);
	}

	@Override
	public FileSizeDTO getValue() {
		final Integer sizeValue = size.getValue();
		final FileSizeUnit unitValue = unit.getValue();
		// A value exists only when both parts are filled, so 10 with no unit selected yields null.
		if (sizeValue != null && unitValue != null) {
			final FileSizeDTO fileSize = new FileSizeDTO();
			fileSize.setSize(sizeValue);
			fileSize.setUnit(unitValue);
			return fileSize;
		}
		return null;
	}

	@Override
	protected void doSetValue(final FileSizeDTO fileSize) {
		final Integer sizeValue = fileSize == null ? null : fileSize.getSize();
		final FileSizeUnit unitValue = fileSize == null ? null : fileSize
				.getUnit();
		size.setValue(sizeValue);
		// A null unit clears only the size box and leaves the dropdown on its current selection.
		if (unitValue != null) {
			unit.setValue(unitValue);
		}
	}

	@Override
	protected void onValidationChanged() {
		size.setValidationErrors(validationErrors);
		unit.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return size.resolveFocusableElement();
	}

	@Override
	protected void updateViewWidget(final Widget viewWidget,
			final FileSizeDTO value) {
		String text = null;
		if (value != null) {
			final Integer size = value.getSize();
			final FileSizeUnit unit = value.getUnit();
			if (size != null && unit != null) {
				// The display text uses the dropdown option's label for the unit, so 5 with a unit
				// gives "5 " followed by that label; incomplete values give null text.
				final Option<FileSizeUnit> option = this.unit.getOptionList()
						.get(unit);
				text = size + " " + option.getLabel();
			}
		}
		setViewWidgetText(viewWidget, text);
	}

}
