/*
 * A field shown as a toolbar icon that toggles a popup containing a ColorPallete, created lazily
 * the first time the popup is about to show. The field keeps its own value, so a value set before
 * the pallete exists is applied when it is created. Picking a color sets the value, which hides
 * the popup, and fires the field's change event.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;

/**
 * Implements the Color pallete field
 */
public class ColorPalleteField extends AbstractFieldWithPopup<String> {
	private ColorPallete colorPallete;
	private Image icon;
	private String value;

	public ColorPalleteField(final ToolbarIcon icon) {
		this.icon = ImageHelper.image(icon);
		this.icon.addClickHandler(event -> togglePopup());
		initWidget(new SimplePanel(this.icon));

		Popup popup = getPopup();
		popup.setAlignWidget(this, false);
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	protected void doSetValue(final String value) {
		// Hiding on every value change is what closes the popup after a pick.
		getPopup().setVisible(false); // Hide the popup when value changes
		this.value = value;
		// Before the first popup the pallete does not exist yet; onBeforeShowPopup passes the
		// value on when it creates it.
		if (colorPallete != null) {
			colorPallete.setValue(value, false);
		}
	}

	@Override
	protected void onBeforeShowPopup() {
		super.onBeforeShowPopup();
		if (colorPallete == null) {
			colorPallete = new ColorPallete();
			colorPallete.setValue(value);
			// A pick goes through setValue, then fires this field's own change event.
			colorPallete.addValueChangeHandler(event -> {
                setValue(event.getValue());
                fireChangeEvent();
            });
			getPopup().setWidget(colorPallete);

			// Re-applies the current value now that the pallete exists.
			doSetValue(value);
		}
	}

	@Override
	protected void onValidationChanged() {
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return null;
	}

	@Override
	protected String resolveSizeClass(final FieldSize size) {
		return null;
	}

}
