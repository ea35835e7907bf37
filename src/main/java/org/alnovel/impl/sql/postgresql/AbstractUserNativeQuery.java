/*
 * Builds a PostgreSQL user search with Querydsl and maps each result row into a user VO.
 * initializeQuery reads the search parameters and the session, then joins the users table to
 * groups, image, phone, account, custom field values, main broker and addresses, adds the where
 * clauses, and returns the extra tsquery and geography tables. The aliases and field sets it
 * stores (u, ph, acct, addr, enumValues, projectedProfileFields, canViewHidden, groupVisibility)
 * are read later by applyAlphabeticOrderBy and by the nested projection, so initializeQuery must
 * run before either of them. resetQuery clears those aliases between runs, and subclasses choose
 * the VO type and may override which fields are listed, the search context and the account join.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SAccounts;
import org.alnovel.impl.sql.postgresql.querytypes.SAddresses;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.sql.postgresql.querytypes.SContacts;
import org.alnovel.impl.sql.postgresql.querytypes.SGeography;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SPhones;
import org.alnovel.impl.sql.postgresql.querytypes.SProducts;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUserCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SUserEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.sql.postgresql.querytypes.SUsersProducts;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Q is the search parameter type and P the VO built per row; the entity type given to the base
 * class is always User.
 */
public abstract class AbstractUserNativeQuery<Q extends AbstractUserQuery, P extends UserWithFieldsVO> extends NativeQuery<Q, User, P> {

    /**
     * Profile fields the current session may see; projection also uses it as a gate, so
     * get(ProfileField) returns null for any field outside it.
     */
    protected List<ProfileField> visibleProfileFields;
    /**
     * Profile fields shown in the result list; it is empty when the parameters ask to ignore list
     * fields.
     */
    protected List<ProfileField> profileFieldsInList;
    /**
     * Listed fields that are also visible; only these get joins and selected columns, and when it
     * is empty the projection selects display and shortDisplay instead.
     */
    protected Set<ProfileField> projectedProfileFields;
    /**
     * True for the system session, or for admins and own-broker searches that hold
     * USERS_VIEW_HIDDEN_FIELDS; without it hidden phones, hidden emails and hidden custom values
     * come back null.
     */
    protected boolean canViewHidden;
    /**
     * Set by isMyBrokered at the start of initializeQuery and passed on to group visibility and
     * the profile field filters.
     */
    protected boolean myBrokered;
    protected GroupVisibility groupVisibility;
    /**
     * Filled lazily by instantiate and keyed by group id, so each group or group set is loaded and
     * converted once, however many rows share it.
     */
    private Map<Long, GroupVO> cachedGroupVOs;
    private Map<Long, GroupSetVO> cachedGroupSetVOs;
    /**
     * Table aliases; initializeQuery creates the core ones on each run, and the optional ones stay
     * null unless their feature is requested.
     */
    protected SUsers u;
    protected SStoredFiles i;
    protected SGroups g;
    protected SGroups gs;
    protected SProducts p;
    protected SUsersProducts up;
    protected SUsers bk;
    /**
     * Set only when PHONE is a projected field; the projection then selects ph.normalizedNumber.
     */
    protected SPhones ph;
    /**
     * Set only when ACCOUNT_NUMBER is projected and handlesAccountJoin returns false; the
     * projection reads acct.number in both cases.
     */
    protected SAccounts acct;
    /**
     * One enum-value alias per single-selection custom field, keyed by the field; the projection
     * reads possibleValueId through it, and resetQuery clears the map.
     */
    protected Map<CustomField<?, ?, ?>, SUserEnumValues> enumValues = new HashMap<CustomField<?, ?, ?>, SUserEnumValues>();;
    protected SBrokerings bn;
    protected SGeography geo;
    protected SAddresses addr;
    /**
     * Distance from the joined address to the search point; set only when addresses are joined and
     * a valid distance is given.
     */
    protected NumberExpression<BigDecimal> distance;
    /**
     * Non-null only when keywords were given; the keyword filter step at the end of
     * initializeQuery checks it.
     */
    protected STsQuery q;
    /**
     * Starts empty and is replaced by the vector that the keyword matching step returns.
     */
    protected TsVectorExpression tsvectors;

    @Autowired
    protected UserServiceLocal userService;
    @Autowired
    protected UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    protected ProductServiceLocal productService;

    public AbstractUserNativeQuery(final Class<P> projectionType, final Q params) {
        super(User.class, projectionType, params);
    }

