package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.Widget;

/**
 * Widget that represents a line break in the screen
 */
public class LineBreak extends Widget {

	public LineBreak() {
		// A bare br element, pushing following inline content onto a new line.
		setElement(Document.get().createElement("br"));
	}

}
