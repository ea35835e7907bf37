/*
 * Builds a bordered section around a content panel, all wrapped in one container that becomes the
 * composite's widget. In collapsable mode the container holds a header (left heading, right
 * heading and collapse icon), the content panel and a bottom panel. Otherwise it holds only a
 * heading label and the content panel. The HasWidgets calls go straight to the content panel, and
 * clicking the icon toggles the panel's visibility and rebuilds the icon to match.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * A panel for organizing content on the screen
 */
public class PageSection extends Composite implements HasWidgets {

    /**
     * Content panel; add, clear, remove and iterator act on it, never on the heading widgets.
     */
    private Panel panel;
    /**
     * Created only in collapsable mode, as are header, headingRight, headingRightContainer and
     * collapseIconContainer; in the other mode they stay null.
     */
    private Panel bottomPanel;
    private Label headingLeft;
    private Label headingRight;
    private Panel headingRightContainer;
    /**
     * Set once to the same value as isCollapsable; togglePanel changes only the panel's
     * visibility, never this flag.
     */
    private boolean isCollapsed;
    private boolean isCollapsable;
    private boolean showBorder = true;
    private Panel collapseIconContainer;
    private Panel container;
    private Panel header;

    public PageSection() {
        // The cast selects the String constructor, giving a non-collapsable section with no
        // heading.
        this((String) null);
    }

    public PageSection(final boolean isCollapsable) {
        this(null, null, null, null, isCollapsable);
    }

    public PageSection(final Panel panel) {
        this(panel, null, null, null, false);
    }

    public PageSection(final Panel panel, final Panel footerPanel, final String headingLeftStr, final String headingRightStr, final boolean isCollapsable) {
        super();
        this.isCollapsable = isCollapsable;
        this.isCollapsed = isCollapsable;
        container = new FlowPanel();
        container.setStylePrimaryName("pageSection");

        // A caller's panel is reused, but the next line replaces its primary style with
        // pageSectionCollapseContents.
        this.panel = panel == null ? new FlowPanel() : panel;
        this.panel.setStylePrimaryName("pageSectionCollapseContents");
        if (isCollapsable) {
            header = new FlowPanel();
            header.setStylePrimaryName("pageSectionHeading");
            header.addStyleDependentName("table");

            headingLeft = new Label();
            headingLeft.setStyleName("pageSectionCollapseTextHeading");
            header.add(headingLeft);
            // Runs only after headingLeft exists, since setHeading writes into it.
            setHeading(headingLeftStr);

            headingRightContainer = new FlowPanel();
            headingRightContainer.setStyleName("pageSectionCollapseTextHeading");
            headingRightContainer.addStyleName("rightAligned");

            collapseIconContainer = new FlowPanel();
            headingRight = new Label();
            headingRightContainer.add(headingRight);
            headingRightContainer.add(collapseIconContainer);
            header.add(headingRightContainer);
            // Runs after headingRight is created, because setHeadingRight writes into that label.
            setHeadingRight(headingRightStr);

            container.add(header);
            container.add(this.panel);

            // Reads panel.isVisible() to pick the icon, so a caller's panel that is already hidden
            // starts with the expand icon.
            createCollapseIcon();
            bottomPanel = new FlowPanel();
            bottomPanel.setStylePrimaryName("pageSectionCollapseBottomContents");
            container.add(bottomPanel);

        } else {

            headingLeft = new Label();
            headingLeft.setStylePrimaryName("pageSectionHeading");
            setHeading(headingLeftStr);

            container.add(headingLeft);
            container.add(this.panel);
        }

        // Runs once, after the container is built, making the container the composite's root
        // element that style calls such as setNoMargins act on.
        initWidget(container);
    }

    public PageSection(final String heading) {
        this(null, null, heading, null, false);
    }

    public PageSection(final String heading, final boolean isCollapsable) {
        this(null, null, heading, null, isCollapsable);
    }

    public PageSection(final String headingLeft, final String headingRight, final boolean isCollapsable) {
        this(null, null, headingLeft, headingRight, isCollapsable);
    }