    /**
     * With no listed fields, orders by display with nulls last. Otherwise adds one order term per
     * listed field, in list order. Login name and email sort by their own columns, and every other
     * basic field shares one name term. For example [FULL_NAME, EMAIL, PHONE] gives name then
     * email, because PHONE reuses the name term already added.
     */
    protected void applyAlphabeticOrderBy(final SQLQuery<?> query, final boolean descending) {
        if (CollectionHelper.isEmpty(profileFieldsInList)) {
            query.orderBy((descending ? u.display.desc() : u.display.asc()).nullsLast());
            return;
        }
        boolean nameAdded = false;
        for (final ProfileField profileField : profileFieldsInList) {
            if (profileField instanceof BasicProfileField) {
                switch ((BasicProfileField) profileField) {
                    case LOGIN_NAME:
                        query.orderBy(descending ? u.username.desc() : u.username.asc());
                        continue;
                    case EMAIL:
                        query.orderBy(descending ? u.email.desc() : u.email.asc());
                        continue;
                    default:
                        if (!nameAdded) {
                            query.orderBy(descending ? u.name.desc() : u.name.asc());
                            nameAdded = true;
                        }
                        continue;
                }
            }
            if (profileField instanceof UserCustomField) {
                final UserCustomField customField = (UserCustomField) profileField;
                // Enumerated and linked-entity custom fields add no order term.
                if (!customField.getType().isEnumerated() && customField.getType() != CustomFieldType.LINKED_ENTITY) {
                    // Joins the field's value row through the inherited join helper, and the field
                    // type picks the column; STRING and URL fall to the default stringValue.
                    final SUserCustomFieldValues fv = join(SUserCustomFieldValues.class, query, customField, u.id);
                    switch (customField.getType()) {
                        case TEXT:
                        case RICH_TEXT:
                        case DYNAMIC_SELECTION:
                            query.orderBy(descending ? fv.textValue.desc() : fv.textValue.asc());
                            continue;
                        case INTEGER:
                            query.orderBy(descending ? fv.integerValue.desc() : fv.integerValue.asc());
                            continue;
                        case DECIMAL:
                            query.orderBy(descending ? fv.decimalValue.desc() : fv.decimalValue.asc());
                            continue;
                        case DATE:
                            query.orderBy(descending ? fv.dateValue.desc() : fv.dateValue.asc());
                            continue;
                        case BOOLEAN:
                            query.orderBy(descending ? fv.booleanValue.desc() : fv.booleanValue.asc());
                            continue;
                        default:
                            query.orderBy(descending ? fv.stringValue.desc() : fv.stringValue.asc());
                            continue;
                    }
                }
            }
        }
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() {
        return u;
    }

    /**
     * true gives the filter context used with applyUserProfileFieldFilters; false gives the
     * keyword context used for full-text matching.
     */
    protected ProfileFieldSearchContext getProfileFieldsContext(final boolean filter) {
        return filter ? ProfileFieldSearchContext.USER_FILTER : ProfileFieldSearchContext.USER_KEYWORDS;
    }

    /**
     * Subclasses that return true skip the accounts join for ACCOUNT_NUMBER, which leaves acct
     * unset here.
     */
    protected boolean handlesAccountJoin() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        final List<Expression<?>> additionalFrom = new ArrayList<Expression<?>>();
        final SessionData sessionData = getSessionData();
        // Computed first because group visibility and the profile field filters below both take
        // it.
        myBrokered = isMyBrokered(sessionData);
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        // Null for guests; it is used only as the default contacts owner.
        final User loggedUser = loggedBasicUser == null ? null : loggedBasicUser.getUser();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();

        groupVisibility = userService.getGroupVisibility(myBrokered);

        // Determine the visible profile fields for filtering and ordering
        if (sessionData.isGuest()) {
            // Guests see the configured guest fields marked visible.
            visibleProfileFields = configuration.getGuestProfileFields().stream()
                    .filter(pf -> pf.isVisible()).map(pf -> pf.getProfileField()).collect(Collectors.toList());
        } else {
            // Other sessions see the fields their product marks as visible.
            visibleProfileFields = profileFieldHandler.getMatchingFields(
                    sessionData.getProducts().product().getUserProfileFields(),
                    QProductUserProfileField.productUserProfileField.visible);
        }

        if (params.isIgnoreProfileFieldsInList()) {
            profileFieldsInList = Collections.emptyList();
        } else {
            profileFieldsInList = resolveProfileFieldsInList();
        }

        // Example: listed {FULL_NAME, EMAIL} and visible {FULL_NAME, PHONE} give {FULL_NAME}, so
        // email is neither joined nor selected.
        projectedProfileFields = new HashSet<ProfileField>(profileFieldsInList);
        projectedProfileFields.retainAll(visibleProfileFields);

        canViewHidden = sessionData.isSystem()
                || ((sessionData.isAdmin() || myBrokered)
                        && sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS));

        // Fresh aliases on each run; the ordering and the projection refer to these same
        // instances.
        u = new SUsers("u");
        g = new SGroups("g");
        gs = new SGroups("gs");
        p = new SProducts("p");
        up = new SUsersProducts("up");
        i = new SStoredFiles("i");

