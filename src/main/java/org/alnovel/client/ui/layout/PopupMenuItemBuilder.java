/*
 * Builds a popup menu item in fluent steps: links are collected either as top-level links or into
 * the most recently started section, and links to inaccessible pages are dropped. toMenuItem
 * prunes sections that have nothing to show and lays out the popup content as a TableFlowPanel. It
 * then wraps everything in an anonymous PopupMenuItem and points the item's own link at the first
 * collected link. Calls to add must follow the section they belong to, because sections cannot be
 * reopened.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.NavigationMethod;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class PopupMenuItemBuilder {
    private final String label;
    private final String identifier;
    private final String alnovelFontIcon;
    private final boolean isBuiltin;
    private List<MenuSection> sections;
    private MenuSection currentSection;
    private List<MenuLink> topLevelLinks;
    /**
     * While true, every add call discards its link.
     */
    private boolean currentSectionDenied;

    /**
     * Menu items built this way carry no font icon and are marked built-in.
     */
    public PopupMenuItemBuilder(final String label, final String identifier) {
        this.label = label;
        this.identifier = identifier;
        this.alnovelFontIcon = null;
        this.isBuiltin = true;
    }

    /**
     * Supplying a font icon marks the item as not built-in.
     */
    public PopupMenuItemBuilder(final String label, final String identifier, final String alnovelFontIcon) {
        this.label = label;
        this.identifier = identifier;
        this.alnovelFontIcon = alnovelFontIcon;
        this.isBuiltin = false;
    }

    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page) {
        return add(label, page, (Parameters) null);
    }

    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page, final Parameters parameters) {
        // Uses no internal state.
        return add(label, page, null, parameters);
    }

    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page, final String paramName,
            final Object paramValue) {
        // Wraps a single name and value into a Parameters object.
        return add(label, page, new Parameters(paramName, paramValue));
    }

    /**
     * Adds a menu link for the specified page
     * 
     * @param label The link label
     * @param page The page that link points to
     */
    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page, final String internalState,
            final Parameters parameters) {
        if (currentSectionDenied) {
            // Ignore the link
            return this;
        }
        // Links to pages the user cannot access are left out silently, so a section may end up
        // with no links.
        if (!Pages.isAccessible(page)) {
            // Ignore the link
            return this;
        }

        MenuLink link = new MenuLink(identifier, label, page, internalState, parameters);

        // Is there a current section ?
        if (currentSection != null) {
            // Placement depends on call order. After add A, section S, add B, link A is top-level
            // and B belongs to S. Once a section has started, later links never go back to the top
            // level.
            currentSection.addLink(link);
        } else {
            // Created lazily, so it stays null when only sectioned links are added.
            if (topLevelLinks == null) {
                topLevelLinks = new ArrayList<MenuLink>();
            }
            topLevelLinks.add(link);
        }

        return this;
    }

    /**
     * Adds a menu link to an external url
     * 
     * @param label The link label
     * @param externalUrl The link url
     */
    public PopupMenuItemBuilder add(final String label, final String externalUrl) {
        // Unlike page links, external links get no accessibility check.
        if (currentSectionDenied) {
            // Ignore the link
            return this;
        }

        MenuLink link = new MenuLink(identifier, label, externalUrl);

        // Is there a current section ?
        if (currentSection != null) {
            currentSection.addLink(link);
        } else {
            if (topLevelLinks == null) {
                topLevelLinks = new ArrayList<MenuLink>();
            }
            topLevelLinks.add(link);
        }

        return this;
    }

    /**
     * Finishes the current section and starts a new one
     */
    public PopupMenuItemBuilder section(final MenuSection section) {
        // Every section is appended to the list in call order and becomes the target of the
        // following add calls.
        endCurrentSection();
        currentSection = section;
        if (sections == null) {
            sections = new ArrayList<MenuSection>();
        }
        sections.add(currentSection);
        return this;
    }

    /**
     * Finishes the current section and starts a new one with the given label
     */
    public PopupMenuItemBuilder section(final String label) {
        return section(new MenuSection(label));
    }

    public PopupMenuItem toMenuItem() {
        // Clears the current section, so any add after this call goes to the top-level links.
        endCurrentSection();

        // Remove sections without page, without external url and without any link
        if (sections != null) {
            for (Iterator<MenuSection> it = sections.iterator(); it.hasNext();) {
                MenuSection section = it.next();
                // A section is dropped only when it has no page, no external url and no links; a
                // section with a page but no links survives.
                if (section.getPage() == null && StringHelper.isBlank(section.getExternalUrl())
                        && CollectionHelper.isEmpty(section.getLinks())) {
                    it.remove();
                }
            }
        }

        // Gives one column per section plus one for the top-level block. Two sections plus three
        // top-level links give 3 columns.
        int sectionCount = CollectionHelper.size(sections) + (CollectionHelper.isNotEmpty(topLevelLinks) ? 1 : 0);
        final TableFlowPanel container = new TableFlowPanel(sectionCount);
        container.setStylePrimaryName("popupMenu");

        // The first token and if it's external
        String firstToken = null;
        // Tracks the first link in display order, which is top-level links first and then sections
        // in order. It also records whether that link is an external url or a history token;
        // toMenuItem uses it for the menu item's own link.
        boolean firstTokenIsExternal = false;
        if (CollectionHelper.isNotEmpty(topLevelLinks)) {
            // Top level links
            final ListPanel linkContainer = new ListPanel();
            linkContainer.setStylePrimaryName("popupMenuItems");
            linkContainer.setItemsStyleName("popupMenuItem");
            for (MenuLink link : topLevelLinks) {
                final HyperlinkPanel hyperLink = new HyperlinkPanel(link.getLabel());
                final PageAnchor<?> page = link.getPage();

                // Set the token or external url
                if (page == null) {
                    hyperLink.setExternalUrl(link.getExternalUrl());
                    // External links open in a new window.
                    hyperLink.setNewWindow();
                    if (firstToken == null) {
                        firstToken = link.getExternalUrl();
                        firstTokenIsExternal = true;
                    }
                } else {
                    String token = Pages.token(page, link.getInternalState(), link.getParameters());
                    // Following a popup link keeps the current left menu in place.
                    hyperLink.setHistoryToken(token, NavigationMethod.GO_PRESERVING_LEFT_MENU);
                    if (firstToken == null) {
                        firstToken = token;
                    }
                }

                hyperLink.setStylePrimaryName("popupMenuLink");
                // The dependent style "popupMenuLink-topLevel" tells top-level links apart from
                // sectioned ones.
                hyperLink.addStyleDependentName("topLevel");
                linkContainer.add(hyperLink);
            }
            container.add(linkContainer);
        }
        if (CollectionHelper.isNotEmpty(sections)) {
            for (MenuSection section : sections) {
                final FlowPanel sectionPanel = new FlowPanel();
                sectionPanel.setStylePrimaryName("popupMenuSection");
                // Every kept section shows its label, even one kept only for its page or external
                // url. The link list is added only when the section has links.
                final Label sectionLabel = new Label(section.getLabel());
                sectionLabel.setStylePrimaryName("popupMenuSectionText");
                sectionPanel.add(sectionLabel);
                List<MenuLink> links = section.getLinks();
                if (CollectionHelper.isNotEmpty(links)) {
                    final ListPanel sectionItems = new ListPanel();
                    sectionItems.setStylePrimaryName("popupMenuItems");
                    sectionItems.setItemsStyleName("popupMenuItem");
                    for (MenuLink link : links) {
                        final HyperlinkPanel hyperLink = new HyperlinkPanel(link.getLabel());
                        final PageAnchor<?> page = link.getPage();

                        // Set the token or external url
                        if (page == null) {
                            hyperLink.setExternalUrl(link.getExternalUrl());
                            hyperLink.setNewWindow();
                            if (firstToken == null) {
                                firstToken = link.getExternalUrl();
                                firstTokenIsExternal = true;
                            }
                        } else {
                            // Builds the token the same way as for top-level links.
                            String token = Pages.token(link.getPage(), link.getInternalState(), link.getParameters());
                            hyperLink.setHistoryToken(token, NavigationMethod.GO_PRESERVING_LEFT_MENU);
                            if (firstToken == null) {
                                firstToken = token;
                            }
                        }

                        hyperLink.setStylePrimaryName("popupMenuLink");
                        sectionItems.add(hyperLink);
                    }
                    sectionPanel.add(sectionItems);
                }
                container.add(sectionPanel);
            }
        }

        // The anonymous subclass reads the builder's lists each time isValid runs, so page
        // accessibility is checked again on every call rather than fixed at build time.
        final PopupMenuItem menuItem = new PopupMenuItem(label, identifier, alnovelFontIcon, isBuiltin, sections,
                topLevelLinks) {
            @Override
            public boolean isValid() {
                // Validate top links
                if (CollectionHelper.isNotEmpty(PopupMenuItemBuilder.this.topLevelLinks)) {
                    for (MenuLink link : PopupMenuItemBuilder.this.topLevelLinks) {
                        // A top-level link counts when it is external or its page is accessible.
                        // The first such link makes the item valid.
                        if (link.getPage() != null && !Pages.isAccessible(link.getPage())) {
                            continue;
                        }
                        return true;
                    }
                }

                if (CollectionHelper.isNotEmpty(PopupMenuItemBuilder.this.sections)) {
                    for (MenuSection section : PopupMenuItemBuilder.this.sections) {
                        // Any section reporting itself valid makes the item valid. With no valid
                        // links or sections the result is false.
                        if (section.isValid()) {
                            return true;
                        }
                    }
                }
                return false;
            }

            // PopupMenuItem calls this on the first popup show, so the widget built above is
            // attached to the popup only then.
            @Override
            protected void initialize() {
                // Use the populated container as the widget of popup
                setPopupWidget(container);
            }
        };

        // With no links at all, the item's link gets neither an url nor a click handler.
        if (firstToken != null) {
            final String token = firstToken;
            final HyperlinkPanel link = menuItem.getLink();
            if (firstTokenIsExternal) {
                // An external first link is used as the plain target, with no click handler.
                link.setExternalUrl(token);
            } else {
                // The "#" href lets the browser open the token in a new tab on Ctrl-click or
                // middle-click, because the handler leaves those clicks alone when the left menu
                // is in use.
                link.setExternalUrl("#" + token);
                link.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(final ClickEvent event) {
                        boolean topMenu = Alnovel.getInitializationData().getMenuType() == MenuType.TOP;
                        boolean leftVisible = Alnovel.getLayout().isLeftMenuVisible();
                        // With a top menu layout, or when the left menu is hidden, a click toggles
                        // the popup instead of navigating. The default action is blocked so the
                        // href is not followed.
                        if (topMenu || !leftVisible) {
                            // Toggle the popup
                            menuItem.handleClick();
                            event.preventDefault();
                            event.stopPropagation();
                        } else {
                            // A plain click navigates to the first link; Ctrl and middle clicks
                            // fall through to the browser's default handling of the href.
                            if (!event.isControlKeyDown() && event.getNativeButton() != NativeEvent.BUTTON_MIDDLE) {
                                // Navigate directly to the first link
                                Navigation.go(token);
                                event.preventDefault();
                                event.stopPropagation();
                            }
                        }
                    }
                });
            }
        }

        return menuItem;
    }

    private void endCurrentSection() {
        // Only forgets the target section; the section stays in the sections list.
        currentSection = null;
    }

    /**
     * Writes the message to the browser console through JSNI.
     */
    private native void log(String message) /*-{
												console.log(message);
												}-*/;
}
