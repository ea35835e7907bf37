/*
 * The shared parameter set for user searches. It covers keywords, profile field values, groups,
 * brokers, roles, statuses, products, explicit include and exclude sets, date periods, location, a
 * contacts restriction, and several output flags. Each parameter is a static key on the inherited
 * QueryParameters storage, and each accessor just gets or sets that key. The class stores values
 * only. It does not reconcile parameters that overlap, such as the include and exclude sets or the
 * two contacts flags, so how combinations are applied is up to whatever consumes the query.
 */
package org.alnovel.model.users.users;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DistanceDTO;

/**
 * Query parameters common to the searches of users.
 */
public abstract class AbstractUserQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Free text, stored without any trimming or parsing in this class.
     */
    public static final BasicProperty<String, AbstractUserQuery> KEYWORDS = new BasicProperty<String, AbstractUserQuery>("keywords", String.class,
            AbstractUserQuery.class);
    /**
     * The profile field criteria are held as a set, so duplicate criteria collapse according to
     * BaseValueForSearchDTO's equality.
     */
    public static final SetProperty<BaseValueForSearchDTO, AbstractUserQuery> PROFILE_FIELDS = new SetProperty<BaseValueForSearchDTO, AbstractUserQuery>("profileFields",
            BaseValueForSearchDTO.class, AbstractUserQuery.class);
    public static final SetProperty<BasicGroupVO, AbstractUserQuery> GROUPS = new SetProperty<BasicGroupVO, AbstractUserQuery>("groups", BasicGroupVO.class,
            AbstractUserQuery.class);
    /**
     * The broker users to filter by, held as a set.
     */
    public static final SetProperty<UserVO, AbstractUserQuery> BROKERS = new SetProperty<UserVO, AbstractUserQuery>("brokers", UserVO.class, AbstractUserQuery.class);
    /**
     * This Boolean key is built without the extra false argument, and its getter and setter use
     * the boxed Boolean. It can therefore hold true, false or null, a third state that the
     * primitive flags in this class cannot express.
     */
    public static final BasicProperty<Boolean, AbstractUserQuery> ONLY_BROKER_IS_MAIN = new BasicProperty<Boolean, AbstractUserQuery>("onlyBrokerIsMain",
            Boolean.class, AbstractUserQuery.class);
    /**
     * ROLES and USER_STATUS are sets of enum-like values, so each value counts at most once.
     */
    public static final SetProperty<Role, AbstractUserQuery> ROLES = new SetProperty<Role, AbstractUserQuery>("roles", Role.class, AbstractUserQuery.class);
    public static final SetProperty<UserStatus, AbstractUserQuery> USER_STATUS = new SetProperty<UserStatus, AbstractUserQuery>("userStatus", UserStatus.class,
            AbstractUserQuery.class);
    public static final SetProperty<ProductVO, AbstractUserQuery> PRODUCTS = new SetProperty<ProductVO, AbstractUserQuery>("products", ProductVO.class,
            AbstractUserQuery.class);
    /**
     * USERS_TO_EXCLUDE and USERS_TO_INCLUDE are separate sets. Nothing here stops the same user
     * from appearing in both.
     */
    public static final SetProperty<UserVO, AbstractUserQuery> USERS_TO_EXCLUDE = new SetProperty<UserVO, AbstractUserQuery>("usersToExclude", UserVO.class,
            AbstractUserQuery.class);
    public static final SetProperty<UserVO, AbstractUserQuery> USERS_TO_INCLUDE = new SetProperty<UserVO, AbstractUserQuery>("usersToInclude", UserVO.class,
            AbstractUserQuery.class);
    /**
     * CREATED, ACTIVATED and LAST_LOGIN each hold their own DatePeriodDTO, so each one can be set
     * or left unset independently.
     */
    public static final BasicProperty<DatePeriodDTO, AbstractUserQuery> CREATED = new BasicProperty<DatePeriodDTO, AbstractUserQuery>("created", DatePeriodDTO.class,
            AbstractUserQuery.class);
    public static final BasicProperty<DatePeriodDTO, AbstractUserQuery> ACTIVATED = new BasicProperty<DatePeriodDTO, AbstractUserQuery>("activated",
            DatePeriodDTO.class, AbstractUserQuery.class);
    public static final BasicProperty<DatePeriodDTO, AbstractUserQuery> LAST_LOGIN = new BasicProperty<DatePeriodDTO, AbstractUserQuery>("lastLogin",
            DatePeriodDTO.class, AbstractUserQuery.class);
    /**
     * ADDRESS_RESULT and DISTANCE are independent keys, and setting one does not fill in the
     * other.
     */
    public static final BasicProperty<UserAddressResult, AbstractUserQuery> ADDRESS_RESULT = new BasicProperty<UserAddressResult, AbstractUserQuery>("addressResult",
            UserAddressResult.class, AbstractUserQuery.class);
    public static final BasicProperty<DistanceDTO, AbstractUserQuery> DISTANCE = new BasicProperty<DistanceDTO, AbstractUserQuery>("distance", DistanceDTO.class,
            AbstractUserQuery.class);
    /**
     * The user whose contacts the ONLY_CONTACTS and EXCLUDE_CONTACTS flags below refer to, held as
     * a UserLocatorVO rather than a UserVO.
     */
    public static final BasicProperty<UserLocatorVO, AbstractUserQuery> CONTACTS_OWNER = new BasicProperty<UserLocatorVO, AbstractUserQuery>("contactsOwner", UserLocatorVO.class,
            AbstractUserQuery.class);
    /**
     * ONLY_CONTACTS and EXCLUDE_CONTACTS are separate flags, and both can be true at once.
     */
    public static final BasicProperty<Boolean, AbstractUserQuery> ONLY_CONTACTS = new BasicProperty<Boolean, AbstractUserQuery>("onlyContacts", Boolean.class,
            AbstractUserQuery.class, false);
    public static final BasicProperty<Boolean, AbstractUserQuery> EXCLUDE_CONTACTS = new BasicProperty<Boolean, AbstractUserQuery>("excludeContacts", Boolean.class,
            AbstractUserQuery.class, false);
    /**
     * This flag and the ones that follow are each built with an extra false argument and read
     * through primitive boolean accessors.
     */
    public static final BasicProperty<Boolean, AbstractUserQuery> INCLUDE_MAIN_BROKER = new BasicProperty<Boolean, AbstractUserQuery>("includeMainBroker", Boolean.class,
            AbstractUserQuery.class, false);
    public static final BasicProperty<Boolean, AbstractUserQuery> IGNORE_PROFILE_FIELDS_IN_LIST = new BasicProperty<Boolean, AbstractUserQuery>("ignoreProfileFieldsInList", Boolean.class,
            AbstractUserQuery.class, false);
    public static final BasicProperty<Boolean, AbstractUserQuery> PRODUCTS_INDIVIDUALLY_ASSIGNED = new BasicProperty<Boolean, AbstractUserQuery>("productsIndividuallyAssigned", Boolean.class,
            AbstractUserQuery.class, false);
    /**
     * INCLUDE_GROUP and INCLUDE_GROUP_SET are two distinct keys with separate accessors, and
     * neither one sets the other.
     */
    public static final BasicProperty<Boolean, AbstractUserQuery> INCLUDE_GROUP = new BasicProperty<Boolean, AbstractUserQuery>("includeGroup", Boolean.class,
            AbstractUserQuery.class, false);
    public static final BasicProperty<Boolean, AbstractUserQuery> INCLUDE_GROUP_SET = new BasicProperty<Boolean, AbstractUserQuery>("includeGroupSet", Boolean.class,
            AbstractUserQuery.class, false);

    public DatePeriodDTO getActivated() {
        return get(ACTIVATED);
    }

    public UserAddressResult getAddressResult() {
        return get(ADDRESS_RESULT);
    }

    public Set<UserVO> getBrokers() {
        return get(BROKERS);
    }

    public DatePeriodDTO getCreated() {
        return get(CREATED);
    }

    public DistanceDTO getDistance() {
        return get(DISTANCE);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public String getKeywords() {
        return get(KEYWORDS);
    }

    public DatePeriodDTO getLastLogin() {
        return get(LAST_LOGIN);
    }

    /**
     * Returns the boxed value, so a caller must handle null as well as true and false.
     */
    public Boolean getOnlyBrokerIsMain() {
        return get(ONLY_BROKER_IS_MAIN);
    }

    public Set<ProductVO> getProducts() {
        return get(PRODUCTS);
    }

    public Set<BaseValueForSearchDTO> getProfileFields() {
        return get(PROFILE_FIELDS);
    }

    public Set<Role> getRoles() {
        return get(ROLES);
    }

    public Set<UserStatus> getUserStatus() {
        return get(USER_STATUS);
    }

    public Set<UserVO> getUsersToExclude() {
        return get(USERS_TO_EXCLUDE);
    }

    public Set<UserVO> getUsersToInclude() {
        return get(USERS_TO_INCLUDE);
    }

    /**
     * Unboxes the stored flag to a primitive boolean. The other is... accessors in this class do
     * the same.
     */
    public boolean isIncludeGroup() {
        return get(INCLUDE_GROUP);
    }

    public boolean isIncludeGroupSet() {
        return get(INCLUDE_GROUP_SET);
    }

    public void setActivated(final DatePeriodDTO activated) {
        set(ACTIVATED, activated);
    }

    public void setAddressResult(final UserAddressResult addressResult) {
        set(ADDRESS_RESULT, addressResult);
    }

    public void setBrokers(final Set<UserVO> brokers) {
        set(BROKERS, brokers);
    }

    public void setCreated(final DatePeriodDTO created) {
        set(CREATED, created);
    }

    public void setDistance(final DistanceDTO distance) {
        set(DISTANCE, distance);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setIncludeGroup(final boolean includeGroup) {
        set(INCLUDE_GROUP, includeGroup);
    }

    public void setIncludeGroupSet(final boolean includeGroupSet) {
        set(INCLUDE_GROUP_SET, includeGroupSet);
    }

    public void setKeywords(final String keywords) {
        set(KEYWORDS, keywords);
    }

    public void setLastLogin(final DatePeriodDTO lastLogin) {
        set(LAST_LOGIN, lastLogin);
    }

    /**
     * Accepts null, which leaves ONLY_BROKER_IS_MAIN in its third state and not false.
     */
    public void setOnlyBrokerIsMain(final Boolean onlyBrokerIsMain) {
        set(ONLY_BROKER_IS_MAIN, onlyBrokerIsMain);
    }

    public void setProducts(final Set<ProductVO> products) {
        set(PRODUCTS, products);
    }

    public void setProfileFields(final Set<BaseValueForSearchDTO> profileFields) {
        set(PROFILE_FIELDS, profileFields);
    }

    public void setRoles(final Set<Role> roles) {
        set(ROLES, roles);
    }

    public void setUserStatus(final Set<UserStatus> userStatus) {
        set(USER_STATUS, userStatus);
    }

    public void setUsersToExclude(final Set<UserVO> usersToExclude) {
        set(USERS_TO_EXCLUDE, usersToExclude);
    }

    public void setUsersToInclude(final Set<UserVO> usersToInclude) {
        set(USERS_TO_INCLUDE, usersToInclude);
    }

    /**
     * Returns the locator as stored. ONLY_CONTACTS and EXCLUDE_CONTACTS are read separately
     * through their own accessors.
     */
    public UserLocatorVO getContactsOwner() {
        return get(CONTACTS_OWNER);
    }

    public void setContactsOwner(final UserLocatorVO contactsOwner) {
        set(CONTACTS_OWNER, contactsOwner);
    }

    /**
     * Reads only this flag, independently of EXCLUDE_CONTACTS and of whether CONTACTS_OWNER is
     * set.
     */
    public boolean isOnlyContacts() {
        return get(ONLY_CONTACTS);
    }

    public void setOnlyContacts(final boolean onlyContacts) {
        set(ONLY_CONTACTS, onlyContacts);
    }

    public boolean isExcludeContacts() {
        return get(EXCLUDE_CONTACTS);
    }

    public void setExcludeContacts(final boolean excludeContacts) {
        set(EXCLUDE_CONTACTS, excludeContacts);
    }

    public boolean isIncludeMainBroker() {
        return get(INCLUDE_MAIN_BROKER);
    }

    public void setIncludeMainBroker(final boolean includeMainBroker) {
        set(INCLUDE_MAIN_BROKER, includeMainBroker);
    }

    public boolean isIgnoreProfileFieldsInList() {
        return get(IGNORE_PROFILE_FIELDS_IN_LIST);
    }

    public void setIgnoreProfileFieldsInList(final boolean ignoreProfileFieldsInList) {
        set(IGNORE_PROFILE_FIELDS_IN_LIST, ignoreProfileFieldsInList);
    }

    /**
     * A plain stored flag. It does not affect the PRODUCTS set held under its own key.
     */
    public boolean isProductsIndividuallyAssigned() {
        return get(PRODUCTS_INDIVIDUALLY_ASSIGNED);
    }

    public void setProductsIndividuallyAssigned(final boolean productsIndividuallyAssigned) {
        set(PRODUCTS_INDIVIDUALLY_ASSIGNED, productsIndividuallyAssigned);
    }
}
