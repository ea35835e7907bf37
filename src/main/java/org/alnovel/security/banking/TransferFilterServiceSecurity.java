/*
 * Guards transfer filters under the account configuration view and manage permissions. A filter
 * counts as accessible when any of its transfer types is accessible, or when its account type is,
 * so it pulls in both the transfer type and account type security beans. Listing by a pair of
 * account types validates both VOs first, while search needs the view permission. The remaining
 * operations come from the base class through getImplementation.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferFilterServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterDTO;
import org.alnovel.model.banking.transferfilters.TransferFilterData;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransferFilterService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransferFilterServiceSecurity extends
		SimpleCRUDServiceSecurity<TransferFilterDTO, TransferFilter, TransferFilterData, AccountTypeVO> implements TransferFilterService {

	@Autowired
	private TransferFilterServiceLocal transferFilterService;
	@Autowired
	private AccountTypeServiceSecurity accountTypeServiceSecurity;
    @Autowired
    private TransferTypeServiceSecurity transferTypeServiceSecurity;

	public TransferFilterServiceSecurity() {
		super(TransferFilter.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
	}

	/**
	 * Short-circuits on the first accessible transfer type. A filter with no transfer types yields
	 * an empty stream, and the result then rests on the account type alone. For example, with two
	 * transfer types where neither is accessible and an accessible account type, it returns true.
	 */
	@Override
	public boolean isAccessible(SessionData sessionData, TransferFilter entity) {
	    return (entity.getTransferTypes().stream().filter(tt -> transferTypeServiceSecurity.isAccessible(sessionData, tt)).findAny().isPresent())
	            || accountTypeServiceSecurity.isAccessible(sessionData, entity.getAccountType());
	}

	/**
	 * Both account type VOs go through the inherited checkVO before delegating; no view permission
	 * check is made here, unlike search.
	 */
	@Override
	public List<TransferFilterWithAccountTypeVO> list(AccountTypeVO fromAccountType, AccountTypeVO toAccountType) throws FrameworkException {
		checkVO(AccountType.class, fromAccountType);
		checkVO(AccountType.class, toAccountType);
		return transferFilterService.list(fromAccountType, toAccountType);
	}

	/**
	 * Search requires the view permission; the query is passed through unchanged.
	 */
	@Override
	public Page<TransferFilterVO> search(TransferFilterQuery query) {
		checkViewPermission();
		return transferFilterService.search(query);
	}

	@Override
	protected TransferFilterServiceLocal getImplementation() {
		return transferFilterService;
	}

}
