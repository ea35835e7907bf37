/*
 * Builds a PostgreSQL native query, through QueryDSL, that searches advertisements and web shop
 * ads for the parameters in a BasicAdQuery, and turns each result row into a BasicAdVO.
 * initializeQuery sets up the joins, filters and sort order, and returns the extra FROM sources
 * (the geography point and the tsqueries) that the query needs. It also stores the table aliases
 * and derived expressions in fields. The inner AdProjection reads those fields in its constructor
 * to choose which columns to select, so it relies on initializeQuery having run first. Optional
 * parts such as addresses, distance and keywords leave their fields null when they are not
 * requested.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SAdCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SAdEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SAddresses;
import org.alnovel.impl.sql.postgresql.querytypes.SAds;
import org.alnovel.impl.sql.postgresql.querytypes.SAdsAddresses;
import org.alnovel.impl.sql.postgresql.querytypes.SAdsCategories;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.sql.postgresql.querytypes.SCurrencies;
import org.alnovel.impl.sql.postgresql.querytypes.SGeography;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.AdvertisementVO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Advertisements query through PostgreSQL native queries
 */
public class AdvertisementsNativeQuery extends NativeQuery<BasicAdQuery, BasicAd, BasicAdVO> {

    /**
     * Aliases and expressions shared between initializeQuery and AdProjection. addr, geo, q,
     * tsvectors and distance are assigned only when addresses, a distance search or keywords are
     * requested, and the projection and ordering check them for null to decide what to select or
     * sort by.
     */
    private SAds ad;
    private SAddresses addr;
    private SUsers u;
    private SGroups g;
    private STsQuery q;
    private TsVectorExpression tsvectors;
    private SGeography geo;
    private SCurrencies cur;
    private SAdsCategories ac;
    /**
     * Effective price expression: the promotional price while its period covers the current time,
     * otherwise the regular price. It is used by both the price range filter and the price
     * orderings.
     */
    private NumberExpression<BigDecimal> price;
    private SStoredFiles i;
    /**
     * Distance from the searched point to the joined address. It is set only when addresses are
     * joined and the search is by distance, and it is used for DISTANCE ordering and projected
     * into each result.
     */
    private NumberExpression<BigDecimal> distance;

    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private UserServiceLocal userService;

    /**
     * The base class receives the entity and VO types together with the search parameters.
     */
    public AdvertisementsNativeQuery(final BasicAdQuery params) {
        super(BasicAd.class, BasicAdVO.class, params);
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() {
        // Returns the ad alias, which is null until initializeQuery has assigned it.
        return ad;
    }

    @Override
    protected Expression<BasicAdVO> getProjection(final SQLQuery<?> query, final Integer totalCount) {
        // The projection ignores the query and total count; the columns it selects depend on the
        // alias fields that initializeQuery has set.
        return new AdProjection();
    }

    /**
     * Builds the whole SQL query in place on the given SQLQuery and returns the extra FROM
     * expressions collected along the way. Aliases are created before any join or filter that uses
     * them, and the effective price is defined before the price filter and the ordering that read
     * it.
     */
    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        final List<Expression<?>> additionalFrom = new ArrayList<Expression<?>>();

        final SessionData sessionData = getSessionData();
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        final User loggedUser = loggedBasicUser == null ? null : loggedBasicUser.getUser();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        // A broker that appears in the parameters counts as "myBrokered" only when it is the
        // logged user. This widens the custom fields and hidden profile fields that can be seen
        // and the pending ads that can be viewed, and it lifts the currency restriction for
        // members.
        final User broker = conversionHandler.convert(User.class, params.getBroker());
        final boolean myBrokered = loggedUser != null && loggedUser.equals(broker);

        // Load the advertisement custom fields to show
        final User owner = conversionHandler.convert(User.class, params.getOwner());
        // Only the fields returned here can be keyword-searched or filtered by value. A value
        // filter on any other field raises a ValidationException further down.
        final List<AdCustomField> adFields = adCustomFieldService.listVisible(owner, sessionData.isAdmin() || myBrokered);

        // Determine whether hidden fields should be checked
        final boolean canViewHidden = sessionData.isSystem() || ((sessionData.isAdmin() || myBrokered) && sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS));

