/*
 * Converts marketplace data in both directions: model VOs, DTOs, queries and search data become
 * REST model objects, and REST forms and filters become model DTOs and queries. Public to* methods
 * handle one target type each, while the private factories newAd, newAdBasicData,
 * newAdDataForSearch, newAdManage and newBasicAdQueryFilters fill the fields shared by a family of
 * result types, which the public methods then extend. Nested parts such as users, addresses,
 * images, currencies and custom fields are delegated to the injected helpers. Webshop ads are
 * recognised by an AdWebShopDTO or AdWebShopVO instance, or by the WEBSHOP kind. Stock is a stock
 * type plus a quantity in the model but an unlimited flag plus a quantity in REST, and
 * getStockData and toAdStockType translate between the two.
 */
package org.alnovel.server.rest.helpers;

import static org.alnovel.model.utils.ModelHelper.internalNameOrId;
import static org.alnovel.server.rest.helpers.ApiHelper.toId;
import static org.alnovel.utils.CollectionHelper.isNotEmpty;
import static org.alnovel.utils.CollectionHelper.orEmpty;
import static org.alnovel.utils.ObjectHelper.coalesce;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.EntityModel;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.AdvertisementDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.marketplace.advertisements.WebShopAdDetailsData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Ad;
import org.alnovel.server.rest.model.AdBasicData;
import org.alnovel.server.rest.model.AdCategoriesDisplayEnum;
import org.alnovel.server.rest.model.AdCategoryWithChildren;
import org.alnovel.server.rest.model.AdCategoryWithParent;
import org.alnovel.server.rest.model.AdDataForEdit;
import org.alnovel.server.rest.model.AdDataForNew;
import org.alnovel.server.rest.model.AdDataForSearch;
import org.alnovel.server.rest.model.AdEdit;
import org.alnovel.server.rest.model.AdKind;
import org.alnovel.server.rest.model.AdManage;
import org.alnovel.server.rest.model.AdNew;
import org.alnovel.server.rest.model.AdOrderByEnum;
import org.alnovel.server.rest.model.AdQueryFilters;
import org.alnovel.server.rest.model.AdResult;
import org.alnovel.server.rest.model.AdStatusEnum;
import org.alnovel.server.rest.model.AdView;
import org.alnovel.server.rest.model.AdWithUser;
import org.alnovel.server.rest.model.BaseAdDataForSearch;
import org.alnovel.server.rest.model.BasicAdQueryFilters;
import org.alnovel.server.rest.model.Group;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.UserAdsDataForSearch;
import org.alnovel.server.rest.model.UserAdsQueryFilters;
import org.alnovel.server.rest.model.WebshopAd;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected elsewhere, and receives the other API
 * helpers by field injection; it keeps no state of its own beyond them.
 */
@Component
public class MarketplaceApiHelper {

	@Autowired
	private ApiHelper apiHelper;
	@Autowired
	private UsersApiHelper usersApiHelper;
	@Autowired
	private AddressesApiHelper addressesApiHelper;
	@Autowired
	private GroupsApiHelper groupsApiHelper;
	@Autowired
	private AccountsApiHelper accountsApiHelper;
	@Autowired
	private ImagesApiHelper imagesApiHelper;
	@Autowired
	private OperationsApiHelper operationsApiHelper;
	@Autowired
	private AdQuestionsApiHelper adQuestionsApiHelper;
	@Autowired
	private DeliveryMethodsApiHelper deliveryMethodsApiHelper;
	@Autowired
	private WebshopSettingsApiHelper webshopSettingsApiHelper;

	/**
	 * Returns null for a null input; otherwise only the entity fields, the kind and the main image
	 * are filled, all through newAd.
	 */
	public Ad toAd(final BasicAdVO vo) {
		if (vo == null) {
			return null;
		}
		return newAd(Ad.class, vo, vo.getType(), vo.getImage());
	}

	/**
	 * BULLET_LIST becomes SIMPLE and IMAGE_LIST becomes IMAGES; a null type, or any constant not
	 * listed, yields null.
	 */
	public AdCategoriesDisplayEnum toAdCategoriesDisplayEnum(final AdCategoryResultType type) {
		if (type != null) {
			switch (type) {
				case BULLET_LIST:
					return AdCategoriesDisplayEnum.SIMPLE;
				case IMAGE_LIST:
					return AdCategoriesDisplayEnum.IMAGES;
			}
		}
		return null;
	}

	/**
	 * Builds a forest from a flat list in one pass, keeping each converted category in a map by id
	 * so that a child can be attached to the parent object already built. Example: [A (no parent),
	 * B (parent A), C (parent B)] gives root [A], with A.children [B] and B.children [C]; the
	 * order [B, A] throws IllegalStateException because A is not yet in the map when B is read. A
	 * null list is not guarded.
	 */
	public List<AdCategoryWithChildren> toAdCategoryList(final List<AdCategoryDetailedVO> vos) {
		final List<AdCategoryWithChildren> root = new ArrayList<>();
		final Map<Long, AdCategoryWithChildren> processed = new HashMap<Long, AdCategoryWithChildren>();
		// Parents are expected to come before their children
		for (final AdCategoryDetailedVO vo : vos) {
			// If an id appears again, the object built the first time is reused and appended once
			// more to its root or parent list.
			AdCategoryWithChildren category = processed.get(vo.getId());
			if (category == null) {
				category = apiHelper.newEntity(AdCategoryWithChildren.class, vo);
				category.setImage(imagesApiHelper.toImage(vo.getImage()));
				category.setSvgIcon(vo.getSvgIcon());
				category.setSvgIconColor(vo.getSvgIconColor());
				processed.put(vo.getId(), category);
			}
			if (vo.getParent() == null) {
				// Only parentless categories land in the returned list; every other category is
				// reachable only through its ancestors' children.
				root.add(category);
			} else {
				final AdCategoryWithChildren parent = processed.get(vo.getParent().getId());
				if (parent == null) {
					throw new IllegalStateException("The ad category list had an unexpected order");
				}
				parent.getChildren().add(category);
			}
		}
		return root;
	}

