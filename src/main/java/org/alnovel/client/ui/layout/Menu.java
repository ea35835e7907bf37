/*
 * Assembles the ordered list of menu entries for the current visitor: Home first, then whatever
 * the subclass adds in initialize, then the site's configured entries from the initialization data
 * except groups positioned at HOME. currentMenu gives no menu under restricted access, a guest
 * menu to anonymous visitors and a user menu otherwise.
 */
package org.alnovel.client.ui.layout;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupPosition;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

public abstract class Menu {
	public static Menu currentMenu() {
		if (Alnovel.isRestrictedUserAccess()) {
			return null;
		}
		if (!LoggedUser.isLoggedIn()) {
			return new GuestMenu();
		} else {
			return new UserMenu();
		}		
	}
	
	private List<MenuItem> items;

	public Menu() {
		// The list must exist before initialize runs, because subclasses add through add;
		// initialize is called from this constructor, before subclass field initializers have run.
		items = new ArrayList<MenuItem>();
		
		// Add the Home item
		add(new HomeMenuItem(message(GeneralKeys.Menu.HOME), "home", UsersPageAnchor.HOME));
		
		// Initialize the others
		initialize();
		
		// Add from initialization data
		final List<MenuEntryVO> webSiteMenuItems = Alnovel.getInitializationData().getMenuEntries();
		if (webSiteMenuItems != null) {
			for (final MenuEntryVO menuEntry: webSiteMenuItems) {
				if (menuEntry instanceof MenuGroupVO) {
					final MenuGroupVO group = (MenuGroupVO) menuEntry;
					if (group.getPosition() == MenuGroupPosition.HOME) {
						continue;
					}
				}
				add(MenuItem.forWebSiteMenuItem(menuEntry));
			}
		}
	}
	
	public List<MenuItem> getItems() {
		return items;
	}
	
	protected void add(final MenuItem item) {
		// Nulls are dropped, so entries the factory cannot convert leave no gap.
		if (item != null) {
			items.add(item);
		}
	}
	
	protected void add(final PopupMenuItemBuilder builder) {
		add(builder.toMenuItem());
	}
	
	protected abstract void initialize();
	
	protected String message(final MessageKey key, final Object... args) {
		return Translation.message(key, args);
	}
	
}
