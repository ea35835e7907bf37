package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.TextBox;

/**
 * A focusable flow panel which delegates the focus to a hidden text box.
 */
public class ScrollPreventingFocusableFlowPanel extends FocusableFlowPanel {

	private TextBox textBox;

	public ScrollPreventingFocusableFlowPanel() {
		super();
		// Create and style the text box
		textBox = new TextBox();
		// Kept out of the tab order, so the panel itself stays the tab stop.
		textBox.setTabIndex(-1);
		textBox.setPixelSize(1, 1);
		Style style = textBox.getElement().getStyle();
		// Invisible 1x1 box positioned absolutely, so it takes no space in the flow.
		style.setOpacity(0.0);
		style.setZIndex(-1);
		style.setOverflow(Style.Overflow.HIDDEN);
		style.setPosition(Style.Position.ABSOLUTE);

		// Add to container
		add(textBox);

		// Set focus sink
		super.addFocusHandler(event -> textBox.setFocus(true));
	}

	@Override
	public HandlerRegistration addBlurHandler(final BlurHandler handler) {
		// Focus and blur handlers go on the text box, since it is the element that actually holds
		// focus.
		return textBox.addBlurHandler(handler);
	}

	@Override
	public HandlerRegistration addFocusHandler(final FocusHandler handler) {
		return textBox.addFocusHandler(handler);
	}

	@Override
	public void clear() {
		super.clear();
		// Re-added after clearing so focus delegation always has a target.
		add(textBox);
	}

	@Override
	public void setAccessKey(final char key) {
		textBox.setAccessKey(key);
	}
}
