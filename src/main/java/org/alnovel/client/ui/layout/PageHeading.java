/*
 * Builds the heading strip shown above a page: a text label with an area for extra widgets, a tab
 * bar, and a help icon whose click calls UIHelper.showHelp. It implements the tab and
 * heading-widget listener interfaces, so a page can push tabs and widgets into it. The tab bar and
 * the widget area are each shown only while they hold enough children. Setting the heading text
 * also rewrites the browser window title.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.PageHeadingWidgetListener;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.PageTabListener;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.StringHelper;

/**
 * A component that contains the page heading, its tabs and widgets
 */
public class PageHeading extends Composite implements HasText, PageTabListener, PageHeadingWidgetListener {
    private FlowPanel container = new FlowPanel();
    private FlowPanel headingContainer;
    private Label heading;
    private FlowPanel widgetsContainer;
    private SimplePanel pageTabsContainer;
    private ListPanel pageTabs;
    private HyperlinkPanel helpLink;

    public PageHeading() {
        super();
        container.setStylePrimaryName("pageHeadingContainer");
        initWidget(container);

        headingContainer = new FlowPanel();
        headingContainer.setStylePrimaryName("pageHeading");
        heading = new Label();
        heading.setStylePrimaryName("pageHeadingText");
        headingContainer.add(heading);
        widgetsContainer = new FlowPanel();
        widgetsContainer.setStylePrimaryName("pageHeadingWidgets");
        // Hidden at first; adjustWidgetsContainerVisibility shows it once at least one widget has
        // been added.
        widgetsContainer.setVisible(false);
        headingContainer.add(widgetsContainer);
        container.add(headingContainer);

        pageTabs = new ListPanel();
        pageTabs.setStylePrimaryName("pageTabs");
        pageTabs.setItemsStyleName("pageTabItem");
        pageTabsContainer = new SimplePanel(pageTabs);
        pageTabsContainer.setStylePrimaryName("pageTabsContainer");
        // Hidden at first; adjustTabsVisibility shows it only once two or more tabs exist.
        pageTabsContainer.setVisible(false);
        container.add(pageTabsContainer);

        this.helpLink = new HyperlinkPanel(ImageHelper.image(Icon.HELP));
        helpLink.setStylePrimaryName("helpLink");
        helpLink.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                UIHelper.showHelp();
            }
        });
        container.add(helpLink);

    }

    /**
     * Going through setText resets the window title to the bare application title. Tabs and
     * widgets are removed, and the tab bar is hidden directly.
     */
    public void clear() {
        setText("");
        pageTabs.clear();
        widgetsContainer.clear();
        pageTabsContainer.setVisible(false);
    }

    @Override
    public String getText() {
        return heading.getText();
    }

    @Override
    public void onPageHeadingWidgetAdded(final Widget widget) {
        widgetsContainer.add(widget);
        adjustWidgetsContainerVisibility();
    }

    @Override
    public void onPageHeadingWidgetRemoved(final Widget widget) {
        widgetsContainer.remove(widget);
        adjustWidgetsContainerVisibility();
    }

    @Override
    public void onTabAdded(final PageTab tab) {
        // A tab that already has a button keeps it. Otherwise the PageTabButton constructor
        // registers the new button on the tab, so onTabRemoved can later find it.
        PageTabButton tabButton = tab.getTabButton();
        if (tabButton == null) {
            tabButton = new PageTabButton(tab);
        }
        pageTabs.add(tabButton);
        adjustTabsVisibility();
    }

    @Override
    public void onTabRemoved(final PageTab tab) {
        // A tab with no button was never shown here, so nothing is removed, but tab bar visibility
        // is still recomputed.
        PageTabButton button = tab.getTabButton();
        if (button != null) {
            pageTabs.remove(button);
        }
        adjustTabsVisibility();
    }

    public void setHelpVisible(final boolean visible) {
        helpLink.setVisible(visible);
    }

    public void setLineVisible(final boolean lineVisible) {
        // Toggles the dependent style "pageHeadingContainer-lineVisible" on the outer container.
        container.setStyleDependentName("lineVisible", lineVisible);
    }

    @Override
    public void setText(final String text) {
        heading.setText(text);
        // For the text "Users" the title becomes "Users - " followed by the application title.
        // Blank or empty text leaves only the application title.
        Window.setTitle(StringHelper.isBlank(text) ? Alnovel.getTitle() : text + " - " + Alnovel.getTitle());
    }

    private void adjustTabsVisibility() {
        // A single tab gives no choice, so the bar stays hidden. With 1 tab it is hidden; with 2
        // or more it is shown.
        pageTabsContainer.setVisible(pageTabs.getWidgetCount() > 1);
    }

    private void adjustWidgetsContainerVisibility() {
        widgetsContainer.setVisible(widgetsContainer.getWidgetCount() > 0);
    }
}
