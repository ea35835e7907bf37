/*
 * A titled box: a heading label sits above a content slot that holds one widget at a time.
 * getWidget and setWidget act on that slot, so callers can swap the body without touching the
 * heading.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

public class SidePanel extends Composite {
    private SimplePanel container;
    public SidePanel(final String heading) {
        FlowPanel outer = new FlowPanel();
        // initWidget comes before setStylePrimaryName because styling a Composite needs its
        // wrapped widget's element.
        initWidget(outer);
        setStylePrimaryName("sidePanel");
        SimplePanel headingPanel = new SimplePanel();
        headingPanel.setStylePrimaryName("sidePanelHeading");
        headingPanel.setWidget(new Label(heading));
        outer.add(headingPanel);
        container = new SimplePanel();
        container.setStylePrimaryName("sidePanelContents");
        outer.add(container);
    }
    @Override
    public Widget getWidget() {
        return container.getWidget();
    }
    public void setWidget(final Widget widget) {
        container.setWidget(widget);
    }

}