        // Simple keywords query
        final String keywords = StringHelper.trimToNull(params.getKeywords());
        if (keywords != null) {
            // Instantiate the table reference to the tsquery
            q = STsQuery.forNetwork("query", sessionData.getNetwork(), keywords);
            additionalFrom.add(q);

            // Start with an empty tsvector expression
            tsvectors = TsVectorExpression.empty();
        }

        // Advanced search by distance from a location
        final DistanceDTO distance = params.getDistance();
        // byDistance later decides whether NEAREST_ADDRESS survives and which distance filter
        // applies.
        final boolean byDistance = ModelHelper.isValid(distance);
        if (byDistance) {
            final LatLongDTO location = distance.getLocation();
            geo = new SGeography("geo", location.getLatitude(), location.getLongitude());
            additionalFrom.add(geo);
        }

        // The group is an inner join, so users without a group never match; the group set and
        // image are left joined and may be null.
        query.from(u).innerJoin(g).on(u.userGroupId.eq(g.id))
                .leftJoin(gs).on(g.groupSetId.eq(gs.id))
                .leftJoin(i).on(u.imageId.eq(i.id));

        // Join the phone table to include the normalizedNumber field
        // The selection of the phone is important to avoid duplications. Only a single phone is taken
        // in preference order: verified mobile, non verified mobile, other phone.
        for (final ProfileField profileField : projectedProfileFields) {
            if (profileField instanceof BasicProfileField) {
                switch ((BasicProfileField) profileField) {
                    case PHONE:
                        ph = SPhones.phones;
                        final SPhones ph1 = new SPhones("ph1");
                        // The join keeps one phone per user so rows are not duplicated. The
                        // subquery ranks verified mobiles 1, other mobiles 2 and the rest 3, and
                        // takes the first. Hidden phones are skipped unless canViewHidden, where
                        // id is not null stands in as a condition every row meets. Example: a
                        // landline and an unverified mobile yield the mobile.
                        query.leftJoin(ph).on(
                                ph.userId.eq(u.id).and(
                                        ph.id.eq(new SQLQuery<>().select(ph1.id).from(ph1)
                                                .where(ph1.userId.eq(u.id),
                                                        canViewHidden ? ph1.id.isNotNull() : ph1.hidden.isFalse())
                                                .orderBy(
                                                        Expressions.cases()
                                                                .when(ph1.subclass.eq(PhoneNature.MOBILE)
                                                                        .and(ph1.verificationDate.isNotNull())).then(1)
                                                                .when(ph1.subclass.eq(PhoneNature.MOBILE)).then(2)
                                                                .otherwise(3).asc())
                                                .limit(1))));
                        break;
                    case ACCOUNT_NUMBER:
                        if (!handlesAccountJoin()) {
                            // Subclasses which already join the accounts skip this join
                            acct = SAccounts.accounts;
                            final SAccounts acct1 = new SAccounts("acct1");
                            // Picks the lowest id among the user's active accounts with a
                            // non-empty number; as a left join, users without one keep a null
                            // number.
                            query.leftJoin(acct).on(acct.userId.eq(u.id).and(
                                    acct.id.eq(new SQLQuery<>().select(acct1.id.min()).from(acct1)
                                            .where(acct1.userId.eq(u.id),
                                                    acct1.userActive.isTrue(),
                                                    acct1.number.isNotNull(),
                                                    acct1.number.isNotEmpty()))));
                        }
                        break;
                }
                // Other basic fields are columns of users and need no join.
                continue;
            }
            // Any field that is not basic is taken as a user custom field.
            final UserCustomField customField = (UserCustomField) profileField;
            final SUserCustomFieldValues fieldValue = join(SUserCustomFieldValues.class, query, customField, u.id);
            if (customField.getType() == CustomFieldType.SINGLE_SELECTION) {
                // The alias carries the field id so that several single-selection fields can join
                // without name clashes.
                final SUserEnumValues ev = new SUserEnumValues("uev_" + customField.getId());
                query.leftJoin(ev).on(fieldValue.id.eq(ev.ownerId));
                enumValues.put(customField, ev);
            }
        }

        // Main broker
        final boolean includeMainBroker = params.isIncludeMainBroker();
        if (includeMainBroker) {
            bk = new SUsers("bk");
            bn = new SBrokerings("bn");
            // Joins only the current main brokering, meaning no end date or one in the future, and
            // then the broker user; left joins keep unbrokered users.
            query.leftJoin(bn).on(
                    bn.userId.eq(u.id).
                            and(bn.mainBroker.isTrue()).
                            and(bn.endDate.isNull().or(bn.endDate.after(DateTimeExpression.currentTimestamp())))).
                    leftJoin(bk).on(bn.brokerId.eq(bk.id));
        }

        // Addresses
        UserAddressResult addressResult = params.getAddressResult();
        // && binds before ||, so null, or NEAREST_ADDRESS without a distance, both become
        // NO_ADDRESSES, because nearest needs a point.
        if (addressResult == null || addressResult == UserAddressResult.NEAREST_ADDRESS && !byDistance) {
            addressResult = UserAddressResult.NO_ADDRESSES;
        }

