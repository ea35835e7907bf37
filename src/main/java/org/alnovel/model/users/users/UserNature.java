package org.alnovel.model.users.users;

/**
 * Whether a basic user is a user or an operator.
 */
public enum UserNature {

    /**
     * The only two natures; a switch over this enum covers both.
     */
    USER, OPERATOR;
}
