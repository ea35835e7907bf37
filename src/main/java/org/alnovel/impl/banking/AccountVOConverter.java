/*
 * Converts accounts to AccountVO, taking the number from AccountHandler and the active flag from
 * AccountServiceLocal instead of copying them.
 */
package org.alnovel.impl.banking;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.banking.Account;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.accounts.AccountVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccountVOConverter extends EntityVOConverter<AccountVO> {

	@Autowired
	private AccountHandler accountHandler;
	@Autowired
	private AccountServiceLocal accountService;

	public AccountVOConverter() {
		super(AccountVO.class);
	}

	@Override
	public AccountVO convert(final Class<AccountVO> toType, final Object source, Object[] excludingProperties,
			final InvocationContext.ConversionContext context) {
		if (source instanceof Account) {
			// NUMBER is added to the exclusions so the generic copy skips it, and the handler's
			// number is set afterwards. ArrayUtils.add returns a new array with the extra element.
			excludingProperties = ArrayUtils.add(excludingProperties, AccountVO.NUMBER);
		}
		final AccountVO vo = super.convert(toType, source, excludingProperties, context);
		// Sources that are not an Account get only the base conversion, with no number or active
		// flag set here.
		if (source instanceof Account) {
			final Account account = (Account) source;
			final String accountNumber = accountHandler.getAccountNumber(account);
			vo.setNumber(accountNumber);
			vo.setActive(accountService.isActive(account));
		}
		return vo;
	}
}
