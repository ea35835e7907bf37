package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.services.banking.AccountTypeService;
import org.alnovel.utils.Page;

/**
 * Entity-level operations used by other services. The implementation's list(owner) gives one type
 * per account of the owner, and its search orders by currency name, then nature, then name.
 */
public interface AccountTypeServiceLocal extends
		AccountTypeService,
		CRUDServiceLocal<AccountType, AccountTypeDTO, AccountTypeData, AccountTypeNature> {

	/**
	 * Returns the accounts types corresponding to the accounts of owner
	 */
	List<AccountType> list(InternalAccountOwner owner);

	/**
	 * Returns a list with all account types
	 */
	List<AccountType> listAll();

	/**
	 * Returns all account types visible through the products of the logged user
	 */
	List<AccountType> listAllVisible();

	/**
	 * Returns the account types of the given currency
	 */
	List<AccountType> listByCurrency(Currency currency);

	/**
	 * Searches account types, returning a page of the given class
	 */
	<T> Page<T> search(Class<T> clazz, AccountTypeQuery params);
}
