/*
 * Builds the left-hand list of link sections and keeps one of its links highlighted. Sections come
 * from two sources. When the horizontal menu bar reports a selected item, update rebuilds them
 * from a PopupMenuItem's top-level links and sections. When the page changes to the users home
 * anchor, showHomeMenuEntries builds them from the menu groups in the initialization data that are
 * not placed in the horizontal menu. Each shown link is recorded with its list item in the links
 * map, which activation and getLink look up, so the map is emptied together with the list on every
 * rebuild. initialize must be called for selection events to reach update.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.contentmanagement.contentitems.ContentItemsPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigationMethod;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ListItemPanel;
import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupPosition;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * The left menu is contained within the mainLeft panel. Its sections are
 * rebuilt when a menu item is selected, and cleared when the menu is hidden.
 */
public class LeftMenu extends Composite implements PageChangeListener {

    private ListPanel list = new ListPanel();
    /**
     * Keys are the links currently shown and values the list item holding each. Only addSection
     * fills it and only doClear empties it, so it matches what is on screen.
     */
    private Map<MenuLink, ListItemPanel> links;

    public LeftMenu() {
        // Add the list
        list.setStylePrimaryName("leftMenu");
        initWidget(list);
        // The menu stays hidden until a rebuild decides there is something to show.
        setVisible(false);

        links = new HashMap<MenuLink, ListItemPanel>();
    }

    /**
     * Make a specific MenuLink active
     */
    public void activateMenuLink(MenuLink menuLink) {
        for (Map.Entry<MenuLink, ListItemPanel> e : links.entrySet()) {
            ListItemPanel itemPanel = e.getValue();
            // Every item is visited, so activating one link also removes the "active" style from
            // all the others. A link that is not in the map leaves none active.
            itemPanel.setStyleDependentName("active", e.getKey().equals(menuLink));
        }
    }

    public void activateMenuLink(Page page) {
        Collection<MenuLink> menuLinks = links.keySet();
        // The match is sought only among the links currently shown. When none fits the page, the
        // existing highlighting is left as it was.
        MenuLink link = Pages.getLinkForPage(page, menuLinks, MenuLink.class);
        if (link != null) {
            activateMenuLink(link);
        }
    }

    /**
     * Clear the contents and hide the menu
     */
    public void clear() {
        // Only this path hides the menu. The rebuild paths call doClear(false) and set visibility
        // themselves afterwards.
        doClear(true);
    }

    /**
     * Returns the HyperlinkPanel associated with a menuLink.
     */
    public HyperlinkPanel getLink(MenuLink menuLink) {
        // The method returns null when menuLink is not currently shown in the menu, or when its
        // item holds no HyperlinkPanel.
        ListItemPanel li = links.get(menuLink);
        if (li == null) {
            return null;
        }
        // Returns the first HyperlinkPanel child. Items built by addSection hold exactly one,
        // created by link.
        for (Widget w : li) {
            if (w instanceof HyperlinkPanel) {
                return (HyperlinkPanel) w;
            }
        }
        return null;
    }

    /**
     * Initialize the left menu
     */
    public void initialize() {
        HorizontalMenuBar horizontalMenuBar = Alnovel.getLayout().getHorizontalMenuBar();
        // Every selection in the horizontal bar rebuilds this menu through update.
        horizontalMenuBar.addMenuItemSelectedHandler(event -> update(event.getMenuItem()));
    }

    /**
     * @see PageChangeListener#onPageChanged(Page)
     */
    @Override
    public void onPageChanged(Page newPage) {
        // Only the home anchor triggers a rebuild here. Other page changes leave the menu
        // untouched.
        if (newPage.getPageAnchor() == UsersPageAnchor.HOME) {
            showHomeMenuEntries();
        }
    }

    /**
     * The links parameter shadows the field of the same name, which is why the map is reached
     * through this.links below.
     */
    private void addSection(String sectionName, Collection<MenuLink> links) {
        // Add the section label
        ListItemPanel item = new ListItemPanel();
        // The heading is added even if every link turns out invalid, so a section can show a label
        // over an empty sub-list.
        item.add(label(sectionName));

        // Add the links
        ListPanel subItems = new ListPanel();
        subItems.setStylePrimaryName("leftMenuItems");
        for (MenuLink link : links) {
            // Invalid links are neither shown nor put in the map, so they can never be activated
            // or returned by getLink.
            if (!link.isValid()) {
                continue;
            }
            ListItemPanel itemPanel = new ListItemPanel();
            itemPanel.setStylePrimaryName("leftMenuItem");
            itemPanel.add(link(link));
            this.links.put(link, itemPanel);
            subItems.add(itemPanel);
        }
        item.add(subItems);

        // Add it all
        list.add(item);
    }