	/**
	 * Recurses up the parent chain, giving each level its own converted parent until a null parent
	 * ends the recursion; for C under B under A the result is C, then B, then A, then null.
	 */
	public AdCategoryWithParent toAdCategoryWithParent(final AdCategoryDetailedVO vo) {
		if (vo == null) {
			return null;
		}
		final AdCategoryWithParent category = apiHelper.newEntity(AdCategoryWithParent.class, vo);
		category.setParent(toAdCategoryWithParent(vo.getParent()));
		return category;
	}

	/**
	 * Expects non-null data holding a non-null DTO, as neither is checked. The edit and remove
	 * flags are copied from canEdit and canRemove, so both pairs always carry the same values.
	 */
	public AdDataForEdit toAdDataForEdit(final AdDetailsData data) {
		final AdDataForEdit result = newAdBasicData(AdDataForEdit.class, data);
		result.setCreationDate(data.getDto().getCreationDate());
		result.setStatus(toAdStatusEnum(data.getDto().getStatus()));
		result.setCanEdit(data.isEditable());
		result.setCanRemove(data.isRemovable());
		result.setEdit(result.getCanEdit());
		result.setRemove(result.getCanRemove());
		// The advertisement part includes the DTO version (see toAdEdit), which toBasicAdDTO
		// copies back into the DTO for edits.
		result.setAdvertisement(toAdEdit(data.getDto(), data.getCustomFieldActions()));
		result.setRequiresAuthorization(data.isAdsRequireAuthorization());
		result.setBinaryValues(apiHelper.toCustomFieldBinaryValues(data.getDto().getCustomValues()));
		return result;
	}

	/**
	 * Shares the form data with the edit form through newAdBasicData, but the advertisement part
	 * is an AdNew whose kind comes from the DTO class; no status, creation date or edit flags are
	 * set.
	 */
	public AdDataForNew toAdDataForNew(final AdDetailsData data) {
		final AdDataForNew result = newAdBasicData(AdDataForNew.class, data);
		result.setAdvertisement(toAdNew(data.getDto(), data.getCustomFieldActions()));
		result.setRequiresAuthorization(data.isAdsRequireAuthorization());
		return result;
	}

	/**
	 * Shared search settings come from newAdDataForSearch; this method adds the visible groups,
	 * the default query converted back to filters, and the hide-owner and hide-price flags.
	 */
	public AdDataForSearch toAdDataForSearch(final AdSearchData data) {
		if (data == null) {
			return null;
		}
		final AdDataForSearch result = newAdDataForSearch(AdDataForSearch.class, data);
		// Each group goes through groupsApiHelper.toGroup and is cast to Group before being
		// appended; when the data has no groups the result's list is left as created.
		if (CollectionHelper.isNotEmpty(data.getGroups())) {
			data.getGroups().stream()
					.map(groupsApiHelper::toGroup)
					.map(g -> (Group) g)
					.forEach(result.getGroups()::add);
		}
		result.setQuery(toAdQueryFilters(data.getQuery()));
		result.setHideOwner(data.isHideOwner());
		result.setHidePrice(data.isHidePrice());
		return result;
	}

	/**
	 * Name, prices, categories, editable custom values and webshop fields come from newAdManage;
	 * only the version is added here.
	 */
	public AdEdit toAdEdit(final BasicAdDTO dto, final List<AdCustomFieldActions> actions) {
		final AdEdit result = newAdManage(AdEdit.class, dto, actions);
		result.setVersion(dto.getVersion());
		return result;
	}

	/**
	 * ADVERTISEMENT maps to SIMPLE and WEB_SHOP to WEBSHOP, and toAdType is the reverse; null or
	 * an unlisted constant yields null.
	 */
	public AdKind toAdKind(final AdType type) {
		if (type != null) {
			switch (type) {
				case ADVERTISEMENT:
					return AdKind.SIMPLE;
				case WEB_SHOP:
					return AdKind.WEBSHOP;
			}
		}
		return null;
	}

	public AdNew toAdNew(final BasicAdDTO dto, final List<AdCustomFieldActions> actions) {
		final AdNew result = newAdManage(AdNew.class, dto, actions);
		// The kind is taken from the DTO's runtime class: an AdWebShopDTO gives WEBSHOP, and any
		// other DTO gives SIMPLE.
		result.setKind(dto instanceof AdWebShopDTO ? AdKind.WEBSHOP : AdKind.SIMPLE);
		return result;
	}

	/**
	 * Only the price orders change names here (PRICE_ASC to PRICE_LOWEST, PRICE_DESC to
	 * PRICE_HIGHEST). toAdOrderByEnum is the exact inverse, so each listed value survives a round
	 * trip through both methods.
	 */
	public AdOrderBy toAdOrderBy(final AdOrderByEnum orderBy) {
		if (orderBy != null) {
			switch (orderBy) {
				case DATE:
					return AdOrderBy.DATE;
				case DISTANCE:
					return AdOrderBy.DISTANCE;
				case PRICE_ASC:
					return AdOrderBy.PRICE_LOWEST;
				case PRICE_DESC:
					return AdOrderBy.PRICE_HIGHEST;
				case RELEVANCE:
					return AdOrderBy.RELEVANCE;
				case RANDOM:
					return AdOrderBy.RANDOM;
			}
		}
		return null;
	}

