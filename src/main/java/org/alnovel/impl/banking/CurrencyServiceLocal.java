package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.services.banking.CurrencyService;

/**
 * Currencies service interface
 * 
 */
public interface CurrencyServiceLocal
		extends
		CurrencyService,
		CRUDServiceLocal<Currency, CurrencyDTO, CurrencyData, Void> {

	/**
	 * Returns the currencies that are related to the given account types
	 */
	Set<Currency> getCurrencies(Collection<AccountType> accountTypes);

	/**
	 * Returns a list of available currencies for the given groups
	 */
	List<Currency> listAccessible(Collection<? extends BasicGroup> groups);

	/**
	 * Returns a list of available currencies for the given member
	 */
	List<Currency> listAccessible(User member);

	/**
	 * List the currencies in this network
	 */
	List<Currency> listOnThisNetwork();
}
