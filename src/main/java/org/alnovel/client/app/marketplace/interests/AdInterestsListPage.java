/*
 * List page of ad interests. Users with the ad or web shop view permissions get a New button that
 * opens an empty details page. Results appear in an AdInterestsResults table wired for removal
 * through the interest RPC service, and the table is filled by an unlimited search.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.interests.AdInterestQuery;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdInterestRpcService;
import org.alnovel.utils.Submodule;

public class AdInterestsListPage extends ListPage<AdInterestVO> {

	private AdInterestRpcService adInterestService = AdInterestRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(MarketplaceSubmodule.INTERESTS, MarketplaceSubmodule.ADVERTISEMENTS);
	}

	@Override
	protected void initializeComponents() {
		// Both permissions are passed to hasPermission; the New button is added only when it
		// returns true.
		if (LoggedUser.hasPermission(Permission.USER_ADS_VIEW, Permission.USER_WEB_SHOP_VIEW)) {
			ActionButton newAds = new ActionButton(message(GeneralKeys.Ui.NEW));
			// New opens DETAILS with no id parameter, whereas a row selection in the results table
			// adds the record's id.
			newAds.addClickHandler(event -> Navigation.push(InterestsPageAnchor.DETAILS));
			addAction(newAds, ActionPanel.Position.LEFT);
		}

		AdInterestsResults results = new AdInterestsResults();
		
		// Removal goes through the same service via a raw cast, and the base page's
		// afterRemoveCallback runs after a record is removed.
		results.initializeRemove((CRUDRpcService) adInterestService, afterRemoveCallback);
		initResults(results);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(MarketplaceKeys.Interests.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<AdInterestVO>> callback) {
		AdInterestQuery query = new AdInterestQuery();
		// The unlimited query loads all matching interests in one call; asPageCallback adapts the
		// result to the callback the page passed in.
		query.setUnlimited();		
		adInterestService.search(query, asPageCallback(callback));
	}
}
