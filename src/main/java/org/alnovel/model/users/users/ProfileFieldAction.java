package org.alnovel.model.users.users;

/**
 * The actions over a profile field.
 */
public enum ProfileFieldAction {

    /**
     * The actions that can be granted or checked over one profile field.
     */
    VIEW, EDIT, MANAGE_PRIVACY;
}
