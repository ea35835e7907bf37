/*
 * Label field whose value is shown as HTML. The value goes through the label resolver into both
 * the label and the view widget. getValue returns the current HTML string, not the object that was
 * set.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

public class HTMLField extends AbstractLabelField {

	public HTMLField() {
	}

	public HTMLField(String label) {
		this();
		setLabel(label);
	}

	public HTMLField(String label, Object value) {
		this(label);
		setValue(value);
	}

	@Override
	public String getValue() {
		return getLabelComponent().getHTML();
	}

	@Override
	protected void doSetValue(Object value) {
		getLabelComponent().setHTML(getLabelResolver().resolveLabelFor(value));
	}

	@Override
	protected void updateViewWidget(Widget viewWidget, Object value) {
		setViewWidgetHTML(viewWidget, getLabelResolver().resolveLabelFor(value));
	}
}
