/*
 * Converts between the REST API's marketplace objects and the domain value objects, DTOs and
 * queries for advertisements, ad categories, webshop orders and shopping carts, in both
 * directions. Public toX methods are the entry points: most build their result through a generic
 * private newX factory that instantiates the requested subclass and fills the fields shared by
 * that family, and then add only the fields specific to the subclass. Enum translations are plain
 * switches that return null for a null input. Conversions of users, addresses, images, currencies,
 * custom fields, dates and operations go to the injected helpers. No method writes to any field,
 * so calls can come in any order.
 */
package org.alnovel.server.rest.helpers;

import static java.lang.Boolean.TRUE;
import static java.math.BigDecimal.ZERO;
import static org.alnovel.model.utils.ModelHelper.voFromString;
import static org.alnovel.model.utils.ModelHelper.vosFromString;
import static org.alnovel.server.utils.ClassHelper.instantiate;
import static org.alnovel.utils.BigDecimalHelper.isZero;
import static org.alnovel.utils.BigDecimalHelper.round;
import static org.alnovel.utils.BigDecimalHelper.zeroWhenNull;
import static org.alnovel.utils.CollectionHelper.first;
import static org.alnovel.utils.CollectionHelper.isNotEmpty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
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
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.IOrder;
import org.alnovel.model.marketplace.webshoporders.OrderActionParams;
import org.alnovel.model.marketplace.webshoporders.OrderAddressDTO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AcceptOrderByBuyer;
import org.alnovel.server.rest.model.AcceptOrderBySeller;
import org.alnovel.server.rest.model.Ad;
import org.alnovel.server.rest.model.AdBasicData;
import org.alnovel.server.rest.model.AdCategoriesDisplayEnum;
import org.alnovel.server.rest.model.AdCategoryWithChildren;
import org.alnovel.server.rest.model.AdCategoryWithParent;
import org.alnovel.server.rest.model.AdDataForEdit;
import org.alnovel.server.rest.model.AdDataForNew;
import org.alnovel.server.rest.model.AdDataForSearch;
import org.alnovel.server.rest.model.AdDeliveryMethod;
import org.alnovel.server.rest.model.AdDeliveryMethodChargeEnum;
import org.alnovel.server.rest.model.AdEdit;
import org.alnovel.server.rest.model.AdKind;
import org.alnovel.server.rest.model.AdManage;
import org.alnovel.server.rest.model.AdNew;
import org.alnovel.server.rest.model.AdOrderByEnum;
import org.alnovel.server.rest.model.AdQueryFilters;
import org.alnovel.server.rest.model.AdQuestion;
import org.alnovel.server.rest.model.AdQuestionView;
import org.alnovel.server.rest.model.AdResult;
import org.alnovel.server.rest.model.AdStatusEnum;
import org.alnovel.server.rest.model.AdView;
import org.alnovel.server.rest.model.BaseAdDataForSearch;
import org.alnovel.server.rest.model.BaseOrderAction;
import org.alnovel.server.rest.model.BaseOrderItem;
import org.alnovel.server.rest.model.BaseShoppingCart;
import org.alnovel.server.rest.model.BasicAdQueryFilters;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.OrderDataForAcceptByBuyer;
import org.alnovel.server.rest.model.OrderDataForSetDeliveryMethod;
import org.alnovel.server.rest.model.OrderItem;
import org.alnovel.server.rest.model.OrderQueryFilters;
import org.alnovel.server.rest.model.OrderResult;
import org.alnovel.server.rest.model.OrderStatusEnum;
import org.alnovel.server.rest.model.OrderView;
import org.alnovel.server.rest.model.RejectOrder;
import org.alnovel.server.rest.model.SetDeliveryMethod;
import org.alnovel.server.rest.model.ShoppingCartCheckout;
import org.alnovel.server.rest.model.ShoppingCartDataForCheckout;
import org.alnovel.server.rest.model.ShoppingCartItem;
import org.alnovel.server.rest.model.ShoppingCartItemAvailabilityEnum;
import org.alnovel.server.rest.model.ShoppingCartItemDetailed;
import org.alnovel.server.rest.model.ShoppingCartItemQuantityAdjustmentEnum;
import org.alnovel.server.rest.model.ShoppingCartResult;
import org.alnovel.server.rest.model.ShoppingCartView;
import org.alnovel.server.rest.model.UserAdsDataForSearch;
import org.alnovel.server.rest.model.UserAdsQueryFilters;
import org.alnovel.server.rest.model.UserOrderResult;
import org.alnovel.server.rest.model.WebshopAd;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Its only state is the injected collaborator helpers below, and every method reads them without
 * changing them.
 */
@Component
public class MarketplaceApiHelper {
    /**
     * Shared conversions used throughout: entity and query construction, id parsing, dates,
     * amounts, custom field values and filters.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Converts users and the profile fields used in ad searches.
     */
    @Autowired
    private UsersApiHelper usersApiHelper;
    /**
     * Converts addresses, distance filters and the address configuration shown at checkout.
     */
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    /**
     * Used only when building the group list of the ad search data.
     */
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    /**
     * Supplies the confirmation password input descriptors for order acceptance and checkout.
     */
    @Autowired
    private AuthApiHelper authApiHelper;
    /**
     * Converts currencies and transfer types, the latter used as payment types.
     */
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    /**
     * Converts ad, order and category images.
     */
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    /**
     * Used only for the custom operations attached to an ad view.
     */
    @Autowired
    private OperationsApiHelper operationsApiHelper;

    /**
     * Acceptance by the seller needs only the order reference and the remarks that
     * newOrderActionParams copies.
     */
    public AcceptOrderParams toAcceptOrderParams(final String order, final AcceptOrderBySeller params) {
        return newOrderActionParams(AcceptOrderParams.class, order, params);
    }

    /**
     * Acceptance by the buyer also carries the confirmation password and the chosen payment type,
     * which is parsed from its string form into a TransferTypeVO reference.
     */
    public AcceptOrderParams toAcceptOrderParams(final String order, final String confirmationPassword, final AcceptOrderByBuyer params) {
        final AcceptOrderParams result = newOrderActionParams(AcceptOrderParams.class, order, params);
        result.setConfirmationPassword(confirmationPassword);
        result.setPaymentType(voFromString(TransferTypeVO.class, params.getPaymentType()));
        return result;
    }

    /**
     * A null vo gives null. The kind comes from the vo's ad type and the image from its main
     * image, both through newAd.
     */
    public Ad toAd(final BasicAdVO vo) {
        if (vo == null) {
            return null;
        }
        return newAd(Ad.class, vo, vo.getType(), vo.getImage());
    }

