/*
 * Lists the delivery methods owned by one user. For users who may manage them, it adds a New
 * action, row navigation to the details page and row removal. The owner is the "userId" page
 * parameter, or the logged user when that parameter is absent. The New action passes the same
 * parameter on, so the details page creates the record for that owner. Without manage permission
 * the table is view only.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdDeliveryMethodRpcService;
import org.alnovel.utils.Submodule;

public class AdDeliveryMethodsListPage extends ListPage<AdDeliveryMethodVO> {

	private AdDeliveryMethodRpcService	adDeliveryMethodService	= AdDeliveryMethodRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS;
	}

	@Override
	protected void initializeComponents() {
		// The permission is checked once when the components are built, so the actions do not
		// change while the page is open.
		final boolean hasManagePermission = hasManagePermission();
		final AdDeliveryMethodsResults adDeliveryMethodsResults = new AdDeliveryMethodsResults();

		if (hasManagePermission) {
			addAction(message(GeneralKeys.Ui.NEW),
					() -> Navigation.push(DeliveryMethodsPageAnchor.DETAILS, "userId", getParameters().getLong("userId")));
			adDeliveryMethodsResults.setRecordSelectedListener(new NavigateOnRecordSelected<AdDeliveryMethodVO>() {
				@Override
				protected String resolveHistoryToken(final AdDeliveryMethodVO record) {
					return Pages.token(DeliveryMethodsPageAnchor.DETAILS, "id", record.getId());
				}
			});
			// Removal goes through the same service used for listing. afterRemoveCallback is
			// inherited from the list page.
			adDeliveryMethodsResults.initializeRemove((CRUDRpcService) adDeliveryMethodService, afterRemoveCallback);
		}
		initResults(adDeliveryMethodsResults);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(MarketplaceKeys.WebshopDeliveryMethods.HEADING_LIST));
	}

	@Override
	protected void onSearch(final RpcCallback<Iterable<AdDeliveryMethodVO>> callback) {
		// With no "userId" parameter, the page lists the logged user's own methods. For example,
		// the MY_SEARCH entry point with no parameter shows the current member's list.
		Long userId = getParameters().getLong("userId");
		if (userId == null) {
			userId = LoggedUser.getUserId();
		}
		adDeliveryMethodService.list(UsersHelper.getLocator(userId), asListCallback(callback));
	}

	/**
	 * Returns whether the logged user may manage delivery methods
	 */
	private boolean hasManagePermission() {

		// Both a role check and a permission check must pass. The role is user management or
		// member, and the hasPermission call is given the two web shop manage permissions.
		if ((LoggedUser.isUserManagement() || LoggedUser.isMember()) && LoggedUser.hasPermission(Permission.USER_WEB_SHOP_SETTINGS_MANAGE, Permission.MY_WEB_SHOP_MANAGE)) {
			return true;
		} else {
			return false;
		}
	}
}