	public AdOrderByEnum toAdOrderByEnum(final AdOrderBy orderBy) {
		if (orderBy != null) {
			switch (orderBy) {
				case DATE:
					return AdOrderByEnum.DATE;
				case DISTANCE:
					return AdOrderByEnum.DISTANCE;
				case PRICE_LOWEST:
					return AdOrderByEnum.PRICE_ASC;
				case PRICE_HIGHEST:
					return AdOrderByEnum.PRICE_DESC;
				case RELEVANCE:
					return AdOrderByEnum.RELEVANCE;
				case RANDOM:
					return AdOrderByEnum.RANDOM;
			}
		}
		return null;
	}

	/**
	 * Converts a model query back into REST filters on top of the shared fields from
	 * newBasicAdQueryFilters; a null query yields null.
	 */
	public AdQueryFilters toAdQueryFilters(final BasicAdQuery query) {
		if (query == null) {
			return null;
		}
		final AdQueryFilters filters = newBasicAdQueryFilters(AdQueryFilters.class, query);
		// The owner is written to both user and owner, and toBasicAdQuery prefers user over owner
		// when converting back.
		filters.setUser(internalNameOrId(query.getOwner()));
		filters.setOwner(internalNameOrId(query.getOwner()));
		orEmpty(query.getBrokers()).stream()
				.map(ModelHelper::internalNameOrId)
				.forEach(filters.getBrokers()::add);
		// The single broker field mirrors the first entry of the brokers list that was just
		// filled.
		filters.setBroker(CollectionHelper.first(filters.getBrokers()));
		orEmpty(query.getGroups()).stream()
				.map(ModelHelper::internalNameOrId)
				.forEach(filters.getGroups()::add);
		// Only a true value is written, so a false flag leaves returnEditable at the filters'
		// default rather than setting it to false.
		if (query.isReturnEditable()) {
			filters.setReturnEditable(true);
		}
		return filters;
	}

	/**
	 * Unlike toAd, the input is not null-checked. The image set by newAd is set again here with
	 * the same conversion.
	 */
	public AdResult toAdResult(final BasicAdVO vo) {
		final AdResult result = newAd(AdResult.class, vo, vo.getType(), vo.getImage());
		result.setDescription(vo.getDescription());
		result.setUser(usersApiHelper.toUser(vo.getOwner()));
		result.setOwner(result.getUser());
		result.setImage(imagesApiHelper.toImage(vo.getImage()));
		result.setPrice(apiHelper.getAmount(vo.getPrice()));
		// The promotional price is exposed only while the promotional period is active; otherwise
		// the field is null even if the VO holds a price.
		result.setPromotionalPrice(vo.isPromotionalPeriodActive() ? vo.getPromotionalPrice() : null);
		result.setPublicationPeriod(apiHelper.toDatePeriod(vo.getPublicationPeriod()));
		// Amount and currency are read separately from the same price object through apiHelper.
		result.setCurrency(internalNameOrId(apiHelper.getCurrency(vo.getPrice())));
		result.setCategories(orEmpty(vo.getCategories()).stream()
				.map(ModelHelper::internalNameOrId)
				.collect(Collectors.toList()));
		result.setStatus(toAdStatusEnum(vo.getStatus()));
		// Webshop fields are filled only for AdWebShopVO instances; simple ads leave cart limits,
		// stock and product number unset.
		if (vo instanceof AdWebShopVO) {
			final AdWebShopVO webShopVO = (AdWebShopVO) vo;
			result.setMaxAllowedInCart(webShopVO.getMaxAllowedInCart());
			result.setMinAllowedInCart(webShopVO.getMinAllowedInCart());
			// For example, type QUANTITY with a null quantity gives unlimitedStock false and
			// stockQuantity zero (see getStockData).
			final Pair<Boolean, BigDecimal> stockData = getStockData(webShopVO.getStockType(), webShopVO.getStockQuantity());
			result.setUnlimitedStock(stockData.getFirst());
			result.setStockQuantity(stockData.getSecond());
			result.setCanAddToCart(webShopVO.isCanAddToCart());
			result.setProductNumber(webShopVO.getProductNumber());
		}
		final UserAddressVO address = vo.getAddress();
		if (address != null) {
			result.setAddress(addressesApiHelper.toAddress(address));
			// Distance is set only when the address carries a current distance, converted from
			// BigDecimal to double.
			if (address.getCurrentDistance() != null) {
				result.setDistance(address.getCurrentDistance().doubleValue());
			}
		}
		// As with returnEditable, only true is written, so for non-editable ads the field stays at
		// its default.
		if (vo.isEditable()) {
			result.setEditable(vo.isEditable());
		}
		return result;
	}

	/**
	 * Each constant maps to the constant of the same name, and toAdStatusEnum is the inverse; null
	 * yields null.
	 */
	public AdStatus toAdStatus(final AdStatusEnum status) {
		if (status != null) {
			switch (status) {
				case ACTIVE:
					return AdStatus.ACTIVE;
				case DISABLED:
					return AdStatus.DISABLED;
				case DRAFT:
					return AdStatus.DRAFT;
				case EXPIRED:
					return AdStatus.EXPIRED;
				case HIDDEN:
					return AdStatus.HIDDEN;
				case PENDING:
					return AdStatus.PENDING;
				case SCHEDULED:
					return AdStatus.SCHEDULED;
			}
		}
		return null;
	}