    /**
     * Result types without a case here, and a null type, both map to null.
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
     * data must be non-null. Categories, visible custom fields and addresses come from
     * newAdBasicData, and the ad itself is converted with toAdEdit so that it carries its version.
     */
    public AdDataForEdit toAdDataForEdit(final AdDetailsData data) {
        final AdDataForEdit result = newAdBasicData(AdDataForEdit.class, data);
        result.setAdvertisement(toAdEdit(data.getDto()));
        return result;
    }

    /**
     * Same as the edit variant, with the ad converted through toAdNew and a flag telling the
     * client whether new ads need authorization.
     */
    public AdDataForNew toAdDataForNew(final AdDetailsData data) {
        final AdDataForNew result = newAdBasicData(AdDataForNew.class, data);
        result.setAdvertisement(toAdNew(data.getDto()));
        result.setRequiresAuthorization(data.isAdsRequireAuthorization());
        return result;
    }

    /**
     * Groups are added only when the search data has any. Default group filters are read only
     * inside that branch, so they are dropped whenever the group list is empty.
     */
    public AdDataForSearch toAdDataForSearch(final AdSearchData data) {
        if (data == null) {
            return null;
        }
        final AdDataForSearch result = newAdDataForSearch(AdDataForSearch.class, data);
        if (isNotEmpty(data.getGroups())) {
            data.getGroups().stream().map(group -> groupsApiHelper.toGroup(group)).map(g -> g).forEach(result.getGroups()::add);
            if (isNotEmpty(data.getDefaultGroupFilter())) {
                data.getDefaultGroupFilter().stream().map(group -> ModelHelper.internalNameOrId(group)).forEach(result.getDefaultGroups()::add);
            }
        }
        result.setQuery(toAdQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * The version is copied so that toAdvertisementDTO can send it back when an AdEdit is saved.
     */
    public AdEdit toAdEdit(final BasicAdDTO dto) {
        final AdEdit result = newAdManage(AdEdit.class, dto);
        result.setVersion(dto.getVersion());
        return result;
    }

    /**
     * Ad types without a case here, and a null type, map to null.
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

    /**
     * The kind is chosen from the runtime class of the dto: an AdWebShopDTO gives WEBSHOP and any
     * other BasicAdDTO gives SIMPLE.
     */
    public AdNew toAdNew(final BasicAdDTO dto) {
        final AdNew result = newAdManage(AdNew.class, dto);
        result.setKind(dto instanceof AdWebShopDTO ? AdKind.WEBSHOP : AdKind.SIMPLE);
        return result;
    }

    /**
     * API names map to domain names: PRICE_ASC becomes PRICE_LOWEST and PRICE_DESC becomes
     * PRICE_HIGHEST. toAdOrderByEnum does the reverse.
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
                case RANDOM:
                    return AdOrderBy.RANDOM;
                case RELEVANCE:
                    return AdOrderBy.RELEVANCE;
            }
        }
        return null;
    }

    /**
     * Inverse of toAdOrderBy. Keep both switches in step when a value is added to either enum.
     */
    public AdOrderByEnum toAdOrderByEnum(final AdOrderBy orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case RELEVANCE:
                    return AdOrderByEnum.RELEVANCE;
                case DATE:
                    return AdOrderByEnum.DATE;
                case PRICE_HIGHEST:
                    return AdOrderByEnum.PRICE_DESC;
                case PRICE_LOWEST:
                    return AdOrderByEnum.PRICE_ASC;
                case DISTANCE:
                    return AdOrderByEnum.DISTANCE;
                case RANDOM:
                    return AdOrderByEnum.RANDOM;
            }
        }
        return null;
    }

    /**
     * Adds owner, broker and groups to the fields that newBasicAdQueryFilters fills.
     * returnEditable is set only when true, so a false query leaves the filter at its default.
     */
    public AdQueryFilters toAdQueryFilters(final BasicAdQuery query) {
        if (query == null) {
            return null;
        }
        final AdQueryFilters filters = newBasicAdQueryFilters(AdQueryFilters.class, query);
        filters.setOwner(ModelHelper.internalNameOrId(query.getOwner()));
        filters.setBroker(ModelHelper.internalNameOrId(query.getBroker()));
        CollectionHelper.orEmpty(query.getGroups()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getGroups()::add);
        if (query.isReturnEditable()) {
            filters.setReturnEditable(true);
        }
        return filters;
    }

    /**
     * Adds the asking user on top of the question text and dates copied by newAdQuestion.
     */
    public AdQuestionView toAdQuestionView(final AdQuestionVO vo) {
        final AdQuestionView question = newAdQuestion(AdQuestionView.class, vo);
        question.setUser(usersApiHelper.toUser(vo.getOwner()));
        return question;
    }

    /**
     * vo must be non-null. The promotional price is exposed only while its period is active.
     * Distance is set only when the ad has an address with a computed current distance. editable
     * is set only when true. The currency comes from the price amount's currency, through
     * apiHelper.
     */
    public AdResult toAdResult(final BasicAdVO vo) {
        final AdResult result = newAd(AdResult.class, vo, vo.getType(), vo.getImage());
        result.setDescription(vo.getDescription());
        result.setOwner(usersApiHelper.toUser(vo.getOwner()));
        result.setImage(imagesApiHelper.toImage(vo.getImage()));
        result.setPrice(apiHelper.getAmount(vo.getPrice()));
        result.setPromotionalPrice(vo.isPromotionalPeriodActive() ? vo.getPromotionalPrice() : null);
        result.setPublicationPeriod(apiHelper.toDatePeriod(vo.getPublicationPeriod()));
        result.setCurrency(ModelHelper.internalNameOrId(apiHelper.getCurrency(vo.getPrice())));
        result.setCategories(CollectionHelper.orEmpty(vo.getCategories()).stream()
                .map(ModelHelper::internalNameOrId)
                .collect(Collectors.toList()));
        result.setStatus(toAdStatusEnum(vo.getStatus()));
        final UserAddressVO address = vo.getAddress();
        if (address != null) {
            result.setAddress(addressesApiHelper.toAddress(address));
            if (address.getCurrentDistance() != null) {
                result.setDistance(address.getCurrentDistance().doubleValue());
            }
        }
        if (vo.isEditable()) {
            result.setEditable(vo.isEditable());
        }
        return result;
    }

