/*
 * Edits a width-by-height pair as two integer inputs laid out in one row, separated by an "x"
 * label. The value is built only when both numbers are present, and setting a value writes both
 * inputs. Changes in either input are reported through the field's default change handler, and any
 * validation errors are shown on both inputs.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import org.alnovel.model.utils.DimensionsDTO;

/**
 * Allows selecting a dimensions value
 * 
 * 
 */
public class DimensionsField extends Field<DimensionsDTO> {

	private IntegerField width;
	private IntegerField height;

	public DimensionsField() {
		// Lets change handlers added to this field reach the nested inputs.
		delegateNestedChangeHandlers = true;

		// Initialize the fields
		width = new IntegerField();
		width.addChangeHandler(defaultChangeHandler());
		height = new IntegerField();
		height.addChangeHandler(defaultChangeHandler());

		Panel panel = new HorizontalPanel();
		panel.add(width);
		panel.add(new Space());
		Label label = new Label("x");
		label.setStyleName("spacedLabel");
		panel.add(label);
		panel.add(new Space());
		panel.add(height);

		initWidget(panel);
	}

	public DimensionsField(final String label) {
		this();
		setLabel(label);
	}

	@Override
	public DimensionsDTO getValue() {
		// Returns null unless both inputs hold a number, so a half-filled field counts as empty.
		Integer width = this.width.getValue();
		Integer height = this.height.getValue();
		if (width != null && height != null) {
			DimensionsDTO dimensionsDTO = new DimensionsDTO();
			dimensionsDTO.setWidth(width);
			dimensionsDTO.setHeight(height);
			return dimensionsDTO;
		}
		return null;
	}

	@Override
	protected void doSetValue(final DimensionsDTO dimensionsDTO) {
		// A null value clears both inputs.
		if (dimensionsDTO == null) {
			width.setValue(null);
			height.setValue(null);
		} else {
			width.setValue(dimensionsDTO.getWidth());
			height.setValue(dimensionsDTO.getHeight());
		}
	}

	@Override
	protected void onValidationChanged() {
		width.setValidationErrors(validationErrors);
		height.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		// Focus goes to the height input only when width is already filled and height is not;
		// otherwise it goes to width.
		if (width.getValue() != null && height.getValue() == null)
			return height.resolveFocusableElement();
		else
			return width.resolveFocusableElement();
	}

	@Override
	protected String resolveSizeClass(final FieldSize size) {
		// No size class applies to this composite field.
		return null;
	}

}
