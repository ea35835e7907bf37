/*
 * Builds the advertisement search filter form over the BasicAdQuery taken from the AdSearchData
 * passed in. The constructor stores that data and the two flags before calling initialize, because
 * every add method reads them. initialize adds fields in a fixed sequence: keywords, distance and
 * status first, then user profile filters, simple-view and advanced-view ad custom fields, and
 * finally type, groups, image, price and publication filters. Each field is bound to a query
 * property with bind and then added; some are also passed to markAdvancedField.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.BaseValueForSearchField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountRangeField;
import org.alnovel.client.ui.widgets.CustomValueForSearchField;
import org.alnovel.client.ui.widgets.DistanceField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.CollectionHelper;

public class AdvertisementsSearchFilters extends BasicAdvancedSearchFiltersForm<BasicAdQuery> {
	private TextField keywords;
	private CheckBoxWrapperField<DistanceDTO> distance;
	private BooleanField hasImages;
	private CheckBoxWrapperField<CurrencyAmountRangeDTO> priceRangeFieldWrapper;
	private CheckBoxWrapperField<TimeIntervalDTO> publishedSinceWrapper;
	private MultiSelectionField<AdStatus> status;
	private SingleSelectionField<AdType> type;
	private GroupMultiSelectionField groups;
	private AdSearchData data;
	private boolean canManage;
	private boolean showGroups;

	public AdvertisementsSearchFilters(AdSearchData data, boolean canManage, boolean showGroups) {
		// The query held in data is handed to the base form, and getModel later reads and writes
		// it when the filters are built.
		super(1, data.getQuery());
		this.data = data;
		this.canManage = canManage;
		this.showGroups = showGroups;
		// This must come after the assignments above, since the add methods read data, canManage
		// and showGroups.
		initialize();
	}

	/**
	 * distance is only assigned when search-by-distance data exists, so calling this without it
	 * throws a NullPointerException.
	 */
	public String getDistanceLabel() {
		return ((DistanceField) distance.getWrapped()).getDistanceLabel();
	}

	private void addAdvancedAdCustomFields() {
		List<CustomValueForSearchField> fields = WebCustomFieldHelper.createSearchFilters(getModel(),
				BasicAdQuery.AD_CUSTOM_VALUES, data.getAdvancedViewAdCustomFields());
		for (CustomValueForSearchField field : fields) {
			add(field);
			markAdvancedField(field);
		}
	}

	private void addAdvancedCommonFilters() {
		addType();
		addGroups();
		addHasImages();
		addPriceRange();
		addPublished();
	}

	private void addCommonFilters() {
		addKeywords();
		addDistance();
		addStatus();
	}

	private void addDistance() {
		// This local shadows the data field, which is why the next uses of the field are written
		// as this.data.
		SearchByDistanceData data = this.data.getSearchByDistanceData();
		if (data != null) {
			DistanceField distanceField = new DistanceField(message(GeneralKeys.Ui.DISTANCE), data);
			// The inner field's value is read before wrapping so it can be copied onto the
			// wrapper, which starts disabled.
			DistanceDTO initialDistance = distanceField.getValue();
			distance = bind(BasicAdQuery.DISTANCE, new CheckBoxWrapperField<DistanceDTO>(distanceField));
			distance.setValue(initialDistance);
			distance.setEnabled(false);
			add(distance);
		}
	}

	private void addGroups() {
		// Groups appear only when showGroups is set and the data has at least one group; otherwise
		// the groups field stays null.
		if (showGroups && CollectionHelper.isNotEmpty(data.getGroups())) {
			groups = bind(BasicAdQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUPS)));
			groups.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			groups.setOptions(data.getGroups());
			add(groups);
			if (this.data.getDefaultGroupFilter() != null) {
				// The default group is written straight into the query as a one-element set, so it
				// applies to the model even though it is not chosen through the field.
				getModel().setGroups(CollectionHelper.asSet(this.data.getDefaultGroupFilter()));
			}
		}
	}

	private void addHasImages() {
		hasImages = bind(BasicAdQuery.HAS_IMAGES, new BooleanField(message(MarketplaceKeys.Advertisements.HAS_IMAGES)));
		add(hasImages);
		markAdvancedField(hasImages);
	}

	private void addKeywords() {
		keywords = bind(BasicAdQuery.KEYWORDS, new TextField(message(MarketplaceKeys.Advertisements.KEYWORDS)));
		keywords.setSize(FieldSize.LARGE);
		add(keywords);
	}

	private void addPriceRange() {
		CurrencyAmountRangeField priceRangeField = new CurrencyAmountRangeField(
				message(MarketplaceKeys.Advertisements.PRICE_RANGE));
		priceRangeFieldWrapper = bind(BasicAdQuery.PRICE_RANGE,
				new CheckBoxWrapperField<CurrencyAmountRangeDTO>(priceRangeField));
		// Currencies go onto the inner range field, not the wrapper that is bound and added.
		priceRangeField.setCurrencies(data.getCurrencies());
		add(priceRangeFieldWrapper);
		markAdvancedField(priceRangeFieldWrapper);
	}

	private void addPublished() {
		publishedSinceWrapper = bind(BasicAdQuery.PUBLISHED_SINCE,
				new CheckBoxWrapperField<TimeIntervalDTO>(new TimeIntervalField(message(MarketplaceKeys.Advertisements.PUBLISHED_SINCE))));
		add(publishedSinceWrapper);
		markAdvancedField(publishedSinceWrapper);
	}

	private void addSimpleAdCustomFields() {
		List<CustomValueForSearchField> fields = WebCustomFieldHelper.createSearchFilters(getModel(),
				BasicAdQuery.AD_CUSTOM_VALUES, data.getSimpleViewAdCustomFields());
		for (CustomValueForSearchField field : fields) {
			add(field);
		}
	}

	private void addStatus() {
		status = bind(BasicAdQuery.STATUSES, new MultiSelectionField<AdStatus>(message(MarketplaceKeys.Advertisements.STATUS)));
		status.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
		// The values are copied into an ArrayList because the list from Arrays.asList has a fixed
		// size, and remove on it would throw UnsupportedOperationException.
		List<AdStatus> statuses = new ArrayList<AdStatus>(Arrays.asList(AdStatus.values()));
		// DRAFT is never offered; PENDING is also dropped unless LoggedUser.hasPermission accepts
		// the two pending-view permissions.
		statuses.remove(AdStatus.DRAFT);
		if (!LoggedUser.hasPermission(Permission.USER_PENDING_ADS_VIEW, Permission.USER_PENDING_WEB_SHOP_VIEW)) {
			statuses.remove(AdStatus.PENDING);
		}
		status.setOptions(statuses);
		// The status field is bound and filled even when canManage is false; it is just not added
		// to the form.
		if (canManage) {
			add(status);
		}
	}

	private void addType() {
		// Both permissions are required, so a user allowed to view only ads or only web shops gets
		// no type filter and type stays null.
		if (LoggedUser.hasPermission(Permission.USER_ADS_VIEW) && LoggedUser.hasPermission(Permission.USER_WEB_SHOP_VIEW)) {
			type = bind(BasicAdQuery.TYPE,
					new SingleSelectionField<AdType>(message(MarketplaceKeys.Advertisements.TYPE), true));
			type.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
			type.setOptions(Arrays.asList(AdType.values()));
			add(type);
		}
	}

	private void addUserCustomFields() {
		List<BaseValueForSearchField<? extends BaseValueForSearchDTO>> profileFilters = WebCustomFieldHelper
				.createProfileFilters(getModel(), BasicAdQuery.USER_PROFILE_FIELDS, data.getProfileFields());
		// Every profile filter is marked as advanced, unlike the simple-view ad custom fields
		// added next.
		for (BaseValueForSearchField<? extends BaseValueForSearchDTO> field : profileFilters) {
			add(field);
			markAdvancedField(field);
		}
	}

	private void initialize() {
		addCommonFilters();
		addUserCustomFields();
		// Simple-view custom fields are added without markAdvancedField, while the advanced-view
		// ones that follow are marked.
		addSimpleAdCustomFields();
		addAdvancedAdCustomFields();
		addAdvancedCommonFilters();
	}

}