    /**
     * Maps the API status to the domain status one to one. A null status maps to null.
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

    /**
     * Inverse of toAdStatus. A null status maps to null.
     */
    public AdStatusEnum toAdStatusEnum(final AdStatus status) {
        if (status != null) {
            switch (status) {
                case DRAFT:
                    return AdStatusEnum.DRAFT;
                case PENDING:
                    return AdStatusEnum.PENDING;
                case ACTIVE:
                    return AdStatusEnum.ACTIVE;
                case SCHEDULED:
                    return AdStatusEnum.SCHEDULED;
                case EXPIRED:
                    return AdStatusEnum.EXPIRED;
                case HIDDEN:
                    return AdStatusEnum.HIDDEN;
                case DISABLED:
                    return AdStatusEnum.DISABLED;
            }
        }
        return null;
    }

    /**
     * Inverse of toAdKind: SIMPLE is a plain ADVERTISEMENT and WEBSHOP is WEB_SHOP.
     */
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
     * Categories and addresses are collected into sets, so repeated ids collapse into one.
     * Anything that is not an AdNew is cast to AdEdit, so only these two subclasses are accepted.
     */
    public AdvertisementDTO toAdvertisementDTO(final AdManage ad) {
        final AdvertisementDTO dto = new AdvertisementDTO();
        dto.setName(ad.getName());
        dto.setDescription(ad.getDescription());
        dto.setCategories(CollectionHelper.orEmpty(ad.getCategories()).stream().map(c -> voFromString(AdCategoryVO.class, c)).collect(Collectors.toSet()));
        dto.setAddresses(CollectionHelper.orEmpty(ad.getAddresses()).stream().map(id -> apiHelper.fromId(id)).map(UserAddressVO::new).collect(Collectors.toSet()));
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(ad.getCustomValues()));
        dto.setPublicationPeriod(apiHelper.toDatePeriodDTO(ad.getPublicationPeriod()));
        dto.setPrice(apiHelper.toCurrencyAmountDTO(ad.getCurrency(), ad.getPrice()));
        dto.setPromotionalPrice(ad.getPromotionalPrice());
        dto.setPromotionalPeriod(apiHelper.toDatePeriodDTO(ad.getPromotionalPeriod()));
        // Only new ads take uploaded temporary images and an initial status. Edited ads keep their
        // status and send their version instead.
        if (ad instanceof AdNew) {
            final AdNew adNew = (AdNew) ad;
            dto.setUploadedImages(CollectionHelper.orEmpty(adNew.getImages()).stream().map(id -> apiHelper.fromId(id)).map(TempImageVO::new).collect(Collectors.toSet()));
            // With submitForAuthorization absent, the hidden flag decides: hidden=true gives
            // HIDDEN, and false or absent gives ACTIVE. With submitForAuthorization=true the
            // status is PENDING, and with false it is DRAFT.
            if (adNew.getSubmitForAuthorization() == null) {
                dto.setStatus(Boolean.TRUE.equals(adNew.getHidden()) ? AdStatus.HIDDEN : AdStatus.ACTIVE);
            } else {
                dto.setStatus(adNew.getSubmitForAuthorization() ? AdStatus.PENDING : AdStatus.DRAFT);
            }
        } else {
            final AdEdit adEdit = (AdEdit) ad;
            dto.setVersion(adEdit.getVersion());
        }
        return dto;
    }

    /**
     * A null data gives null. The kind is derived from the dto's runtime class, and the first
     * image of the list becomes the main image.
     */
    public AdView toAdView(final AdViewData data) {
        if (data == null) {
            return null;
        }
        final BasicAdDTO dto = data.getDto();
        final AdType type = dto instanceof AdWebShopDTO ? AdType.WEB_SHOP : AdType.ADVERTISEMENT;
        final AdView view = newAd(AdView.class, dto, type, CollectionHelper.first(data.getImages()));
        view.setOwner(usersApiHelper.toUser(dto.getOwner()));
        view.setStatus(toAdStatusEnum(dto.getStatus()));
        view.setDescription(dto.getDescription());
        view.setPublicationPeriod(apiHelper.toDatePeriod(dto.getPublicationPeriod()));
        // Each category carries its full chain of ancestors through toAdCategoryWithParent.
        CollectionHelper.orEmpty(data.getCategories()).stream().map(this::toAdCategoryWithParent).forEach(view.getCategories()::add);
        // Price
        final CurrencyAmountDTO price = dto.getPrice();
        if (price != null) {
            view.setCurrency(accountsApiHelper.toCurrency(price));
            view.setPrice(price.getAmount());
        }
        view.setPromotionalPrice(dto.getPromotionalPrice());
        view.setPromotionalPeriod(apiHelper.toDatePeriod(dto.getPromotionalPeriod()));
        view.setPromotionalPeriodActive(data.isPromotionalPeriodActive());
        // Addresses
        CollectionHelper.orEmpty(dto.getAddresses()).stream()
                .map(address -> addressesApiHelper.toAddress(address))
                .forEach(view.getAddresses()::add);
        CollectionHelper.orEmpty(dto.getAddresses()).stream()
                .map(address -> addressesApiHelper.toAddress(address))
                .forEach(view.getUserAddresses()::add);
        CollectionHelper.orEmpty(data.getAddressListData().getAddresses()).stream()
                .map(address -> addressesApiHelper.toAddress(address))
                .forEach(view.getAdAddresses()::add);
        // Additional images
        if (isNotEmpty(data.getImages())) {
            // Starts at index 1 because the image at index 0 is already the main image set by
            // newAd. For example, 3 images give one main image and 2 additional ones.
            for (int i = 1; i < CollectionHelper.orEmpty(data.getImages()).size(); i++) {
                final AdImageVO imageVO = data.getImages().get(i);
                final Image image = imagesApiHelper.toImage(imageVO);
                view.getAdditionalImages().add(image);
            }
        }
        view.setCustomValues(apiHelper.toCustomFieldValuesList(dto.getCustomValues()));
        view.setCanManage(data.isEditable());
        view.setCanAsk(data.isCanAskQuestion());
        view.setCanBuy(data.isCanBuy());
        view.setQuestionsEnabled(data.isQuestionsEnabled());
        // questionsEnabled was just set from a boolean, so reading it back cannot be null. When
        // questions are disabled the list is nulled rather than left empty.
        if (view.getQuestionsEnabled()) {
            CollectionHelper.orEmpty(data.getQuestions()).stream().map(this::toAdQuestionView).forEach(view.getQuestions()::add);
        } else {
            view.setQuestions(null);
        }
        // Webshop-only data: quantity limits, product number, delivery methods and stock, the last
        // through getStockData.
        if (dto instanceof AdWebShopDTO) {
            final AdWebShopDTO webShopDto = (AdWebShopDTO) dto;
            view.setAllowDecimal(webShopDto.isAllowDecimal());
            CollectionHelper.orEmpty(webShopDto.getDeliveryMethods()).stream().map(this::toAdDeliveryMethod).forEach(view.getDeliveryMethods()::add);
            view.setMaxAllowedInCart(webShopDto.getMaxAllowedInCart());
            view.setMinAllowedInCart(webShopDto.getMinAllowedInCart());
            view.setProductNumber(webShopDto.getProductNumber());
            final Pair<Boolean, BigDecimal> stockData = getStockData(webShopDto.getStockType(), webShopDto.getStockQuantity());
            view.setUnlimitedStock(stockData.getFirst());
            view.setStockQuantity(stockData.getSecond());
        } else {
            // Not a webshop ad: no delivery methods
            view.setDeliveryMethods(null);
        }
        // Custom operations apply to any kind of ad.
        CollectionHelper.orEmpty(data.getCustomOperations()).stream().map(operation -> operationsApiHelper.toOperation(operation)).forEach(view.getOperations()::add);
        return view;
    }

    /**
     * Reverses newBasicAdQueryFilters. A missing hasImages or returnEditable counts as false
     * through TRUE.equals. The price range is read in the currency given by the filters.
     */
    public BasicAdQuery toBasicAdQuery(final BasicAdQueryFilters filters) {
        final BasicAdQuery query = apiHelper.newQuery(BasicAdQuery.class, filters);
        query.setType(toAdType(filters.getKind()));
        query.setStatuses(CollectionHelper.orEmpty(filters.getStatuses()).stream().map(s -> toAdStatus(s)).collect(Collectors.toSet()));
        query.setKeywords(filters.getKeywords());
        query.setUserProfileFields(usersApiHelper.toProfileFieldsForSearch(filters.getProfileFields()));
        query.setAdCustomValues(apiHelper.toCustomFieldValuesForSearch(filters.getCustomFields()));
        query.setCategory(voFromString(AdCategoryVO.class, filters.getCategory()));
        query.setCurrency(voFromString(CurrencyVO.class, filters.getCurrency()));
        query.setPriceRange(apiHelper.toCurrencyAmountRangeDTO(filters.getCurrency(), filters.getPriceRange()));
        query.setHasImages(TRUE.equals(filters.getHasImages()));
        query.setPublicationPeriod(apiHelper.toDatePeriodDTO(filters.getPublicationPeriod()));
        query.setExpirationPeriod(apiHelper.toDatePeriodDTO(filters.getExpirationPeriod()));
        query.setDistance(addressesApiHelper.toDistanceDTO(filters.getLatitude(), filters.getLongitude(), filters.getMaxDistance()));
        query.setAddressResult(addressesApiHelper.toAdAddressResult(filters.getAddressResult()));
        query.setOrderBy(toAdOrderBy(filters.getOrderBy()));
        // Only the general ad search filters carry owner, broker and groups. UserAdsQueryFilters
        // and other subclasses skip this block.
        if (filters instanceof AdQueryFilters) {
            final AdQueryFilters aq = (AdQueryFilters) filters;
            query.setOwner(voFromString(UserVO.class, aq.getOwner()));
            query.setBroker(voFromString(UserVO.class, aq.getBroker()));
            query.setGroups(vosFromString(BasicGroupVO.class, aq.getGroups()));
            query.setReturnEditable(TRUE.equals(aq.getReturnEditable()));
        }
        return query;
    }

    /**
     * Offers the payment types the buyer can pick and the confirmation password input, if one is
     * needed.
     */
    public OrderDataForAcceptByBuyer toOrderDataForAcceptByBuyer(final OrderData data) {
        final OrderDataForAcceptByBuyer result = new OrderDataForAcceptByBuyer();
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream().map(paymentType -> accountsApiHelper.toTransferType(paymentType)).forEach(result.getPaymentTypes()::add);
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        return result;
    }

    /**
     * The currency comes from the order dto, so data.getDto() must be non-null.
     */
    public OrderDataForSetDeliveryMethod toOrderDataForSetDeliveryMethod(final OrderData data) {
        final OrderDataForSetDeliveryMethod result = new OrderDataForSetDeliveryMethod();
        result.setCurrency(accountsApiHelper.toCurrency(data.getDto().getCurrency()));
        CollectionHelper.orEmpty(data.getDeliveryMethods()).stream().map(this::toAdDeliveryMethod).forEach(result.getDeliveryMethods()::add);
        return result;
    }

    /**
     * The given user is the seller when sales is true and the buyer otherwise, and relatedUser
     * fills the other side. For example, sales=true, user "5" and relatedUser "9" search for
     * orders sold by 5 to 9.
     */
    public OrderQuery toOrderQuery(final String user, final OrderQueryFilters filters) {
        final OrderQuery query = apiHelper.newQuery(OrderQuery.class, filters);
        final UserVO userVo = voFromString(UserVO.class, user);
        query.setSales(TRUE.equals(filters.getSales()));
        if (query.isSales()) {
            query.setSeller(userVo);
            query.setBuyer(voFromString(UserVO.class, filters.getRelatedUser()));
        } else {
            query.setBuyer(userVo);
            query.setSeller(voFromString(UserVO.class, filters.getRelatedUser()));
        }
        query.setPeriod(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        // Only the first requested status is used. Any further statuses in the filter are ignored.
        query.setStatus(toOrderStatus(CollectionHelper.first(filters.getStatuses())));
        query.setNumber(filters.getNumber());
        return query;
    }

    /**
     * The API enum has no shopping cart value, so an order query can never ask for carts.
     */
    public OrderStatus toOrderStatus(final OrderStatusEnum status) {
        if (status != null) {
            switch (status) {
                case COMPLETED:
                    return OrderStatus.COMPLETED;
                case DISPOSED:
                    return OrderStatus.DISPOSED;
                case DRAFT:
                    return OrderStatus.DRAFT;
                case PAYMENT_CANCELED:
                    return OrderStatus.PAYMENT_CANCELED;
                case PAYMENT_DENIED:
                    return OrderStatus.PAYMENT_DENIED;
                case PAYMENT_PENDING:
                    return OrderStatus.PAYMENT_PENDING;
                case PENDING_BUYER:
                    return OrderStatus.PENDING_BUYER;
                case PENDING_SELLER:
                    return OrderStatus.PENDING_SELLER;
                case REJECTED_BY_BUYER:
                    return OrderStatus.REJECTED_BY_BUYER;
                case REJECTED_BY_SELLER:
                    return OrderStatus.REJECTED_BY_SELLER;
            }
        }
        return null;
    }

    public OrderStatusEnum toOrderStatusEnum(final OrderStatus status) {
        if (status != null) {
            switch (status) {
                case DRAFT:
                    return OrderStatusEnum.DRAFT;
                case SHOPPING_CART:
                    // Carts are turned away in newOrderResult before this mapping is reached, so
                    // this case only matters for other callers.
                    return null; // Must not happen
                case PENDING_BUYER:
                    return OrderStatusEnum.PENDING_BUYER;
                case PENDING_SELLER:
                    return OrderStatusEnum.PENDING_SELLER;
                case PAYMENT_PENDING:
                    return OrderStatusEnum.PAYMENT_PENDING;
                case PAYMENT_CANCELED:
                    return OrderStatusEnum.PAYMENT_CANCELED;
                case PAYMENT_DENIED:
                    return OrderStatusEnum.PAYMENT_DENIED;
                case REJECTED_BY_BUYER:
                    return OrderStatusEnum.REJECTED_BY_BUYER;
                case REJECTED_BY_SELLER:
                    return OrderStatusEnum.REJECTED_BY_SELLER;
                case COMPLETED:
                    return OrderStatusEnum.COMPLETED;
                case DISPOSED:
                    return OrderStatusEnum.DISPOSED;
            }
        }
        return null;
    }

    /**
     * dto must be non-null, and a dto in SHOPPING_CART status makes newOrderResult throw
     * EntityNotFoundException. Line items are totalled in toOrderItem.
     */
    public OrderView toOrderView(final OrderDTO dto) {
        final OrderView view = newOrderResult(OrderView.class, dto);
        view.setBuyer(usersApiHelper.toUser(dto.getBuyer()));
        view.setDeliveryAddress(addressesApiHelper.toAddress(dto.getDeliveryAddress()));
        view.setDeliveryMethodName(dto.getDeliveryMethodName());
        view.setDeliveryPrice(dto.getDeliveryPrice());
        view.setDeliveryTime(apiHelper.toTimeInterval(dto.getDeliveryTime()));
        CollectionHelper.orEmpty(dto.getProducts()).stream().map(this::toOrderItem).forEach(view.getItems()::add);
        view.setPaymentType(accountsApiHelper.toTransferType(dto.getPaymentType()));
        view.setRemarks(dto.getRemarks());
        view.setSale(dto.isSale());
        view.setSeller(usersApiHelper.toUser(dto.getSeller()));
        return view;
    }

    /**
     * Rejection carries only the order reference and the remarks.
     */
    public RejectOrderParams toRejectOrderParams(final String order, final RejectOrder rejectOrder) {
        return newOrderActionParams(RejectOrderParams.class, order, rejectOrder);
    }

    /**
     * The delivery method name, price and time come from the request body, with the charge amount
     * used as the price.
     */
    public SetDeliveryMethodParams toSetDeliveryMethodParams(final String id, final SetDeliveryMethod params) {
        final SetDeliveryMethodParams result = newOrderActionParams(SetDeliveryMethodParams.class, id, params);
        result.setDeliveryMethodName(params.getName());
        result.setDeliveryPrice(params.getChargeAmount());
        result.setDeliveryTime(apiHelper.toTimeIntervalDTO(params.getTime()));
        return result;
    }

    /**
     * The order id is parsed with apiHelper.fromId, while the delivery method and payment type are
     * parsed with voFromString.
     */
    public ShoppingCartCheckoutParams toShoppingCartCheckoutParams(final String id, final String confirmationPassword, final ShoppingCartCheckout checkout) {
        final ShoppingCartCheckoutParams params = new ShoppingCartCheckoutParams();
        params.setOrder(new OrderVO(apiHelper.fromId(id)));
        params.setDeliveryMethod(voFromString(AdDeliveryMethodVO.class, checkout.getDeliveryMethod()));
        params.setDeliveryAddress(addressesApiHelper.toAddressDTO(OrderAddressDTO.class, checkout.getDeliveryAddress()));
        params.setConfirmationPassword(confirmationPassword);
        params.setPaymentType(voFromString(TransferTypeVO.class, checkout.getPaymentType()));
        params.setRemarks(checkout.getRemarks());
        return params;
    }

    /**
     * The embedded cart view throws EntityNotFoundException if the order is not in SHOPPING_CART
     * status.
     */
    public ShoppingCartDataForCheckout toShoppingCartDataForCheckout(final OrderData data) {
        final ShoppingCartDataForCheckout result = new ShoppingCartDataForCheckout();
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream().map(paymentType -> accountsApiHelper.toTransferType(paymentType)).forEach(result.getPaymentTypes()::add);
        CollectionHelper.orEmpty(data.getDeliveryMethods()).stream().map(this::toAdDeliveryMethod).forEach(result.getDeliveryMethods()::add);
        CollectionHelper.orEmpty(data.getAddresses()).stream().map(address -> addressesApiHelper.toAddress(address)).forEach(result.getAddresses()::add);
        result.setAddressConfiguration(addressesApiHelper.toAddressConfiguration(data.getAddressConfiguration()));
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        result.setCart(toShoppingCartView(data));
        return result;
    }

    /**
     * Gives one result per cart order. Each cart is flagged for insufficient balance when its
     * currency is in the low balance currency list.
     */
    public List<ShoppingCartResult> toShoppingCarts(final ShoppingCartDTO myCart) {
        if (myCart == null) {
            return null;
        }
        final List<ShoppingCartResult> carts = new ArrayList<>();
        CollectionHelper.orEmpty(myCart.getOrders()).stream()
                .map(o -> toShoppingCartResult(o, myCart.getLowBalanceCurrencies()))
                .forEach(cart -> carts.add(cart));
        return carts;
    }

    /**
     * The total starts at ZERO and adds each item's rounded total. For example, items totalling
     * 10.00 and 5.50 give 15.50.
     */
    public ShoppingCartView toShoppingCartView(final OrderData data) {
        if (data == null) {
            return null;
        }
        final OrderDTO order = data.getDto();
        final ShoppingCartView cartView = newShoppingCart(ShoppingCartView.class, order, data.getInsufficientBalance());
        cartView.setTotalPrice(ZERO);
        CollectionHelper.orEmpty(order.getProducts()).stream().map(this::toShoppingCartItemDetailed).forEach(detailed -> {
            cartView.getItems().add(detailed);
            cartView.setTotalPrice(cartView.getTotalPrice().add(detailed.getTotalPrice()));
        });
        return cartView;
    }

    /**
     * Extends the common search data with the user's ad limit, the right to create new ads, and
     * whether new ads need authorization.
     */
    public UserAdsDataForSearch toUserAdsDataForSearch(final UserAdsSearchData data) {
        if (data == null) {
            return null;
        }
        final UserAdsDataForSearch result = newAdDataForSearch(UserAdsDataForSearch.class, data);
        result.setMaxAds(data.getMaxAds());
        result.setCreateNew(data.isCanCreateNew());
        result.setRequiresAuthorization(data.isRequiresAuthorization());
        result.setQuery(toUserAdsQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * User ad filters carry only the fields shared by all ad filters, with no owner, broker or
     * groups.
     */
    public UserAdsQueryFilters toUserAdsQueryFilters(final BasicAdQuery query) {
        if (query == null) {
            return null;
        }
        return newBasicAdQueryFilters(UserAdsQueryFilters.class, query);
    }

    /**
     * The related user is the other party: the buyer for a sale and the seller for a purchase.
     */
    public UserOrderResult toUserOrderResult(final OrderVO vo, final boolean isSales) {
        final UserOrderResult result = newOrderResult(UserOrderResult.class, vo);
        result.setRelatedUser(usersApiHelper.toUser(isSales ? vo.getBuyer() : vo.getSeller()));
        return result;
    }

    /**
     * A null vo gives null. allowDecimalQuantity is true only when the value is exactly true.
     */
    public WebshopAd toWebshopAd(final AdWebShopVO vo) {
        if (vo == null) {
            return null;
        }
        final WebshopAd webshopAd = newAd(WebshopAd.class, vo, vo.getType(), vo.getImage());
        webshopAd.setProductNumber(vo.getProductNumber());
        webshopAd.setStatus(toAdStatusEnum(vo.getStatus()));
        webshopAd.setAllowDecimalQuantity(TRUE.equals(vo.isAllowDecimal()));
        webshopAd.setMinAllowedInCart(vo.getMinAllowedInCart());
        webshopAd.setMaxAllowedInCart(vo.getMaxAllowedInCart());
        final Pair<Boolean, BigDecimal> stockData = getStockData(vo.getStockType(), vo.getStockQuantity());
        webshopAd.setUnlimitedStock(stockData.getFirst());
        webshopAd.setStockQuantity(stockData.getSecond());
        return webshopAd;
    }

    /**
     * AVAILABLE means unlimited stock with no quantity. NOT_AVAILABLE means limited with a null
     * quantity. Any other stock type, including null, is limited with the stored quantity, where
     * null becomes zero. For example, a null quantity with a limited stock type gives (false, 0).
     */
    private Pair<Boolean, BigDecimal> getStockData(final AdWebShopStockType stockType, final BigDecimal stockQuantity) {
        final boolean unlimitedStock = stockType == AdWebShopStockType.AVAILABLE;
        BigDecimal quantity = null;
        if (!unlimitedStock) {
            quantity = (stockType == AdWebShopStockType.NOT_AVAILABLE ? null : zeroWhenNull(stockQuantity));
        }
        return Pair.create(unlimitedStock, quantity);
    }

    /**
     * Returns the total price, with correct scale and rounding
     */
    private BigDecimal getTotalPrice(final BigDecimal unitPrice, final BigDecimal quantity, final CurrencyVO currency) {
        // The scale is the currency's decimal precision. For example, unit price 1.255 times
        // quantity 2 is 2.510, which at precision 2 gives 2.51.
        final int scale = currency.getPrecision();
        final BigDecimal totalAmount = unitPrice.multiply(quantity);
        return round(totalAmount, scale);
    }

    /**
     * Shared base for every Ad subclass: the id and common entity data come from
     * apiHelper.newEntity, then the kind and the main image are added.
     */
    private <A extends Ad> A newAd(final Class<A> type, final EntityModel model, final AdType adType, final ImageVO image) {
        final A ad = apiHelper.newEntity(type, model);
        ad.setKind(toAdKind(adType));
        ad.setImage(imagesApiHelper.toImage(image));
        return ad;
    }

    /**
     * Only custom fields whose action allows viewing are sent. Categories are built into a tree by
     * toAdCategoryList.
     */
    private <D extends AdBasicData> D newAdBasicData(final Class<D> type, final AdDetailsData data) {
        final D result = instantiate(type);
        result.setCategories(toAdCategoryList(data.getCategories()));
        CollectionHelper.orEmpty(data.getCustomFieldActions()).stream().filter(a -> a.isView()).map(a -> a.getCustomField()).map(customField -> apiHelper.toCustomFieldDetailed(customField)).forEach(result.getCustomFields()::add);
        CollectionHelper.orEmpty(data.getAddresses()).stream().map(address -> addressesApiHelper.toAddress(address)).forEach(result.getAddresses()::add);
        return result;
    }

    /**
     * Kinds are added only when the user may view them, so an empty visibleKinds list means no
     * kind is viewable.
     */
    private <D extends BaseAdDataForSearch> D newAdDataForSearch(final Class<D> type, final AdSearchData data) {
        final D result = instantiate(type);
        if (data.isAllowViewUserAd()) {
            result.getVisibleKinds().add(AdKind.SIMPLE);
        }
        if (data.isAllowViewUserWebShop()) {
            result.getVisibleKinds().add(AdKind.WEBSHOP);
        }
        result.setCategories(toAdCategoryList(data.getCategories()));
        // The LinkedHashSet sends a field that is in both the basic and the advanced lists only
        // once, in first-seen order, while its name is still listed under both kinds of search.
        // Neither list is null-guarded, so both must be non-null.
        final Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
        for (final CustomFieldDetailedVO field : data.getSimpleViewAdCustomFields()) {
            customFields.add(field);
            result.getFieldsInBasicSearch().add(ModelHelper.unqualifyInternalName(field));
        }
        for (final CustomFieldDetailedVO field : data.getAdvancedViewAdCustomFields()) {
            customFields.add(field);
            result.getFieldsInAdvancedSearch().add(ModelHelper.unqualifyInternalName(field));
        }
        customFields.stream().map(customField -> apiHelper.toCustomFieldDetailed(customField)).forEach(result.getCustomFields()::add);

        // Only basic profile fields and custom profile fields are converted. Any other
        // ProfileField type is skipped.
        for (final ProfileField profileField : data.getProfileFields()) {
            if (profileField instanceof BasicProfileField) {
                final BasicProfileField field = (BasicProfileField) profileField;
                result.getBasicProfileFields().add(usersApiHelper.toBasicProfileFieldInput(field, data));
            } else if (profileField instanceof CustomFieldDetailedVO) {
                final CustomFieldDetailedVO field = (CustomFieldDetailedVO) profileField;
                result.getCustomProfileFields().add(apiHelper.toUnqualifiedCustomFieldDetailed(field));
            }
        }
        CollectionHelper.orEmpty(data.getCurrencies()).stream().map(currency -> accountsApiHelper.toCurrency(currency)).forEach(result.getCurrencies()::add);
        result.setSearchByDistanceData(addressesApiHelper.toSearchByDistanceData(data.getSearchByDistanceData()));
        result.setCategoriesDisplay(toAdCategoriesDisplayEnum(data.getAdCategoriesResultType()));
        return result;
    }

    /**
     * The currency and amount are copied only when a price exists. Addresses are sent as their
     * ids, not as full objects.
     */
    private <A extends AdManage> A newAdManage(final Class<A> type, final BasicAdDTO dto) {
        final A result = instantiate(type);
        result.setName(dto.getName());
        result.setDescription(dto.getDescription());
        result.setPublicationPeriod(apiHelper.toDatePeriod(dto.getPublicationPeriod()));
        CollectionHelper.orEmpty(dto.getCategories()).stream().map(ModelHelper::internalNameOrId).forEach(result.getCategories()::add);
        if (dto.getPrice() != null) {
            result.setCurrency(ModelHelper.internalNameOrId(dto.getPrice().getCurrency()));
            result.setPrice(dto.getPrice().getAmount());
        }
        result.setPromotionalPrice(dto.getPromotionalPrice());
        result.setPromotionalPeriod(apiHelper.toDatePeriod(dto.getPromotionalPeriod()));
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        CollectionHelper.orEmpty(dto.getAddresses()).stream().map(a -> ApiHelper.toId(a.getId())).forEach(result.getAddresses()::add);
        return result;
    }

    /**
     * Copies the question and answer text and their dates onto the entity built from the vo.
     */
    private <Q extends AdQuestion> Q newAdQuestion(final Class<Q> type, final AdQuestionVO vo) {
        final Q question = apiHelper.newEntity(type, vo);
        question.setAnswer(vo.getAnswer());
        question.setAnswerDate(vo.getAnswerDate());
        question.setQuestion(vo.getQuestion());
        question.setQuestionDate(vo.getQuestionDate());
        return question;
    }

    /**
     * A null item gives null. The product is converted with toWebshopAd, so it carries its stock
     * and availability data.
     */
    private <T extends BaseOrderItem> T newBaseOrderItem(final Class<T> clazz, final OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        final T item = apiHelper.newEntity(clazz, orderItem);
        item.setQuantity(orderItem.getQuantity());
        item.setProduct(toWebshopAd(orderItem.getProduct()));
        return item;
    }

    /**
     * Fields with no value are left unset. hasImages is set only when true, and statuses are
     * translated one by one.
     */
    private <F extends BasicAdQueryFilters> F newBasicAdQueryFilters(final Class<F> type, final BasicAdQuery query) {
        final F filters = apiHelper.newQueryFilters(type, query);
        filters.setKeywords(query.getKeywords());
        filters.setProfileFields(apiHelper.toFilters(query.getUserProfileFields()));
        filters.setAddressResult(addressesApiHelper.toAdAddressResultEnum(query.getAddressResult()));
        filters.setKind(toAdKind(query.getType()));
        CollectionHelper.orEmpty(query.getStatuses()).stream().map(s -> toAdStatusEnum(s)).forEach(filters.getStatuses()::add);
        filters.setKeywords(query.getKeywords());
        filters.setProfileFields(apiHelper.toFilters(query.getUserProfileFields()));
        filters.setCustomFields(apiHelper.toFilters(query.getAdCustomValues()));
        filters.setCategory(ModelHelper.internalNameOrId(query.getCategory()));
        filters.setCurrency(ModelHelper.internalNameOrId(query.getCurrency()));
        filters.setPriceRange(apiHelper.toFilter(query.getPriceRange()));
        if (query.isHasImages()) {
            filters.setHasImages(true);
        }
        filters.setPublicationPeriod(apiHelper.toFilter(query.getPublicationPeriod()));
        filters.setExpirationPeriod(apiHelper.toFilter(query.getExpirationPeriod()));
        addressesApiHelper.fillDistance(filters, query.getDistance());
        filters.setAddressResult(addressesApiHelper.toAdAddressResultEnum(query.getAddressResult()));
        filters.setOrderBy(toAdOrderByEnum(query.getOrderBy()));
        return filters;
    }

    /**
     * A null action leaves the remarks unset. The order is parsed from its string form.
     */
    private <P extends OrderActionParams> P newOrderActionParams(final Class<P> clazz, final String order, final BaseOrderAction action) {
        final P params = instantiate(clazz);
        params.setOrder(ModelHelper.voFromString(OrderVO.class, order));
        if (action != null) {
            params.setRemarks(action.getRemarks());
        }
        return params;
    }

    /**
     * A null order gives null. Shopping carts are reported as not found, so they never appear as
     * orders.
     */
    private <T extends OrderResult> T newOrderResult(final Class<T> clazz, final IOrder iOrder) {
        if (iOrder == null) {
            return null;
        }
        if (iOrder.getStatus() == OrderStatus.SHOPPING_CART) {
            throw new EntityNotFoundException(IOrder.class, iOrder.getId());
        }
        final T result = apiHelper.newEntity(clazz, iOrder);
        result.setCreationDate(iOrder.getCreationDate());
        result.setCurrency(accountsApiHelper.toCurrency(iOrder.getCurrency()));
        result.setNumber(iOrder.getNumber());
        result.setStatus(toOrderStatusEnum(iOrder.getStatus()));
        result.setTotalPrice(iOrder.getTotal());
        result.setImage(imagesApiHelper.toImage(iOrder.getImage()));
        return result;
    }

    /**
     * The reverse of newOrderResult's check: only an order in SHOPPING_CART status is accepted,
     * and any other status is reported as not found.
     */
    private <T extends BaseShoppingCart> T newShoppingCart(final Class<T> clazz, final OrderDTO dto, final Boolean insufficientBalance) {
        if (dto == null) {
            return null;
        }
        if (dto.getStatus() != OrderStatus.SHOPPING_CART) {
            throw new EntityNotFoundException(OrderDTO.class, dto.getId());
        }
        final T cart = apiHelper.newEntity(clazz, dto);
        cart.setCurrency(accountsApiHelper.toCurrency(dto.getCurrency()));
        cart.setSeller(usersApiHelper.toUser(dto.getSeller()));
        cart.setInsufficientBalance(insufficientBalance);
        return cart;
    }

    /**
     * priceWhenAdded is the order line's stored price, and price is the product's current amount.
     * The promotional price shows only while its period is active. orderItem.getProduct() must be
     * non-null.
     */
    private <T extends ShoppingCartItem> T newShoppingCartItem(final Class<T> clazz, final OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        final T item = newBaseOrderItem(clazz, orderItem);
        item.setPriceWhenAdded(orderItem.getPrice());
        final AdWebShopVO vo = orderItem.getProduct();
        item.setPrice(apiHelper.getAmount(vo.getPrice()));
        item.setPromotionalPrice(vo.isPromotionalPeriodActive() ? vo.getPromotionalPrice() : null);
        return item;
    }

    /**
     * Builds a tree from a flat list in which each parent must appear before its children. The
     * identity map means a parent is found only when vo.getParent() is the same instance as an
     * earlier element. For example, [A, B(parent A), C(parent B)] gives roots [A], with A holding
     * B and B holding C.
     */
    private List<AdCategoryWithChildren> toAdCategoryList(final List<AdCategoryDetailedVO> vos) {
        // Keep already processed VO's
        final List<AdCategoryWithChildren> root = new ArrayList<>();
        final Map<AdCategoryVO, AdCategoryWithChildren> processed = new IdentityHashMap<>();
        for (final AdCategoryDetailedVO vo : vos) {
            // Check if already processed
            AdCategoryWithChildren category = processed.get(vo);
            // A repeated instance reuses its existing node, but that node is still added again
            // under its parent or root.
            if (category == null) {
                category = apiHelper.newEntity(AdCategoryWithChildren.class, vo);
                category.setImage(imagesApiHelper.toImage(first(vo.getImages())));
                processed.put(vo, category);
            }
            if (vo.getParent() == null) {
                root.add(category);
            } else {
                final AdCategoryWithChildren parent = processed.get(vo.getParent());
                // A child that comes before its parent, or whose parent is a different instance,
                // stops the whole conversion.
                if (parent == null) {
                    throw new IllegalStateException("The ad category list had an unexpected order");
                }
                parent.getChildren().add(category);
            }
        }
        return root;
    }

    /**
     * Walks up the parent links recursively, and a null parent ends the chain.
     */
    private AdCategoryWithParent toAdCategoryWithParent(final AdCategoryDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        final AdCategoryWithParent category = apiHelper.newEntity(AdCategoryWithParent.class, vo);
        category.setParent(toAdCategoryWithParent(vo.getParent()));
        return category;
    }

    /**
     * vo.getPrice() must be non-null, because only its amount is read.
     */
    private AdDeliveryMethod toAdDeliveryMethod(final AdDeliveryMethodVO vo) {
        final AdDeliveryMethod method = apiHelper.newEntity(AdDeliveryMethod.class, vo);
        method.setChargeAmount(vo.getPrice().getAmount());
        method.setChargeType(toAdDeliveryMethodChargeEnum(vo.getChargeType()));
        method.setDeliveryTime(apiHelper.toTimeInterval(vo.getDeliveryTime()));
        method.setDescription(vo.getDetails());
        return method;
    }

    /**
     * Charge types without a case here, and a null type, map to null.
     */
    private AdDeliveryMethodChargeEnum toAdDeliveryMethodChargeEnum(final AdDeliveryMethodChargeType type) {
        if (type != null) {
            switch (type) {
                case FIXED:
                    return AdDeliveryMethodChargeEnum.FIXED;
                case NEGOTIATED:
                    return AdDeliveryMethodChargeEnum.NEGOTIATED;
            }
        }
        return null;
    }

    /**
     * The total uses the price stored on the order line, rounded to the order currency's
     * precision, unlike shopping cart items, which use the product's current price.
     */
    private OrderItem toOrderItem(final OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        final OrderItem itemDetailed = newBaseOrderItem(OrderItem.class, orderItem);
        itemDetailed.setTotalPrice(getTotalPrice(orderItem.getPrice(), orderItem.getQuantity(), orderItem.getOrder().getCurrency()));
        itemDetailed.setPrice(orderItem.getPrice());
        return itemDetailed;
    }

    private ShoppingCartItem toShoppingCartItem(final OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        return newShoppingCartItem(ShoppingCartItem.class, orderItem);
    }

    /**
     * The total uses the product's current price, not the price when added, so it follows price
     * changes until checkout.
     */
    private ShoppingCartItemDetailed toShoppingCartItemDetailed(final OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        final ShoppingCartItemDetailed itemDetailed = newShoppingCartItem(ShoppingCartItemDetailed.class, orderItem);
        final BigDecimal totalPrice = getTotalPrice(orderItem.getProduct().getCurrentPrice(), orderItem.getQuantity(), orderItem.getOrder().getCurrency());
        itemDetailed.setTotalPrice(totalPrice);
        final WebshopAd product = itemDetailed.getProduct();
        final ShoppingCartItemAvailabilityEnum availability;
        // Being out of stock is checked before status, so a product that is both out of stock and
        // inactive reports OUT_OF_STOCK. A limited product with a null or zero quantity counts as
        // out of stock.
        if (!product.getUnlimitedStock() && (product.getStockQuantity() == null || isZero(product.getStockQuantity()))) {
            availability = ShoppingCartItemAvailabilityEnum.OUT_OF_STOCK;
        } else if (product.getStatus() != AdStatusEnum.ACTIVE) {
            availability = ShoppingCartItemAvailabilityEnum.UNAVAILABLE;
        } else {
            availability = ShoppingCartItemAvailabilityEnum.AVAILABLE;
        }
        itemDetailed.setAvailability(availability);
        // Tells the client which limit (min, max or stock) changed the requested quantity, if any.
        itemDetailed.setQuantityAdjustment(toShoppingCartItemQuantityAdjustmentEnum(orderItem.getQuantityAdjustment()));
        return itemDetailed;
    }

    private ShoppingCartItemQuantityAdjustmentEnum toShoppingCartItemQuantityAdjustmentEnum(final QuantityAdjustment quantityAdjustment) {
        if (quantityAdjustment != null) {
            switch (quantityAdjustment) {
                case MIN:
                    return ShoppingCartItemQuantityAdjustmentEnum.MIN;
                case MAX:
                    return ShoppingCartItemQuantityAdjustmentEnum.MAX;
                case STOCK:
                    return ShoppingCartItemQuantityAdjustmentEnum.STOCK;
            }
        }
        return null;
    }

    /**
     * A null order gives null. Membership in lowBalanceCurrencies relies on CurrencyVO equality.
     * Items are the plain variant, without totals or availability.
     */
    private ShoppingCartResult toShoppingCartResult(final OrderDTO order, final List<CurrencyVO> lowBalanceCurrencies) {
        if (order == null) {
            return null;
        }
        final ShoppingCartResult cart = newShoppingCart(ShoppingCartResult.class, order, CollectionHelper.orEmpty(lowBalanceCurrencies).contains(order.getCurrency()));
        CollectionHelper.orEmpty(order.getProducts()).stream().map(this::toShoppingCartItem).forEach(cart.getItems()::add);
        return cart;
    }

}
