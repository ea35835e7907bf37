/*
 * A link menu item for the home page that counts as the link for both home page classes. It asks
 * for the left menu only when the site menu has at least one non-horizontal group that holds
 * entries.
 */
package org.alnovel.client.ui.layout;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.GuestHomePage;
import org.alnovel.client.app.users.users.UserHomePage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupPosition;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.utils.CollectionHelper;

/**
 * Menu item linking to the home page
 * 
 */
public class HomeMenuItem extends LinkMenuItem {

	public HomeMenuItem(final String shortLabel, final String page, final PageAnchor<UsersSubmodule> link) {
		super(shortLabel, page, link);
	}

	@Override
	public boolean hasLinkForPage(final Page page) {
		// Any other page, including null, makes this return false.
		if (page instanceof GuestHomePage || page instanceof UserHomePage) {
			return true;
		}
		return false;
	}

	@Override
	public boolean showLeftMenu() {
		// A null entry list means no left menu. Plain entries are skipped, and only detailed
		// groups are checked. For example, a single HORIZONTAL_MENU group with links gives false,
		// and adding one group at any other position with a single entry gives true.
		List<MenuEntryVO> webSiteMenuItems = Alnovel.getInitializationData().getMenuEntries();
		if (webSiteMenuItems != null) {
			boolean hasMenuItems = false;
			for (MenuEntryVO vo : webSiteMenuItems) {
				if (vo instanceof MenuGroupDetailedVO) {
					MenuGroupDetailedVO entry = (MenuGroupDetailedVO) vo;
					if (entry.getPosition() != MenuGroupPosition.HORIZONTAL_MENU && CollectionHelper.isNotEmpty(entry.getEntries())) {
						hasMenuItems = true;
						break;
					}
				}
			}
			return hasMenuItems;
		}
		return false;
	}
}
