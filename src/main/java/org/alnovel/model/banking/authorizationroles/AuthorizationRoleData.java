/*
 * Holds an authorization role's editable data, typed to AuthorizationRoleDTO, with no properties
 * of its own.
 */
package org.alnovel.model.banking.authorizationroles;

import org.alnovel.model.EntityData;

/**
 * Data for authorization role.
 */
public class AuthorizationRoleData extends EntityData<AuthorizationRoleDTO> {

    private static final long serialVersionUID = 1L;
}
