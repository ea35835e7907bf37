/*
 * Single-child panel that tags itself with the resultsContainer style and holds the given search
 * results widget.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Wrapper around a search results widget
 */
public class ResultsWrapper extends SimplePanel {

	public ResultsWrapper(final Widget widget) {
		super();
		addStyleName("resultsContainer");
		setWidget(widget);
	}

}
