package org.alnovel.client.ui.layout;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.utils.CollectionHelper;

/**
 * A menu item in the horizontal menus, that has a popup when it's active
 */
public abstract class PopupMenuItem extends MenuItem {
    /**
     * A popup that is shown next to a menu
     */
    private class SubMenuPopup extends Popup {
        /**
         * The popup is positioned relative to this menu's bounds and placed just below it.
         */
        private Widget horizontalMenu;
        private Widget link;
        private Timer showTimer;

        public SubMenuPopup(final Widget horizontalMenu, final Widget link) {
            super("popupMenuContainer");
            this.horizontalMenu = horizontalMenu;
            this.link = link;
        }

        protected void doShow() {
            popup.setPopupPositionAndShow((offsetWidth, offsetHeight) -> {
                // Skip positioning while the popup has no proper width
                if (offsetWidth < 10) {
                    return;
                }

                // Place the popup below the horizontal menu, trying to be exactly on the link, but not exceeding the
                // horizontal menu width
                int menuWidth = horizontalMenu.getOffsetWidth();
                int menuHeight = horizontalMenu.getOffsetHeight();
                int menuLeft = horizontalMenu.getAbsoluteLeft();
                int menuRight = menuLeft + menuWidth;
                int menuTop = horizontalMenu.getAbsoluteTop();
                int linkLeft = link.getAbsoluteLeft();
                int left;
                if (offsetWidth > menuWidth) {
                    // The popup is larger than the horizontal menu. Align it with the menu's left side
                    left = menuLeft;
                } else {
                    // Place it on the link, but don't exceed the menu's right side
                    left = linkLeft;
                    if (left + offsetWidth > menuRight) {
                        // For example, menu 100..900, link at 700, popup 300 wide: 1000 exceeds
                        // 900, so left becomes 900 - 300 - 3 = 597.
                        left = menuRight - offsetWidth - 3;
                    }
                }
                int top = menuTop + menuHeight;
                // The popup is at least as wide as the link and never narrower than 150px.
                int minWidth = Math.max(link.getOffsetWidth(), 150);
                popup.setPopupPosition(left, top);
                popup.getElement().getStyle().setPropertyPx("minWidth", minWidth);

                // Mark the link's list item as having an open popup
                Element liElement = link.getElement().getParentElement();
                UIObject.setStyleName(liElement, "horizontalMenuContentItem-openPopup", true);
            });
        }

        @Override
        protected void hidePopup() {
            super.hidePopup();
            // Cancelling a pending show stops a hide followed by a delayed show from reopening the
            // popup.
            if (showTimer != null) {
                showTimer.cancel();
                showTimer = null;
            }
            Element liElement = link.getElement().getParentElement();
            UIObject.setStyleName(liElement, "horizontalMenuContentItem-openPopup", false);
        }

        @Override
        protected void showPopup() {
            // Repeated show requests within the delay share one pending timer.
            if (showTimer != null) {
                return;
            }
            showTimer = new Timer() {
                @Override
                public void run() {
                    showTimer = null;
                    doShow();
                }
            };
            // Showing is delayed by 50ms after the request.
            showTimer.schedule(50);
        }
    }

    private SubMenuPopup popup;
    private boolean initialized;
    private Collection<MenuSection> menuSections;
    private Collection<MenuLink> topLevelLinks;
    private long popupShownAt;

    public PopupMenuItem(final String label, final String identifier, final String alnovelFontIcon,
            final boolean builtin, final Collection<MenuSection> menuSections,
            final Collection<MenuLink> topLevelLinks) {
        super(label, identifier, alnovelFontIcon, builtin);
        this.menuSections = menuSections;
        this.topLevelLinks = topLevelLinks;
        HorizontalMenuBar horizontalMenuBar = Alnovel.getLayout().getHorizontalMenuBar();
        HyperlinkPanel link = getLink();
        popup = new SubMenuPopup(horizontalMenuBar.getContent(), link);
        popup.setShowHideOnMouseMove(link);
        // The popup content is built lazily on first show, so sections are rendered only when
        // first needed.
        popup.addPopupShownHandler(event -> {
            initializeIfNeeded();
            getLink().addStyleDependentName("selected");
            popupShownAt = System.currentTimeMillis();
        });
        popup.addCloseHandler(event -> {
            hidePopup();
            getLink().removeStyleDependentName("selected");
        });
    }

    public Collection<MenuSection> getMenuSections() {
        return menuSections;
    }

    public Popup getPopup() {
        return popup;
    }

    public int getSectionCount() {
        // Top-level links count as one extra section when present; for example, 2 sections plus
        // top links gives 3.
        return CollectionHelper.size(menuSections) + (CollectionHelper.isNotEmpty(topLevelLinks) ? 1 : 0);
    }

    public Collection<MenuLink> getTopLevelLinks() {
        return topLevelLinks;
    }

    /**
     * Handles user click over this item
     */
    public void handleClick() {
        // If clicked over the group link, show or hide all items
        boolean wasVisible = popup.isVisible();
        if (wasVisible) {
            // Hide the popup but wait at least 500ms after it was shown to hide it
            if (System.currentTimeMillis() - popupShownAt > 500) {
                hidePopup();
            }
        } else {
            showPopup();
        }
    }

    @Override
    public boolean hasLinkForPage(final Page page) {
        if (page == null) {
            return false;
        }
        // Checks top-level links first, then each section's links.
        if (Pages.getLinkForPage(page, topLevelLinks, MenuLink.class) != null) {
            return true;
        }
        if (menuSections != null) {
            for (MenuSection menuSection : menuSections) {
                if (Pages.getLinkForPage(page, menuSection.getLinks(), MenuLink.class) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public void hidePopup() {
        getLink().removeStyleDependentName("selected");
        popup.setVisible(false);
    }

    @Override
    public boolean showLeftMenu() {
        return true;
    }

    public void showPopup() {
        popup.setVisible(true);
    }

    protected abstract void initialize();

    protected void setPopupWidget(final Widget widget) {
        this.popup.setWidget(widget);
    }

    private void initializeIfNeeded() {
        if (!initialized) {
            initialize();
            // Set before showing again, because showPopup fires the shown handler, which calls
            // this method.
            initialized = true;

            // Show the popup again, now with its contents
            popup.showPopup();
        }
    }
}
