/*
 * Applies access rules to account type configuration on top of the generic CRUD security base,
 * which is given the view and manage permissions. isAccessible lets the base decide per entity:
 * system account types depend on the session's admin products, other types on user and member
 * products. search performs only the view permission check before delegating to the local service.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.AccountTypeService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AccountTypeServiceSecurity extends SimpleCRUDServiceSecurity<AccountTypeDTO, AccountType, AccountTypeData, AccountTypeNature> implements AccountTypeService {

	@Autowired
	private AccountTypeServiceLocal accountTypeService;

	public AccountTypeServiceSecurity() {
		// The base class uses these permissions for viewing and for managing.
		super(AccountType.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final AccountType entity) {
		// System account types are accessible only when listed in the session's admin system
		// accounts.
		if (entity instanceof SystemAccountType) {
			// Check for system accounts
			return sessionData.getProducts().admin().getSystemAccounts().contains(entity);
		} else {
			// Check user/operator accounts
			final boolean anyAccessibleGroupHasAccount = productsHandler.getAccessor(groupsHandler.getAccessibleUserGroups()).member().getUserAccounts().contains(entity);
			final boolean managesUserAccount = sessionData.getProducts().userManagement().getUserAccountsAccess().contains(entity);
			final boolean loggedUserHasAccount = sessionData.getProducts().member().getUserAccounts().contains(entity);
			if (!anyAccessibleGroupHasAccount && !managesUserAccount && !loggedUserHasAccount) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Page<AccountTypeWithCurrencyVO> search(final AccountTypeQuery query) {
		// No per-entity filtering happens here. Results come straight from the local search.
		checkViewPermission();
		return accountTypeService.search(query);
	}

	@Override
	protected AccountTypeServiceLocal getImplementation() {
		return accountTypeService;
	}
}
