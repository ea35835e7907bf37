package org.alnovel.model.users.users;

/**
 * The contexts in which users are searched.
 */
public enum UserSearchContext {

    REGULAR, BROKERED, PENDING, CONTACTS, MAP_DIRECTORY, BULK_ACTION;

    /**
     * Whether users can be filtered by group in this context. Contacts are searched among the own contacts only.
     */
    public boolean allowFilterByGroup() {
        // Any constant added later allows group filtering unless it is excluded here.
        return this != CONTACTS;
    }
}