    @Override
    public void add(final Widget w) {
        panel.add(w);
    }

    /**
     * Because isCollapsed equals isCollapsable, the widget reaches bottomPanel only in collapsable
     * sections; otherwise it is dropped without error.
     */
    public void addToBottomPanel(final Widget w) {
        if (isCollapsed) {
            bottomPanel.add(w);
        }
    }

    @Override
    public void clear() {
        panel.clear();
    }

    public String getHeading() {
        return headingLeft == null ? null : headingLeft.getText();
    }

    public boolean isShowBorder() {
        return this.showBorder;
    }

    @Override
    public Iterator<Widget> iterator() {
        return panel.iterator();
    }

    @Override
    public boolean remove(final Widget w) {
        return panel.remove(w);
    }

    public void setHeading(String headingMsg) {
        headingMsg = StringHelper.trim(headingMsg);
        headingLeft.setText(headingMsg);
        // Hides the label when the trimmed text is empty, so a blank heading takes no space.
        headingLeft.setVisible(headingMsg.length() > 0);
    }

    /**
     * Usable only on collapsable sections, the one mode where headingRight exists.
     */
    public void setHeadingRight(String heading) {
        heading = StringHelper.trim(heading);
        headingRight.setText(heading);
        headingRight.setVisible(heading.length() > 0);
    }

    public void setLight() {
        container.addStyleDependentName("light");
        // The light variant goes to whichever widget carries the pageSectionHeading style: the
        // header when collapsable, the heading label otherwise.
        if (isCollapsable) {
            header.addStyleDependentName("light");
        } else {
            headingLeft.addStyleDependentName("light");
        }
    }

    /**
     * Set if removes margins
     * @param noMargin
     */
    public void setNoMargins(boolean noMargin) {
        // Acts on the composite's element, the container, so the class comes from its primary
        // style, for example pageSection-noMargins.
        setStyleDependentName("noMargins", noMargin);
    }

    /**
     * Set to work as a simple panel (without border)
     */
    public void setPlain() {
        container.removeStyleName("pageSection");
        panel.removeStyleName("pageSectionCollapseContents");
        if (bottomPanel != null) {
            bottomPanel.removeStyleName("pageSectionCollapseBottomContents");
        }

        // In collapsable mode, padding on the header stands in for the removed section frame.
        if (header != null) {
            header.addStyleName("padded");
        }
    }

    /**
     * Set whether the header's border will be shown
     * @param showBorder
     */
    public void setShowBorder(final boolean showBorder) {
        this.showBorder = showBorder;
        Element element;
        // Same choice as setLight: the header in collapsable mode, the heading label otherwise.
        if (isCollapsable) {
            element = this.header.getElement();
        } else {
            element = this.headingLeft.getElement();
        }
        if (!showBorder) {
            // The full class name is written on the element, not added as a dependent name.
            element.addClassName("pageSectionHeading-noBorder");
        } else {
            element.removeClassName("pageSectionHeading-noBorder");
        }
    }

    protected String message(final MessageKey key, final Object... parms) {
        return Translation.message(key, parms);
    }

    private void createCollapseIcon() {
        // The icon mirrors the current state: a visible panel shows COLLAPSE, a hidden one EXPAND.
        Image icon = ImageHelper.image(panel.isVisible() ? Icon.COLLAPSE : Icon.EXPAND);
        icon.setStyleName("pageSectionCollapseIcon pointer");
        icon.addClickHandler(
                event -> {
                    togglePanel();
                }
        );
        // Clearing first keeps exactly one icon, since each call builds a new Image with its own
        // click handler.
        collapseIconContainer.clear();
        collapseIconContainer.add(icon);
    }

    private void togglePanel() {
        // The new state inverts the current one, and hiding also marks the header borderless.
        boolean isVisible = !panel.isVisible();
        if (isVisible) {
            header.removeStyleName("borderless");
        } else {
            header.addStyleName("borderless");
        }
        panel.setVisible(isVisible);
        // Must follow setVisible, because createCollapseIcon reads the panel's visibility to
        // choose the icon.
        createCollapseIcon();
    }
}
