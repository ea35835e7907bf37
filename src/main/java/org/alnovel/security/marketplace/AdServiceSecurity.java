/*
 * Guards the marketplace ad service by deciding, before each delegated call, whether the current
 * session may see or change an ad, or which ads a search may return. For a single ad, view access
 * depends on deletion, the owner's enable permission, the ad status, and who is viewing: the
 * owner, a manager of the owner, another user or a guest. Guests are checked against the
 * configured visible groups. Searches pass through checkQuery, which can reject a query or rewrite
 * its type, groups and distance before it reaches the local service. canView returns a pair of
 * booleans, ads first and web shop second, which both checkQuery and checkView consume.
 */
package org.alnovel.security.marketplace;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.Advertisement;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdQuestionServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdvertisementDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Adds ad-specific rules to the CRUD security base class by overriding its access hooks;
 * getImplementation hands the base class the same local service used here.
 */
@Security
public class AdServiceSecurity extends CRUDServiceSecurity<BasicAdDTO, BasicAd, AdDetailsData, AdDataParams> implements AdService {

    /**
     * The implementation every public method delegates to once its check has passed.
     */
    @Autowired
    private AdServiceLocal adService;
    /**
     * Used only by checkQuery, to list the custom fields a searcher may filter on.
     */
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    /**
     * Supplies the question-related flags that getViewData and customizeData add to their results.
     */
    @Autowired
    private AdQuestionServiceLocal adQuestionService;

    public AdServiceSecurity() {
        // Binds the base class to the BasicAd entity type.
        super(BasicAd.class);
    }

    /**
     * A logged-in owner holding MY_ADS_MANAGE may delete without the base rules being consulted,
     * whatever the ad type; every other operation or user falls through to super.
     */
    @Override
    public boolean canPerformOperation(final BasicAd entity, final CRUDOperation operation) {
        // Users managing their own ads may delete them
        if (operation == CRUDOperation.DELETE && entity.getOwner().equals(getLoggedUser()) && hasPermission(Permission.MY_ADS_MANAGE)) {
            return true;
        } else {
            return super.canPerformOperation(entity, operation);
        }
    }

    @Override
    public boolean doHasManageAccess(final BasicAd ad) {
        // Manage access is decided entirely by the local service.
        return adService.hasManageAccess(ad);
    }

