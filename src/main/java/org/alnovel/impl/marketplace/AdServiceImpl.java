/*
 * Serves marketplace ads, both plain advertisements and web shop ads, on top of the generic CRUD
 * service. Permission helpers such as hasManageAccess, canHideOrUnhideAd and canManagePendingAds
 * answer what the logged user may do. Those answers feed the screen-data builders (getViewData,
 * getData, the search data) and the status validation that runs before saving. Saving goes through
 * resolveValidator, then onBeforeSave to normalize status, stock and authorization notes, then
 * onAfterSave to notify, write the history log and generate product numbers. History log entries
 * are closed and reopened as the publication period, hidden flag or removed flag changes, and
 * removal is logical through a deleted date.
 */
package org.alnovel.impl.marketplace;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.Expressions;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldValue;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.marketplace.AdHistoryLog;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.marketplace.Advertisement;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdCustomFieldValue;
import org.alnovel.entities.marketplace.QAdHistoryLog;
import org.alnovel.entities.marketplace.QAdImage;
import org.alnovel.entities.marketplace.QAdWebShop;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.messaging.MessageCategoryServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.CustomProjection;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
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
import org.alnovel.model.marketplace.advertisements.AdvertisementVO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.marketplace.advertisements.WebShopAdDetailsData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemType;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdServiceImpl extends CRUDServiceImpl<BasicAd, QBasicAd, BasicAdDTO, AdDetailsData, AdDataParams> implements AdServiceLocal {

    /**
     * Two-way mapping between each ad entity subclass and its DTO subclass. subClassMappings hands
     * it to the base class, and resolveCommonValidator reads it backwards to pick the entity class
     * for a new DTO.
     */
    private static final BidiMap<Class<? extends BasicAd>, Class<? extends BasicAdDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends BasicAd>, Class<? extends BasicAdDTO>>();
    /**
     * Pairs each ad entity subclass with its VO class.
     */
    private static final Map<Class<?>, Class<?>> VO_MAPPINGS = new HashMap<Class<?>, Class<?>>();
    /**
     * Generated web shop product numbers shorter than this are left-padded with zeros, so id 42
     * becomes "00042".
     */
    private static final int MIN_PRODUCT_NUMBER_LENGTH = 5;
    /**
     * Fallback description limit used wherever the owner's product reports a max description size
     * of 0.
     */
    private static final int DEFAULT_MAX_AD_DESCRIPTION_SIZE = 1000;

    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    @Autowired
    protected CustomFieldValueHandler customFieldValueService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    protected CustomOperationServiceLocal customOperationService;
    @Autowired
    protected AdInterestServiceLocal adInterestService;
    @Autowired
    protected MessageServiceLocal messageService;
    @Autowired
    protected MessageCategoryServiceLocal messageCategoryService;
    @Autowired
    protected CurrencyServiceLocal currencyService;
    @Autowired
    protected AdImageServiceLocal adImageService;
    @Autowired
    protected AdAddressServiceLocal adAddressService;
    @Autowired
    protected AdQuestionServiceLocal adQuestionService;
    @Autowired
    protected AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    protected AdCategoryServiceLocal adCategoryService;
    @Autowired
    protected AdDeliveryMethodServiceLocal adDeliveryMethodService;
    @Autowired
    protected UserServiceLocal userService;
    @Autowired
    protected UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    protected AdWebShopSettingServiceLocal adWebShopSettingService;
    @Autowired
    protected UserAddressServiceLocal addressService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;

    static {
        // AdvertisementDTO and AdWebShopDTO are the only DTO types mapped, so
        // resolveCommonValidator can build only these two entity kinds.
        SUBCLASS_MAPPINGS.put(Advertisement.class, AdvertisementDTO.class);
        SUBCLASS_MAPPINGS.put(AdWebShop.class, AdWebShopDTO.class);
        VO_MAPPINGS.put(Advertisement.class, AdvertisementVO.class);
        VO_MAPPINGS.put(AdWebShop.class, AdWebShopVO.class);
    }

    /**
     * Passes the entity class, the query root used as $ throughout, and the DTO class to the
     * generic CRUD base.
     */
    public AdServiceImpl() {
        super(BasicAd.class, QBasicAd.basicAd, BasicAdDTO.class);
    }

    /**
     * Returns true if the ad requires authorization.
     */
    @Override
    public boolean adRequiresAuthorization(final BasicAd ad) {
        // Delegates to the private type-and-owner check, so the answer comes from the owner's
        // member product flag for this ad's type.
        return adRequiresAuthorization(ad.getType(), ad.getOwner());
    }

    @Override
    public boolean canViewAddresses(final User adOwner) {
        // The address profile field rule for the owner decides this. onBeforeSave relies on it to
        // keep the stored addresses when the field is not viewable.
        return profileFieldHandler.isAllowed(adOwner, BasicProfileField.ADDRESS, ProfileFieldAction.VIEW);
    }

    /**
     * Checks if the authorization notes can be viewed. They can be viewed to:<br/>
     * - the ad owner
     * - users who can manage the pending ads of the owner
     */
    @Override
    public boolean canViewAuthorizationNotes(final BasicAd ad) {

        // An ad without an owner never exposes notes.
        if (ad.getOwner() == null) {
            return false;
        }

        // Notes matter only while the ad goes through authorization. They are shown only when the
        // owner's product requires it and the stored status is DRAFT or PENDING, so an ACTIVE ad
        // yields false even for its owner.
        if (!adRequiresAuthorization(ad) || !ObjectHelper.isOneOf(ad.getPersistedStatus(), AdStatus.DRAFT, AdStatus.PENDING)) {
            return false;
        }

        // Once the status checks pass, the owner always sees the notes. Anyone else must manage
        // the owner and hold the pending-manage permission for the ad type.
        if (!ad.getOwner().equals(getLoggedUser()) && !canManagePendingAds(ad.getOwner(), ad.getType())) {
            return false;
        }

        return true;
    }

    @Override
    public boolean canViewPendings(final AdType adType, final User owner, final boolean brokeredSearch) {
        // The member can always view his own pending ads
        final boolean myOwnPending = !brokeredSearch && isMember();
        if (myOwnPending) {
            return true;
        }
        if (owner != null && !isUserManagerOf(owner)) {
            // This is a request to search pending ads of another user, however the user manager is not a manager of the target user
            return false;
        }
        // Any type other than ADVERTISEMENT, null included, is checked against the web shop
        // pending-view permission.
        return adType == AdType.ADVERTISEMENT ? hasPermission(Permission.USER_PENDING_ADS_VIEW) : hasPermission(Permission.USER_PENDING_WEB_SHOP_VIEW);
    }

    @Override
    public void checkStatus(final boolean guest, final boolean ownAds, final BasicAdQuery params, final User owner) {
        // manages decides whether statuses beyond ACTIVE may be seen. Guests never may and own-ad
        // searches always may. Searches without an owner may only for admins or broker searches,
        // and searches on a given owner only for that owner's managers.
        final boolean manages;
        if (guest) {
            manages = false;
        } else if (ownAds) {
            manages = true;
        } else if (owner == null) {
            manages = isAdmin() || params.getBroker() != null;
        } else {
            manages = isUserManagerOf(owner);
        }
        // The statuses asked for are replaced rather than checked, so a non-manager asking for
        // HIDDEN silently gets only ACTIVE ads.
        if (!manages) {
            // Others only see active ads
            params.setStatuses(EnumSet.of(AdStatus.ACTIVE));
            return;
        }
        // The broker flag is passed on, so a broker search is never treated as the member looking
        // at their own pending ads.
        final boolean canViewPendings = canViewPendings(params.getType(), owner, params.getBroker() != null);
        final Set<AdStatus> statuses = params.getStatuses();
        // With no statuses requested, a manager without pending visibility gets every status
        // except PENDING, and one with it keeps the empty filter. An explicit request that
        // includes PENDING without that right is refused rather than narrowed.
        if (CollectionHelper.isEmpty(statuses)) {
            if (!canViewPendings) {
                final Set<AdStatus> allowed = EnumSet.allOf(AdStatus.class);
                allowed.remove(AdStatus.PENDING);
                params.setStatuses(allowed);
            }
        } else if (statuses.contains(AdStatus.PENDING) && !canViewPendings) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public int disableInCurrencies(final User user, final Collection<Currency> currencies) {
        // A null or empty currency collection returns 0 without any query.
        if (CollectionHelper.isEmpty(currencies)) {
            return 0;
        }
        // Iterates the owner's non-deleted ads priced in any of the currencies, including ads
        // already flagged as removed from owner.
        CloseableIterator<BasicAd> ads = this.from($).where($.owner().eq(user), $.priceCurrency().in(currencies), $.deletedDate.isNull()).iterate($);
        // Each ad is flagged as removed from owner, which drops it from getUserAdsCount.
        // updateAdHistoryLog gets a null current copy, which always opens a new history entry and
        // closes the previous one. The result is processBatch's return value cast to int.
        return (int) processBatch(ads, ad -> {
            ad.setRemovedFromOwner(true);
            updateAdHistoryLog(ad, null);
        });
    }

    @Override
    public AdWebShop findByOwnerAndNumber(final User user, final String adNumber) {
        final QAdWebShop t = QAdWebShop.adWebShop;
        // The lookup is cached in the invocation context under a key built from the number as
        // given plus the owner id, so repeated calls in one invocation reuse the first result.
        // "ab" and "AB" match the same ad in the query but are cached under different keys.
        final String key = "adWebShop:" + adNumber + "@" + user.getId();
        final AdWebShop ad = InvocationContext.ensure().getAttribute(key, () -> from(t).where(t.productNumber.equalsIgnoreCase(adNumber).and(t.owner().eq(user))).singleResult(t));
        // A missing ad and a failed access check both end in one EntityNotFoundException naming
        // AdWebShop and the number asked for.
        try {
            if (ad == null) {
                throw new EntityNotFoundException();
            }
            entityManagerHandler.checkAccess(ad);
            return ad;
        } catch (final EntityNotFoundException e) {
            throw new EntityNotFoundException(AdWebShop.class, adNumber);
        }
    }

    @Override
    public AdSearchData getAdSearchData(final AdType type, final boolean overBrokeredUsers) {
        final AdSearchData data = new AdSearchData();
        // Filter data comes from fill with no specific user; the query built below only adds
        // defaults.
        fill(data, type, null, overBrokeredUsers);

        final SessionData sessionData = getSessionData();
        final BasicAdQuery query = QueryHelper.newQuery(BasicAdQuery.class);
        query.setOrderBy(AdOrderBy.DATE);
        // The broker restriction applies only when brokered users are requested and the session
        // really is a broker.
        if (overBrokeredUsers && sessionData.isBroker()) {
            query.setBroker(new UserVO(sessionData.getLoggedUser().getId()));
        }
        query.setGroups(new HashSet(data.getDefaultGroupFilter()));
        // The type is preselected only when exactly one of the two kinds is viewable. When both or
        // neither are, the type stays unset.
        if (data.isAllowViewUserAd() && !data.isAllowViewUserWebShop()) {
            query.setType(AdType.ADVERTISEMENT);
        } else if (data.isAllowViewUserWebShop() && !data.isAllowViewUserAd()) {
            query.setType(AdType.WEB_SHOP);
        }

        data.setQuery(query);
        return data;
    }

    @Override
    public Integer getAdvertisementsCount(final User user, final AdType type) {
        // Builds a count-only search on the owner and type, limited to the groups the current user
        // may search.
        final BasicAdQuery params = new BasicAdQuery();
        params.setCountOnly();
        params.setOwner(new UserVO(user.getId()));
        params.setType(type);

        Set<Group> paramGroups = groupsHandler.flattenVOs(params.getGroups());

        // Ensure that is is possible to search in the given groups
        final Collection<BasicGroup> visibleBasicGroups = groupsHandler.getAccessibleBasicGroups();
        // With no accessible groups nothing can match, so 0 is returned without running the
        // search.
        if (visibleBasicGroups.isEmpty()) {
            // The current user is not allowed to search in any groups
            return 0;
        }
        // Visible groups flattened
        final Set<Group> visibleGroups = groupsHandler.flatten(visibleBasicGroups);

        // The search should apply both the parameter groups and the groups visible to the current user
        paramGroups = PermissionHelper.applyAllowed(paramGroups, visibleGroups);

        params.setGroups(conversionHandler.convertSet(BasicGroupVO.class, paramGroups));
        // The count is the total count of the native search page, with the group filter applied.
        final Page<? extends BasicAdVO> page = search(params);
        return page.getTotalCount();
    }

    @Override
    public Set<AdCategoryVO> getCategories(final Long adId) {
        // Projects the ad's categories straight from the query into category VOs; an unknown id
        // yields an empty set.
        return new HashSet<AdCategoryVO>(this.from($).where($.id.eq(adId)).list(AdCategoryVO.class, $.categories));
    }

    @Override
    public UserAdsSearchData getUserAdsSearchData(final UserLocatorVO locator, final AdType type) {
        // A null locator means the logged user's own ads.
        final User user = locator == null ? getLoggedUser() : userLocatorHandler.locate(locator).getUser();

        final UserAdsSearchData data = new UserAdsSearchData();
        fill(data, type, user, false);

        // Dig into product configuration
        final MemberProductAccessor accessor = productsHandler.getAccessor(user).member();
        // canCreateNew compares the owner's count of non-deleted, not-removed ads with the product
        // limit. With maxAds 3 and 3 such ads, 3 < 3 is false.
        final int maxAds = accessor.getMaxAds();
        data.setMaxAds(maxAds);
        final int adsCount = getUserAdsCount(user);
        final boolean canCreateNew = adsCount < maxAds;
        data.setCanCreateNew(canCreateNew);

        data.setRequiresAuthorization(adRequiresAuthorization(type, user));

        final BasicAdQuery query = QueryHelper.newQuery(BasicAdQuery.class);
        query.setType(type);
        query.setOwner(new UserVO(user.getId()));
        // The search is asked for editable flags, because the list is the owner's own ads.
        query.setReturnEditable(true);
        data.setQuery(query);
        return data;
    }

    @Override
    public AdViewData getViewData(final BasicAdVO adVO) throws EntityNotFoundException {
        // Converting the VO loads the ad entity; all the view data below is derived from it and
        // its owner.
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);

        final AdViewData data = new AdViewData();
        data.setEditable(hasManageAccess(ad));

        // Determine the max ad profile images
        int maxProfileImages = 0;
        User owner = null;
        // If resolving the owner or its product throws NullPointerException, max images stays 0.
        try {
            owner = rawEntityManagerHandler.find(User.class, ad.getOwner().getId());
            maxProfileImages = productsHandler.getAccessor(owner).member().getMaxAdImages();
        } catch (final NullPointerException e) {
            // The owner could not be resolved
        }
        data.setMaxImages(maxProfileImages);

        final List<Currency> currencies = currencyService.listAccessible(ad.getOwner());
        final boolean isLoggedAsAdOwner = ad.getOwner().equals(getLoggedUser());
        final BasicAdDTO dto;
        if (ad instanceof AdWebShop) {
            // Check if the web shop ad can still be bought (has currency)
            data.setCanBuy(ad.isInStock() && !isLoggedAsAdOwner && currencies.contains(ad.getPrice().getCurrency()));

            // Delivery methods are left out of the generic conversion and set afterwards from the
            // enabled ones only, so disabled methods never reach the viewer.
            dto = conversionHandler.convertExcluding(AdWebShopDTO.class, ad, AdWebShopDTO.DELIVERY_METHODS);
            // Fill only enabled delivery methods ...
            final Set<AdDeliveryMethodVO> enabledDeliveryMethods = conversionHandler.convertSet(AdDeliveryMethodVO.class,
            ((AdWebShop) ad).getDeliveryMethods().stream().filter(d -> d.isEnabled()).collect(Collectors.toSet()));
            ((AdWebShopDTO) dto).setDeliveryMethods(enabledDeliveryMethods);

        } else {
            dto = conversionHandler.convert(AdvertisementDTO.class, ad);
        }
        data.setDto(dto);

        data.setCanManageUser(canManage(ad.getOwner()));
        data.setCanManagePendingAds(canManagePendingAds(ad.getOwner(), ad.getType()));

        final boolean adRequiresAuthorization = adRequiresAuthorization(ad);
        // Check that Draft and Hidden options are available
        data.setCanSetAsDraft(canSetAsDraft(adRequiresAuthorization, ad));
        data.setAdRequiresAuthorization(adRequiresAuthorization);
        data.setCanViewAuthorizationNotes(canViewAuthorizationNotes(ad));
        data.setCanSetHidden(canHideOrUnhideAd(adRequiresAuthorization, ad));

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(ad.getOwner());
        data.setAddressListData(adAddressService.getAddressListData(ad));
        data.setAddressConfiguration(configurationService.toAddressConfiguration(configuration));

        // Set the categories
        final Set<AdCategory> categories = ad.getCategories();
        // A single category is converted directly. With several, each VO is keyed by its hierarchy
        // path joined with newlines, and the list is sorted by plain string comparison of those
        // keys, so the order follows whole paths rather than leaf names.
        if (categories.isEmpty()) {
            data.setCategories(Collections.<AdCategoryDetailedVO> emptyList());
        } else if (categories.size() == 1) {
            data.setCategories(Collections.singletonList(conversionHandler.convert(AdCategoryDetailedVO.class, CollectionHelper.first(categories))));
        } else {
            final List<AdCategoryDetailedVO> categoryVOs = conversionHandler.convertList(AdCategoryDetailedVO.class, categories);
            final Map<AdCategoryDetailedVO, String> fullPathsByCategory = categoryVOs.stream().collect(Collectors.toMap(c -> c, c -> StringHelper.join(ModelHelper.getHierarchyPath(c, AdCategoryDetailedVO.PARENT), "\n")));
            Collections.sort(categoryVOs, (c1, c2) -> fullPathsByCategory.get(c1).compareTo(fullPathsByCategory.get(c2)));
            data.setCategories(categoryVOs);
        }

        data.setImages(adImageService.list(ad.getId()));
        data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencies));
        data.setPromotionalPeriodActive(ad.isPromotionalPeriodActive());

        // Set the ad questions
        data.setQuestions(getAdQuestions(ad));
        // Questions are flagged as enabled even when getAdQuestions returned an empty list because
        // the owner's type has them disabled.
        data.setQuestionsEnabled(true);
        data.setCanAskQuestion(!isLoggedAsAdOwner);
        final boolean isAdmin = isAdmin();

        // Messaging needs permission to message the owner and a viewer who is not the owner.
        // Message categories are loaded only for admins.
        final boolean canSendMessage = messageService.canSendMessageToUser(ad.getOwner()) && !isLoggedAsAdOwner;
        data.setCanSendMessage(canSendMessage);
        if (isAdmin) {
            data.setMessageCategories(conversionHandler.convertList(MessageCategoryVO.class, messageCategoryService.getAccessible()));
        }
        data.setCustomOperations(customOperationService.getRunnableOperationsForAd(new BasicAdVO(ad.getId())));
        return data;
    }

    @Override
    public boolean hasManageAccess(final AdType type, final User owner) {
        // Combines the MY_ and USER_ manage permissions of the ad type through the permission
        // builder scoped to the owner. Any type other than ADVERTISEMENT uses the web shop pair.
        return this.permission(owner).my(type == AdType.ADVERTISEMENT ? Permission.MY_ADS_MANAGE : Permission.MY_WEB_SHOP_MANAGE).user(type == AdType.ADVERTISEMENT ? Permission.USER_ADS_MANAGE : Permission.USER_WEB_SHOP_MANAGE).granted();
    }

    @Override
    public boolean hasManageAccess(final BasicAd ad) {
        AdStatus persistedStatus;
        // A transient ad has no stored status, so null is passed and the status-based refusals for
        // stored ads don't match it.
        if (ad.isTransient()) {
            persistedStatus = null;
        } else {
            persistedStatus = ad.getPersistedStatus();
        }
        return hasManageAccess(ad.getDeletedDate(), ad.getStatus(), persistedStatus, ad.getType(), ad.getOwner());
    }

    @Override
    public boolean hasManageAccess(final Date deletedDate, AdStatus status, final AdStatus persistedStatus, final AdType type, final User owner) {
        // Check the ad is not deleted, that the logged user is not a guest and that the ad is not disabled
        if (deletedDate != null || isGuest() || status == AdStatus.DISABLED) {
            return false;
        }

        // With authorization required, the owner may edit only while the stored status is not
        // PENDING or ACTIVE, such as DRAFT or HIDDEN. For other users' ads, a manager can't touch
        // a stored DRAFT, a PENDING ad needs pending-manage rights, and anything else needs the
        // USER_ manage permission.
        if (adRequiresAuthorization(type, owner)) {
            // Ad requires authorization, check differently than normal ads
            boolean ownAd = owner.equals(getLoggedUser());
            if (ownAd) {
                // Can't edit own pending / published ads
                if (ObjectHelper.isOneOf(persistedStatus, AdStatus.PENDING, AdStatus.ACTIVE)) {
                    return false;
                }
                return hasPermission(type == AdType.ADVERTISEMENT ? Permission.MY_ADS_MANAGE : Permission.MY_WEB_SHOP_MANAGE);
            } else {
                // Can't edit draft ads from other users
                if (isUserManagerOf(owner) && persistedStatus == AdStatus.DRAFT) {
                    return false;
                }
                if (persistedStatus == AdStatus.PENDING) {
                    return canManagePendingAds(owner, type);
                }
                return this.permission(owner).user(type == AdType.ADVERTISEMENT ? Permission.USER_ADS_MANAGE : Permission.USER_WEB_SHOP_MANAGE).granted();
            }
        } else {
            // Ad doesn't require authorization - that is, drafts and pending ads doesn't exist
            return hasManageAccess(type, owner);
        }
    }

    @Override
    public List<SitemapItemVO> listForSitemap() {
        // The sitemap covers only owners in the configured visible ad groups; with none, nothing
        // is queried.
        final Set<Group> adGroups = groupsHandler.flatten(getConfiguration().getVisibleAdGroups());
        if (adGroups.isEmpty()) {
            return Collections.emptyList();
        }

        final QAdImage i = QAdImage.adImage;
        // A second image alias feeds the subquery that finds the lowest image order of the same
        // ad. The left join therefore attaches the ad's first image or none. The where clause
        // keeps ACTIVE ads whose publication period contains the current date and whose owner is
        // ACTIVE or BLOCKED.
        final QAdImage i2 = new QAdImage("i2");

        // Projection that builds one sitemap item per row from the ad dates and the joined image
        // columns.
        final CustomProjection<SitemapItemVO> projection = new CustomProjection<SitemapItemVO>(SitemapItemVO.class) {

            private static final long serialVersionUID = 1L;
            {
                add($.id, $.creationDate, $.lastModified, i.id, i.key, i.width, i.height, i.contentType);
            }

            @Override
            protected SitemapItemVO instantiate() {
                final SitemapItemVO item = new SitemapItemVO();
                item.setType(SitemapItemType.AD);
                item.setId(get($.id));
                // Last modified falls back to the creation date; when both are null the item
                // carries no timestamp.
                final Date lastModified = ObjectHelper.defaultValue(get($.lastModified), get($.creationDate));
                if (lastModified != null) {
                    item.setLastModifiedMillis(String.valueOf(lastModified.getTime()));
                }
                // The left join leaves the image columns null for ads without images, so the image
                // key is built only when an image id is present.
                if (get(i.id) != null) {
                    item.setImageKey(ImageVOConverter.getKey(get(i.key), get(i.width), get(i.height), get(i.contentType)));
                }
                return item;
            }

        };

        // @formatter:off
		final DBQuery<?> query = this.from().
            leftJoin($.images, i).on(
                i.order.eq(
                    rawEntityManagerHandler.subQuery(i2).
                    where(i2.ad().eq($)).
                    select(i2.order.min()))).
            where(
                $.status.eq(AdStatus.ACTIVE), 
                Expressions.currentDate().between($.publicationPeriod().begin, $.publicationPeriod().end),
                $.owner().group().in(adGroups),
                $.owner().status.in(UserStatus.ACTIVE, UserStatus.BLOCKED));
	    // @formatter:on

        return query.list(projection);
    }

    @Override
    public BasicAdVO loadVO(final BasicAdVO adVO) throws FrameworkException {
        // The VO class follows the ad's type; any other type throws IllegalArgumentException.
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        final AdType type = ad.getType();
        switch (type) {
            case ADVERTISEMENT:
                return conversionHandler.convert(AdvertisementVO.class, ad);
            case WEB_SHOP:
                return conversionHandler.convert(AdWebShopVO.class, ad);
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public BasicAd newEntity(final AdDataParams params) {
        // Only WEB_SHOP creates a web shop ad; any other type, or null, creates a plain
        // advertisement.
        final boolean isWebShop = params.getType() == AdType.WEB_SHOP;
        final BasicAd ad = isWebShop ? new AdWebShop() : new Advertisement();
        User owner = conversionHandler.convert(User.class, params.getUser());
        // Without a user in the params the logged user becomes the owner. The validation below
        // fails only when neither exists.
        if (owner == null) {
            owner = getLoggedUser();
        }
        ad.setOwner(owner);
        final User user = ad.getOwner();

        // Validate the owner exists
        final Validator validator = new Validator();
        validator.property(BasicAdDTO.OWNER, MarketplaceKeys.Advertisements.OWNER).required();
        validate(validator, ad);

        // The base ad supplies only its publication period; no other content is copied.
        if (params.getBasedOnId() != null) {
            // Base the new ad on another
            final BasicAd baseAd = find(params.getBasedOnId());
            ad.setPublicationPeriod(baseAd.getPublicationPeriod());
        } else {
            final TimeInterval defaultAdPublicationTime = productsHandler.getAccessor(user).member().getDefaultAdPublicationTime();
            // The default period runs from the start of today in the configured time zone to the
            // end of today plus the product interval. With a 30-day interval, an ad created at any
            // hour of day D runs to the end of day D plus 30 days. A missing or invalid interval
            // leaves the period unset.
            if (defaultAdPublicationTime != null && defaultAdPublicationTime.isValid()) {
                // Calculate the default publication time interval according to the timezone's current time
                final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
                final Date now = DateHelper.shiftToBegin(DateHelper.now(), timeZone);
                final Date end = DateHelper.add(DateHelper.shiftToEnd(now, timeZone), defaultAdPublicationTime);
                ad.setPublicationPeriod(new DatePeriod(now, end));
            }
        }

        // Default custom field values come from the fields visible to the owner, with the
        // session's user-manager flag.
        final List<AdCustomField> customFields = adCustomFieldService.listVisible(owner, getSessionData().isUserManager());
        customFieldValueHandler.setDefaultValues(ad, customFields);
        return ad;
    }

    @Override
    public void removeAll(final User user) {
        // Every non-deleted ad of the user is removed logically, with no flush per ad.
        final CloseableIterator<BasicAd> ads = this.from($).where($.owner().eq(user), $.deletedDate.isNull()).iterate($);
        this.processBatch(ads, ad -> doRemove(ad, false));
    }

    @Override
    public Page<BasicAdVO> search(final BasicAdQuery params) {
        // Search goes wholly to the native query handler, so statuses and groups must already be
        // prepared by the caller, for example through checkStatus.
        return nativeQueryHandler.searchAds(params);
    }

    @Override
    public void setAsDraft(final BasicAdVO adVO, final String comments) {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Same rule as the view flag: stored status ACTIVE or HIDDEN, authorization required, and
        // the caller is the owner or manages the owner's pending ads.
        if (!canSetAsDraft(adRequiresAuthorization(ad), ad)) {
            throw new IllegalActionException();
        }
        // Comments become authorization notes only when someone other than the owner demotes the
        // ad; an owner's comments are dropped.
        if (!ad.getOwner().equals(getLoggedUser())) {
            ad.setAuthorizationNotes(comments);
        }

        // Set the status
        ad.setStatus(AdStatus.DRAFT);
    }

    @Override
    public void setHidden(final BasicAdVO adVO, final boolean hidden) {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        final boolean adRequiresAuthorization = adRequiresAuthorization(ad);
        // Only the owner-or-manager and status check applies here, without the manage-access check
        // that the view data adds. false makes the ad ACTIVE whatever its status was.
        if (!canHideOrUnhideAd(adRequiresAuthorization, ad.getPersistedStatus(), ad.getOwner())) {
            throw new IllegalActionException();
        }
        // Set the status
        ad.setStatus(hidden ? AdStatus.HIDDEN : AdStatus.ACTIVE);
    }

    @Override
    public BasicAdDTO toDTO(final BasicAd entity) {
        // Logically removed ads are reported as not found, so every detail path through toDTO
        // hides them.
        if (entity.getDeletedDate() != null) {
            // This entity is a logically removed ad
            throw new EntityNotFoundException(BasicAd.class, entity.getId());
        }
        return super.toDTO(entity);
    }

    @Override
    protected void addCustomNameValidations(final Property name, final BasicAdDTO namedDTO) {
        // Ad names allow words of up to 50 characters, half the word limit applied to
        // descriptions.
        name.maxWordSize(50);
    }

    @Override
    protected void doRemove(final BasicAd ad, final boolean flush) {
        // Mark as removed
        final Date deletedDate = DateHelper.now();
        // Removal is logical: the row stays, and the deleted date keeps it out of the counts and
        // listings in this class.
        ad.setDeletedDate(deletedDate);

        // Close the last ad history log entry
        final AdHistoryLog previousEntry = getLastAdHistoryLogEntry(ad);
        // The open history entry is closed at the same instant as the deletion date.
        if (previousEntry != null) {
            previousEntry.setEndDate(deletedDate);
        }

        // Remove the ad images
        adImageService.removeAll(ad);

        // Remove custom values
        customFieldValueHandler.removeAll(true, ad);
        // Batch removal passes false and leaves flushing to the batch.
        if (flush) {
            flush();
        }

    }

    @Override
    protected AdDetailsData getData(final BasicAd ad) {
        // The edit form data comes from the owner's product limits, configuration and custom
        // fields, and never from the logged user's.
        final ProductsAccessor productAccessor = productsHandler.getAccessor(ad.getOwner());
        final MemberProductAccessor memberProductAccessor = productAccessor.member();
        final boolean isWebShop = ad instanceof AdWebShop;

        final AdDetailsData data = isWebShop ? new WebShopAdDetailsData() : new AdDetailsData();
        data.setDto(toDTO(ad));
        data.setMaxImages(memberProductAccessor.getMaxAdImages());
        int maxAdDescriptionSize = memberProductAccessor.getMaxAdDescriptionSize();
        // A size of 0 is treated as no configured limit and replaced by 1000 characters.
        if (maxAdDescriptionSize == 0) {
            maxAdDescriptionSize = DEFAULT_MAX_AD_DESCRIPTION_SIZE;
        }
        data.setDescriptionMaxLength(maxAdDescriptionSize);
        data.setMaxCategoriesPerAd(memberProductAccessor.getMaxCategoriesPerAd());
        data.setMaxAddressesPerAd(memberProductAccessor.getMaxAddressesPerAd());

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(ad.getOwner());
        data.setAddressListData(adAddressService.getAddressListData(ad));
        data.setAddressConfiguration(configurationService.toAddressConfiguration(configuration));

        final List<AdCustomFieldActions> customFieldActions = adCustomFieldService.listVisibleActionsEnabledToOwner(ad.getOwner());
        data.setCustomFieldActions(customFieldActions);

        // The custom field VOs from the actions are gathered into a set, so their values can be
        // loaded by script with the ad bound as "ad".
        final Set<CustomFieldDetailedVO> customFieldVOs = customFieldActions.stream().map(AdCustomFieldActions::getCustomField).collect(Collectors.toSet());

        final Map<String, Object> fieldVariables = new HashMap<String, Object>();
        fieldVariables.put("ad", ad);
        customFieldValueHandler.fillValuesFromScript(AdCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFieldVOs);

        // A new ad, or one without a price, may pick any currency accessible to the owner. Once
        // priced, only its current currency is offered.
        if (ad.isTransient() || ad.getPrice() == null) {
            final List<Currency> currencies = currencyService.listAccessible(ad.getOwner());
            data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencies));
        } else {
            data.setCurrencies(Arrays.asList(conversionHandler.convert(CurrencyVO.class, ad.getPrice().getCurrency())));
        }

        final int maxAds = memberProductAccessor.getMaxAds();
        // A transient ad counts as if already saved. With maxAds 5 and 4 existing ads, a new ad
        // gives 4 + 1 = 5, and 5 < 5 is false. Editing an existing ad gives 4 < 5, which is true.
        final int adsCount = getUserAdsCount(ad.getOwner()) + (ad.isTransient() ? 1 : 0);
        final boolean canCreateNew = adsCount < maxAds;
        data.setCanCreateNew(canCreateNew);

        final ConfigurationAccessor configurationAccessor = configurationHandler.getAccessor(ad.getOwner());
        // Address selection is offered only when the product allows at least one address and the
        // owner's configuration uses the map.
        if (productAccessor.product().getMaxAddresses() > 0 && configurationAccessor.isUseMap()) {
            data.setCanSetAddress(true);
            data.setAddresses(addressService.getAddresses(ad.getOwner(), false, true));
        }

        final boolean requiresAuthorization = adRequiresAuthorization(ad);
        data.setAdsRequireAuthorization(requiresAuthorization);
        data.setCanHide(canHideOrUnhideAd(requiresAuthorization, ad));
        data.setCanSubmitForAuthorization(canSubmitForAuthorization(ad));
        data.setCanSaveAsDraft(canSaveAsDraft(requiresAuthorization, ad));

        // Fill the categories
        final AdCategoryQuery query = new AdCategoryQuery();
        query.setUnlimited();
        data.setCategories(adCategoryService.search(query).getPageItems());

        // Web shop extras are the web shop authorization flag, the owner's web shop setting and
        // the delivery methods allowed to the owner.
        if (isWebShop) {
            final WebShopAdDetailsData webShopData = (WebShopAdDetailsData) data;
            webShopData.setWebShopAdsRequireAuthorization(memberProductAccessor.isWebShopAdsRequireAuthorization());
            final AdWebShopSetting setting = adWebShopSettingService.getAdWebShopSetting(ad.getOwner());
            webShopData.setSetting(conversionHandler.convert(AdWebShopSettingVO.class, setting));

            final List<AdDeliveryMethod> deliveryMethods = adDeliveryMethodService.listAllowed(ad.getOwner());
            webShopData.setDeliveryMethods(conversionHandler.convertList(AdDeliveryMethodVO.class, deliveryMethods));
        }

        // Images, questions and the period reset need a stored ad.
        if (ad.isPersistent()) {
            // Fill the images
            data.setImages(adImageService.list(ad.getId()));
            data.setQuestions(getAdQuestions(ad));

            // Setting the default publication time interval according to the timezone's current time
            final TimeInterval defaultAdPublicationTime = memberProductAccessor.getDefaultAdPublicationTime();
            final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
            final Date now = DateHelper.shiftToBegin(DateHelper.now(), timeZone);
            final Date end = DateHelper.add(DateHelper.shiftToEnd(now, timeZone), defaultAdPublicationTime);

            // An expired ad opened for editing gets a fresh default period starting today and
            // loses its promotional period, so saving it republishes it instead of keeping past
            // dates.
            if (ad.getStatus() == AdStatus.EXPIRED) {
                // Set the default publication period
                data.getDto().getPublicationPeriod().setBegin(toDateTime(now));
                data.getDto().getPublicationPeriod().setEnd(toDateTime(end));
                data.getDto().setPromotionalPeriod(null);
            }
        }
        return data;
    }

    @Override
    protected MessageKey getNameMessageKey() {
        return MarketplaceKeys.Advertisements.NAME;
    }

    @Override
    protected DBQuery<?> getUniqueNameQuery(final BasicAdDTO dto) {
        return null;
    }

    @Override
    protected void onAfterSave(final BasicAd ad, final BasicAd currentCopy, final Object dataFromOnBeforeSave) {
        // Custom field values are processed first, before any notification or log reads the ad.
        customFieldValueHandler.processAfterSave(ad);

        // Check to notify admin
        if ((currentCopy == null || currentCopy.getStatus() == AdStatus.DRAFT) && ad.getStatus() == AdStatus.PENDING) {
            // Admins are notified only when an ad enters PENDING as a new ad or from DRAFT. Saving
            // an ad that is already PENDING doesn't notify again.
            notificationHandler.admin().adPendingAuthorization(ad);
        }

        // Update the ad history log
        updateAdHistoryLog(ad, currentCopy);

        // Schedule a new ad interest notification task
        if (currentCopy == null) {
            // Only inserts wake the interest notification task; edits don't.
            pollingTaskHandler.scheduleAwake(AdInterestNotificationPollingTask.class);
        }

        if (ad instanceof AdWebShop) {
            final AdWebShop webshop = (AdWebShop) ad;
            // Check if product number was generated
            final AdWebShopSetting setting = adWebShopSettingService.getAdWebShopSetting(webshop.getOwner());
            // With generated numbers, the number is rewritten from the id on every save, here
            // after saving when the id is available. Without a setting, or with manual numbers,
            // the product number is left as entered.
            if (setting != null && setting.isProductNumberGenerated()) {
                String productNumber = webshop.getId().toString();
                // For example, id 7 becomes "00007", while id 123456 stays "123456".
                if (productNumber.length() < MIN_PRODUCT_NUMBER_LENGTH) {
                    productNumber = StringUtils.leftPad(productNumber, MIN_PRODUCT_NUMBER_LENGTH, '0');
                }
                webshop.setProductNumber(productNumber);
            }
        }

        // Temporary uploaded images are imported before the base hook runs.
        adImageService.importTempImages(ad);
        super.onAfterSave(ad, currentCopy, dataFromOnBeforeSave);
    }

    @Override
    protected Object onBeforeSave(final BasicAd ad, final BasicAd currentCopy) {
        // The limit is checked on insert only. With maxAds 5 and 5 counted ads the insert fails
        // with MaxItemsException(5), and a limit of 0 blocks every insert. Ads removed from the
        // owner are not counted.
        if (ad.isTransient()) {
            // If the ad is being inserted, check that the owner hasn't reached the max number of ads
            final User user = ad.getOwner();
            final int maxAds = productsHandler.getAccessor(user).member().getMaxAds();
            final int adsCount = getUserAdsCount(user);
            if (adsCount >= maxAds) {
                throw new MaxItemsException(maxAds);
            }
            // A creation date already set by the caller is kept.
            if (ad.getCreationDate() == null) {
                ad.setCreationDate(DateHelper.now());
            }
        }

        // Check the promotional period is correctly set
        if (ad.getPromotionalPrice() == null) {
            // Without a promotional price, any promotional period is dropped.
            ad.setPromotionalPeriod(null);
        }
        // Requires processing from schedulling only if the end of the promotional period is after now
        if (ad.getPromotionalPeriod() != null && ad.getPromotionalPeriod().getEnd().after(DateHelper.now())) {
            // The ad is marked for scheduled processing only while its promotional period ends in
            // the future.
            ad.setDoProcess(true);
        }

        // The following steps apply to edits only and compare against the stored copy.
        if (currentCopy != null) {
            // Set the last modified when editing
            ad.setLastModified(new Date());
            // Check if expiration notification needed
            if (ad.getPublicationPeriod().getEnd().after(currentCopy.getPublicationPeriod().getEnd())) {
                // Extending the publication end turns the expiration notification back on;
                // shortening or keeping it leaves the flag alone.
                ad.setExpirationNotified(false);
            }

            // Set the current addresses if the user has not the Address permission
            if (!canViewAddresses(currentCopy.getOwner()) && CollectionHelper.isNotEmpty(currentCopy.getAddresses())) {
                // The stored addresses are kept when the address field isn't viewable for the
                // owner, so a save by someone who couldn't see them doesn't clear them.
                ad.setAddresses(currentCopy.getAddresses());
            }
        }

        if (ad instanceof AdWebShop) {
            final AdWebShop webshop = (AdWebShop) ad;
            // NOT_AVAILABLE stock clears the quantity, the cart limits and the minimum stock
            // limit.
            if (webshop.getStockType() == AdWebShopStockType.NOT_AVAILABLE) {
                // Unset the values related to the WebShop availability
                webshop.setStockQuantity(null);
                webshop.setMaxAllowedInCart(null);
                webshop.setMinAllowedInCart(null);
                webshop.setMinimumStockLimit(null);
            }

            if (currentCopy != null) {
                final AdWebShop currentWebShop = (AdWebShop) currentCopy;
                // The low-stock flag is reset when the new quantity is above the new minimum and
                // either value changed, with nulls counted as zero. Stored stock 3 with minimum 5,
                // saved as stock 10 with minimum 5: 10 > 5 and the stock changed, so the flag
                // resets. Stock 5 with minimum 5 is not above the minimum and keeps the flag.
                if (webshop.getStockType() == AdWebShopStockType.QUANTITY) {
                    final BigDecimal minimumQuantity = BigDecimalHelper.zeroWhenNull(currentWebShop.getMinimumStockLimit());
                    final BigDecimal stockQuantity = BigDecimalHelper.zeroWhenNull(currentWebShop.getStockQuantity());
                    final BigDecimal newMinimumQuantity = BigDecimalHelper.zeroWhenNull(webshop.getMinimumStockLimit());
                    final BigDecimal newStockQuantity = BigDecimalHelper.zeroWhenNull(webshop.getStockQuantity());
                    if (BigDecimalHelper.compareTo(newStockQuantity, newMinimumQuantity) > 0 && (!BigDecimalHelper.areEquals(minimumQuantity, newMinimumQuantity) || !BigDecimalHelper.areEquals(stockQuantity, newStockQuantity))) {
                        // Quantity exceeded the minimum limit. Set the low limit notification as not done
                        webshop.setLowStockNotified(false);
                    }
                }
            }
        }

        // EXPIRED, SCHEDULED and DISABLED never survive a save; the ad becomes ACTIVE. Status
        // validation accepts ACTIVE, SCHEDULED and EXPIRED under one rule, so all three end as
        // ACTIVE here.
        if (ObjectHelper.isOneOf(ad.getStatus(), AdStatus.EXPIRED, AdStatus.SCHEDULED, AdStatus.DISABLED)) {
            // If an user tries to save the ad with an invalid state, active it
            ad.setStatus(AdStatus.ACTIVE);

        }
        // Any save restores an ad that disableInCurrencies had flagged as removed from owner.
        ad.setRemovedFromOwner(false);

        // Check to notify the user
        if (currentCopy != null) {
            // When admin has authorized or rejected an ad
            if (currentCopy.getStatus() == AdStatus.PENDING && ad.getStatus() == AdStatus.ACTIVE) {
                // PENDING to ACTIVE counts as authorization and PENDING to DRAFT as rejection; the
                // owner is notified either way with the ad name.
                notificationHandler.user(ad.getOwner()).marketplaceSeller().adAuthorized(ad, ad.getName());
            } else if (currentCopy.getStatus() == AdStatus.PENDING && ad.getStatus() == AdStatus.DRAFT) {
                notificationHandler.user(ad.getOwner()).marketplaceSeller().adRejected(ad, ad.getName());
            }
        }

        // Notes change only on rejection or when an ACTIVE or HIDDEN ad goes back to DRAFT.
        // Otherwise the stored notes are kept on edit and cleared on insert, so notes sent in the
        // DTO are ignored.
        final boolean adBeingRejected = currentCopy != null && currentCopy.getStatus() == AdStatus.PENDING && ad.getStatus() == AdStatus.DRAFT;
        final boolean adBackToDraft = currentCopy != null && ObjectHelper.isOneOf(currentCopy.getPersistedStatus(), AdStatus.ACTIVE, AdStatus.HIDDEN) && ad.getStatus() == AdStatus.DRAFT;
        if (!adBeingRejected && !adBackToDraft) {
            if (currentCopy != null) {
                ad.setAuthorizationNotes(currentCopy.getAuthorizationNotes());
            } else {
                ad.setAuthorizationNotes(null);
            }
        }

        // No data is passed on to onAfterSave.
        return null;
    }

    @Override
    protected void preProcessCurrentCopy(final BasicAdDTO dto, final BasicAd currentCopy) {
        // Initialize custom values
        currentCopy.getCustomValues().size();
        // The size() calls on the custom values, and on each value's enumerated values, force
        // those collections to load into the current copy; the sizes themselves are discarded.
        if (CollectionHelper.isNotEmpty(currentCopy.getCustomValues())) {
            for (final AdCustomFieldValue cfv : currentCopy.getCustomValues()) {
                cfv.getEnumeratedValues().size();
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the owner's network path with the registry.
        networkPathRegistry.register($.owner().network());
    }

    @Override
    protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final BasicAd ad) {
        AdExtensionPointEvent event;
        try {
            // The CRUD operation maps to the ad event of the same name. An operation with no
            // same-named event makes valueOf throw, and it gets no accessor.
            event = AdExtensionPointEvent.valueOf(operation.name());
        } catch (final Exception e) {
            return null;
        }

        // Extension points are filtered by the owner's group and receive the ad as the "ad"
        // attribute.
        return extensionPointService.newAccessor(event, new ExtensionPointFilter(ad.getOwner().getGroup())).attribute("ad", ad);
    }

    @Override
    protected EntityLogDescriptor resolveLogDescriptor(final BasicAd ad) {
        // The log descriptor is built for the ad's DTO type. Tracked fields get their label keys,
        // and fields such as the owner, uploaded images, creation date, promotional-active flag
        // and raw custom values are ignored. Custom fields enabled for the owner are logged
        // through the value handler.
        final EntityLogDescriptor log = new EntityLogDescriptor(resolveDTOType(ad)).property(BasicAdDTO.NAME, MarketplaceKeys.Advertisements.NAME).property(BasicAdDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).property(BasicAdDTO.STATUS, MarketplaceKeys.Advertisements.STATUS)
        .property(BasicAdDTO.CATEGORIES, MarketplaceKeys.Advertisements.CATEGORY).property(BasicAdDTO.PUBLICATION_PERIOD, MarketplaceKeys.Advertisements.PUBLICATION_PERIOD).property(BasicAdDTO.PRICE, MarketplaceKeys.Advertisements.PRICE)
        .property(BasicAdDTO.PROMOTIONAL_PERIOD, MarketplaceKeys.Advertisements.PROMOTIONAL_PERIOD).property(BasicAdDTO.PROMOTIONAL_PRICE, MarketplaceKeys.Advertisements.PROMOTIONAL_PRICE).property(BasicAdDTO.AUTHORIZATION_NOTES, MarketplaceKeys.Advertisements.AUTHORIZATION_NOTES)
        .property(BasicAdDTO.ADDRESSES, MarketplaceKeys.Advertisements.ADDRESSES).ignore(BasicAdDTO.OWNER).ignore(BasicAdDTO.UPLOADED_IMAGES).ignore(BasicAdDTO.CREATION_DATE).ignore(BasicAdDTO.PROMOTIONAL_PERIOD_ACTIVE).ignore(BasicAdDTO.CUSTOM_VALUES).customFields(
                adCustomFieldService.listEnabled(ad.getOwner()), customFieldValueHandler);

        // Web shop ads also log the product number, decimal flag, cart limits, stock fields and
        // delivery methods.
        if (ad instanceof AdWebShop) {
            log.property(AdWebShopDTO.PRODUCT_NUMBER, MarketplaceKeys.Advertisements.PRODUCT_NUMBER).property(AdWebShopDTO.ALLOW_DECIMAL, MarketplaceKeys.Advertisements.ALLOW_DECIMAL).property(AdWebShopDTO.MIN_ALLOWED_IN_CART, MarketplaceKeys.Advertisements.MIN_ALLOWED_IN_CART)
            .property(AdWebShopDTO.MAX_ALLOWED_IN_CART, MarketplaceKeys.Advertisements.MAX_ALLOWED_IN_CART).property(AdWebShopDTO.STOCK_TYPE, MarketplaceKeys.Advertisements.STOCK_TYPE).property(AdWebShopDTO.STOCK_QUANTITY, MarketplaceKeys.Advertisements.STOCK_QUANTITY)
            .property(AdWebShopDTO.MINIMUM_STOCK_LIMIT, MarketplaceKeys.Advertisements.MINIMUM_STOCK_LIMIT).property(AdWebShopDTO.DELIVERY_METHODS, MarketplaceKeys.Advertisements.DELIVERY_METHODS);
        }
        return log;
    }

    @Override
    protected Validator resolveValidator(final BasicAdDTO dto) {
        // Common validations (owner, status, categories, description, periods, custom fields and
        // images) come first, then the type-specific ones.
        final Validator validator = resolveCommonValidator(dto);

        // Add validations for Advertisements or WebShops
        if (dto instanceof AdvertisementDTO) {
            // Any DTO that isn't an AdvertisementDTO is treated as a web shop and cast to
            // AdWebShopDTO.
            addAdvertisementValidations(dto, validator);
        } else {
            addWebshopValidations(dto, validator);
        }

        // Categories - can not be tree parents, just leafs
        validator.property(BasicAdDTO.CATEGORIES, MarketplaceKeys.Advertisements.CATEGORY).add(new BasePropertyValidation() {
            @Override
            protected boolean isValid(final Object object, final Object property, final Object value) {
                // The selected category VOs are converted to entities. Null means nothing was
                // selected, which passes here; the required check in resolveCommonValidator covers
                // that case.
                final Set<AdCategory> categories = getConversionHandler().convertSet(AdCategory.class, (Set<AdCategoryVO>) value);
                if (categories == null) {
                    return true;
                }

                // A single category with children fails the whole set, even among several leaves.
                final long treeParentsCount = categories.stream().filter(c -> !c.isLeaf()).count();
                if (treeParentsCount == 0) {
                    return true;
                }
                return false;

            }

        });
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends BasicAd>, Class<? extends BasicAdDTO>> subClassMappings() {
        // The same static map serves every instance.
        return SUBCLASS_MAPPINGS;
    }

    private void addAdvertisementValidations(final BasicAdDTO dto, final Validator validator) {
        // The price is only validated when it is set
        final CurrencyAmountDTO price = dto.getPrice();
        // An advertisement's price is optional: only an amount triggers validatePrice, so a
        // currency without an amount passes.
        if (price != null && price.getAmount() != null) {
            validatePrice(validator, dto);
        }
    }

    /**
     * Adds the permitted publication period limit validation.
     */
    private void addPublicationPeriodValidations(final BasicAdDTO dto, final Validator validator, final User owner) {
        final Property publicationPeriodProp = validator.property(BasicAdDTO.PUBLICATION_PERIOD, MarketplaceKeys.Advertisements.PUBLICATION_PERIOD);
        // The period is required and checked as a period whether or not the product sets a
        // maximum.
        publicationPeriodProp.required().period();

        final TimeInterval maxAdPublicationTime = productsHandler.getAccessor(owner).member().getMaxAdPublicationTime();
        // The maximum applies only when the product sets one and the DTO has a publication period.
        if (maxAdPublicationTime != null && RequiredValidation.isValid(dto.getPublicationPeriod())) {
            final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
            // Calculate the limit date of the publication period according to the configured max publication time. The date is shifted to
            // the end to ensure no problems when the limit falls in daylight saving changes
            final Date dateLimit = DateHelper.add(DateHelper.shiftToEnd(toDate(dto.getPublicationPeriod().getBegin()), timeZone), maxAdPublicationTime);
            // The limit is the end of the begin day plus the maximum time, so a period starting at
            // any hour of day D with a 7-day maximum may end up to the end of day D plus 7 days.
            // Only the end is checked, and the error shows the product interval in lower case.
            publicationPeriodProp.nested(DatePeriodDTO.END, GeneralKeys.Ui.PERIOD_END).add((object, property, value) -> {
                Date endDate = toDate((DateTime) value);
                if (endDate != null && endDate.after(dateLimit)) {
                    TimeInterval interval = productsHandler.getAccessor(owner).member().getMaxAdPublicationTime();
                    return new ValidationError(MarketplaceKeys.Advertisements.ERROR_MAX_PUBLICATION_PERIOD_EXCEEDED, getFormatter().format(interval).toLowerCase());
                }
                return null;

            });
        }
    }

    /**
     * Adds the status validations.
     */
    private void addStatusValidations(final BasicAdDTO dto, final Validator validator, final User owner) {
        // The type comes from the DTO class. This method may also fill in the DTO status, so later
        // validations and the save see that default.
        final AdType adType = dto instanceof AdWebShopDTO ? AdType.WEB_SHOP : AdType.ADVERTISEMENT;
        final boolean adsRequireAuthorization = adRequiresAuthorization(adType, owner);

        // For stored ads the status is read from the database, not taken from the DTO.
        final AdStatus persistedStatus = dto.isPersistent() ? find(dto.getId()).getPersistedStatus() : null;
        final boolean isTransient = dto.isTransient();
        // Try to set the status when saving
        if (dto.getStatus() == null) {
            // New ads default to DRAFT when authorization is required and to ACTIVE otherwise;
            // stored ads keep their stored status.
            if (isTransient) {
                dto.setStatus(adsRequireAuthorization ? AdStatus.DRAFT : AdStatus.ACTIVE);
            } else {
                dto.setStatus(persistedStatus);
            }
        }

        // && binds tighter than ||, so this holds for an advertisement DTO with the pending-ads
        // manage permission or for a web shop DTO with the pending web shop manage permission.
        final boolean userManagerCanManagePendingAds = dto instanceof AdvertisementDTO && hasPermission(Permission.USER_PENDING_ADS_MANAGE) || dto instanceof AdWebShopDTO && hasPermission(Permission.USER_PENDING_WEB_SHOP_MANAGE);
        boolean condition = false;
        // The owner editing their own ad may set DRAFT or PENDING only when authorization is
        // required, and only on insert or from a stored DRAFT. ACTIVE, SCHEDULED and EXPIRED
        // follow canActivateMyAd, HIDDEN follows canHideOrUnhideAd, and DISABLED is never
        // accepted.
        if (owner.equals(getLoggedUser())) {
            switch (dto.getStatus()) {
                case DRAFT:
                    // We can submit a draft if we are creating the ad or it was already a draft
                    condition = adsRequireAuthorization && (isTransient || persistedStatus == AdStatus.DRAFT);
                    break;
                case PENDING:
                    // For example, an owner under authorization who submits a stored DRAFT as
                    // PENDING is accepted, while a stored ACTIVE set to PENDING is refused.
                    condition = adsRequireAuthorization && (isTransient || persistedStatus == AdStatus.DRAFT);
                    break;
                case ACTIVE:
                case SCHEDULED:
                case EXPIRED:
                    // For example, under authorization a new ad (stored status null) set to ACTIVE
                    // is refused, while a stored HIDDEN ad set to ACTIVE is accepted.
                    condition = canActivateMyAd(isTransient, adsRequireAuthorization, persistedStatus);
                    break;
                case HIDDEN:
                    condition = canHideOrUnhideAd(adsRequireAuthorization, persistedStatus, owner);
                    break;
                case DISABLED:
                    // The disabled status can't be set
                    condition = false;
                    break;
                default:
                    throw new IllegalStateException();
            }
        } else {
            // Another user is set as owner: broker editing advertisement
            // Or admin is editing a user ad
            switch (dto.getStatus()) {
                case DRAFT:
                    // A manager may send an ad back to DRAFT only when authorization is required,
                    // the ad is stored as PENDING and the manager holds pending rights.
                    condition = adsRequireAuthorization && persistedStatus == AdStatus.PENDING && userManagerCanManagePendingAds;
                    break;
                case PENDING:
                    // Reads as (authorization required, new ad and no pending rights) or (stored
                    // PENDING and pending rights). A manager without pending rights creates new
                    // ads as pending for the owner, and one with them may keep a pending ad
                    // pending.
                    condition = adsRequireAuthorization && isTransient && !userManagerCanManagePendingAds || persistedStatus == AdStatus.PENDING && userManagerCanManagePendingAds;
                    break;
                case ACTIVE:
                case EXPIRED:
                case SCHEDULED:
                    // A manager may create ads directly as active when no authorization is
                    // required or when holding pending rights. Stored ads follow canActivateUserAd
                    // on their stored status.
                    condition = canActivateUserAd(isTransient, adsRequireAuthorization, persistedStatus, userManagerCanManagePendingAds);
                    break;
                case HIDDEN:
                    condition = canHideOrUnhideAd(adsRequireAuthorization, persistedStatus, owner);
                    break;
                case DISABLED:
                    // The disabled status can't be set
                    condition = false;
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
        // One invalid error on the status property covers every refused transition.
        if (!condition) {
            validator.property(BasicAdDTO.STATUS, MarketplaceKeys.Advertisements.STATUS).invalid();
        }
    }

    private void addWebshopValidations(final BasicAdDTO dto, final Validator validator) {
        // The cast relies on resolveValidator sending only non-advertisement DTOs here.
        final AdWebShopDTO wsDTO = (AdWebShopDTO) dto;

        // Price
        validatePrice(validator, dto);

        // Unlike advertisements, a web shop price is always validated. The setting is read for the
        // DTO owner, or for the logged user when the DTO has none.
        User user = conversionHandler.convert(User.class, wsDTO.getOwner());
        if (user == null) {
            user = getLoggedUser();
        }
        final AdWebShopSetting setting = adWebShopSettingService.getAdWebShopSetting(user);
        // The product number is checked only when the owner has a setting that doesn't generate
        // numbers. It is then required, must match the setting's mask and may not contain "@".
        if (setting != null && !setting.isProductNumberGenerated()) {
            validator.property(AdWebShopDTO.PRODUCT_NUMBER, MarketplaceKeys.Advertisements.PRODUCT_NUMBER).required().maskValue(setting.getProductNumberMask()).add(new BasePropertyValidation() {
                @Override
                protected boolean isValid(final Object object, final Object property, final Object value) {
                    // Check the "@" is not present
                    return !((String) value).contains("@");
                }
            });
        }

        // Validate Min / Max replenishment values. It is enough to compare here with
        // the max replenishment, as it considers already the
        // allowDecimal. However, its not required to validate the integer because
        // that the fields types forces that
        if (wsDTO.getMaxAllowedInCart() != null && wsDTO.getMinAllowedInCart() != null) {
            // The minimum must be below the maximum. Without decimals the maximum is truncated by
            // intValue, so a maximum of 4.7 compares as 4: a minimum of 4 fails and 3 passes.
            validator.property(AdWebShopDTO.MIN_ALLOWED_IN_CART, MarketplaceKeys.Advertisements.MIN_ALLOWED_IN_CART).lessThan(wsDTO.isAllowDecimal() ? wsDTO.getMaxAllowedInCart() : wsDTO.getMaxAllowedInCart().intValue());
        }

        if (wsDTO.getStockType() == AdWebShopStockType.QUANTITY) {
            // The stock quantity becomes mandatory when the user select the stock type as Quantity

            validator.property(AdWebShopDTO.STOCK_QUANTITY, MarketplaceKeys.Advertisements.STOCK_QUANTITY).required().positiveOrZero();
            // The stock limit can not be zero nor negative when its not null
            final Property minLimitProp = validator.property(AdWebShopDTO.MINIMUM_STOCK_LIMIT, MarketplaceKeys.Advertisements.MINIMUM_STOCK_LIMIT);
            minLimitProp.positiveNonZero(2);

            // The minimum stock limit must not be greater than the stock quantity
            if (wsDTO.getMinimumStockLimit() != null) {
                // Added only when a minimum is given. With decimals the minimum and stock are
                // compared exactly; otherwise both are truncated, so minimum 5.9 with stock 5.1
                // compares 5 <= 5 and passes.
                minLimitProp.add(new BasePropertyValidation(new ValidationError(MarketplaceKeys.Advertisements.ERROR_STOCK_LIMIT_GREATER_THAN_STOCK)) {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final Object value) {
                        if (wsDTO.getMinimumStockLimit() != null && wsDTO.getStockQuantity() != null) {
                            if (wsDTO.isAllowDecimal()) {
                                return BigDecimalHelper.compareTo(wsDTO.getMinimumStockLimit(), wsDTO.getStockQuantity()) <= 0;
                            } else {
                                return wsDTO.getMinimumStockLimit().intValue() <= wsDTO.getStockQuantity().intValue();
                            }
                        }
                        return true;
                    }
                });
            }
        }

        // Ensure that every selected delivery method is enabled and not removed
        validator.property(AdWebShopDTO.DELIVERY_METHODS, MarketplaceKeys.Advertisements.DELIVERY_METHODS).add((object, property, value) -> {
            // Each selected method is loaded by conversion, and a single disabled or removed
            // method fails the whole selection with one error.
            final AdWebShopDTO dto1 = (AdWebShopDTO) object;
            if (CollectionHelper.isNotEmpty(dto1.getDeliveryMethods())) {
                for (final AdDeliveryMethodVO deliveryMethodVO : dto1.getDeliveryMethods()) {
                    final AdDeliveryMethod deliveryMethod = conversionHandler.convert(AdDeliveryMethod.class, deliveryMethodVO);
                    if (!deliveryMethod.isEnabled() || deliveryMethod.isRemovedFromOwner()) {
                        return new ValidationError(MarketplaceKeys.Advertisements.ERROR_INVALID_DELIVERY_METHODS);
                    }
                }
            }
            return null;
        });
    }

    /**
     * Check if it is necessary to update the history log for the given ads.
     */
    private boolean adHistoryLogUpdateNeeded(final BasicAd ad, final BasicAd currentCopy) {
        // Ad was recently created.
        if (currentCopy == null) {
            // A new ad always needs its first entry.
            return true;
        }

        // Publication period
        DatePeriod oldPeriod = currentCopy.getPublicationPeriod();
        DatePeriod newPeriodDto = ad.getPublicationPeriod();
        // Begin and end are compared with equals, so any change to either date opens a new entry.
        // Price, text or category changes never do.
        if (!newPeriodDto.getBegin().equals(oldPeriod.getBegin())) {
            return true;
        }
        if (!newPeriodDto.getEnd().equals(oldPeriod.getEnd())) {
            return true;
        }

        // Hidden
        if (ad.isHidden() != currentCopy.isHidden()) {
            return true;
        }

        // Removed from owner
        if (ad.isRemovedFromOwner() != currentCopy.isRemovedFromOwner()) {
            return true;
        }

        // Only the publication period, the hidden flag and the removed-from-owner flag, the
        // aspects stored in an entry, count as changes.
        return false;
    }

    private boolean adRequiresAuthorization(final AdType adType, final User owner) {
        final MemberProductAccessor member = productsHandler.getAccessor(owner).member();
        // A null type counts as an advertisement. The answer is the owner's member product flag,
        // regardless of who is logged in.
        return adType == null || adType == AdType.ADVERTISEMENT ? member.isAdsRequireAuthorization() : member.isWebShopAdsRequireAuthorization();
    }

    /**
     * Checks if the current user can activate / schedule / expire his own ad, according to current persisted status.
     */
    private boolean canActivateMyAd(final boolean isTransient, final boolean adsRequireAuthorization, final AdStatus persistedStatus) {
        // Without authorization, any request is accepted, inserts included. With it, only a stored
        // HIDDEN or ACTIVE ad may move to ACTIVE, SCHEDULED or EXPIRED.
        if (adsRequireAuthorization) {
            // Only ads already hidden or active can be activated
            if (!ObjectHelper.isOneOf(persistedStatus, AdStatus.HIDDEN, AdStatus.ACTIVE)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if the user manager resulting status is valid, according to the original status and whether user ads require authorization.
     */
    private boolean canActivateUserAd(final boolean isTransient, final boolean adsRequireAuthorization, final AdStatus persistedStatus, final boolean userManagerCanManagePendingAds) {
        // A manager may create a new ad as active when authorization isn't required or they hold
        // pending rights. A stored ad needs a stored ACTIVE or HIDDEN status, or a stored PENDING
        // status together with pending rights, which authorizes it.
        if (isTransient && (!adsRequireAuthorization || userManagerCanManagePendingAds)) {
            // Inserting a new ad directly as active, or as pending when the user has the ads manage permissions
            return true;
        }

        // Otherwise, depends on the persisted status
        return ObjectHelper.isOneOf(persistedStatus, AdStatus.ACTIVE, AdStatus.HIDDEN) || persistedStatus == AdStatus.PENDING && userManagerCanManagePendingAds;
    }

    /**
     * Check if the current session user has permission to hide or unhide the ad
     */
    private boolean canHideOrUnhideAd(final boolean adsRequireAuthorization, final AdStatus persistedStatus, final User owner) {
        if (!owner.equals(getLoggedUser()) && !isUserManagerOf(owner)) {
            // Only the owner or a manager of the owner can
            return false;
        }

        // Equivalent to this: without authorization any stored status, including null for new ads,
        // allows hiding; with authorization only a stored HIDDEN or ACTIVE status does.
        return !(adsRequireAuthorization && !ObjectHelper.isOneOf(persistedStatus, AdStatus.HIDDEN, AdStatus.ACTIVE));
    }

    /**
     * Check if the current session user has permission to hide or unhide the ad, according to it's configuration and status
     */
    private boolean canHideOrUnhideAd(final boolean adsRequireAuthorization, final BasicAd ad) {
        // Adds the manage-access check for the ad type on top of the status check; setHidden uses
        // only the status check.
        if (!hasManageAccess(ad.getAdType(), ad.getOwner())) {
            // If the logged user does not have control over the ad
            return false;
        }

        return canHideOrUnhideAd(adsRequireAuthorization, ad.getPersistedStatus(), ad.getOwner());
    }

    private boolean canManagePendingAds(final User owner, final AdType type) {
        // Managing pending ads needs both managing the owner and the type-specific pending-manage
        // permission. A type other than ADVERTISEMENT uses the web shop permission.
        if (!isUserManagerOf(owner)) {
            return false;
        }
        return type == AdType.ADVERTISEMENT ? hasPermission(Permission.USER_PENDING_ADS_MANAGE) : hasPermission(Permission.USER_PENDING_WEB_SHOP_MANAGE);
    }

    /**
     * Check if the current session user has permission to save as draft
     */
    private boolean canSaveAsDraft(final boolean adRequiresAuthorization, final BasicAd ad) {
        // A session without a logged user yields false here rather than failing.
        final boolean loggedUserIsOwner = getLoggedUser() != null && getLoggedUser().equals(ad.getOwner());

        // Saving as draft needs authorization to be required, the logged user to be the owner, and
        // either a new ad or one whose current status is DRAFT. A PENDING ad can't be saved as
        // draft through this flag.
        if (!adRequiresAuthorization || !loggedUserIsOwner || !ad.isTransient() && ad.getStatus() != AdStatus.DRAFT) {
            return false;
        }

        return true;
    }

    /**
     * Check if the current session user has permission to set an ad as draft. Can be invoked for active and hidden ads
     */
    private boolean canSetAsDraft(final boolean adRequiresAuthorization, final BasicAd ad) {
        // The stored status decides, not the status currently set on the entity.
        return ObjectHelper.isOneOf(ad.getPersistedStatus(), AdStatus.ACTIVE, AdStatus.HIDDEN) && adRequiresAuthorization && (canManagePendingAds(ad.getOwner(), ad.getType()) || ad.getOwner().equals(getLoggedUser()));
    }

    /**
     * Check if the current session user has permission to submit for authorization
     */
    private boolean canSubmitForAuthorization(final BasicAd ad) {
        final boolean loggedUserIsOwner = getLoggedUser().equals(ad.getOwner());
        final AdStatus persistedStatus = ad.isPersistent() ? ad.getPersistedStatus() : null;

        boolean canSubmit = false;
        // The owner may submit a new or stored-DRAFT ad. A non-owner creating an ad submits it
        // when authorization is required and they lack pending rights, matching the PENDING case
        // in addStatusValidations.
        if (loggedUserIsOwner && adRequiresAuthorization(ad) && (ad.isTransient() || persistedStatus == AdStatus.DRAFT)) {
            canSubmit = true;
        } else if (ad.isTransient() && adRequiresAuthorization(ad) && !canManagePendingAds(ad.getOwner(), ad.getType())) {
            canSubmit = true;
        }
        return canSubmit;
    }

    /**
     * Fills the ad search data
     */
    private void fill(final AdSearchData data, final AdType type, final User forUser, final boolean overBrokeredUsers) {
        // The session configuration drives the result types and what guests may see. forUser is
        // null for general searches.
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();

        profileFieldHandler.fill(data);
        data.setResultType(configuration.getAdsResultType());

        // Fill the categories
        final AdCategoryQuery query = new AdCategoryQuery();
        query.setUnlimited();
        data.setCategories(adCategoryService.search(query).getPageItems());
        data.setAdCategoriesResultType(configuration.getAdCategoriesResultType());
        data.setAdSubCategoriesResults(configuration.getAdSubCategoriesResults());

        final Map<String, Object> loadValuesVariables = new HashMap<String, Object>();
        loadValuesVariables.put("user", forUser);
        loadValuesVariables.put("adType", type);
        final List<AdCustomField> customFields = adCustomFieldService.listVisible(forUser, sessionData.isAdmin() || overBrokeredUsers);
        // Custom fields are split by search visibility, and fields with any other visibility
        // appear in neither list. Both lists get their options loaded by script with "user" and
        // "adType" bound.
        final List<CustomFieldDetailedVO> filtersSimple = customFields.stream().filter(f -> f.getSearchVisibility() == AdCustomFieldSearchVisibility.SIMPLE_MODE).map(conversionHandler.convertingFunction(CustomFieldDetailedVO.class)).collect(Collectors.toList());
        final List<CustomFieldDetailedVO> filtersAdvanced = customFields.stream().filter(f -> f.getSearchVisibility() == AdCustomFieldSearchVisibility.ADVANCED_MODE).map(conversionHandler.convertingFunction(CustomFieldDetailedVO.class)).collect(Collectors.toList());

        customFieldValueHandler.fillValuesFromScript(AdCustomField.class, LoadValuesScriptFunction.FILTER, loadValuesVariables, filtersSimple);
        customFieldValueHandler.fillValuesFromScript(AdCustomField.class, LoadValuesScriptFunction.FILTER, loadValuesVariables, filtersAdvanced);
        data.setSimpleViewAdCustomFields(filtersSimple);
        data.setAdvancedViewAdCustomFields(filtersAdvanced);

        // Fill the currencies if logged in
        if (sessionData.isLoggedIn()) {
            // Currencies are offered only to logged-in sessions, and only the logged user's
            // accessible ones.
            data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(sessionData.getLoggedUser())));
        }

        // Profile fields
        // If it contains the address, get the address fields too
        final List<ProfileField> searchFilters = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.AD_FILTER, overBrokeredUsers, loadValuesVariables);
        data.setProfileFields(searchFilters);
        // Address query fields are added only when the address profile field is among the search
        // filters.
        if (searchFilters.contains(BasicProfileField.ADDRESS)) {
            data.setAddressFields(profileFieldHandler.getAddressQueryFields());
        }

        // Which groups are visible depends on whether the search covers brokered users.
        final GroupVisibility visibility = userService.getGroupVisibility(overBrokeredUsers);
        final Set<BasicGroup> visibleGroups = groupsHandler.getVisibleGroups(visibility);
        data.setGroups(groupsHandler.sortHierarchy(visibleGroups));

        // Group filter
        data.setDefaultGroupFilter(conversionHandler.convertList(BasicGroupVO.class, groupsHandler.getDefaultGroupFilter()));

        data.setSearchByDistanceData(addressService.getSearchByDistanceData());

        // Allow advertisements view user
        if (sessionData.isGuest()) {
            // Guests get the configuration flags and logged users their permissions;
            // getAdSearchData reads both flags to preselect the type.
            data.setAllowViewUserAd(configuration.isAllowViewUserAd());
            data.setAllowViewUserWebShop(configuration.isAllowViewUserWebShop());
        } else {
            data.setAllowViewUserAd(sessionData.hasPermission(Permission.USER_ADS_VIEW));
            data.setAllowViewUserWebShop(sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW));
        }
    }

    /**
     * Retrieves the ad history log, limited to the given ad id. Ordered by start date
     */
    private List<AdHistoryLog> getAdHistoryLog(final Long adId) {
        final QAdHistoryLog ahl = QAdHistoryLog.adHistoryLog;
        // Sorted by ascending start date, so the last element is the most recent entry.
        return this.from(ahl).where(ahl.ad().id.eq(adId)).orderBy(ahl.startDate.asc()).list(ahl);
    }

    /**
     * Retrieve the questions of the given ad, when questions are enabled for it.
     */
    private List<AdQuestionVO> getAdQuestions(final BasicAd ad) {
        // Returns an empty list when questions are disabled for the ad's type and owner.
        return adQuestionService.isQuestionsEnabled(ad.getType(), ad.getOwner()) ? adQuestionService.list(new BasicAdVO(ad.getId())) : Collections.<AdQuestionVO> emptyList();
    }

    /**
     * Returns the last entry of an ad history log, which may be null.
     */
    private AdHistoryLog getLastAdHistoryLogEntry(final BasicAd ad) {
        // A transient ad has no history, so no query is run.
        if (ad.isTransient()) {
            return null;
        }
        final List<AdHistoryLog> list = getAdHistoryLog(ad.getId());
        // Returns the most recent entry whether or not it was already closed.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * Returns the number of ads which are not removed of the given user
     */
    private int getUserAdsCount(final User user) {
        // Counts ads with no deleted date that aren't removed from the owner, in every status
        // including drafts, pending and hidden.
        return this.from().where($.owner().id.eq(user.getId()), ($.deletedDate.isNull().and($.removedFromOwner.eq(false)))).count();
    }

    /**
     * Resolves the common Validator for validating AdDTO. The instance already contains validations for status, description, categories and address
     */
    private Validator resolveCommonValidator(final BasicAdDTO dto) {
        // Builds the validator around a real or freshly created entity, so custom field
        // validations can reach the ad as "ad".
        final SessionData sessionData = getSessionData();

        User owner;
        BasicAd ad;
        if (dto.isTransient()) {
            owner = conversionHandler.convert(User.class, dto.getOwner());
            // A new DTO without an owner is owned by the logged user only in a member session;
            // other sessions must name an owner.
            if (owner == null && sessionData.isMember()) {
                // Set the logged in user as the ad owner
                owner = sessionData.getLoggedUser();
            }

            // A reverse lookup in SUBCLASS_MAPPINGS picks the entity class to instantiate for the
            // DTO class.
            final Class<? extends BasicAd> adClass = subClassMappings().getKey(dto.getClass());
            ad = beanHandler.instantiate(adClass);
            ad.setOwner(owner);
        } else {
            // For a stored ad, the stored owner replaces whatever owner the DTO carried. The
            // description, image and price validators then convert that stored owner.
            ad = find(BasicAd.class, dto.getId());
            owner = ad.getOwner();
            dto.setOwner(new UserVO(owner.getId()));
        }

        final Validator validator = new Validator();
        // Without an owner, the only check added is the owner requirement.
        if (owner == null) {
            // Cannot validate anything else without an owner, and this error is enough
            validator.property(BasicAdDTO.OWNER, MarketplaceKeys.Advertisements.OWNER).required();
            return validator;
        }

        // Check for the valid status
        addStatusValidations(dto, validator, owner);

        // Categories
        final int maxCategories = productsHandler.getAccessor(owner).member().getMaxCategoriesPerAd();

        // Categories are required and capped by the product limit, with a singular label when the
        // limit is 1. The description that follows is required, limited in length by
        // DescriptionSizeValidator and in word size to 100 characters.
        validator.property(BasicAdDTO.CATEGORIES, maxCategories == 1 ? MarketplaceKeys.Advertisements.CATEGORY : MarketplaceKeys.Advertisements.CATEGORIES).required().maxElements(maxCategories);
        // Common validations
        validator.property(BasicAdDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).required().add(new DescriptionSizeValidator()).maxWordSize(100);
        addPublicationPeriodValidations(dto, validator, owner);

        // Promotional period
        if (dto.getPromotionalPrice() != null) {
            // Promotional period shold be required whenever a promotional price is set
            final DatePeriodDTO promotionalPeriod = dto.getPromotionalPeriod();
            // The promotional period is required only when a promotional price is set.
            final Property promoPeriod = validator.property(BasicAdDTO.PROMOTIONAL_PERIOD, MarketplaceKeys.Advertisements.PROMOTIONAL_PERIOD).required().period();
            if (promotionalPeriod != null) {
                final DatePeriodDTO publicationPeriod = dto.getPublicationPeriod();

                final Property begin = promoPeriod.nested(DatePeriodDTO.BEGIN, GeneralKeys.Ui.PERIOD_BEGIN);
                final Property end = promoPeriod.nested(DatePeriodDTO.END, GeneralKeys.Ui.PERIOD_END);
                // Both ends of the promotional period must fall within the publication period as
                // entered in the DTO. Publication 1 to 30 with a promotion from 5 to 10 passes,
                // while a promotion from 25 to 35 fails on its end. Without a promotional begin,
                // neither bound is added.
                if (publicationPeriod != null && promotionalPeriod.getBegin() != null) {
                    // Validate promotional period within how the publication period was informed
                    begin.between(publicationPeriod.getBegin(), publicationPeriod.getEnd());
                    end.between(publicationPeriod.getBegin(), publicationPeriod.getEnd());
                }
            }
        }

        // Validate custom fields
        final List<AdCustomField> adCustomFields = adCustomFieldService.listEnabled(owner);
        // One value validation is added for each custom field enabled for the owner.
        for (final AdCustomField field : adCustomFields) {
            customFieldValueService.addValueValidation(validator, field, QAdCustomFieldValue.adCustomFieldValue, Collections.<String, Object> singletonMap("ad", ad));
        }

        // Validate the images max
        validator.general(new MaxImagesValidator());
        return validator;
    }

    /**
     * Updates the the ad history log.
     */
    private void updateAdHistoryLog(final BasicAd ad, final BasicAd currentCopy) {
        // New ads use the creation date, otherwise now
        final Date updateTime = ad.isTransient() ? ad.getCreationDate() : DateHelper.now();

        // The last history entry, if any
        final AdHistoryLog previousEntry = getLastAdHistoryLogEntry(ad);
        // When an entry exists and nothing logged changed, nothing happens. Otherwise the entry is
        // closed at the update time and a new one opens at the same instant, so entries neither
        // overlap nor leave gaps. With no previous entry, a new one is always added.
        if (previousEntry != null) {
            if (!adHistoryLogUpdateNeeded(ad, currentCopy)) {
                return;
            }
            // Finish the previous entry
            previousEntry.setEndDate(updateTime);
        }

        // Add the new entry
        final AdHistoryLog newEntry = new AdHistoryLog();
        // The new entry snapshots the hidden flag, the removed-from-owner flag and the publication
        // period.
        newEntry.setAd(ad);
        newEntry.setStartDate(updateTime);
        newEntry.setHidden(ad.isHidden());
        newEntry.setRemovedFromOwner(ad.isRemovedFromOwner());
        newEntry.setPublicationPeriod(ad.getPublicationPeriod());
        persist(newEntry);
    }

    /**
     * Applies the validations for ad price
     */
    private void validatePrice(final Validator validator, final BasicAdDTO dto) {
        final Property price = validator.property(BasicAdDTO.PRICE, MarketplaceKeys.Advertisements.PRICE);

        final User user = conversionHandler.convert(User.class, dto.getOwner());
        // The owner's accessible currencies decide. With none, the price always fails with the
        // no-accounts error whatever its value.
        final boolean hasCurrencies = CollectionHelper.isNotEmpty(currencyService.listAccessible(user));
        // Price
        if (!hasCurrencies) {
            price.add((object, property, value) -> new ValidationError(MarketplaceKeys.Advertisements.ERROR_NO_AVAILABLE_ACCOUNTS));
        } else {
            price.required();
            // Check if the promotional price is valid
            if (dto.getPrice() != null && dto.getPromotionalPrice() != null) {
                final CurrencyAmount currencyAmount = conversionHandler.convert(CurrencyAmount.class, dto.getPrice());
                final Property promotionalPrice = validator.property(BasicAdDTO.PROMOTIONAL_PRICE, MarketplaceKeys.Advertisements.PROMOTIONAL_PRICE);
                promotionalPrice.required().positiveNonZero(currencyAmount).lessEquals(dto.getPrice().getAmount());
            }
        }
    }

    /**
     * Property validation of the description's length against the owner's product limit.
     */
    private final class DescriptionSizeValidator implements PropertyValidation {
        @Override
        public ValidationError validate(final Object object, final Object property, final Object value) {
            final BasicAdDTO ad = (BasicAdDTO) object;
            final String description = (String) value;
            if (description != null) {
                // Length is counted on the text left after removeMarkupTags, and the limit comes
                // from the owner's product, with 0 meaning 1000.
                final String textWithouHTML = StringHelper.removeMarkupTags(description);
                final int adDescriptionSize = textWithouHTML.length();
                final User user = conversionHandler.convert(User.class, ad.getOwner());
                int maxAdDescriptionSize = productsHandler.getAccessor(user).member().getMaxAdDescriptionSize();
                if (maxAdDescriptionSize == 0) {
                    maxAdDescriptionSize = DEFAULT_MAX_AD_DESCRIPTION_SIZE;
                }
                // With the default 1000-character limit, a text of 1001 characters fails, and the
                // error carries the limit.
                if (adDescriptionSize > maxAdDescriptionSize) {
                    return new ValidationError(MarketplaceKeys.Advertisements.ERROR_INVALID_DESCRIPTION_SIZE, maxAdDescriptionSize);

                }
            }
            return null;
        }
    }

    /**
     * General validation of the number of uploaded images against the owner's product limit.
     */
    private final class MaxImagesValidator implements GeneralValidation {
        @Override
        public ValidationError validate(final Object object) {
            final BasicAdDTO dto = (BasicAdDTO) object;
            // Only images uploaded with this DTO are counted, not images already stored: with a
            // maximum of 5, six uploads fail.
            if (CollectionHelper.isNotEmpty(dto.getUploadedImages())) {
                final User user = conversionHandler.convert(User.class, dto.getOwner());
                final int maxImages = productsHandler.getAccessor(user).member().getMaxAdImages();
                if (dto.getUploadedImages().size() > maxImages) {
                    return new ValidationError(GeneralKeys.Errors.MAX_NUMBER_OF_IMAGES, maxImages);
                }
            }
            return null;
        }
    }

}
