/*
 * Builds the guest menu from initialization flags, adding community search, the map directory and
 * advertisement search, in that order, each only when enabled. The community and marketplace
 * labels come from guest data when present and non-blank, otherwise from translated defaults.
 */
package org.alnovel.client.ui.layout;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.StringHelper;

public class GuestMenu extends Menu {

	@Override
	protected void initialize() {
		final InitializationData initializationData = Alnovel.getInitializationData();
		final GuestInitializationData guestData = Alnovel.getGuestInitializationData();
		// Community
		if (initializationData.isCanSearchUsers()) {
			// Uses the translated default when guest data is missing or its label is blank, for
			// example a label made only of spaces.
			final String label = guestData == null || StringHelper.isBlank(guestData.getCommunityMenuLabel()) ? message(GeneralKeys.Menu.COMMUNITY) : guestData.getCommunityMenuLabel();
			add(new LinkMenuItem(label, "community", UsersPageAnchor.SEARCH));
		}
		if (initializationData.isUseMapDirectory()) {
			// The map directory label is always the translated message and cannot be overridden by
			// guest data.
			final String label = message(GeneralKeys.Menu.COMMUNITY_USERS_MAP_DIRECTORY);
			add(new LinkMenuItem(label, "mapDirectory", UsersPageAnchor.MAP_DIRECTORY));
		}
		// Marketplace
		if (initializationData.isCanSearchAds()) {
			// Uses the same fallback rule as the community label.
			final String label = guestData == null || StringHelper.isBlank(guestData.getMarketplaceMenuLabel()) ? message(GeneralKeys.Menu.MARKETPLACE) : guestData.getMarketplaceMenuLabel();
			add(new LinkMenuItem(label, "marketplace", AdvertisementsPageAnchor.SEARCH));
		}
	}
}
