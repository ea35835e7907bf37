/*
 * Builds the filter form for a search over one user's ads. Each input widget is bound to a
 * BasicAdQuery property, so the form and the query taken from the search data stay in step. The
 * constructor adds the fields in display order: keywords, a product-number field for any type
 * other than ADVERTISEMENT, the order-by selector, and a status multi-select whose options depend
 * on who is viewing. When the search data allows creation, a "new" action is added that opens the
 * details page for the matching ad type, carrying the owner's id.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.users.users.UserVO;

/**
 * Filters for user ads search
 */
public class UserAdsSearchFilters extends SearchFiltersForm<BasicAdQuery> {
	private TextField productNumber;
	private TextField keywords;
	private MultiSelectionField<AdStatus> status;

	private SingleSelectionField<AdOrderBy> orderBy;

	public UserAdsSearchFilters(final UserAdsSearchData data, AdType type) {
		// The form is built around the query carried by the search data, so the bound fields below
		// read and write that same query object.
		super(1, data.getQuery());

		keywords = new TextField(message(MarketplaceKeys.Advertisements.KEYWORDS));
		bind(BasicAdQuery.KEYWORDS, keywords);
		keywords.setSize(FieldSize.LARGE);
		add(keywords);

		// Only AdType.ADVERTISEMENT counts as simple; any other type gets the product-number field
		// and makes the "new" action target web shop details.
		final boolean isSimpleAds = (type == AdType.ADVERTISEMENT);
		if (!isSimpleAds) {
			productNumber = new TextField(message(MarketplaceKeys.Advertisements.PRODUCT_NUMBER));
			bind(BasicAdQuery.PRODUCT_NUMBER, productNumber);
			productNumber.setWidth("");
			productNumber.setSize(FieldSize.SMALL);
			add(productNumber);
		}
		// addOrderBy only creates and binds the field, so it must run before add(orderBy), which
		// would otherwise receive null.
		addOrderBy();

		add(orderBy);

		UserVO owner = data.getQuery().getOwner();
		status = new MultiSelectionField<AdStatus>(message(MarketplaceKeys.Advertisements.STATUS));
		bind(BasicAdQuery.STATUSES, status);
		status.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
		// The values are copied into an ArrayList because the list from Arrays.asList has a fixed
		// size and would reject the remove calls below.
		List<AdStatus> statuses = new ArrayList<AdStatus>(Arrays.asList(AdStatus.values()));
		// DRAFT stays only when the data requires authorization and the owner is the logged-in
		// user. Otherwise DRAFT is dropped, and PENDING is dropped too unless hasPermission
		// accepts the pending-view permissions. For example, a viewer without those permissions
		// who looks at another user's ads sees every status except DRAFT and PENDING.
		if (!data.isRequiresAuthorization() || !owner.equals(LoggedUser.getUser())) {
			statuses.remove(AdStatus.DRAFT);
			if (!LoggedUser.hasPermission(Permission.USER_PENDING_ADS_VIEW, Permission.USER_PENDING_WEB_SHOP_VIEW)) {
				statuses.remove(AdStatus.PENDING);
			}
		}
		status.setOptions(statuses);
		add(status);

		if (data.isCanCreateNew()) {
			addAction(message(GeneralKeys.Ui.NEW), new Consumer() {
				@Override
				public void accept(Object object) {
					Parameters params = new Parameters();
					params.add("userId", owner.getId());
					// The ad type and target anchor follow the same isSimpleAds flag that decided
					// whether the product-number field was shown.
					params.add("adType", isSimpleAds ? AdType.ADVERTISEMENT : AdType.WEB_SHOP);
					Navigation.push(isSimpleAds ? AdvertisementsPageAnchor.AD_DETAILS : AdvertisementsPageAnchor.WEB_SHOP_DETAILS, params);
				}
			}, ActionPanel.Position.LEFT);
		}
	}

	private void addOrderBy() {
		// Every order option except RANDOM is offered, and DATE is preselected, which also sets
		// the bound query's order.
		Set<AdOrderBy> sortOptions = EnumSet.complementOf(EnumSet.of(AdOrderBy.RANDOM));

		orderBy = new SingleSelectionField<AdOrderBy>(message(MarketplaceKeys.Advertisements.ORDER_BY), false);
		bind(BasicAdQuery.ORDER_BY, orderBy);
		orderBy.setOptions(sortOptions);
		orderBy.setValue(AdOrderBy.DATE);
	}

}