	public AdStatusEnum toAdStatusEnum(final AdStatus status) {
		if (status != null) {
			switch (status) {
				case ACTIVE:
					return AdStatusEnum.ACTIVE;
				case DISABLED:
					return AdStatusEnum.DISABLED;
				case DRAFT:
					return AdStatusEnum.DRAFT;
				case EXPIRED:
					return AdStatusEnum.EXPIRED;
				case HIDDEN:
					return AdStatusEnum.HIDDEN;
				case PENDING:
					return AdStatusEnum.PENDING;
				case SCHEDULED:
					return AdStatusEnum.SCHEDULED;
			}
		}
		return null;
	}

	public AdType toAdType(final AdKind kind) {
		if (kind != null) {
			switch (kind) {
				case SIMPLE:
					return AdType.ADVERTISEMENT;
				case WEBSHOP:
					return AdType.WEB_SHOP;
			}
		}
		return null;
	}

	/**
	 * Builds the full detail view from the DTO plus the permission and context flags in data. The
	 * type comes from the DTO class, and the first image becomes the main image passed to newAd.
	 * data.getAddressListData() is used without a null check, so it must be present.
	 */
	public AdView toAdView(final AdViewData data) {
		if (data == null) {
			return null;
		}
		final BasicAdDTO dto = data.getDto();
		final AdType type = dto instanceof AdWebShopDTO ? AdType.WEB_SHOP : AdType.ADVERTISEMENT;
		final AdView view = newAd(AdView.class, dto, type, CollectionHelper.first(data.getImages()));
		view.setUser(usersApiHelper.toUser(dto.getOwner()));
		view.setStatus(toAdStatusEnum(dto.getStatus()));
		view.setDescription(dto.getDescription());
		view.setPublicationPeriod(apiHelper.toDatePeriod(dto.getPublicationPeriod()));
		orEmpty(data.getCategories()).stream().map(this::toAdCategoryWithParent)
				.forEach(view.getCategories()::add);
		final CurrencyAmountDTO price = dto.getPrice();
		if (price != null) {
			view.setCurrency(accountsApiHelper.toCurrency(price));
			view.setPrice(price.getAmount());
		}
		view.setPromotionalPrice(dto.getPromotionalPrice());
		view.setPromotionalPeriod(apiHelper.toDatePeriod(dto.getPromotionalPeriod()));
		view.setPromotionalPeriodActive(data.isPromotionalPeriodActive());
		// Two address lists are filled: the DTO's addresses go to userAddresses, and the address
		// list data goes to adAddresses.
		orEmpty(dto.getAddresses()).stream()
				.map(addressesApiHelper::toAddress)
				.forEach(view.getUserAddresses()::add);
		orEmpty(data.getAddressListData().getAddresses()).stream()
				.map(addressesApiHelper::toAddress)
				.forEach(view.getAdAddresses()::add);
		if (isNotEmpty(data.getImages())) {
			// The first image is the main one; the rest are additional
			for (int i = 1; i < data.getImages().size(); i++) {
				final ImageVO imageVO = data.getImages().get(i);
				final Image image = imagesApiHelper.toImage(imageVO);
				view.getAdditionalImages().add(image);
			}
		}
		view.setCustomValues(apiHelper.toCustomFieldValuesList(dto.getCustomValues()));
		orEmpty(data.getExportFormats()).stream().map(apiHelper::toExportFormat)
				.forEach(view.getExportFormats()::add);
		// canManage and canEdit both follow data.isEditable(), so they always agree.
		view.setCanManage(data.isEditable());
		view.setOwner(view.getUser());
		view.setCanEdit(data.isEditable());
		view.setCanRemove(data.isRemovable());
		view.setCanAsk(data.isCanAskQuestion());
		view.setCanBuy(data.isCanBuy());
		view.setQuestionsEnabled(data.isQuestionsEnabled());
		// When questions are disabled, the questions field is set to null instead of an empty
		// list; otherwise each question is converted by adQuestionsApiHelper.
		if (view.getQuestionsEnabled()) {
			orEmpty(data.getQuestions()).stream()
					.map(adQuestionsApiHelper::toAdQuestion)
					.forEach(view.getQuestions()::add);
		} else {
			view.setQuestions(null);
		}
		// Authorization notes are copied only if the viewer may see them; otherwise the field is
		// null.
		view.setLastAuthorizationComments(data.isCanViewAuthorizationNotes() ? dto.getAuthorizationNotes() : null);
		// deliveryMethods follows the same split: filled for webshop DTOs and null for simple ads.
		// Stock fields go through getStockData, as in toAdResult.
		if (dto instanceof AdWebShopDTO) {
			final AdWebShopDTO webShopDto = (AdWebShopDTO) dto;
			view.setAllowDecimal(webShopDto.isAllowDecimal());
			orEmpty(webShopDto.getDeliveryMethods()).stream()
					.map(deliveryMethodsApiHelper::toDeliveryMethod)
					.forEach(view.getDeliveryMethods()::add);
			view.setMaxAllowedInCart(webShopDto.getMaxAllowedInCart());
			view.setMinAllowedInCart(webShopDto.getMinAllowedInCart());
			view.setProductNumber(webShopDto.getProductNumber());
			final Pair<Boolean, BigDecimal> stockData = getStockData(webShopDto.getStockType(), webShopDto.getStockQuantity());
			view.setUnlimitedStock(stockData.getFirst());
			view.setStockQuantity(stockData.getSecond());
		} else {
			view.setDeliveryMethods(null);
		}
		orEmpty(data.getCustomOperations()).stream().map(operationsApiHelper::toOperation)
				.forEach(view.getOperations()::add);
		view.setHideOwner(data.isHideOwner());
		view.setHidePrice(data.isHidePrice());
		// When hiding is allowed, exactly one of canHide and canUnhide is true, depending on
		// whether the ad is currently HIDDEN; when it is not allowed, both are false.
		if (data.isCanSetHidden()) {
			view.setCanHide(dto.getStatus() != AdStatus.HIDDEN);
			view.setCanUnhide(dto.getStatus() == AdStatus.HIDDEN);
		} else {
			view.setCanHide(false);
			view.setCanUnhide(false);
		}
		view.setCanRequestAuthorization(data.isCanSubmitForAuthorization());
		view.setCanSetAsDraft(data.isCanSetAsDraft());
		// Approval needs both the manage-pending permission and a PENDING status; rejection also
		// needs the ad to require authorization. Example: a PENDING ad seen by a manager, with
		// authorization not required, gets canApprove true and canReject false.
		view.setCanApprove(data.isCanManagePendingAds() && dto.getStatus() == AdStatus.PENDING);
		view.setCanReject(view.getCanApprove() && data.isAdRequiresAuthorization());
		return view;
	}