        // Aliases
        ad = new SAds("ad");
        u = new SUsers("u");
        g = new SGroups("g");
        cur = new SCurrencies("cur");
        ac = new SAdsCategories("ac");
        i = new SStoredFiles("i");

        // Geography
        final DistanceDTO distanceDTO = params.getDistance();
        // A point alias is built from the searched latitude and longitude and added to FROM, so
        // every later distance expression can refer to it.
        final boolean byDistance = ModelHelper.isValid(distanceDTO);
        if (byDistance) {
            final LatLongDTO l = distanceDTO.getLocation();
            geo = new SGeography("geo", l.getLatitude(), l.getLongitude());
            additionalFrom.add(geo);
        }

        // Add tsquery and tsvector only if filtering by keywords
        final String keywords = StringHelper.trimToNull(params.getKeywords());
        // Blank keywords are trimmed to null and skip full-text search, which leaves q and
        // tsvectors null. Otherwise the search vector starts as the ad name vector concatenated
        // with the description vector.
        if (keywords != null) {
            q = STsQuery.forNetwork("query", sessionData.getNetwork(), keywords);
            tsvectors = ad.nameTsVector.concatenate(ad.descriptionTsVector);
            additionalFrom.add(q);
        }

        // Configure JOINs
        query
                .from(ad)
                .innerJoin(u).on(ad.ownerId.eq(u.id))
                .innerJoin(g).on(u.userGroupId.eq(g.id))
                .leftJoin(cur).on(ad.currencyId.eq(cur.id))
                .leftJoin(i).on(ad.imageId.eq(i.id));

        // Promotional price: use only if promotional price is set, and active
        final DateTimeExpression<Date> now = DateTimeExpression.currentTimestamp();
        // Example: price 10, promotional price 8, with a promotion period that contains now, gives
        // 8. If either period date is null, or now falls outside the period, the result is 10.
        // Each ad row is evaluated at query time.
        price = new CaseBuilder()
                .when(ad.promotionalPrice.isNotNull().and(
                        ad.beginPromotionalPricePeriod.isNotNull().and(ad.endPromotionalPricePeriod.isNotNull()).and(
                                now.between(ad.beginPromotionalPricePeriod, ad.endPromotionalPricePeriod))))
                .then((NumberExpression<BigDecimal>) ad.promotionalPrice)
                .otherwise((NumberExpression<BigDecimal>) ad.priceAmount);

        // Include the visible user profile fields in the keywords search
        BooleanBuilder keywordsCondition = null;
        // The helper extends the search vector with visible user profile fields and returns an
        // extra keyword condition. Each searchable custom field is then joined to the ad and its
        // value vector is appended, so a keyword can also match a custom field value.
        if (keywords != null) {
            final Pair<TsVectorExpression, BooleanBuilder> pair = appendUserProfileFieldKeywords(ProfileFieldSearchContext.AD_KEYWORDS, keywords,
                    tsvectors, u, myBrokered, canViewHidden);
            tsvectors = pair.getFirst();
            keywordsCondition = pair.getSecond();

            // Search also custom fields values for keywords, but only for searchable fields
            for (final AdCustomField customField : adFields) {
                if (!customField.getType().isSearchable()) {
                    continue;
                }
                final SAdCustomFieldValues fv = join(SAdCustomFieldValues.class, query, customField, ad.id);
                tsvectors = tsvectors.concatenate(fv.valueTsVector);
            }
        }

        // Address results setting
        AdAddressResult addressResult = params.getAddressResult();
        // NEAREST_ADDRESS needs the geography point, so without a distance search it falls back to
        // NO_ADDRESSES, just as a null setting does.
        if (addressResult == null || (addressResult == AdAddressResult.NEAREST_ADDRESS && !byDistance)) {
            addressResult = AdAddressResult.NO_ADDRESSES;
        }

