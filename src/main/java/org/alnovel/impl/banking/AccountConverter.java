/*
 * Resolves an existing Account when an AccountVO is converted, and passes every other source to
 * the base converter. An id is used first. Otherwise a non-blank number is looked up through the
 * account service. Failing that, a valid type together with the owner located by AccountHandler
 * loads that owner's account of the type. A lookup that finds nothing throws
 * EntityNotFoundException, so converting a VO never creates a new account.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccountConverter extends BaseEntityConverter<Account> {

	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private AccountHandler accountHandler;

	public AccountConverter() {
		super(Account.class);
	}

	@Override
	protected Account instantiate(final Class<Account> beanType, final Object source,
			final InvocationContext.ConversionContext context) {
		if (source instanceof AccountVO) {
			AccountVO vo = (AccountVO) source;
			if (vo.getId() != null) {
				return find(Account.class, vo.getId());
			} else {
				Account account = null;
				if (StringHelper.isNotBlank(vo.getNumber())) {
					account = accountService.findByNumber(vo.getNumber());
				} else if (RequiredValidation.isValid(vo.getType())) {
					AccountType type = conversionHandler.convert(AccountType.class, vo.getType());
					LocateAccountOwnerResult owner = accountHandler.locateOrCurrent(vo.getOwner());
					account = accountService.load(owner.getInternalAccountOwner(), type);
				}
				if (account != null) {
					// Fetches again by id through entityManagerHandler instead of returning the
					// instance the service produced.
					return entityManagerHandler.find(Account.class, account.getId());
				}
				throw new EntityNotFoundException(Account.class);
			}
		}
		return super.instantiate(beanType, source, context);
	}

}