	/**
	 * Like toAd, with the owner converted into the user field; null input yields null.
	 */
	public AdWithUser toAdWithOwner(final BasicAdVO vo) {
		if (vo == null) {
			return null;
		}
		final AdWithUser ad = newAd(AdWithUser.class, vo, vo.getType(), vo.getImage());
		ad.setUser(usersApiHelper.toUser(vo.getOwner()));
		return ad;
	}

	/**
	 * Turns a create or edit form into a model DTO. The ad must be either an AdNew or an AdEdit,
	 * because any other AdManage subtype fails the cast in the last branch.
	 */
	public BasicAdDTO toBasicAdDTO(final AdManage ad, final AdKind kind) {
		// Only the WEBSHOP kind produces a webshop DTO; any other kind, including null, produces a
		// simple ad DTO. The webshop fields below are only filled when the kind is WEBSHOP.
		final BasicAdDTO dto = kind == AdKind.WEBSHOP ? new AdWebShopDTO() : new AdvertisementDTO();
		dto.setName(ad.getName());
		dto.setDescription(ad.getDescription());
		// Categories are rebuilt from their string form by ModelHelper.voFromString, while
		// addresses, delivery methods and images are resolved from ids by apiHelper.fromId and
		// wrapped in new VOs. Categories, addresses and delivery methods are collected into sets,
		// so entries collapse only where the VOs are equal.
		dto.setCategories(CollectionHelper.orEmpty(ad.getCategories()).stream()
				.map(c -> ModelHelper.voFromString(AdCategoryVO.class, c))
				.collect(Collectors.toSet()));
		dto.setAddresses(CollectionHelper.orEmpty(ad.getAddresses()).stream()
				.map(apiHelper::fromId)
				.map(UserAddressVO::new)
				.collect(Collectors.toSet()));
		dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(ad.getCustomValues()));
		dto.setPublicationPeriod(apiHelper.toDatePeriodDTO(ad.getPublicationPeriod()));
		// Currency and price are combined into one CurrencyAmountDTO by apiHelper.
		dto.setPrice(apiHelper.toCurrencyAmountDTO(ad.getCurrency(), ad.getPrice()));
		dto.setPromotionalPrice(ad.getPromotionalPrice());
		dto.setPromotionalPeriod(apiHelper.toDatePeriodDTO(ad.getPromotionalPeriod()));
		if (kind == AdKind.WEBSHOP) {
			// Safe cast: the DTO was created as AdWebShopDTO for the WEBSHOP kind.
			final AdWebShopDTO webshopDto = (AdWebShopDTO) dto;
			// toAdStockType derives the type from the unlimited flag and the quantity; the
			// quantity itself is stored as given, even when stock is unlimited.
			webshopDto.setStockType(toAdStockType(ad.getUnlimitedStock(), ad.getStockQuantity()));
			webshopDto.setStockQuantity(ad.getStockQuantity());
			webshopDto.setMinimumStockLimit(ad.getMinStockQuantityToNotify());
			// A null allowDecimalQuantity counts as false.
			webshopDto.setAllowDecimal(Boolean.TRUE.equals(ad.getAllowDecimalQuantity()));
			webshopDto.setDeliveryMethods(CollectionHelper.orEmpty(ad.getDeliveryMethods()).stream()
					.map(apiHelper::fromId)
					.map(AdDeliveryMethodVO::new)
					.collect(Collectors.toSet()));
			webshopDto.setProductNumber(ad.getProductNumber());
			webshopDto.setMinAllowedInCart(ad.getMinAllowedInCart());
			webshopDto.setMaxAllowedInCart(ad.getMaxAllowedInCart());
		}
		if (ad instanceof AdNew) {
			final AdNew adNew = (AdNew) ad;
			dto.setUploadedImages(CollectionHelper.orEmpty(adNew.getImages()).stream()
					.map(apiHelper::fromId)
					.map(ImageVO::new)
					.collect(Collectors.toList()));
			// When submitForAuthorization is absent, the status is HIDDEN if hidden is true and
			// ACTIVE otherwise, with a null hidden counting as false. When it is present, true
			// gives PENDING and false gives DRAFT. Example: submitForAuthorization false and
			// hidden true gives DRAFT, because hidden is then ignored.
			if (adNew.getSubmitForAuthorization() == null) {
				dto.setStatus(Boolean.TRUE.equals(adNew.getHidden()) ? AdStatus.HIDDEN : AdStatus.ACTIVE);
			} else {
				dto.setStatus(adNew.getSubmitForAuthorization() ? AdStatus.PENDING : AdStatus.DRAFT);
			}
		} else {
			// Edits set no images or status; only the version is copied, as filled by toAdEdit.
			final AdEdit adEdit = (AdEdit) ad;
			dto.setVersion(adEdit.getVersion());
		}
		return dto;
	}

	/**
	 * Accepts both AdQueryFilters and UserAdsQueryFilters; only the former adds owner, brokers,
	 * groups and returnEditable at the end.
	 */
	public BasicAdQuery toBasicAdQuery(final BasicAdQueryFilters filters) {
		final BasicAdQuery query = apiHelper.newQuery(BasicAdQuery.class, filters);
		query.setType(toAdType(filters.getKind()));
		// Each status is mapped by toAdStatus into a set, so repeated statuses collapse, and a
		// null list gives an empty set.
		query.setStatuses(CollectionHelper.orEmpty(filters.getStatuses()).stream()
				.map(s -> toAdStatus(s))
				.collect(Collectors.toSet()));
		query.setKeywords(filters.getKeywords());
		query.setUserProfileFields(usersApiHelper.toProfileFieldsForSearch(filters.getProfileFields()));
		query.setAdCustomValues(apiHelper.toCustomFieldValuesForSearch(filters.getCustomFields()));
		query.setCategory(ModelHelper.voFromString(AdCategoryVO.class, filters.getCategory()));
		// The same currency string selects the currency VO and also qualifies the amounts of the
		// price range.
		query.setCurrency(ModelHelper.voFromString(CurrencyVO.class, filters.getCurrency()));
		query.setPriceRange(apiHelper.toCurrencyAmountRangeDTO(filters.getCurrency(), filters.getPriceRange()));
		query.setProductNumber(filters.getProductNumber());
		// A null hasImages counts as false.
		query.setHasImages(Boolean.TRUE.equals(filters.getHasImages()));
		query.setPublicationPeriod(apiHelper.toDatePeriodDTO(filters.getPublicationPeriod()));
		query.setExpirationPeriod(apiHelper.toDatePeriodDTO(filters.getExpirationPeriod()));
		// Latitude, longitude and maximum distance are combined into one distance DTO by
		// addressesApiHelper.
		query.setDistance(addressesApiHelper.toDistanceDTO(filters.getLatitude(), filters.getLongitude(), filters.getMaxDistance()));
		query.setAddressResult(addressesApiHelper.toAdAddressResult(filters.getAddressResult()));
		query.setOrderBy(toAdOrderBy(filters.getOrderBy()));
		if (filters instanceof AdQueryFilters) {
			final AdQueryFilters aq = (AdQueryFilters) filters;
			// user is preferred over owner through coalesce; toAdQueryFilters writes the same
			// value to both.
			query.setOwner(ModelHelper.voFromString(UserVO.class, coalesce(aq.getUser(), aq.getOwner())));
			// The single broker is appended to the filters' own brokers list before conversion,
			// which changes the caller's object; converting the same filters twice appends it
			// twice.
			if (aq.getBroker() != null) {
				aq.getBrokers().add(aq.getBroker());
			}
			query.setBrokers(ModelHelper.vosFromString(UserVO.class, aq.getBrokers()));
			query.setGroups(ModelHelper.vosFromString(BasicGroupVO.class, aq.getGroups()));
			query.setReturnEditable(Boolean.TRUE.equals(aq.getReturnEditable()));
		}
		return query;
	}

	/**
	 * Search data for one user's ads: the shared settings from newAdDataForSearch, plus the user,
	 * the maximum number of ads, the create permission and the authorization flag. Null data
	 * yields null.
	 */
	public UserAdsDataForSearch toUserAdsDataForSearch(final UserAdsSearchData data) {
		if (data == null) {
			return null;
		}
		final UserAdsDataForSearch result = newAdDataForSearch(UserAdsDataForSearch.class, data);
		result.setUser(usersApiHelper.toUser(data.getUser()));
		result.setMaxAds(data.getMaxAds());
		result.setCreateNew(data.isCanCreateNew());
		result.setRequiresAuthorization(data.isRequiresAuthorization());
		result.setQuery(toUserAdsQueryFilters(data.getQuery()));
		return result;
	}

	/**
	 * Only the shared fields from newBasicAdQueryFilters are filled; none of the owner, broker,
	 * group or returnEditable handling in toAdQueryFilters applies here.
	 */
	public UserAdsQueryFilters toUserAdsQueryFilters(final BasicAdQuery query) {
		if (query == null) {
			return null;
		}
		return newBasicAdQueryFilters(UserAdsQueryFilters.class, query);
	}

	/**
	 * Null yields null. The price is the VO's current price, not the price amount that toAdResult
	 * reads.
	 */
	public WebshopAd toWebshopAd(final AdWebShopVO vo) {
		if (vo == null) {
			return null;
		}
		final WebshopAd webshopAd = newAd(WebshopAd.class, vo, vo.getType(), vo.getImage());
		webshopAd.setProductNumber(vo.getProductNumber());
		webshopAd.setStatus(toAdStatusEnum(vo.getStatus()));
		webshopAd.setAllowDecimalQuantity(Boolean.TRUE.equals(vo.isAllowDecimal()));
		webshopAd.setMinAllowedInCart(vo.getMinAllowedInCart());
		webshopAd.setMaxAllowedInCart(vo.getMaxAllowedInCart());
		final Pair<Boolean, BigDecimal> stockData = getStockData(vo.getStockType(), vo.getStockQuantity());
		webshopAd.setUnlimitedStock(stockData.getFirst());
		webshopAd.setStockQuantity(stockData.getSecond());
		webshopAd.setPrice(vo.getCurrentPrice());
		return webshopAd;
	}

	/**
	 * AVAILABLE means unlimited stock with no quantity, and NOT_AVAILABLE means limited stock with
	 * a null quantity. Any other type, including null, is limited with the given quantity, or zero
	 * when that is null. Example: (QUANTITY, 3) gives (false, 3), while (AVAILABLE, 3) gives
	 * (true, null).
	 */
	private Pair<Boolean, BigDecimal> getStockData(final AdWebShopStockType stockType, final BigDecimal stockQuantity) {
		final boolean unlimitedStock = stockType == AdWebShopStockType.AVAILABLE;
		BigDecimal quantity = null;
		if (!unlimitedStock) {
			quantity = stockType == AdWebShopStockType.NOT_AVAILABLE ? null : BigDecimalHelper.zeroWhenNull(stockQuantity);
		}
		return Pair.create(unlimitedStock, quantity);
	}

	/**
	 * Common start for every ad shape built here: apiHelper.newEntity fills the entity fields,
	 * then the kind and the main image are set. Callers pass the type themselves: VO callers read
	 * it from the VO, while toAdView derives it from the DTO class.
	 */
	private <A extends Ad> A newAd(final Class<A> type, final EntityModel model, final AdType adType, final ImageVO image) {
		final A ad = apiHelper.newEntity(type, model);
		ad.setKind(toAdKind(adType));
		ad.setImage(imagesApiHelper.toImage(image));
		return ad;
	}

	/**
	 * Fills the form data shared by the new and edit forms. Only custom fields whose action allows
	 * managing are listed, the same rule newAdManage uses when it keeps values.
	 */
	private <D extends AdBasicData> D newAdBasicData(final Class<D> type, final AdDetailsData data) {
		final D result = ClassHelper.instantiate(type);
		result.setCanCreateNew(data.isCanCreateNew());
		result.setMaxCategoriesPerAd(data.getMaxCategoriesPerAd());
		// For webshop DTOs, the data itself is cast to WebShopAdDetailsData below, so any
		// AdWebShopDTO must arrive inside data of that class.
		final AdKind kind = data.getDto() instanceof AdWebShopDTO ? AdKind.WEBSHOP : AdKind.SIMPLE;
		result.setKind(kind);
		result.setUser(usersApiHelper.toUser(data.getDto().getOwner()));
		result.setOwner(result.getUser());
		result.setMaxImages(data.getMaxImages());
		// Categories go through toAdCategoryList, so they must arrive with parents first.
		result.setCategories(toAdCategoryList(data.getCategories()));
		orEmpty(data.getCurrencies()).stream().map(accountsApiHelper::toCurrency)
				.forEach(result.getCurrencies()::add);
		orEmpty(data.getCustomFieldActions()).stream().filter(a -> a.isManage())
				.map(a -> a.getCustomField())
				.map(apiHelper::toCustomFieldDetailed)
				.forEach(result.getCustomFields()::add);
		orEmpty(data.getAddresses()).stream().map(addressesApiHelper::toAddress)
				.forEach(result.getAddresses()::add);
		if (kind == AdKind.WEBSHOP) {
			final WebShopAdDetailsData webShopData = (WebShopAdDetailsData) data;
			result.setWebshopSettings(webshopSettingsApiHelper.toWebshopSettings(webShopData.getSetting()));
			orEmpty(webShopData.getDeliveryMethods()).stream().map(deliveryMethodsApiHelper::toDeliveryMethod)
					.forEach(result.getDeliveryMethods()::add);
		}
		return result;
	}

	/**
	 * Builds the search-form data shared by general and user ad searches. Visible kinds are added
	 * from the two permission flags, SIMPLE first, and the list may end up empty.
	 */
	private <D extends BaseAdDataForSearch> D newAdDataForSearch(final Class<D> type, final AdSearchData data) {
		final D result = ClassHelper.instantiate(type);
		if (data.isAllowViewUserAd()) {
			result.getVisibleKinds().add(AdKind.SIMPLE);
		}
		if (data.isAllowViewUserWebShop()) {
			result.getVisibleKinds().add(AdKind.WEBSHOP);
		}
		result.setCategories(toAdCategoryList(data.getCategories()));
		// The insertion-ordered set keeps each custom field once even when it appears in both the
		// simple and advanced lists, while its unqualified name is still added to both name lists;
		// conversion then runs once per field, in first-seen order.
		final Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
		for (final CustomFieldDetailedVO field : data.getSimpleViewAdCustomFields()) {
			customFields.add(field);
			result.getFieldsInBasicSearch().add(ModelHelper.unqualifyInternalName(field));
		}
		for (final CustomFieldDetailedVO field : data.getAdvancedViewAdCustomFields()) {
			customFields.add(field);
			result.getFieldsInAdvancedSearch().add(ModelHelper.unqualifyInternalName(field));
		}
		customFields.stream().map(apiHelper::toCustomFieldDetailed)
				.forEach(result.getCustomFields()::add);
		// Profile fields are split by runtime class into basic and custom inputs; fields of any
		// other class are skipped.
		for (final ProfileField profileField : data.getProfileFields()) {
			if (profileField instanceof BasicProfileField) {
				final BasicProfileField field = (BasicProfileField) profileField;
				result.getBasicProfileFields().add(usersApiHelper.toBasicProfileFieldInput(field, data));
			} else if (profileField instanceof CustomFieldDetailedVO) {
				final CustomFieldDetailedVO field = (CustomFieldDetailedVO) profileField;
				result.getCustomProfileFields().add(apiHelper.toUnqualifiedCustomFieldDetailed(field));
			}
		}
		orEmpty(data.getCurrencies()).stream().map(accountsApiHelper::toCurrency)
				.forEach(result.getCurrencies()::add);
		result.setSearchByDistanceData(addressesApiHelper.toSearchByDistanceData(data.getSearchByDistanceData()));
		// An unset or unlisted result type leaves categoriesDisplay null.
		result.setCategoriesDisplay(toAdCategoriesDisplayEnum(data.getAdCategoriesResultType()));
		return result;
	}

	/**
	 * Fills the editable form shared by AdNew and AdEdit from a DTO.
	 */
	private <A extends AdManage> A newAdManage(final Class<A> type, final BasicAdDTO dto, final List<AdCustomFieldActions> actions) {
		final A result = ClassHelper.instantiate(type);
		result.setName(dto.getName());
		result.setDescription(dto.getDescription());
		result.setPublicationPeriod(apiHelper.toDatePeriod(dto.getPublicationPeriod()));
		orEmpty(dto.getCategories()).stream()
				.map(ModelHelper::internalNameOrId)
				.forEach(result.getCategories()::add);
		// Currency and price are filled only when the DTO has a price; otherwise both stay unset.
		if (dto.getPrice() != null) {
			result.setCurrency(internalNameOrId(dto.getPrice().getCurrency()));
			result.setPrice(dto.getPrice().getAmount());
		}
		result.setPromotionalPrice(dto.getPromotionalPrice());
		result.setPromotionalPeriod(apiHelper.toDatePeriod(dto.getPromotionalPeriod()));
		// Custom values are narrowed to the fields the user may manage. Example: manage actions
		// for fields 1 and 2, with values for fields 1, 2 and 3, yield a map with the values for 1
		// and 2 only. The id list is searched linearly for each value.
		final List<Long> editableFieldIds = orEmpty(actions).stream()
				.filter(AdCustomFieldActions::isManage)
				.map(a -> a.getCustomField().getId())
				.collect(Collectors.toList());
		final List<CustomFieldValueDTO> customValues = orEmpty(dto.getCustomValues()).stream()
				.filter(cfv -> editableFieldIds.contains(cfv.getField().getId()))
				.collect(Collectors.toList());
		result.setCustomValues(apiHelper.toCustomFieldValuesMap(customValues));
		// Addresses are sent as ids through toId, while categories and delivery methods use
		// internal name or id.
		orEmpty(dto.getAddresses()).stream().map(a -> toId(a.getId()))
				.forEach(result.getAddresses()::add);
		if (dto instanceof AdWebShopDTO) {
			final AdWebShopDTO webshopDto = (AdWebShopDTO) dto;
			// Only AVAILABLE counts as unlimited here, and the quantity is copied as stored,
			// without the zero default that getStockData applies.
			result.setUnlimitedStock(webshopDto.getStockType() == AdWebShopStockType.AVAILABLE);
			result.setStockQuantity(webshopDto.getStockQuantity());
			result.setMinStockQuantityToNotify(webshopDto.getMinimumStockLimit());
			result.setAllowDecimalQuantity(webshopDto.isAllowDecimal());
			orEmpty(webshopDto.getDeliveryMethods()).stream()
					.map(ModelHelper::internalNameOrId)
					.forEach(result.getDeliveryMethods()::add);
			result.setProductNumber(webshopDto.getProductNumber());
			result.setMinAllowedInCart(webshopDto.getMinAllowedInCart());
			result.setMaxAllowedInCart(webshopDto.getMaxAllowedInCart());
		}
		return result;
	}

	/**
	 * Fills the filter fields shared by every REST ad filter type from a model query, on top of
	 * what apiHelper.newQueryFilters sets.
	 */
	private <F extends BasicAdQueryFilters> F newBasicAdQueryFilters(final Class<F> type, final BasicAdQuery query) {
		final F filters = apiHelper.newQueryFilters(type, query);
		filters.setKeywords(query.getKeywords());
		filters.setProfileFields(apiHelper.toFilters(query.getUserProfileFields()));
		filters.setAddressResult(addressesApiHelper.toAdAddressResultEnum(query.getAddressResult()));
		filters.setKind(toAdKind(query.getType()));
		orEmpty(query.getStatuses()).stream().map(s -> toAdStatusEnum(s)).forEach(filters.getStatuses()::add);
		filters.setKeywords(query.getKeywords());
		filters.setProfileFields(apiHelper.toFilters(query.getUserProfileFields()));
		filters.setCustomFields(apiHelper.toFilters(query.getAdCustomValues()));
		filters.setCategory(internalNameOrId(query.getCategory()));
		filters.setCurrency(internalNameOrId(query.getCurrency()));
		filters.setPriceRange(apiHelper.toFilter(query.getPriceRange()));
		// Only true is written; false leaves hasImages at the filters' default.
		if (query.isHasImages()) {
			filters.setHasImages(true);
		}
		filters.setProductNumber(query.getProductNumber());
		filters.setPublicationPeriod(apiHelper.toFilter(query.getPublicationPeriod()));
		filters.setExpirationPeriod(apiHelper.toFilter(query.getExpirationPeriod()));
		// The distance fields are written into the filters by the addresses helper instead of
		// being returned.
		addressesApiHelper.fillDistance(filters, query.getDistance());
		filters.setAddressResult(addressesApiHelper.toAdAddressResultEnum(query.getAddressResult()));
		filters.setOrderBy(toAdOrderByEnum(query.getOrderBy()));
		return filters;
	}

	/**
	 * Reverse of getStockData: a true flag gives AVAILABLE; otherwise the result is QUANTITY when
	 * BigDecimalHelper.isPositive accepts the quantity, and NOT_AVAILABLE when it does not.
	 * Example: (null, 5) gives QUANTITY and (false, 0) gives NOT_AVAILABLE.
	 */
	private AdWebShopStockType toAdStockType(final Boolean unlimitedStock, final BigDecimal stockQuantity) {
		if (Boolean.TRUE.equals(unlimitedStock)) {
			return AdWebShopStockType.AVAILABLE;
		} else {
			return BigDecimalHelper.isPositive(stockQuantity) ? AdWebShopStockType.QUANTITY : AdWebShopStockType.NOT_AVAILABLE;
		}
	}

}
