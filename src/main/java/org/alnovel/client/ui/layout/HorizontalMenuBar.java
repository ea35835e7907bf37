/*
 * Builds the horizontal menu from the current Menu, keeps the shown items and their click
 * registrations, and tracks one active item. Clicks, restore and page changes all go through
 * activate. It sets the active style, recomputes item widths, fires MenuItemSelectedEvent and, for
 * popup items, can click the first matching link in the left menu. initialize registers the bar
 * with the main bar's page container, so that container must exist by then. Each update rebuilds
 * the items from scratch through clear.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.layout.MainLayout.LayoutSize;
import org.alnovel.client.ui.layout.MenuItemSelectedEvent.HasMenuItemSelectedHandlers;
import org.alnovel.client.ui.layout.MenuItemSelectedEvent.MenuItemSelectedHandler;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.utils.CollectionHelper;

public class HorizontalMenuBar extends LayoutBar implements HasMenuItemSelectedHandlers, PageChangeListener {
	private ListPanel content;
	/**
	 * Kept so that items added by a later update get the same suppression state.
	 */
	private boolean popupSuppressed;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	private MenuItem activeMenuItem;
	/**
	 * Lets clear detach the click handlers, so an item added again by a later update does not
	 * carry two handlers.
	 */
	private Collection<HandlerRegistration> registeredMenuItemListeners = new ArrayList<HandlerRegistration>();
	/**
	 * Page changes reach the listener below through this handler, which is built with the
	 * menuToken property name.
	 */
	private CurrentPagePropertyChangeHandler pageChangeHandler;

	public HorizontalMenuBar() {
		super("horizontalMenu");

		content = new ListPanel();
		content.setStyleName("horizontalMenuContent");
		content.setItemsStyleName("horizontalMenuContentItem");
		sized.add(content);

		pageChangeHandler = new CurrentPagePropertyChangeHandler("menuToken", new PageChangeListener() {
			@Override
			public void onPageChanged(final Page newPage) {
				final MainLayout layout = Alnovel.getLayout();

				// let the left menu decide when to take charge
				if (layout.isMainLeftVisible() && !layout.isLeftMenuVisible()) {
					activateMenuItem(newPage);
				}
			}
		}::onPageChanged);
	}

	@Override
	public HandlerRegistration addMenuItemSelectedHandler(final MenuItemSelectedHandler handler) {
		return addHandler(handler, MenuItemSelectedEvent.TYPE);
	}

	@Override
	public void clear() {
		// Handlers are removed before the lists are emptied, because the registrations are only
		// reachable through this collection.
		for (final HandlerRegistration registration : registeredMenuItemListeners) {
			registration.removeHandler();
		}
		menuItems.clear();
		registeredMenuItemListeners.clear();

		content.clear();
	}

	public MenuItem getActiveMenuItem() {
		return activeMenuItem;
	}

	public ComplexPanel getContent() {
		return content;
	}

	@Override
	public void initialize() {
		Alnovel.getLayout().getMainBar().getPageContainer().addPageChangeListener(this);
	}

	@Override
	public void onPageChanged(final Page newPage) {
		pageChangeHandler.setPage(newPage);
	}

	@Override
	public void onResize(final LayoutSize layoutSize) {
		// The parent toggles the size style classes; the widths and cursors then depend on the new
		// size.
		super.onResize(layoutSize);
		adjustMenuItemSizes(layoutSize);
	}

	public void restore(final Page page) {
		MenuItem menu = null;
		// The first item that links to the page wins. If none does, nothing changes and no event
		// is fired.
		for (final MenuItem item : menuItems) {
			if (item.hasLinkForPage(page)) {
				menu = item;
				break;
			}
		}
		if (menu != null) {
			activate(menu, false, true);
		}
	}

	public void setPopupSuppressed(final boolean popupSuppressed) {
		this.popupSuppressed = popupSuppressed;
		// Applies the flag to popup items already shown; update applies it to items added later.
		for (final Widget widget : content) {
			if (widget instanceof PopupMenuItem) {
				PopupMenuItem menuItem = (PopupMenuItem) widget;
				menuItem.getPopup().setSuppressed(popupSuppressed);
			}
		}
	}

	@Override
	public void update() {
		// Starting with clear keeps repeated updates from duplicating items or handlers.
		clear();

		Menu menu = Menu.currentMenu();
		if (menu != null) {
			List<MenuItem> items = menu.getItems();
			for (MenuItem item : items) {
				// Invalid items are skipped entirely: they get no handler, are not tracked and are
				// not shown.
				if (item.isValid()) {
					menuItems.add(item);
					final HandlerRegistration registration = item.addClickHandler(new ClickHandler() {
						public void onClick(ClickEvent event) {
							activate(item, true, true);
						}
					});
					registeredMenuItemListeners.add(registration);
					content.add(item);
					if (item instanceof PopupMenuItem) {
						PopupMenuItem popupMenuItem = (PopupMenuItem) item;
						Popup popup = popupMenuItem.getPopup();
						popup.setSuppressed(popupSuppressed);
					}
				}
			}
		}

		// Without a current menu the bar is hidden; with a menu but no valid items it stays
		// visible and empty.
		setVisible(menu != null);
	}

	/**
	 * Selects a menu item and the first submenu, if is a popup
	 */
	private void activate(final MenuItem activeItem, final boolean preselectFirstItem, final boolean notifyListeners) {
		// Stored even when, below, no item gets the active style.
		activeMenuItem = activeItem;

		final boolean hasLeftMenu = LayoutSize.current().showLeftPanel();
		for (final MenuItem menuItem : menuItems) {
			// Highlighting needs either no logged-in user or a layout size that shows the left
			// panel. For a logged-in user on a size without it, every item is unstyled while
			// activeMenuItem is still set.
			final boolean isActive = (!LoggedUser.isLoggedIn() || hasLeftMenu) && menuItem == activeItem;
			setActiveStyle(menuItem, isActive);
		}

		adjustMenuItemSizes(LayoutSize.current());

		if (notifyListeners) {
			fireEvent(new MenuItemSelectedEvent(activeItem));
		}

		if (preselectFirstItem && activeItem instanceof PopupMenuItem) {
			// Try to click on the first item that is a link. If none, will
			// click on the first of the first menu with items
			PopupMenuItem popupMenuItem = (PopupMenuItem) activeItem;
			// The search order is the first top-level link, then the first link of the first
			// section that has links, then the first link of the first section.
			MenuLink first = CollectionHelper.first(popupMenuItem.getTopLevelLinks());

			if (first == null) {
				MenuSection firstSection = null;
				for (MenuSection section : popupMenuItem.getMenuSections()) {
					if (CollectionHelper.isNotEmpty(section.getLinks())) {
						firstSection = section;
						break;
					}
				}
				if (firstSection == null) {
					firstSection = CollectionHelper.first(popupMenuItem.getMenuSections());
				}
				first = CollectionHelper.first(firstSection.getLinks());
			}

			if (first != null && first.getPage() != null) {
				// Only if the left menu is currently visible, trigger a click to this first menu link
				if (Alnovel.getLayout().isLeftMenuVisible()) {
					LeftMenu leftMenu = Alnovel.getLayout().getMainBar().getLeftMenu();
					// If the left menu has no hyperlink for this link, no click happens.
					final HyperlinkPanel link = leftMenu.getLink(first);
					if (link != null) {
						// Deferred so that the click runs after the current event has been
						// handled.
						Scheduler.get().scheduleDeferred(new ScheduledCommand() {
							@Override
							public void execute() {
								link.click();
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Activates the menu item of the given page
	 */
	private void activateMenuItem(final Page page) {
		MenuItem activeMenuItem = null;
		for (final MenuItem menuItem : menuItems) {
			if (menuItem.hasLinkForPage(page)) {
				activeMenuItem = menuItem;
				break;
			}
		}

		// If no item matches, null is passed: every active style is cleared and the event is fired
		// with null.
		activate(activeMenuItem, false, true);
	}

	private void adjustMenuItemSizes(final LayoutSize layoutSize) {
		final boolean itemsFit = menuItemsFit();
		// This is an equal share of the bar. For example, 4 items give 25.0, written as a "25.0%"
		// max width when they do not fit.
		final float size = 100.0f / menuItems.size();

		for (final MenuItem menuItem : menuItems) {
			// Width and active styles go on the item's parent element, its entry in the content
			// list.
			final Element liElement = menuItem.getElement().getParentElement();
			if (itemsFit) {
				liElement.getStyle().clearProperty("maxWidth");
			} else {
				liElement.getStyle().setProperty("maxWidth", String.valueOf(size) + "%");
			}

			// On SMALL layouts popup items show the default cursor; in other cases the inline
			// cursor is cleared.
			boolean forceDefaultCursor = layoutSize == LayoutSize.SMALL && menuItem instanceof PopupMenuItem;
			if (forceDefaultCursor) {
				menuItem.getElement().getStyle().setProperty("cursor", "default");
			} else {
				menuItem.getElement().getStyle().clearProperty("cursor");
			}
		}
	}

	/**
	 * Returns true if all items can be rendered in the available space
	 */
	private boolean menuItemsFit() {
		// Each item's width is subtracted from the bar's width, and the items fit only if the
		// remainder stays positive. For example, 500 px with items of 200, 200 and 100 px goes to
		// 300, 100 and then 0, so an exact fit counts as not fitting. An empty list fits.
		int width = sized.getOffsetWidth();
		for (final MenuItem menuItem : menuItems) {
			width -= menuItem.getOffsetWidth();
			if (width <= 0) {
				return false;
			}
		}
		return true;
	}

	private void setActiveStyle(final MenuItem menuItem, final boolean allowsActive) {
		final Element liElement = menuItem.getElement().getParentElement();
		// Adds the class when the flag is true and removes it otherwise.
		UIObject.setStyleName(liElement, "horizontalMenuContentItem-active", allowsActive);
	}
}
