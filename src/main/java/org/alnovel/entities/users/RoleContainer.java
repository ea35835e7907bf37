package org.alnovel.entities.users;

/**
 * Something that holds roles, such as the data of a session, so the roles can be checked
 */
public interface RoleContainer {

    /**
     * Each role is a separate check, and this interface defines no relation between the roles.
     */
    boolean isAdmin();

    boolean isAliasOperator();

    boolean isBroker();

    boolean isGlobalAdmin();

    boolean isMember();

    boolean isNetworkAdmin();

    boolean isOperator();

    boolean isRestrictedOperator();
}
