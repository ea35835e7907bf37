package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleData;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for authorization role operations
 */
public interface AuthorizationRoleService extends CRUDService<AuthorizationRoleDTO, AuthorizationRoleData, Void> {

    /**
     * Lists the authorization role entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AuthorizationRoleVO> list();
}
