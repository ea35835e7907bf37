package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * Query parameters for searching users.
 */
public class UserQuery extends AbstractUserQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserOrderBy, UserQuery> ORDER_BY = new BasicProperty<UserOrderBy, UserQuery>("orderBy", UserOrderBy.class, UserQuery.class);
    public static final BasicProperty<UserLocatorVO, UserQuery> CONTACTS_OWNER = new BasicProperty<UserLocatorVO, UserQuery>("contactsOwner", UserLocatorVO.class,
            UserQuery.class);
    public static final BasicProperty<Boolean, UserQuery> ONLY_CONTACTS = new BasicProperty<Boolean, UserQuery>("onlyContacts", Boolean.class, UserQuery.class, false);
    public static final BasicProperty<Boolean, UserQuery> EXCLUDE_CONTACTS = new BasicProperty<Boolean, UserQuery>("excludeContacts", Boolean.class, UserQuery.class,
            false);
    public static final BasicProperty<UserVO, UserQuery> EXCLUDE_BROKERED_BY = new BasicProperty<UserVO, UserQuery>("excludeBrokeredBy", UserVO.class, UserQuery.class);
    public static final BasicProperty<Boolean, UserQuery> MESSAGES_ENABLED = new BasicProperty<Boolean, UserQuery>("messagesEnabled", Boolean.class, UserQuery.class,
            false);
    public static final BasicProperty<Boolean, UserQuery> MAP_DIRECTORY = new BasicProperty<Boolean, UserQuery>("mapDirectory", Boolean.class, UserQuery.class, false);
    public static final BasicProperty<Boolean, UserQuery> LOCATE_FIRST = new BasicProperty<Boolean, UserQuery>("locateFirst", Boolean.class, UserQuery.class, false);
    public static final BasicProperty<Boolean, UserQuery> INCLUDE_MAIN_BROKER = new BasicProperty<Boolean, UserQuery>("includeMainBroker", Boolean.class,
            UserQuery.class, false);
    public static final BasicProperty<Boolean, UserQuery> IGNORE_PROFILE_FIELDS_IN_LIST = new BasicProperty<Boolean, UserQuery>("ignoreProfileFieldsInList",
            Boolean.class, UserQuery.class, false);
    public static final BasicProperty<Boolean, UserQuery> PRODUCTS_INDIVIDUALLY_ASSIGNED = new BasicProperty<Boolean, UserQuery>("productsIndividuallyAssigned",
            Boolean.class, UserQuery.class, false);

    public UserLocatorVO getContactsOwner() {
        return get(CONTACTS_OWNER);
    }

    public UserVO getExcludeBrokeredBy() {
        return get(EXCLUDE_BROKERED_BY);
    }

    public UserOrderBy getOrderBy() {
        return get(ORDER_BY);
    }

    public boolean isExcludeContacts() {
        return get(EXCLUDE_CONTACTS);
    }

    public boolean isIgnoreProfileFieldsInList() {
        return get(IGNORE_PROFILE_FIELDS_IN_LIST);
    }

    public boolean isIncludeMainBroker() {
        return get(INCLUDE_MAIN_BROKER);
    }

    public boolean isLocateFirst() {
        return get(LOCATE_FIRST);
    }

    public boolean isMapDirectory() {
        return get(MAP_DIRECTORY);
    }

    public boolean isMessagesEnabled() {
        return get(MESSAGES_ENABLED);
    }

    public boolean isOnlyContacts() {
        return get(ONLY_CONTACTS);
    }

    public boolean isProductsIndividuallyAssigned() {
        return get(PRODUCTS_INDIVIDUALLY_ASSIGNED);
    }

    public void setContactsOwner(final UserLocatorVO contactsOwner) {
        set(CONTACTS_OWNER, contactsOwner);
    }

    public void setExcludeBrokeredBy(final UserVO excludeBrokeredBy) {
        set(EXCLUDE_BROKERED_BY, excludeBrokeredBy);
    }

    public void setExcludeContacts(final boolean excludeContacts) {
        set(EXCLUDE_CONTACTS, excludeContacts);
    }

    public void setIgnoreProfileFieldsInList(final boolean ignoreProfileFieldsInList) {
        set(IGNORE_PROFILE_FIELDS_IN_LIST, ignoreProfileFieldsInList);
    }

    public void setIncludeMainBroker(final boolean includeMainBroker) {
        set(INCLUDE_MAIN_BROKER, includeMainBroker);
    }

    public void setLocateFirst(final boolean locateFirst) {
        set(LOCATE_FIRST, locateFirst);
    }

    public void setMapDirectory(final boolean mapDirectory) {
        set(MAP_DIRECTORY, mapDirectory);
    }

    public void setMessagesEnabled(final boolean messagesEnabled) {
        set(MESSAGES_ENABLED, messagesEnabled);
    }

    public void setOnlyContacts(final boolean onlyContacts) {
        set(ONLY_CONTACTS, onlyContacts);
    }

    public void setOrderBy(final UserOrderBy orderBy) {
        set(ORDER_BY, orderBy);
    }

    public void setProductsIndividuallyAssigned(final boolean productsIndividuallyAssigned) {
        set(PRODUCTS_INDIVIDUALLY_ASSIGNED, productsIndividuallyAssigned);
    }
}