        // Uses only the permission, unlike canViewHidden, which also needs admin or own-broker.
        final boolean showHiddenAddresses = sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
        final int maxResults = configuration.getMaxResultsOnMap();
        // Every located address can return a row, so the page size is capped for maps. Example:
        // with a map maximum of 500, a page size of null or 1000 becomes 500. This changes params.
        if (addressResult == UserAddressResult.ALL_LOCATED_ADDRESSES
                && (params.getPageSize() == null || params.getPageSize() > maxResults)) {
            params.setPageSize(maxResults);
        }

        if (addressResult != UserAddressResult.NO_ADDRESSES) {
            addr = new SAddresses("addr");
            if (byDistance) {
                // this. is needed because the local DistanceDTO named distance shadows the field.
                this.distance = addr.geography.distance(geo);
            }
            final BooleanBuilder joinCondition = new BooleanBuilder(addr.userId.eq(u.id));
            joinCondition.and(addr.located.isTrue());
            if (!showHiddenAddresses) {
                joinCondition.and(addr.hidden.isFalse());
            }
            switch (addressResult) {
                // Left join, narrowed by ensureSingleAddress to the one nearest address.
                case NEAREST_ADDRESS:
                    // Filter by address only when it's the closest
                    query.leftJoin(addr).on(joinCondition);
                    ensureSingleAddress(showHiddenAddresses, query);
                    break;
                case DEFAULT_ADDRESS:
                    // When fetching the address, use the default one
                    query.leftJoin(addr).on(joinCondition.and(addr.defaultAddress.eq(true)));
                    break;
                case ALL_LOCATED_ADDRESSES:
                    // When fetching all addresses, only users with located addresses are returned
                    query.innerJoin(addr).on(joinCondition);
                    break;
                default:
                    // NO_ADDRESSES never reaches here because of the enclosing check, so any other
                    // value is rejected.
                    throw new IllegalActionException();
            }
        }

        // Apply profile field filters
        final Collection<STsQuery> tsQueries = applyUserProfileFieldFilters(getProfileFieldsContext(true), query, u, myBrokered,
                params.getProfileFields(), canViewHidden, addr);
        additionalFrom.addAll(tsQueries);

        // Filter by distance from location
        if (byDistance) {
            // Converts from the configured unit; for example 5 kilometres gives 5000 meters.
            final double meters = configuration.getDistanceUnit().toMeters(distance.getDistance().doubleValue());
            if (addressResult != UserAddressResult.NO_ADDRESSES) {
                // When an address is joined, that joined row must be strictly within range;
                // otherwise any located, visible address within range or at the limit is enough.
                query.where(addr.geography.distance(geo).lt(meters));
            } else {
                // We should only check for located addresses
                final SAddresses a1 = new SAddresses("a1");
                final SQLQuery<?> subQuery = new SQLQuery<>().from(a1)
                        .where(a1.userId.eq(u.id),
                                a1.located.isTrue(),
                                showHiddenAddresses ? a1.id.isNotNull() : a1.hidden.isFalse(),
                                a1.geography.distance(geo).loe(meters));
                query.where(subQuery.exists());
            }
        }

        // Filter by brokers
        final Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        // Keeps users with a current brokering to any of the given brokers; onlyMain null accepts
        // any brokering, true only main ones and false only non-main ones.
        if (!brokers.isEmpty()) {
            final SBrokerings bn1 = new SBrokerings("bn1");
            final Boolean onlyMain = params.getOnlyBrokerIsMain();
            final SQLQuery<?> subQuery = new SQLQuery<>().from(bn1)
                    .where(bn1.userId.eq(u.id),
                            bn1.endDate.isNull().or(bn1.endDate.after(DateTimeExpression.currentTimestamp())),
                            onlyMain == null ?
                                    // Note for onlyMain == null we don't add any filter
                                    bn1.id.isNotNull() :
                                    bn1.mainBroker.eq(onlyMain),
                            bn1.brokerId.in(SimpleEntity.getUniqueIds(brokers)));
            query.where(subQuery.exists());
        }

