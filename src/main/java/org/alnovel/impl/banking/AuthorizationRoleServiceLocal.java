package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleData;
import org.alnovel.services.banking.AuthorizationRoleService;

/**
 * Local interface for {@link AuthorizationRoleService}
 */
public interface AuthorizationRoleServiceLocal extends AuthorizationRoleService,
        CRUDServiceLocal<AuthorizationRole, AuthorizationRoleDTO, AuthorizationRoleData, Void> {

    /**
     * Lists all authorization roles as entities, ordered by name
     */
    List<AuthorizationRole> listAll();
}
