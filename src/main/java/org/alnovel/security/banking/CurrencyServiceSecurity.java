/*
 * Guards currencies with the account-configuration view and manage permissions. A currency is
 * accessible to a logged user when it appears among the currencies the local service lists as
 * accessible for that user, or when the user holds the ads view or web shop view permission. With
 * no logged user it is never accessible. Listing checks the view permission and then forwards to
 * the local service.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.CurrencyService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CurrencyServiceSecurity extends SimpleCRUDServiceSecurity<CurrencyDTO, Currency, CurrencyData, Void> implements
		CurrencyService {

	@Autowired
	private CurrencyServiceLocal currencyService;

	public CurrencyServiceSecurity() {
		super(Currency.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final Currency entity) {
		final User user = getLoggedUser();
		// No logged user means no accessible list can be built, so access is refused before any
		// lookup.
		if (user == null) {
			return false;
		}
		// Short-circuit order: the list lookup runs first and the two permission checks only when
		// the currency is absent from it.
		return currencyService.listAccessible(user).contains(entity) ||
				hasPermission(Permission.USER_ADS_VIEW) ||
				hasPermission(Permission.USER_WEB_SHOP_VIEW);
	}

	@Override
	public List<CurrencyVO> list() {
		checkViewPermission();
		return currencyService.list();
	}

	@Override
	protected CurrencyServiceLocal getImplementation() {
		return currencyService;
	}

}
