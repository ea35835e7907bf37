package org.alnovel.model.users.products;

/**
 * The access of an administrator to the configurations of the groups he manages.
 */
public enum SpecificConfigurationAccess {

    /**
     * Unlike the operation enums in this package, these constants carry no message key.
     */
    MANAGE, MANAGE_CONTENT;
}