    @Override
    public boolean doHasViewAccess(final BasicAd ad) {
        // Deleted ads are hidden from everyone, before any permission is evaluated.
        if (ad.getDeletedDate() != null) {
            return false;
        }
        final SessionData sessionData = getSessionData();

        // Check if the owner can use advertisement
        final User adOwner = ad.getOwner();
        // ADVERTISEMENT selects the ads permissions, and any other type selects the web shop
        // permissions.
        final boolean isAd = ad.getAdType() == AdType.ADVERTISEMENT;
        final Permission myEnablePermission = isAd ? Permission.MY_ADS_ENABLE : Permission.MY_WEB_SHOP_ENABLE;
        final Permission userViewPermission = isAd ? Permission.USER_ADS_VIEW : Permission.USER_WEB_SHOP_VIEW;
        // If the owner's own member permissions do not enable this ad type, nobody can view the
        // ad, not even the owner.
        final boolean enabledForOwner = productsHandler.getAccessor(adOwner).member().hasPermission(myEnablePermission);
        if (!enabledForOwner) {
            return false;
        }

        // Pending ads skip every later branch, including the guest one, and are decided only by
        // this check on the owner, built from the enable permission and the pending-view
        // permission.
        if (ad.getStatus() == AdStatus.PENDING) {
            return permission(adOwner).
                    my(myEnablePermission).
                    user(isAd ? Permission.USER_PENDING_ADS_VIEW : Permission.USER_PENDING_WEB_SHOP_VIEW).
                    granted();
        }

        if (sessionData.isLoggedIn()) {
            //ad owner and logged user
            if (ad.getOwner().equals(sessionData.getLoggedUser())) {
                // An operator session passes with the general view permission; otherwise the
                // owner's enable check decides.
                final boolean operatorWithView = sessionData.isOperator() && sessionData.hasPermission(userViewPermission);
                return operatorWithView || permission(adOwner).my(myEnablePermission).granted();
            } else {
                // The check is built once here and evaluated only in the branch that applies.
                final UserPermissionCheck check = permission(adOwner).user(userViewPermission);
                //managing a user ad/web-shop
                if (isUserManagerOf(adOwner)) {
                    if (ad.getStatus() != AdStatus.DRAFT && check.granted()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (ad.getStatus() == AdStatus.ACTIVE && check.granted()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            // Guests see only ACTIVE ads.
            if (ad.getStatus() != AdStatus.ACTIVE) {
                return false;
            }
            // Not logged in
            final AdType type = ad.getType();
            // The owner's group is matched against the visible ad groups, and for a user group its
            // group set is matched too, so configuring either one is enough for guests.
            Group group = ad.getOwner().getGroup();
            final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
            final ConfigurationAccessor configuration = getConfiguration();
            final Set<BasicGroup> visibleAdGroups = configuration.getVisibleAdGroups();
            // Check the configuration for guests
            if (type == AdType.ADVERTISEMENT ? configuration.isAllowViewUserAd() : configuration.isAllowViewUserWebShop()) {
                if (visibleAdGroups.contains(group) || visibleAdGroups.contains(groupSet)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public AdSearchData getAdSearchData(AdType type, boolean includeBrokeredUsers) {
        // ownAds is false, so the general view permissions apply; a null type passes if either
        // type is viewable.
        checkView(type, false);
        return adService.getAdSearchData(type, includeBrokeredUsers);
    }

    @Override
    public UserAdsSearchData getUserAdsSearchData(final UserLocatorVO userLocatorVO, AdType type) {
        User user = userLocatorHandler.locate(userLocatorVO).getUser();
        // When the located user is the logged user, the enable permissions apply instead of the
        // view permissions.
        checkView(type, user.equals(getLoggedUser()));
        UserAdsSearchData userAdsSearchData = adService.getUserAdsSearchData(userLocatorVO, type);
        // A null type counts as a simple ad when choosing the create permissions.
        final boolean isSimpleAd = type == null || type == AdType.ADVERTISEMENT;
        // ANDed with the service's flag, so this layer can only turn creation off, never on.
        userAdsSearchData.setCanCreateNew(userAdsSearchData.isCanCreateNew() && canCreateNew(isSimpleAd, user));
        return userAdsSearchData;
    }

    @Override
    public AdViewData getViewData(final BasicAdVO adVO) throws EntityNotFoundException {
        // Each flag from the service is ANDed with a security-side check. For example, if the
        // service reports canBuy as true but the session lacks USER_WEB_SHOP_PURCHASE, the
        // returned canBuy is false.
        final BasicAd basicAd = conversionHandler.convert(BasicAd.class, adVO);
        checkViewAccess(basicAd);
        final AdViewData viewData = adService.getViewData(adVO);
        final boolean isQuestionsEnabled = adQuestionService.isQuestionsEnabled(basicAd.getType(), basicAd.getOwner());
        final boolean canBuy = getSessionData().hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // Asking a question needs questions to be enabled for this type and owner, and buyer
        // question management for the type.
        final boolean canAskQuestion = isQuestionsEnabled && adQuestionService.canManageQuestionsAsBuyer(basicAd.getType());
        viewData.setQuestionsEnabled(viewData.isQuestionsEnabled() && isQuestionsEnabled);
        viewData.setCanAskQuestion(viewData.isCanAskQuestion() && canAskQuestion);
        viewData.setCanBuy(viewData.isCanBuy() && canBuy);
        return viewData;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final BasicAd entity) {
        return false;
    }

    @Override
    public BasicAdVO loadVO(final BasicAdVO adVO) throws FrameworkException {
        // View access is checked on the converted entity before the service loads the VO.
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        checkViewAccess(ad);
        return adService.loadVO(adVO);
    }

    @Override
    public Page<BasicAdVO> search(final BasicAdQuery params) {
        // checkQuery may mutate params; a false result returns an empty page without querying the
        // service.
        if (!checkQuery(params)) {
            return PageImpl.empty();
        }
        return adService.search(params);
    }

    @Override
    public void setAsDraft(final BasicAdVO adVO, final String comment) {
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        final boolean requiresAuth = adService.adRequiresAuthorization(ad);
        // An owner may unpublish their own ad without pending-manage permission only when ads
        // require authorization and the persisted status is ACTIVE or HIDDEN. Otherwise the
        // pending-manage permission for the owner is checked, and the permission is chosen by
        // whether the entity is an Advertisement.
        final boolean ownUserUnpublishingAd = ad.getOwner().equals(getLoggedUser()) && // is the owner
                requiresAuth && // requires auth on modification
                ObjectHelper.isOneOf(ad.getPersistedStatus(), AdStatus.ACTIVE, AdStatus.HIDDEN); // in an active/hidden status
        if (!ownUserUnpublishingAd) {
            permission(ad.getOwner()).user(ad instanceof Advertisement ? Permission.USER_PENDING_ADS_MANAGE : Permission.USER_PENDING_WEB_SHOP_MANAGE).check();
        }
        adService.setAsDraft(adVO, comment);
    }

    @Override
    public void setHidden(final BasicAdVO adVO, final boolean hidden) {
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Access is tested on the type and owner rather than on the ad itself; without it a
        // PermissionDeniedException is thrown and nothing changes.
        if (adService.hasManageAccess(ad.getAdType(), ad.getOwner())) {
            adService.setHidden(adVO, hidden);
        } else {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Combines the owner's own manage permission with the session's user-manage permission for the
     * type, through the permission check on the given user.
     */
    protected boolean canCreateNew(final boolean isSimpleAd, final User user) {
        return permission(user).
                my(isSimpleAd ? Permission.MY_ADS_MANAGE : Permission.MY_WEB_SHOP_MANAGE).
                user(isSimpleAd ? Permission.USER_ADS_MANAGE : Permission.USER_WEB_SHOP_MANAGE).
                granted();
    }

    @Override
    protected void checkCreateNew(final AdDataParams params) {
        // Any type other than ADVERTISEMENT uses the web shop permissions.
        final boolean isSimpleAd = params.getType() == AdType.ADVERTISEMENT;
        final User owner = conversionHandler.convert(User.class, params.getUser());
        // When the params name no user, the logged user is treated as the owner of the new ad.
        if (!canCreateNew(isSimpleAd, owner != null ? owner : getLoggedUser())) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected void customizeData(final AdDetailsData data) {
        final User user = conversionHandler.convert(User.class, data.getDto().getOwner());
        // When the service says the owner's addresses may not be viewed, both the ability to set
        // an address and the address list are removed.
        if (!adService.canViewAddresses(user)) {
            data.setCanSetAddress(false);
            data.setAddresses(null);
        }
        // An AdvertisementDTO maps to ADVERTISEMENT, and any other DTO class maps to WEB_SHOP.
        data.setQuestionsEnabled(adQuestionService.isQuestionsEnabled(//
                data.getDto() instanceof AdvertisementDTO ? AdType.ADVERTISEMENT : AdType.WEB_SHOP, user));
    }

    @Override
    protected AdServiceLocal getImplementation() {
        return adService;
    }

    /**
     * Guests rely only on the configuration flags. Logged-in sessions use the enable permissions
     * for their own ads and the view permissions otherwise.
     */
    private Pair<Boolean, Boolean> canView(final boolean ownAds) {
        final SessionData sessionData = getSessionData();
        boolean canViewAds = false, canViewWebShop = false;
        if (sessionData.isGuest()) {
            ConfigurationAccessor configuration = sessionData.getConfiguration();
            canViewAds = configuration.isAllowViewUserAd();
            canViewWebShop = configuration.isAllowViewUserWebShop();
        } else {
            canViewAds = ownAds ? sessionData.hasPermission(Permission.MY_ADS_ENABLE) : sessionData.hasPermission(Permission.USER_ADS_VIEW);
            canViewWebShop = ownAds ? sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE) : sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW);
        }
        return Pair.create(canViewAds, canViewWebShop);
    }

    /**
     * Checks if the session can perform a search using this query. This also
     * adjusts the query based on the logged user, such as statuses and
     * allowed groups. Returns false if there is no need to perform the query,
     * because the current user will be denied any results
     */
    private boolean checkQuery(final BasicAdQuery params) {
        User owner = conversionHandler.convert(User.class, params.getOwner());
        final SessionData sessionData = getSessionData();

        final boolean guest = sessionData.isGuest();
        // Also false when the query names no owner, because the logged user never equals null.
        final boolean ownAds = !guest && getLoggedUser().equals(owner);

        // Check which ad types can be viewed
        final Pair<Boolean, Boolean> pair = canView(ownAds);
        final boolean canSearchAds = pair.getFirst();
        final boolean canSearchWebShop = pair.getSecond();
        ConfigurationAccessor configuration = sessionData.getConfiguration();

        // Do we have any kind of permission to view?
        if (!canSearchAds && !canSearchWebShop) {
            throw new PermissionDeniedException();
        }
        // Applies when exactly one type is allowed. For example, if only ads are allowed, a null
        // type becomes ADVERTISEMENT and a WEB_SHOP query returns false, which yields an empty
        // page. When both types are allowed the type is left untouched.
        if (canSearchAds ^ canSearchWebShop) {
            final AdType allowedAdType = canSearchAds ? AdType.ADVERTISEMENT : AdType.WEB_SHOP;
            if (params.getType() == null) {
                // Limit the query to the only allowed ad type
                params.setType(allowedAdType);
            } else if (params.getType() != allowedAdType) {
                // Do we have to query a type that we can't search?
                return false;
            }
        }

        // Check the broker
        BasicUser broker = null;
        if (params.getBroker() != null) {
            // The broker filter is resolved through checkManagesUser, and the result is used in
            // the global manage decision below.
            broker = checkManagesUser(params.getBroker());
        }

        boolean canManage;
        // A global search counts as managing only for admins or for the logged user searching by
        // themselves as broker.
        if (owner == null) {
            // it's a global ad search.
            canManage = isAdmin() || (!guest && getLoggedUser().equals(broker));
        } else {
            // This is an ad search for a specific user's control panel
            canManage = canManage(owner);
        }

        // Check the parameters
        adService.checkStatus(guest, ownAds, params, owner);

        // Check if we have access to all custom field values in the query
        final List<AdCustomField> visibleCustomFields = adCustomFieldService.listVisible(owner, isAdmin() || params.getBroker() != null);
        // Every custom field used as a filter must be visible; a single hidden field denies the
        // whole search instead of being dropped.
        if (CollectionHelper.isNotEmpty(params.getAdCustomValues())) {
            for (final CustomFieldValueForSearchDTO dto : params.getAdCustomValues()) {
                final AdCustomField field = conversionHandler.convert(AdCustomField.class, dto.getField());
                if (!visibleCustomFields.contains(field)) {
                    throw new PermissionDeniedException();
                }
            }
        }

        // The requested groups are flattened so they can be narrowed against the visible groups.
        Set<Group> paramGroups = groupsHandler.flattenVOs(params.getGroups());
        Collection<BasicGroup> visibleBasicGroups = groupsHandler.getAccessibleBasicUserGroups();

        // Guests can only see ads from VISIBLE GROUPS
        if (isGuest()) {
            // Guests are limited to the configured visible ad groups; other users are limited to
            // the groups they can access.
            visibleBasicGroups = configuration.getVisibleAdGroups();
        } else {
            visibleBasicGroups = groupsHandler.getAccessibleBasicUserGroups();
        }
        // Group narrowing applies to global searches and to searches of an owner the session does
        // not manage; a managed owner's search keeps the requested groups.
        if (owner == null || !canManage) {

            Set<Group> visibleGroups = groupsHandler.flatten(visibleBasicGroups);

            // The requested groups are narrowed through PermissionHelper.applyAllowed and written
            // back into the query. With no visible groups, only a broker filtering by broker
            // continues; every other search returns no results.
            if (CollectionHelper.isNotEmpty(visibleGroups)) {
                paramGroups = PermissionHelper.applyAllowed(paramGroups, visibleGroups);
                params.setGroups(conversionHandler.convertSet(BasicGroupVO.class, paramGroups));
            } else {
                // Without visible groups, a broker searching by broker is still allowed
                if (isBroker() && params.getBroker() != null) {
                    // Nothing to do
                } else {
                    // No groups - return no results
                    return false;
                }
            }
        }

        // Without maps, the distance filter is cleared so it has no effect on the search.
        if (!configuration.isUseMap()) {
            params.setDistance(null);
        }

        // The possibly rewritten query should now be run.
        return true;
    }

    /**
     * Check if at least one of the given conditions is granted: has full view permission for that ad type, or view own ads
     */
    private void checkView(AdType type, boolean ownAds) {
        // A null type passes if either type is viewable; a type other than the two known ones
        // leaves canView false and is denied.
        final Pair<Boolean, Boolean> pair = canView(ownAds);
        boolean canView = false;
        if (type == null) {
            canView = pair.getFirst() || pair.getSecond();
        } else if (type == AdType.ADVERTISEMENT) {
            canView = pair.getFirst();
        } else if (type == AdType.WEB_SHOP) {
            canView = pair.getSecond();
        }
        if (!canView) {
            throw new PermissionDeniedException();
        }
    }

}