        // Filter by groups
        final Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flattenVOs(params.getGroups()));
        // The selected groups are flattened to group ids first.
        if (CollectionHelper.isNotEmpty(groupIds)) {
            query.where(g.id.in(groupIds));
        }

        // For brokers, filter by search on groups when we don't have brokers or groups
        if (sessionData.isBroker() && CollectionHelper.isEmpty(brokers) && CollectionHelper.isEmpty(groupIds)) {
            final Set<Long> searchGroupIds = SimpleEntity.getUniqueIds(groupsHandler.flatten(groupsHandler.getSearchOnGroups()));
            // Allow also members brokered by me
            final SBrokerings bn2 = new SBrokerings("bn2");
            final BooleanExpression isBroker = new SQLQuery<>().from(bn2).where(
                    bn2.userId.eq(u.id),
                    bn2.endDate.isNull().or(bn2.endDate.after(DateTimeExpression.currentTimestamp())),
                    bn2.brokerId.eq(sessionData.getLoggedUser().getId())).exists();
            if (CollectionHelper.isEmpty(searchGroupIds)) {
                query.where(isBroker);
            } else {
                query.where(g.id.in(searchGroupIds).or(isBroker));
            }
        }

        // Apply the network filter
        final Network network = sessionData.getNetwork();
        // A null network limits the search to groups with no network.
        if (network == null) {
            query.where(g.networkId.isNull());
        } else {
            query.where(g.networkId.eq(network.getId()));
        }

        // Filter by products
        final Set<Product> products = conversionHandler.convertSet(Product.class, params.getProducts());
        if (!products.isEmpty()) {
            // Individually assigned means a direct user-product row; otherwise the product service
            // builds the condition, applied against u.
            if (params.isProductsIndividuallyAssigned()) {
                query.where(new SQLQuery<>().from(up)
                        .where(up.userId.eq(u.id),
                                up.productId.in(SimpleEntity.getUniqueIds(products)))
                        .exists());
            } else {
                final UserProductsQueryResult pq = productService.productQuery(products);
                query.where(apply(pq, u));
            }
        }

        // Filter by users to exclude / include specific users
        final Set<User> excludeUsers = conversionHandler.convertSet(User.class, params.getUsersToExclude());
        // Both filters can apply together, so a user in both sets is excluded.
        if (!excludeUsers.isEmpty()) {
            query.where(u.id.notIn(SimpleEntity.getUniqueIds(excludeUsers)));
        }
        final Set<User> includeUsers = conversionHandler.convertSet(User.class, params.getUsersToInclude());
        if (!includeUsers.isEmpty()) {
            query.where(u.id.in((SimpleEntity.getUniqueIds(includeUsers))));
        }

        // Filter by roles
        if (QueryHelper.useParameter(params.getRoles())) {
            final BooleanBuilder roles = new BooleanBuilder();
            for (final Role role : params.getRoles()) {
                switch (role) {
                    case ADMIN:
                        roles.or(g.subclass.eq(BasicGroupNature.ADMIN_GROUP));
                        break;
                    case GLOBAL_ADMIN:
                        roles.or(g.adminGroupType.eq(AdminGroupType.GLOBAL));
                        break;
                    case NETWORK_ADMIN:
                        roles.or(g.adminGroupType.eq(AdminGroupType.NETWORK));
                        break;
                    case BROKER:
                        roles.or(g.subclass.eq(BasicGroupNature.BROKER_GROUP));
                        break;
                    case MEMBER:
                        roles.or(g.subclass.in(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP));
                        break;
                    default:
                        // Other roles match no users
                        query.where(u.id.isNull());
                        continue;
                }
            }
            query.where(roles);
        }

        // Filter by contacts
        final User contactsOwner = ObjectHelper.defaultValue(
                conversionHandler.convert(User.class, params.getContactsOwner()), loggedUser);
        if (contactsOwner != null && (params.isExcludeContacts() || params.isOnlyContacts())) {
            if (params.isExcludeContacts() && params.isOnlyContacts()) {
                query.where(u.id.isNull());
            } else {
                final SContacts c = SContacts.contacts;
                final SQLQuery<?> subQuery = new SQLQuery<>().from(c)
                        .where(c.ownerId.eq(contactsOwner.getId()), c.contactId.eq(u.id));
                query.where(params.isExcludeContacts() ? subQuery.notExists() : subQuery.exists());
            }
        }

        // Filter by period
        filterByDatePeriod(params.getCreated(), u.creationDate);
        filterByDatePeriod(params.getActivated(), u.userActivationDate);
        filterByDatePeriod(params.getLastLogin(), u.lastLogin());

        // Special fulltext keyword filter
        if (q != null) {
            BooleanBuilder keywordsCondition;
            // The pair returns the extended tsvector and a keyword condition; both feed the
            // full-text filter with q.
            final Pair<TsVectorExpression, BooleanBuilder> pair =
                    appendUserProfileFieldKeywords(getProfileFieldsContext(false), keywords, tsvectors, u, myBrokered, canViewHidden);
            tsvectors = pair.getFirst();
            keywordsCondition = pair.getSecond();
            applyFullTextFilter(query, tsvectors, q, keywordsCondition);
        }

        return additionalFrom;
    }

    // Determine if the broker set here is the logged user (myBrokered)
    protected boolean isMyBrokered(final SessionData sessionData) {
        final User loggedUser = sessionData.getLoggedUser();
        final Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        if (sessionData.isBroker() && brokers.size() == 1 && CollectionHelper.first(brokers).equals(loggedUser)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void resetQuery() {
        // Clears the per-run aliases and the enum joins so that the next initializeQuery starts
        // fresh; enumValues is a final map, so it is cleared and not replaced.
        super.resetQuery();
        u = null;
        i = null;
        g = null;
        p = null;
        up = null;
        bk = null;
        bn = null;
        geo = null;
        addr = null;
        distance = null;
        q = null;
        tsvectors = null;
        enumValues.clear();
    }

    /**
     * The default list fields; subclasses override this to list other fields.
     */
    protected List<ProfileField> resolveProfileFieldsInList() {
        return profileFieldHandler.getFieldsInUserList();
    }

    // Ensure the user has a single address: the nearest located one, hidden ones only with the
    // permission that the join condition also uses
    private void ensureSingleAddress(final boolean showHiddenAddresses, final SQLQuery<?> query) {
        final SAddresses a1 = new SAddresses("a1");
        // Picks one located address id per user, skipping hidden ones without permission. With a
        // geography point the nearest comes first. The where clause keeps the joined row only if
        // it is that address, or if no address joined, so users without located addresses stay.
        final SQLQuery<Long> subQuery = new SQLQuery<>().select(a1.id).from(a1)
                .where(a1.userId.eq(u.id),
                        a1.located.isTrue(),
                        showHiddenAddresses ? a1.id.isNotNull() : a1.hidden.isFalse());
        if (geo != null) {
            // A condition with distance is present
            subQuery.orderBy(a1.geography.distance(geo).asc());
        }
        subQuery.limit(1);
        query.where(addr.id.isNull().or(addr.id.in(subQuery)));
    }

    /**
     * The columns selected here mirror the joins made in initializeQuery, and instantiate reads
     * them back per row under the same conditions.
     */
    protected abstract class AbstractUserProjection extends BaseProjection {
        private static final long serialVersionUID = 1L;

        protected DistanceUnit distanceUnit;
        private String accountNumberMask;
        private String countryCode;
        private boolean alwaysShowInternationalPhoneNumber;

        public AbstractUserProjection() {
            final SessionData sessionData = getSessionData();
            final ConfigurationAccessor configuration = sessionData.getConfiguration();
            // Mask, country and phone display setting are read once per projection and used by
            // get(ProfileField).
            accountNumberMask = configuration.getAccountNumberConfiguration() == null ? null : configuration
                    .getAccountNumberConfiguration().getMask();
            countryCode = configuration.getCountry();
            alwaysShowInternationalPhoneNumber = configuration.isAlwaysShowInternationalPhoneNumber();

            // Query user basic fields
            add(u.id, u.userGroupId);

            // Now query the extra fields in the list and other ones
            if (!CollectionHelper.isEmpty(projectedProfileFields)) {
                for (final ProfileField profileField : projectedProfileFields) {
                    if (profileField instanceof BasicProfileField) {
                        switch ((BasicProfileField) profileField) {
                            case FULL_NAME:
                                add(u.name);
                                break;
                            case LOGIN_NAME:
                                add(u.username);
                                break;
                            case EMAIL:
                                // The hide flag is selected with the email so that get can blank
                                // it.
                                add(u.email, u.userHideEmail);
                                break;
                            case PHONE:
                                add(ph.normalizedNumber);
                                break;
                            case ACCOUNT_NUMBER:
                                add(acct.number);
                                break;
                        }
                        continue;
                    }
                    final UserCustomField customField = (UserCustomField) profileField;
                    // The alias map is filled by join() during initializeQuery for each projected
                    // custom field.
                    final SUserCustomFieldValues fv = (SUserCustomFieldValues) getFieldValues().get(customField);
                    // The value id and hidden flag are selected for every custom field, whatever
                    // its type.
                    add(fv.id);
                    add(fv.hidden);
                    switch (customField.getType()) {
                        case STRING:
                        case URL:
                            add(fv.stringValue);
                            break;
                        case TEXT:
                            add(fv.textValue);
                            break;
                        case RICH_TEXT:
                            add(fv.richTextValue);
                            break;
                        case SINGLE_SELECTION:
                            final SUserEnumValues ev = enumValues.get(customField);
                            add(ev.possibleValueId);
                            break;
                        case DYNAMIC_SELECTION:
                            // Dynamic selection needs both columns; get uses the text and falls
                            // back to the string.
                            add(fv.stringValue, fv.textValue);
                            break;
                        case INTEGER:
                            add(fv.integerValue);
                            break;
                        case DECIMAL:
                            add(fv.decimalValue);
                            break;
                        case DATE:
                            add(fv.dateValue);
                            break;
                        case BOOLEAN:
                            add(fv.booleanValue);
                            break;
                        case LINKED_ENTITY:
                            add(fv.linkedEntityId);
                            break;
                        default:
                            // Don't include other types in projection
                    }
                }
            } else {
                // With no projected fields, only the display forms are selected.
                add(u.display, u.shortDisplay);
            }

            // Image
            add(i.id, i.name, i.convertedToJpeg, i.contentType, i.width, i.height, i.length, i.urlKey, i.lastModified);

            // Address
            if (addr != null) {
                add(addr.id,
                        addr.name,
                        addr.addressLine1,
                        addr.addressLine2,
                        addr.city,
                        addr.country,
                        addr.neighborhood,
                        addr.poBox,
                        addr.region,
                        addr.zip,
                        addr.defaultAddress,
                        addr.hidden,
                        addr.located,
                        addr.latitude,
                        addr.longitude,
                        addr.street,
                        addr.buildingNumber,
                        addr.complement);
                // The distance column exists only with a distance filter; the unit is kept for
                // buildAddress.
                if (distance != null) {
                    add(distance);
                    distanceUnit = configuration.getDistanceUnit();
                }
            }

            // Main broker
            if (bk != null) {
                add(bk.id);
                add(bk.display);
                add(bk.shortDisplay);
            }
            // Group
            if (params.isIncludeGroup() && groupVisibility == GroupVisibility.GROUP) {
                add(g.id);
            }

            // Group set
            if (params.isIncludeGroupSet() && groupVisibility != GroupVisibility.NONE) {
                add(gs.id);
            }
        }

        @Override
        protected P instantiate() {
            final P vo = beanHandler.instantiate(getType());
            vo.setId(get(u.id));

            if (!CollectionHelper.isEmpty(projectedProfileFields)) {
                // Loops over the listed fields, although only projected ones were selected; get
                // returns null first for any field that is not visible.
                for (final ProfileField profileField : profileFieldsInList) {
                    final Object value = get(profileField);
                    if (profileField instanceof BasicProfileField) {
                        switch ((BasicProfileField) profileField) {
                            case FULL_NAME:
                                vo.setName((String) value);
                                break;
                            case LOGIN_NAME:
                                vo.setUsername((String) value);
                                break;
                            case EMAIL:
                                vo.setEmail((String) value);
                                break;
                            case PHONE:
                                vo.setPhone((String) value);
                                break;
                            case ACCOUNT_NUMBER:
                                vo.setAccountNumber((String) value);
                                break;
                        }
                        continue;
                    }
                    // Null values are skipped, and the list is created on the first value, so a
                    // user without values keeps a null list.
                    if (value != null) {
                        if (vo.getCustomValues() == null) {
                            vo.setCustomValues(new ArrayList<CustomFieldValueVO>());
                        }
                        vo.getCustomValues().add((CustomFieldValueVO) value);
                    }
                }
            } else {
                // Use basic projection defaults: (display, shortDisplay)
                final UserVO temp = userService.toUserVO(null, get(u.display), get(u.shortDisplay));
                vo.setDisplay(temp.getDisplay());
                vo.setShortDisplay(temp.getShortDisplay());
            }

            vo.setImage(buildImage());

            if (addr != null) {
                // Addresses
                final UserAddressVO address = buildAddress(addr, get(u.userGroupId), distance, distanceUnit);
                vo.setAddress(address);
            }
            // bk.id is null for users without a current main broker.
            if (bk != null && get(bk.id) != null) {
                vo.setMainBroker(userService.toUserVO(get(bk.id), get(bk.display), get(bk.shortDisplay)));
            }
            // Group
            if (params.isIncludeGroup() && groupVisibility == GroupVisibility.GROUP) {
                final Long groupId = get(g.id);
                if (cachedGroupVOs == null) {
                    cachedGroupVOs = new HashMap<Long, GroupVO>();
                }
                GroupVO groupVO = cachedGroupVOs.get(groupId);
                if (groupVO == null) {
                    final Group group = rawEntityManagerHandler.find(Group.class, groupId);
                    groupVO = conversionHandler.convert(GroupVO.class, group);
                    cachedGroupVOs.put(groupId, groupVO);
                }
                vo.setGroup(groupVO);
            }
            // Group Set
            if (params.isIncludeGroupSet() && groupVisibility != GroupVisibility.NONE) {
                final Long groupSetId = get(gs.id);
                // Groups without a set give a null id, and no group set is assigned.
                if (groupSetId != null) {
                    if (cachedGroupSetVOs == null) {
                        cachedGroupSetVOs = new HashMap<Long, GroupSetVO>();
                    }
                    GroupSetVO groupSetVO = cachedGroupSetVOs.get(groupSetId);
                    if (groupSetVO == null) {
                        final GroupSet groupSet = rawEntityManagerHandler.find(GroupSet.class, groupSetId);
                        groupSetVO = conversionHandler.convert(GroupSetVO.class, groupSet);
                        cachedGroupSetVOs.put(groupSetId, groupSetVO);
                    }
                    vo.setGroupSet(groupSetVO);
                }
            }

            return vo;
        }

        /**
         * Returns null when the user has no image. The key is derived from the url key, size and
         * content type, and the modification time is also given as milliseconds in a string.
         */
        private UserImageVO buildImage() {
            final Long imageId = get(i.id);
            if (imageId != null) {
                final UserImageVO image = new UserImageVO();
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

        /**
         * Returns the display value for one field, or null when the field is not visible, is
         * hidden without canViewHidden, has no value, or is of a type not listed.
         */
        private Object get(final ProfileField profileField) {
            if (!visibleProfileFields.contains(profileField)) {
                return null;
            }
            if (profileField instanceof BasicProfileField) {
                switch ((BasicProfileField) profileField) {
                    case FULL_NAME:
                        return get(u.name);
                    case LOGIN_NAME:
                        return get(u.username);
                    case EMAIL:
                        final Boolean hidden = get(u.userHideEmail);
                        if (!canViewHidden && Boolean.TRUE.equals(hidden)) {
                            return null;
                        }
                        return get(u.email);
                    case PHONE:
                        final String phoneNumber = get(ph.normalizedNumber);
                        // Formats the stored normalized number using the configured country and
                        // the international-format setting.
                        return PhoneNumberHelper.format(phoneNumber, countryCode, alwaysShowInternationalPhoneNumber);
                    case ACCOUNT_NUMBER:
                        final String accountNumber = get(acct.number);
                        // Applies the configured account number mask, which may be null.
                        return MaskHelper.applyMask(accountNumberMask, accountNumber);
                }
                // Basic fields not handled above give null.
                return null;
            }
            final UserCustomField customField = (UserCustomField) profileField;
            final SUserCustomFieldValues fv = (SUserCustomFieldValues) getFieldValues().get(customField);
            final Boolean hidden = get(fv.hidden);
            if (!canViewHidden && Boolean.TRUE.equals(hidden)) {
                return null;
            }
            final UserCustomFieldValue fieldValue = new UserCustomFieldValue();
            fieldValue.setField(customField);
            switch (customField.getType()) {
                case STRING:
                case URL:
                    final String stringValue = get(fv.stringValue);
                    if (stringValue == null) {
                        return null;
                    }
                    fieldValue.setStringValue(stringValue);
                    break;
                case TEXT:
                    final String textValue = get(fv.textValue);
                    if (textValue == null) {
                        return null;
                    }
                    fieldValue.setTextValue(textValue);
                    break;
                case RICH_TEXT:
                    final String richTextValue = get(fv.richTextValue);
                    if (richTextValue == null) {
                        return null;
                    }
                    fieldValue.setRichTextValue(richTextValue);
                    break;
                case SINGLE_SELECTION:
                    final SUserEnumValues ev = enumValues.get(customField);
                    final Long possibleValueId = get(ev.possibleValueId);
                    if (possibleValueId == null) {
                        return null;
                    }
                    // Loads the selected option so it can be set as the single enumerated value.
                    final UserCustomFieldPossibleValue possibleValue = rawEntityManagerHandler.find(
                            UserCustomFieldPossibleValue.class, possibleValueId);
                    fieldValue.setEnumeratedValues(Collections.singleton(possibleValue));
                    break;
                case MULTI_SELECTION:
                case FILE:
                case IMAGE:
                    // These types are not returned in the list
                    return null;
                case DYNAMIC_SELECTION:
                    final String stringValue2 = get(fv.stringValue);
                    // The text defaults to the string, but a missing string alone decides that the
                    // value is null.
                    final String textValue2 = ObjectHelper.defaultValue(get(fv.textValue), stringValue2);
                    if (stringValue2 == null) {
                        return null;
                    }
                    fieldValue.setStringValue(stringValue2);
                    fieldValue.setTextValue(textValue2);
                    break;
                case INTEGER:
                    final Integer integerValue = get(fv.integerValue);
                    if (integerValue == null) {
                        return null;
                    }
                    fieldValue.setIntegerValue(integerValue);
                    break;
                case DECIMAL:
                    final BigDecimal decimalValue = get(fv.decimalValue);
                    if (decimalValue == null) {
                        return null;
                    }
                    fieldValue.setDecimalValue(decimalValue);
                    break;
                case DATE:
                    final Date date = get(fv.dateValue);
                    if (date == null) {
                        return null;
                    }
                    fieldValue.setDateValue(DateWrapper.instance(date));
                    break;
                case BOOLEAN:
                    final Boolean booleanValue = get(fv.booleanValue);
                    if (booleanValue == null) {
                        return null;
                    }
                    fieldValue.setBooleanValue(booleanValue);
                    break;
                case LINKED_ENTITY:
                    final Long linkedEntityId = get(fv.linkedEntityId);
                    if (linkedEntityId == null) {
                        return null;
                    }
                    fieldValue.setLinkedEntityId(linkedEntityId);
                    break;
            }
            // Converts the entity to its VO, sets the id from the value row, and drops enumerated
            // values for non-enumerated types.
            final CustomFieldValueVO fieldValueVO = conversionHandler.convert(CustomFieldValueVO.class, fieldValue);
            fieldValueVO.setId(get(fv.id));
            if (!customField.getType().isEnumerated()) {
                fieldValueVO.setEnumeratedValues(null);
            }
            return fieldValueVO;
        }
    }
}
