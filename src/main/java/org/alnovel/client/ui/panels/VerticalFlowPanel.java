/*
 * Stacks child widgets vertically by wrapping each one in its own div and appending that div to
 * the panel's root div; ComplexPanel's add attaches the child inside its wrapper. The alignment is
 * copied onto each wrapper as an align attribute at add time.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;

public class VerticalFlowPanel extends ComplexPanel implements
	HasHorizontalAlignment {

    private Element container = DOM.createDiv();
    private HorizontalAlignmentConstant horizontalAlignment;

    public VerticalFlowPanel() {
	setElement(container);
    }

    @Override
    public void add(final Widget child) {
	// The cast selects the overload that takes a class name.
	add(child, (String) null);
    }

    public void add(final Widget child, final String className) {
	final Element div = DOM.createDiv();
	if (className != null) {
	    div.setClassName(className);
	}
	// Read at add time, so a later alignment change leaves earlier wrappers as they were.
	if (horizontalAlignment != null && !ALIGN_DEFAULT.equals(horizontalAlignment)) {
	    div.setAttribute("align", horizontalAlignment.getTextAlignString());
	}
	container.appendChild(div);
	if (child == null) {
	    // A null child leaves a spacer div holding a non-breaking space.
	    div.setInnerHTML("&nbsp;");
	} else {
	    super.add(child, div);
	}
    }

    public HorizontalAlignmentConstant getHorizontalAlignment() {
	return horizontalAlignment;
    }

    public void setHorizontalAlignment(final HorizontalAlignmentConstant horizontalAlignment) {
	this.horizontalAlignment = horizontalAlignment;
    }

}
