/*
 * Converts account type entities to AccountTypeVO, building a SystemAccountTypeVO instead when the
 * source is a system account type.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeVO;
import org.springframework.stereotype.Component;

@Component
public class AccountTypeVOConverter extends EntityVOConverter<AccountTypeVO> {

	public AccountTypeVOConverter() {
		super(AccountTypeVO.class);
	}

	@Override
	protected AccountTypeVO instantiate(Class<AccountTypeVO> beanType, final Object source,
			final InvocationContext.ConversionContext ctx) {
		// Only a request for exactly AccountTypeVO is swapped for the subclass; a requested
		// subclass is kept. The cast goes through Class<?> because the generic types differ.
		if (AccountTypeVO.class.equals(beanType) && source instanceof SystemAccountType) {
			beanType = (Class<AccountTypeVO>) (Class<?>) SystemAccountTypeVO.class;
		}
		return super.instantiate(beanType, source, ctx);
	}
}
