/*
 * Guards transfer types under the account configuration view and manage permissions. A transfer
 * type is accessible when the account type security bean accepts either its from or its to account
 * type. search needs the view permission, and the remaining operations are inherited and delegated
 * through getImplementation.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransferTypeService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransferTypeServiceSecurity
        extends SimpleCRUDServiceSecurity<TransferTypeDTO, TransferType, TransferTypeData, TransferTypeDataParams>
        implements TransferTypeService {

    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private AccountTypeServiceSecurity accountTypeServiceSecurity;

    public TransferTypeServiceSecurity() {
        super(TransferType.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    /**
     * Uses OR, so a transfer type is accessible when just one of its two account types is. The to
     * side is checked only when the from side fails.
     */
    @Override
    public boolean isAccessible(final SessionData sessionData, final TransferType transferType) {
        // Check for account type permission
        return accountTypeServiceSecurity.isAccessible(sessionData, transferType.getFrom()) || accountTypeServiceSecurity.isAccessible(sessionData, transferType.getTo());
    }

    /**
     * Requires the view permission; the query goes through unchanged.
     */
    @Override
    public Page<TransferTypeVO> search(TransferTypeQuery params) {
        checkViewPermission();
        return transferTypeService.search(params);
    }

    @Override
    protected TransferTypeServiceLocal getImplementation() {
        return transferTypeService;
    }
}
