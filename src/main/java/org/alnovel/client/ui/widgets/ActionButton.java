/*
 * Button whose caption is a styled Label placed inside the button element, with a "disabled"
 * dependent style kept in step with its enabled state.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class ActionButton extends Button {

	private Label textLabel;

	public ActionButton(String text) {
		setStylePrimaryName("actionButton");
		textLabel = new Label(text);
		textLabel.setStyleName("actionButtonText");

		final Element buttonElement = getElement();
		// Throwaway ComplexPanel bound to the button's own element, used only so the Label becomes
		// a child widget inside the button's DOM node.
		ComplexPanel container = new ComplexPanel() {
			{
				setElement(buttonElement);
			}

			@Override
			public void add(Widget child) {
				add(child, buttonElement);
			}
		};
		container.add(textLabel);
	}

	/**
	 * Sets the button style to its default version
	 */
	public void resetStyle() {
		removeStyleDependentName("hovering");
		// Reapplying the current state restores the "disabled" style after the hover style is
		// removed.
		setEnabled(isEnabled());
	}

	@Override
	public void setEnabled(boolean enabled) {
		setStyleDependentName("disabled", !enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Sets the text for the inner label
	 */
	public void setText(String text) {
		// The caption lives in the inner label, so text set here appears there.
		textLabel.setText(text);
	}
}
