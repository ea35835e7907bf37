package org.alnovel.model.access;

/**
 * How a permission relates to the user it is checked for: NONE for general permissions, MY for the logged user's own data,\n * and the MANAGEMENT and RELATIONSHIP kinds for the data of other users, either members only or any user.
 */
public enum PermissionUserAccess {

    NONE,
    MY,
    /**
     * Combines MY with the relationship kinds.
     */
    MY_OR_RELATIONSHIP,
    MANAGEMENT_MEMBER,
    MANAGEMENT_ANY,
    RELATIONSHIP_MEMBER,
    RELATIONSHIP_ANY;
}
