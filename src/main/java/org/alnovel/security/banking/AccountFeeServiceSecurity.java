/*
 * Guards the account fee configuration service, with view and manage rights for the CRUD
 * operations handled by the base class. isAccessible decides per fee: users holding the fee-log
 * view permission may reach fees whose generated transfer type starts or ends at one of their
 * admin system accounts, and all other users only fees on one of their member user account types.
 * search checks the view permission and delegates, and getImplementation hands the local service
 * to the base class.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountFeeServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.AccountFeeService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AccountFeeServiceSecurity extends SimpleCRUDServiceSecurity<AccountFeeDTO, AccountFee, AccountFeeData, AccountTypeVO> implements AccountFeeService {

    @Autowired
    private AccountFeeServiceLocal accountFeeService;

    /**
     * Gives the base class the entity class and the view and manage permissions it uses to check
     * CRUD operations.
     */
    public AccountFeeServiceSecurity() {
        super(AccountFee.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AccountFee entity) {
        final ProductsAccessor products = sessionData.getProducts();

        // The branch is chosen by this permission alone, not by any other attribute of the user.
        if (sessionData.hasPermission(Permission.ACCOUNT_FEE_LOGS_VIEW)) {
            final List<SystemAccountType> systemAccounts = products.admin().getSystemAccounts();
            final GeneratedTransferType tt = entity.getTransferType();
            // A fee moving funds from a listed system account to a member account is accessible
            // even though its destination is not listed.
            return systemAccounts.contains(tt.getFrom()) || systemAccounts.contains(tt.getTo());
        } else {
            // A linear scan with equals; when the member has no user account types, the fee is
            // never accessible.
            for (final UserAccountType accountType : products.member().getUserAccounts()) {
                if (entity.getAccountType().equals(accountType)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public Page<AccountFeeVO> search(final AccountFeeQuery query) {
        // Only the view permission is checked; the implementation's results are returned without
        // per-fee filtering.
        checkViewPermission();
        return accountFeeService.search(query);
    }

    @Override
    protected AccountFeeServiceLocal getImplementation() {
        return accountFeeService;
    }

}
