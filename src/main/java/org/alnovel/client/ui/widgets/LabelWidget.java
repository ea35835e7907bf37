/*
 * Creates an HTML label element whose for attribute points at the element of a target widget, so
 * clicking the label activates that target.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.LabelElement;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Widget;

/**
 * Widget that represents a label and its content
 */
public class LabelWidget extends Widget {

	private final LabelElement label;

	public LabelWidget(Widget target) {
		setElement(Document.get().createLabelElement());
		label = LabelElement.as(getElement());
		Element e = target.getElement();
		// A target with no id, or an empty one, gets a unique generated id because the for
		// attribute needs an id to refer to. An existing id is kept.
		if (e.getId() == null || e.getId().length() == 0) {
			e.setId(DOM.createUniqueId());
		}
		label.setHtmlFor(e.getId());
	}

	public LabelWidget(Widget target, String message) {
		this(target);
		setText(message);
	}

	public LabelWidget(Widget target, String message, boolean asHTML) {
		this(target);
		if (asHTML) {
			setHTML(message);
		} else {
			setText(message);
		}
	}

	/**
	 * Inserts the string as markup without escaping it, whereas setText treats it as literal text.
	 */
	public void setHTML(String text) {
		label.setInnerHTML(text);
	}

	public void setText(String text) {
		label.setInnerText(text);
	}

}