        // Listing every located address can multiply rows, so the page size is capped at the map
        // limit. For example, a limit of 200 turns a request for 500, or no page size at all, into
        // 200. The cap is written back into params.
        final int maxResults = configuration.getMaxResultsOnMap();
        if (addressResult == AdAddressResult.ALL_LOCATED_ADDRESSES
                && (params.getPageSize() == null || params.getPageSize() > maxResults)) {
            params.setPageSize(maxResults);
        }
        // Only administrators get hidden addresses, both in the join and in the nearest-address
        // and distance subqueries.
        final boolean showHiddenAddresses = sessionData.isAdmin();

        // Addresses
        if (addressResult != AdAddressResult.NO_ADDRESSES) {
            // Only addresses that have been located, and for non-administrators only visible ones,
            // can join to the ad.
            addr = new SAddresses("addr");
            if (byDistance) {
                distance = addr.geography.distance(geo);
            }
            final SAdsAddresses aa = new SAdsAddresses("aa");
            final BooleanBuilder joinCondition = new BooleanBuilder(addr.id.eq(aa.addressId));
            joinCondition.and(addr.located.isTrue());
            if (!showHiddenAddresses) {
                joinCondition.and(addr.hidden.isFalse());
            }
            // The left joins keep ads that have no address links, whose aa.addressId is null. The
            // where clause keeps only the link row whose address is the nearest visible located
            // one, so an ad yields at most that one address row. An ad whose links all point to
            // hidden or unlocated addresses has a non-null aa.addressId that matches nothing, and
            // so it does not appear.
            if (addressResult == AdAddressResult.NEAREST_ADDRESS) {
                // If only retrieving the nearest address, make the join based on a where clause
                query.leftJoin(aa).on(aa.adId.eq(ad.id)).leftJoin(addr).on(joinCondition);
                final SAdsAddresses aa1 = new SAdsAddresses("aa1");
                final SAddresses a1 = new SAddresses("a1");
                query.where(aa.addressId.isNull().or(aa.addressId.in(new SQLQuery<>()
                        // Get the nearest address which is visible
                        .select(a1.id)
                        .from(aa1)
                        .innerJoin(a1).on(aa1.addressId.eq(a1.id))
                        .where(aa1.adId.eq(ad.id), a1.located.isTrue(), showHiddenAddresses ? a1.id.isNotNull() : a1.hidden.isFalse())
                        // Order by distance and limit to 1
                        .orderBy(a1.geography.distance(geo).asc())
                        .limit(1))));
            } else {
                // The inner joins produce one row per visible located address and exclude ads that
                // have no such address.
                query.innerJoin(aa).on(aa.adId.eq(ad.id)).innerJoin(addr).on(joinCondition);
            }
        }

        // Filter by user profile fields
        final Collection<STsQuery> tsQueries = applyUserProfileFieldFilters(ProfileFieldSearchContext.AD_FILTER, query, u, myBrokered, params
                .getUserProfileFields(), canViewHidden, addr);
        // The profile field filters can produce their own tsqueries, which must also appear in
        // FROM. addr is still null here when no addresses are joined.
        additionalFrom.addAll(tsQueries);

        // Filters
        query.where(ad.deletedDate.isNull());

        // Filter by network
        final Network network = sessionData.getNetwork();
        // Without a network in the session, only ads of users in groups that belong to no network
        // are matched.
        if (network == null) {
            query.where(g.networkId.isNull());
        } else {
            query.where(g.networkId.eq(network.getId()));
        }

        // The category filter also matches every descendant category. For example, category 1 with
        // children 2 and 3, where 3 has child 4, gives the ids {1,2,3,4}, checked through an
        // EXISTS on the ad-category link table.
        final AdCategory category = conversionHandler.convert(AdCategory.class, params.getCategory());
        if (category != null) {
            final Set<Long> categoryIds = new HashSet<Long>();
            collectCategoryIds(categoryIds, category);
            query.where(new SQLQuery<>().from(ac).where(ac.adId.eq(ad.id), ac.adCategoryId.in(categoryIds)).exists());
        }

