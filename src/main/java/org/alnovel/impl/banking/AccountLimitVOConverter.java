/*
 * Converts objects to AccountLimitVO. After the generic property fill, a UserAccount source
 * additionally gets its account value object and its credit and upper credit limits, read from the
 * account's limit log. Without log entries, both limits are only flagged as coming from the
 * products.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.entities.banking.AccountLimitLog;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Component;

@Component
public class AccountLimitVOConverter extends ObjectConverter<AccountLimitVO> {

    public AccountLimitVOConverter() {
        super(AccountLimitVO.class);
    }

    @Override
    protected void fill(Object source, AccountLimitVO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
        // The generic fill runs first, so the limit values set below replace whatever it copied.
        super.fill(source, vo, excludingProperties, context);
        if (source instanceof UserAccount) {
            List<AccountLimitLog> logs = ((UserAccount) source).getAccountLimitLog();
            vo.setAccount(conversionHandler.convert(AccountVO.class, source));
            // With no log entries the limit amounts stay as the generic fill left them.
            if (!CollectionHelper.isEmpty(logs)) {
                // Only the first entry of the log list is read, so the list order decides which
                // limits are shown.
                AccountLimitLog log = logs.get(0);
                BigDecimal creditLimit = log.getCreditLimit();
                BigDecimal upperCreditLimit = log.getUpperCreditLimit();
                // Both limit amounts are paired with the currency of the logged account's type.
                CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, log.getAccount().getType().getCurrency());
                CurrencyAmountDTO creditLimitDTO = ModelHelper.currencyAmount(currencyVO, creditLimit);
                CurrencyAmountDTO upperCreditLimitDTO = ModelHelper.currencyAmount(currencyVO, upperCreditLimit);
                vo.setCreditLimit(creditLimitDTO);
                vo.setCreditLimitFromProducts(log.isCreditLimitFromProduct());

                vo.setUpperCreditLimit(upperCreditLimitDTO);
                vo.setUpperCreditLimitFromProducts(log.isUpperCreditLimitFromProduct());
            } else {
                // Without any limit log, both limits come from the products
                vo.setCreditLimitFromProducts(true);
                vo.setUpperCreditLimitFromProducts(true);
            }
        }
    }

}