    private void doClear(boolean hide) {
        if (hide) {
            setVisible(false);
        }
        list.clear();
        // The list and the map must be cleared together. Otherwise the map would keep links whose
        // widgets are gone, and activateMenuLink or getLink could still match them.
        links.clear();
    }

    private Label label(String caption) {
        Label label = new Label(caption);
        label.setStylePrimaryName("leftMenuSection");
        return label;
    }

    private HyperlinkPanel link(MenuLink menuLink) {
        HyperlinkPanel link = new HyperlinkPanel(menuLink.getLabel());
        link.setStylePrimaryName("leftMenuLink");
        // A page takes precedence: the link navigates by history token while keeping the left
        // menu, and it highlights itself on click. Otherwise a non-blank external URL opens in a
        // new window. With neither, the link shows only its label.
        if (menuLink.getPage() != null) {
            link.setHistoryToken(menuLink.getHistoryToken(), NavigationMethod.GO_PRESERVING_LEFT_MENU);
            link.addClickHandler(e -> activateMenuLink(menuLink));
        } else if (StringHelper.isNotBlank(menuLink.getExternalUrl())) {
            link.setExternalUrl(menuLink.getExternalUrl());
            link.setNewWindow();
        }
        return link;
    }

    private void showHomeMenuEntries() {
        // Visibility is left alone here and decided once the sections are built.
        doClear(false);
        // Add each group which is not in the horizontal menu
        List<MenuEntryVO> menuEntries = Alnovel.getInitializationData().getMenuEntries();
        for (MenuEntryVO webSiteMenuItem : menuEntries) {
            if (webSiteMenuItem instanceof MenuGroupDetailedVO) {
                MenuGroupDetailedVO group = (MenuGroupDetailedVO) webSiteMenuItem;
                // Groups placed in the horizontal menu are skipped because that bar already shows
                // them.
                if (group.getPosition() == MenuGroupPosition.HORIZONTAL_MENU) {
                    continue;
                }

                // Add the links
                List<MenuLink> links = new ArrayList<MenuLink>();
                for (MenuEntryVO entry : group.getEntries()) {
                    MenuLink link = null;
                    if (entry instanceof MenuItemVO) {
                        MenuItemVO item = (MenuItemVO) entry;
                        // Only these three item types produce a link. Any other type, and any
                        // entry that is not a MenuItemVO, leaves link null and is dropped below.
                        switch (item.getType()) {
                            case CONTENT:
                                // A content item passes its own id as the "id" parameter, while a
                                // custom operation passes the operation's id as
                                // "customOperationId".
                                link = new MenuLink(null, entry.getName(), ContentItemsPageAnchor.MENU_ITEM_CONTENT, "id", item.getId());
                                break;
                            case URL:
                                link = new MenuLink(null, entry.getName(), item.getUrl());
                                break;
                            case CUSTOM_OPERATION:
                                link = new MenuLink(null, entry.getName(), OperationsPageAnchor.RUN, "customOperationId",
                                        EntityVO.getId(item.getCustomOperation()));
                                break;
                        }
                    }
                    if (link != null) {
                        links.add(link);
                    }
                }
                // A group is added as a section even when none of its entries yielded a link, so
                // its heading still appears.
                addSection(group.getName(), links);
            }
        }
        // The menu is shown only if at least one group became a section. With no qualifying groups
        // it stays hidden.
        setVisible(list.getWidgetCount() > 0);
    }

    private void update(MenuItem menuItem) {
        // Home selections are ignored here, because the home entries are built from onPageChanged
        // instead.
        if (menuItem instanceof HomeMenuItem) {
            return;
        }

        // A null item, an invalid one, or one that does not want a left menu hides the menu but
        // keeps its old contents until the next rebuild.
        boolean valid = menuItem != null && menuItem.isValid() && menuItem.showLeftMenu();
        setVisible(valid);
        if (!valid) {
            return;
        }

        doClear(false);

        // Only a PopupMenuItem supplies content. Any other valid item leaves the menu visible but
        // empty after the clear.
        if (menuItem instanceof PopupMenuItem) {
            PopupMenuItem popupItem = (PopupMenuItem) menuItem;
            Collection<MenuLink> links = popupItem.getTopLevelLinks();
            // The popup's top-level links form their own section, titled with the popup item's
            // text.
            if (CollectionHelper.isNotEmpty(links)) {
                addSection(popupItem.getText(), links);
            }
            Collection<MenuSection> sections = popupItem.getMenuSections();
            if (CollectionHelper.isNotEmpty(sections)) {
                for (MenuSection section : sections) {
                    if (!section.isValid()) {
                        continue;
                    }
                    addSection(section.getLabel(), section.getLinks());
                }
            }

            // Highlight the current menu item
            Page page = Alnovel.getLayout().getPage();
            // The rebuild dropped all highlighting, so the link matching the page already shown is
            // marked again.
            activateMenuLink(page);
        }
    }
}