        // Group ids come from the flattened group VOs, so duplicates collapse into the set.
        final Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flattenVOs(params.getGroups()));
        conversionHandler.convert(User.class, params.getOwner());
        // A group filter takes precedence. Otherwise a logged user who gives no owner and no
        // broker sees only their own ads. An explicit owner is applied in every case.
        if (CollectionHelper.isNotEmpty(groupIds)) {
            query.where(g.id.in(groupIds));
        } else if (owner == null && broker == null && loggedUser != null) {
            // If no owner nor group nor broker was specified and current user
            // is logged in, list only the logged user's own ads
            query.where(u.id.eq(loggedUser.getId()));
        }
        if (owner != null) {
            query.where(u.id.eq(owner.getId()));
        }

        // Don't return draft ads if we're not searching for ourselves
        if (loggedUser != null && !loggedUser.equals(owner)) {
            // Drafts are excluded for a logged user who is not the requested owner. Anonymous
            // searches do not reach this filter.
            query.where(ad.status.ne(AdStatus.DRAFT));
        }

        // Only retrieve ads of active or blocked users
        query.where(u.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED));

        // Type of ad
        final AdType nature = params.getType();
        // Besides matching the ad type, the owner must hold the product permission that enables
        // that type. Without a type, each kind of ad is checked against its own permission.
        if (nature != null) {
            query.where(ad.subclass.eq(nature));
            final UserProductsQueryResult pq = productService.permissionQuery(nature == AdType.ADVERTISEMENT ? Permission.MY_ADS_ENABLE
                    : Permission.MY_WEB_SHOP_ENABLE);
            query.where(apply(pq, u));
        } else {
            final UserProductsQueryResult pqAd = productService.permissionQuery(Permission.MY_ADS_ENABLE);
            final UserProductsQueryResult pqWS = productService.permissionQuery(Permission.MY_WEB_SHOP_ENABLE);
            query.where(ad.subclass.eq(AdType.ADVERTISEMENT).and(apply(pqAd, u)).or(
                    ad.subclass.eq(AdType.WEB_SHOP).and(apply(pqWS, u))));
        }

        // The image is left-joined, so a non-null image id means the ad has an image.
        if (params.isHasImages()) {
            query.where(i.id.isNotNull());
        }

        final String productNumber = StringHelper.trimToNull(params.getProductNumber());
        if (productNumber != null) {
            // Product numbers are matched exactly but without regard to case.
            query.where(ad.productNumber.equalsIgnoreCase(productNumber));
        }

        // Currency
        final Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
        if (currency != null) {
            query.where(ad.currencyId.eq(currency.getId()));
        }

        // Accessible currencies
        final boolean memberSearchingForOthersAds = sessionData.isMember() && !myBrokered;
        // A member looking at ads they do not broker sees only unpriced ads and ads in currencies
        // accessible to them. If no currency is accessible, only unpriced ads remain.
        // Administrators and brokers of their own members skip this.
        if (loggedUser != null && memberSearchingForOthersAds) {
            final Set<Long> currencyIds = SimpleEntity.getUniqueIds(currencyService.listAccessible(loggedUser));
            if (currencyIds.isEmpty()) {
                // No accessible currencies. This means the member can see only ads with no price
                query.where(ad.currencyId.isNull());
            } else {
                // User can see ads priced in some currency, or no price
                query.where(ad.currencyId.in(currencyIds).or(ad.currencyId.isNull()));
            }
        }

        if (broker != null) {
            // Filter only ads of members brokered by the given broker
            final SBrokerings b = SBrokerings.brokerings;
            // Matches owners who currently have the given broker, meaning a brokering with no end
            // date or one that ends after now.
            query.where(new SQLQuery<>()
                    .from(b)
                    .where(
                            b.userId.eq(u.id),
                            b.endDate.isNull().or(b.endDate.after(now)),
                            b.brokerId.eq(broker.getId()))
                    .exists());
        }

        // Filter by status
        final Set<AdStatus> statuses = params.getStatuses();
        // The requested statuses are combined with OR into a single condition. Several of them are
        // derived from the stored status and the dates rather than read directly.
        if (QueryHelper.useParameter(statuses)) {
            final BooleanBuilder statusesCondition = new BooleanBuilder();
            for (final AdStatus status : statuses) {
                switch (status) {
                    case DRAFT:
                    case HIDDEN:
                        // Filter by specific status
                        statusesCondition.or(ad.status.eq(status));
                        break;
                    // PENDING is added separately for each ad type, and only for the types whose
                    // pending ads the user may view.
                    case PENDING:
                        final boolean canViewPendingAds = adService.canViewPendings(AdType.ADVERTISEMENT, owner, myBrokered);
                        final boolean canViewPendingWebshop = adService.canViewPendings(AdType.WEB_SHOP, owner, myBrokered);
                        if (canViewPendingAds) {
                            statusesCondition.or(ad.subclass.eq(AdType.ADVERTISEMENT).and(ad.status.eq(status)));
                        }
                        if (canViewPendingWebshop) {
                            statusesCondition.or(ad.subclass.eq(AdType.WEB_SHOP).and(ad.status.eq(status)));
                        }
                        break;
                    // ACTIVE, SCHEDULED and EXPIRED are not stored as such. They combine a stored
                    // non-hidden, non-draft, non-pending (or ACTIVE) status with the publication
                    // period compared to now.
                    case ACTIVE:
                        // Currently in publication period and neither hidden, draft nor pending
                        statusesCondition.or(
                                ad.beginPublicationPeriod.before(now).and(ad.endPublicationPeriod.after(now))
                                        .and(ad.status.notIn(AdStatus.HIDDEN, AdStatus.DRAFT, AdStatus.PENDING)));
                        break;
                    case SCHEDULED:
                        // Only active and in future publication period
                        statusesCondition.or(ad.beginPublicationPeriod.after(now).and(ad.status.eq(AdStatus.ACTIVE)));
                        break;
                    case EXPIRED:
                        // Only active ads that expired
                        statusesCondition.or(ad.endPublicationPeriod.before(now).and(ad.status.eq(AdStatus.ACTIVE)));
                        break;
                    // DISABLED depends only on the removed-from-owner flag, whatever the stored
                    // status is.
                    case DISABLED:
                        // Only ads removed from their owner
                        statusesCondition.or(ad.removedFromOwner.eq(true));
                        break;
                }
            }
            query.where(statusesCondition);
        }

        // Filter by published since
        final TimeIntervalDTO publishedSince = params.getPublishedSince();
        // The interval is used only when both its field and its amount are set. For example, 7
        // days gives ads whose publication began after the date DateHelper.subtract computes from
        // the current time.
        if (publishedSince != null && publishedSince.getField() != null && publishedSince.getAmount() != null) {
            final Date sinceDate = DateHelper.subtract(new Date(), publishedSince);
            query.where(ad.beginPublicationPeriod.after(sinceDate));
        }

        // Filter by publication period
        filterByDatePeriod(params.getPublicationPeriod(), ad.beginPublicationPeriod);

        // Filter by expiration period
        filterByDatePeriod(params.getExpirationPeriod(), ad.endPublicationPeriod);

        // Filter by price range
        final CurrencyAmountRangeDTO priceRange = params.getPriceRange();
        // The price range currency, when given, narrows the ads to that currency. The bounds
        // compare against the effective price, and between is inclusive: min 5 and max 8 matches
        // an ad whose active promotional price is 8 even when its regular price is 12.
        if (priceRange != null) {
            final Currency priceCurrency = conversionHandler.convert(Currency.class, priceRange.getCurrency());
            if (priceCurrency != null) {
                query.where(ad.currencyId.eq(priceCurrency.getId()));
            }
            final BigDecimal minPrice = priceRange.getMin();
            final BigDecimal maxPrice = priceRange.getMax();
            if (minPrice != null || maxPrice != null) {
                if (minPrice != null && maxPrice != null) {
                    query.where(price.between(minPrice, maxPrice));
                } else if (minPrice != null) {
                    query.where(price.goe(minPrice));
                } else if (maxPrice != null) {
                    query.where(price.loe(maxPrice));
                }
            }
        }

        // Fields
        final Set<CustomFieldValueForSearchDTO> customValues = params.getAdCustomValues();
        if (CollectionHelper.isNotEmpty(customValues)) {
            for (final CustomFieldValueForSearchDTO valueForSearch : customValues) {

                // The field is checked for visibility before the value is tested for use, so even
                // an empty value on a field that is not visible raises a ValidationException.
                final AdCustomField customField = conversionHandler.convert(AdCustomField.class, valueForSearch.getField());
                if (!adFields.contains(customField)) {
                    throw new ValidationException("Invalid advertisement field for search: " + customField.getInternalName());
                }
                if (!QueryHelper.useParameter(valueForSearch)) {
                    continue;
                }

                final SAdCustomFieldValues fv = join(SAdCustomFieldValues.class, query, customField, ad.id);
                // The enum value alias carries the field id, so each filtered field gets its own
                // distinct alias.
                final SAdEnumValues ev = new SAdEnumValues("aev_" + customField.getId());

                // A null pair adds nothing. Otherwise the condition is applied when it has a
                // value, and any tsquery joins FROM.
                final Pair<BooleanBuilder, STsQuery> pair = getCustomFieldQueryCondition(fv, ev, customField, valueForSearch);
                if (pair != null) {

                    // Add the condition if any
                    final BooleanBuilder customFieldCondition = pair.getFirst();
                    if (customFieldCondition.hasValue()) {
                        query.where(customFieldCondition);
                    }

                    // Also include the custom tsquery if any
                    final STsQuery tsQuery = pair.getSecond();
                    if (tsQuery != null) {
                        additionalFrom.add(tsQuery);
                    }
                }
            }
        }

        // Put the keywords in the query
        applyFullTextFilter(query, tsvectors, q, keywordsCondition);

        // Put the distance condition
        if (byDistance) {
            // The configured distance unit converts the requested distance to meters, which are
            // compared with geography distances.
            final double meters = configuration.getDistanceUnit().toMeters(distanceDTO.getDistance().doubleValue());
            // With joined addresses, the joined address row itself must lie strictly within the
            // radius. Without them, an EXISTS subquery requires at least one located, visible (or
            // any, for administrators) address within the radius, boundary included.
            if (addressResult != AdAddressResult.NO_ADDRESSES) {
                // Addresses are joined: filter by the distance of the joined address
                query.where(addr.geography.distance(geo).lt(meters));
            } else {
                // When no addresses are returned we must ensure that the ad has an address which is within the
                // target circle.
                // Do this checking the existence of at least one valid address in the circle
                final SAddresses a1 = new SAddresses("a1");
                final SAdsAddresses aa1 = new SAdsAddresses("aa1");
                final SQLQuery<?> subQuery = new SQLQuery<>().from(aa1)
                        .innerJoin(a1).on(aa1.addressId.eq(a1.id))
                        .where(aa1.adId.eq(ad.id), a1.located.isTrue(),
                                showHiddenAddresses ? a1.id.isNotNull() : a1.hidden.isFalse(),
                                a1.geography.distance(geo).loe(meters));
                query.where(subQuery.exists());
            }
        }

        // Sort
        AdOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), AdOrderBy.RELEVANCE);
        // Relevance needs both the keyword vector and the tsquery, and distance needs the joined
        // distance expression. When either is missing, the order falls back to newest creation
        // date first.
        if (orderBy == AdOrderBy.RELEVANCE && (tsvectors == null || q == null)) {
            orderBy = AdOrderBy.DATE;
        }
        if (orderBy == AdOrderBy.DISTANCE && distance == null) {
            orderBy = AdOrderBy.DATE;
        }
        // Relevance ties are broken by name, so equal ranks keep a stable order.
        switch (orderBy) {
            case RELEVANCE:
                // Order also by name to have the same positions for equal ranks (no apparent order)
                query.orderBy(tsvectors.rank(q).desc(), ad.name.asc());
                break;
            case DATE:
                query.orderBy(ad.creationDate.desc());
                break;
            case PRICE_HIGHEST:
                query.orderBy(price.desc());
                break;
            case PRICE_LOWEST:
                query.orderBy(price.asc());
                break;
            case DISTANCE:
                query.orderBy(distance.asc());
                break;
            // Random order uses the database random function, so repeated requests may return
            // different pages.
            case RANDOM:
                query.orderBy(NumberExpression.random().asc());
                break;
        }

        // The caller must add these sources to FROM: the geography point, the keyword tsquery, and
        // the tsqueries from profile and custom fields.
        return additionalFrom;
    }

    /**
     * Walks the category tree depth first and adds the id of the category and of every descendant.
     * The set ignores repeated ids.
     */
    private void collectCategoryIds(final Set<Long> categoryIds, final AdCategory category) {
        categoryIds.add(category.getId());
        for (final AdCategory child : category.getChildren()) {
            collectCategoryIds(categoryIds, child);
        }
    }

    /**
     * Declares its selected columns in the constructor and builds one VO per row in instantiate,
     * reading values with get on the same column expressions.
     */
    private class AdProjection extends BaseProjection {
        private static final long serialVersionUID = 1L;
        /**
         * Set only when distance is projected, so buildAddress receives null otherwise.
         */
        private DistanceUnit distanceUnit;

        public AdProjection() {
            // Initialize the attributes to retrieve
            add(ad.id, ad.name, ad.description, ad.status, ad.priceAmount, ad.promotionalPrice, ad.beginPublicationPeriod,
                    ad.endPublicationPeriod, ad.subclass, ad.stockType, ad.stockQuantity, ad.removedFromOwner,
                    ad.beginPromotionalPricePeriod, ad.endPromotionalPricePeriod, ad.productNumber, ad.allowDecimal,
                    ad.minAllowedInCart, ad.maxAllowedInCart, ad.deletedDate);
            // Only the currency id is selected. The currency entity is loaded for each row in
            // instantiate.
            add(cur.id);
            add(u.id, u.display, u.shortDisplay, u.userGroupId);
            add(i.id, i.name, i.convertedToJpeg, i.contentType, i.width, i.height, i.length, i.urlKey, i.lastModified);
            // Add address related attributes
            if (addr != null) {
                // Address columns are selected only when addresses were joined, matching the addr
                // null check in instantiate.
                add(addr.id, addr.name, addr.addressLine1, addr.addressLine2,
                        addr.city, addr.country, addr.neighborhood, addr.poBox,
                        addr.region, addr.street, addr.buildingNumber,
                        addr.complement, addr.zip,
                        addr.defaultAddress, addr.hidden, addr.located, addr.latitude, addr.longitude);
                if (distance != null) {
                    add(distance);
                    distanceUnit = getSessionData().getConfiguration().getDistanceUnit();
                }
            }
        }

        @Override
        protected BasicAdVO instantiate() {
            // Web shop rows get their stock state from the stock type and quantity. Plain
            // advertisements are always reported as in stock.
            final AdType type = get(ad.subclass);
            final BasicAdVO vo;
            if (type == AdType.WEB_SHOP) {
                final AdWebShopVO ws = new AdWebShopVO();
                final AdWebShopStockType stockType = get(ad.stockType);
                final BigDecimal stockQuantity = get(ad.stockQuantity);
                ws.setInStock(AdWebShop.isInStock(stockType, stockQuantity));
                ws.setStockType(stockType);
                ws.setStockQuantity(stockQuantity);
                ws.setProductNumber(get(ad.productNumber));
                ws.setAllowDecimal(get(ad.allowDecimal));
                ws.setMinAllowedInCart(get(ad.minAllowedInCart));
                ws.setMaxAllowedInCart(get(ad.maxAllowedInCart));
                vo = ws;
            } else {
                vo = new AdvertisementVO();
                vo.setInStock(true);
            }

            final Date now = new Date();

            // Price
            final Long currencyId = get(cur.id);
            Currency currency = null;
            CurrencyAmountDTO price = null;
            if (currencyId != null) {
                // Currency is set, return the price
                currency = rawEntityManagerHandler.find(Currency.class, currencyId);
                price = new CurrencyAmountDTO();
                price.setCurrency(conversionHandler.convert(CurrencyVO.class, currency));
                price.setAmount(BigDecimalHelper.round(get(ad.priceAmount), currency.getPrecision()));
                vo.setPrice(price);
            }
            vo.setId(get(ad.id));
            vo.setName(get(ad.name));
            vo.setDescription(get(ad.description));
            vo.setType(type);
            final DatePeriod publicationPeriod = new DatePeriod(get(ad.beginPublicationPeriod), get(ad.endPublicationPeriod));
            vo.setPublicationPeriod(conversionHandler.convert(DatePeriodDTO.class, publicationPeriod));
            // The reported status is derived from the publication period, the removed flag, the
            // deleted date and the stored status, so it can differ from the raw column value.
            vo.setStatus(BasicAd.getActualStatus(publicationPeriod, get(ad.removedFromOwner), get(ad.deletedDate), get(ad.status)));
            final Date promoBegin = get(ad.beginPromotionalPricePeriod);
            final Date promoEnd = get(ad.endPromotionalPricePeriod);
            // The promotion counts as active only when both dates exist and now lies strictly
            // between them, evaluated in Java at mapping time.
            final boolean promoActive = promoBegin != null && promoEnd != null && promoBegin.before(now) && promoEnd.after(now);
            vo.setPromotionalPrice(get(ad.promotionalPrice));
            vo.setPromotionalPeriodActive(promoActive);
            // For example, an active promotion at 8 on a price of 10 gives a current price of 8.
            // Without an active promotion the rounded price is used, or null for an unpriced ad.
            if (promoActive && vo.getPromotionalPrice() != null) {
                vo.setCurrentPrice(vo.getPromotionalPrice());
            } else {
                vo.setCurrentPrice(vo.getPrice() != null ? vo.getPrice().getAmount() : null);
            }

            // Return only a limited subset of user's data
            final UserVO ownerVO = userService.toUserVO(get(u.id), get(u.display), get(u.shortDisplay));
            vo.setOwner(ownerVO);
            final Long adId = get(ad.id);
            // Categories are fetched for each row through a separate service call.
            vo.setCategories(adService.getCategories(adId));

            // Image
            vo.setImage(buildImage());

            // Address
            if (addr != null) {
                // The group id, the distance expression and the unit are passed so the address can
                // be built from the selected address columns, with a distance only when one was
                // projected.
                vo.setAddress(buildAddress(addr, get(u.userGroupId), distance, distanceUnit));
            }

            // Permissions
            if (params.isReturnEditable()) {
                // The owner entity is loaded per row only when editability is requested. Manage
                // access is checked with both the derived and the stored status.
                final User user = rawEntityManagerHandler.find(User.class, get(u.id));
                vo.setEditable(adService.hasManageAccess(null, vo.getStatus(), get(ad.status), vo.getType(), user));
            }

            return vo;
        }

        /**
         * The image is left-joined, so a null id means the ad has no image. The image key is
         * computed from the URL key, the dimensions and the content type, and the last modified
         * time is also given as a string of milliseconds.
         */
        private AdImageVO buildImage() {
            final Long imageId = get(i.id);
            if (imageId != null) {
                final AdImageVO image = new AdImageVO();
                image.setId(imageId);
                image.setName(get(i.name));
                image.setConvertedToJpeg(get(i.convertedToJpeg));
                image.setContentType(get(i.contentType));
                image.setWidth(get(i.width));
                image.setHeight(get(i.height));
                image.setLength(get(i.length));
                image.setKey(ImageVOConverter.getKey(get(i.urlKey), image.getWidth(), image.getHeight(), image.getContentType()));
                final Date lastModified = get(i.lastModified);
                image.setLastModified(conversionHandler.toDateTime(lastModified));
                image.setLastModifiedInMillis(String.valueOf(lastModified.getTime()));
                return image;
            } else {
                return null;
            }
        }

    }

}
