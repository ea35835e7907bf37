/*
 * Shows a form field's caption as an inline label inside a flow panel, optionally followed by a
 * "*" marker when the field is required. Validation errors are shown by adding the "invalid"
 * dependent style to the caption and putting the messages, one per line, in the tooltip. getText,
 * getValue and both setValue overloads all read or write the same inner caption label.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.InlineLabel;

import java.util.Collection;

import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Label displayed in a form field
 * 
 */
public class FieldLabel extends Composite implements HasText, HasValue<String> {
	private FlowPanel container;
	private InlineLabel label;
	private InlineLabel requiredMarker;

	public FieldLabel(final Field<?> field) {
		container = new FlowPanel();
		label = new InlineLabel();
		label.setStylePrimaryName("fieldLabel");
		container.add(label);
		initWidget(container);
	}

	@Override
	public HandlerRegistration addValueChangeHandler(
			final ValueChangeHandler<String> handler) {
		return addHandler(handler, ValueChangeEvent.getType());
	}

	@Override
	public String getText() {
		return label.getText();
	}

	@Override
	public String getValue() {
		return getText();
	}

	/**
	 * Whether the field is required is not stored as a separate flag; it is derived from whether
	 * the marker widget currently exists.
	 */
	public boolean isRequired() {
		if (requiredMarker != null) {
			return true;
		}
		return false;
	}

	public void setRequired(final boolean required) {
		if (required) {
			// The null check keeps repeated setRequired(true) calls from appending a second "*"
			// marker.
			if (requiredMarker == null) {
				requiredMarker = new InlineLabel("*");
				requiredMarker.setStyleName("requiredFieldMarker");
				container.add(requiredMarker);
			}
		} else {
			if (requiredMarker != null) {
				requiredMarker.removeFromParent();
				// Clearing the reference after detaching the marker is what makes isRequired
				// report false again.
				requiredMarker = null;
			}
		}
	}

	@Override
	public void setText(final String text) {
		label.setText(text);
	}

	public void setValidationErrors(final Collection<String> errors) {
		// With no errors, the tooltip is reset and the invalid style removed; with errors "A" and
		// "B", the title becomes "A\nB".
		if (CollectionHelper.isEmpty(errors)) {
			setTitle("");
			label.removeStyleDependentName("invalid");
		} else {
			setTitle(StringHelper.join(errors, "\n"));
			label.addStyleDependentName("invalid");
		}
	}

	@Override
	public void setValue(final String value) {
		// The one-argument form always fires a ValueChangeEvent.
		setValue(value, true);
	}

	@Override
	public void setValue(final String value, final boolean fireEvents) {
		setText(value);
		if (fireEvents) {
			ValueChangeEvent.fire(this, value);
		}
	}
}
