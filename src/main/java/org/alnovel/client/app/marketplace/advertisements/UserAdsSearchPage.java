/*
 * Lists one user's ads or web shop items. The page anchor decides whose items are shown (the
 * userId parameter for the USER_* anchors, the logged-in user otherwise) and which AdType applies.
 * initializeComponents fetches the search data asynchronously, and only in that reply builds the
 * filters and results table, so neither exists before the server answers. Searches go through
 * adService.search, and a row removal calls the service and then reset(), which also runs every
 * time the page is activated.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.utils.Submodule;

/**
 * User ads list page
 */
public class UserAdsSearchPage extends SearchPage<BasicAdQuery, BasicAdVO> {
	private AdRpcService adService = AdRpcService.get();
	private UserAdsSearchFilters filters;

	@Override
	public void onActivate() {
		// The same reset() also runs after a successful removal, so each activation behaves like a
		// fresh listing.
		reset();
	}

	@Override
	public Submodule requiredTranslation() {
		return MarketplaceSubmodule.ADVERTISEMENTS;
	}

	@Override
	protected final void initializeComponents() {
		final UserVO owner = getOwner();
		final AdType adType = getType();
		// The owner UserVO holds only the id, and a locator built from that id tells the server
		// whose search data to return.
		adService.getUserAdsSearchData(UsersHelper.getLocator(owner.getId()), adType, new RpcCallback<UserAdsSearchData>() {
			@Override
			public void onSuccess(UserAdsSearchData data) {
				filters = new UserAdsSearchFilters(data, adType);
				initFilters(filters);
				// Removal casts the row to BasicAdVO, deletes it by id, and calls reset() only in
				// the success callback.
				Consumer removeListener = new Consumer() {
					@Override
					public void accept(Object object) {
						BasicAdVO ad = (BasicAdVO) object;
						adService.remove(ad.getId(), new RpcCallback() {
							@Override
							public void onSuccess(Object result) {
								reset();
							}
						});
					}
				};
				final BasicAdsResults results;
				// Web shop listings use the WebShopAdsResults subclass, and everything else uses
				// the plain BasicAdsResults. Both get the same authorization flag from the search
				// data.
				if (adType == AdType.WEB_SHOP) {
					results = new WebShopAdsResults(data.isRequiresAuthorization(), false);
				} else {
					results = new BasicAdsResults(data.isRequiresAuthorization(), false);
				}
				results.setRecordSelectedListener(new NavigateOnRecordSelected() {
					@Override
					protected String resolveHistoryToken(Object object) {
						BasicAdVO ad = (BasicAdVO) object;
						return Pages.token(AdvertisementsPageAnchor.VIEW, "id", ad.getId());
					}
				});
				results.setRemoveListener(removeListener);
				initResults(results);
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(resolveHeading());
	}

	@Override
	protected void onSearch(BasicAdQuery query, RpcCallback<Iterable<BasicAdVO>> callback) {
		// The paged query goes straight to the service, with asPageCallback adapting the page's
		// result callback.
		adService.search(query, asPageCallback(callback));
	}

	private UserVO getOwner() {
		PageAnchor<?> pageAnchor = getPageAnchor();
		// USER_ADS and USER_WEB_SHOP require a "userId" parameter, and the MY_* anchors fall back
		// to the logged-in user's id.
		Long userId = pageAnchor == AdvertisementsPageAnchor.USER_ADS || pageAnchor == AdvertisementsPageAnchor.USER_WEB_SHOP ? parameters.getRequiredLong("userId") : LoggedUser.getUserId();
		return new UserVO(userId);
	}

	private AdType getType() {
		PageAnchor<?> pageAnchor = getPageAnchor();
		// MY_ADS and USER_ADS map to ADVERTISEMENT; any other anchor, such as MY_WEB_SHOP, maps to
		// WEB_SHOP.
		return pageAnchor == AdvertisementsPageAnchor.MY_ADS || getPageAnchor() == AdvertisementsPageAnchor.USER_ADS ? AdType.ADVERTISEMENT : AdType.WEB_SHOP;
	}

	private String resolveHeading() {
		// Each of the four anchors has its own heading message. Any other AdvertisementsPageAnchor
		// value falls through to the IllegalStateException.
		AdvertisementsPageAnchor pageAnchor = (AdvertisementsPageAnchor) getPageAnchor();
		switch (pageAnchor) {
			case MY_ADS:
				return message(MarketplaceKeys.Advertisements.HEADING_MY_ADS);
			case USER_ADS:
				return message(MarketplaceKeys.Advertisements.HEADING_USER_ADS);
			case MY_WEB_SHOP:
				return message(MarketplaceKeys.Advertisements.HEADING_MY_WEB_SHOP);
			case USER_WEB_SHOP:
				return message(MarketplaceKeys.Advertisements.HEADING_USER_WEB_SHOP);
		}

		throw new IllegalStateException();
	}
}
