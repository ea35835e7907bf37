package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.Widget;

/**
 * A flow panel which adds a separator between its widgets
 */
public class SeparatorFlowPanel extends FlowPanel {

	@Override
	public void add(final Widget w) {
		// A ", " separator goes before every widget except the first. Separators are real children
		// and count in getWidgetCount.
		if (getWidgetCount() > 0) {
			super.add(createSeparator());
		}
		super.add(w);
	}

	protected Widget createSeparator() {
		return new InlineHTML(", ");
	}

}
