/*
 * Converts transfers into account history overview entries: after the usual entity fill, the from
 * and to names are copied from the transfer's transaction when there is one. A source that is not
 * a Transfer leaves the value object unfilled.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.springframework.stereotype.Component;

@Component
public class AccountHistoryOverviewEntryVOConverter extends EntityVOConverter<AccountHistoryOverviewEntryVO> {

    public AccountHistoryOverviewEntryVOConverter() {
        super(AccountHistoryOverviewEntryVO.class);
    }

    @Override
    protected void fill(final Object source, final AccountHistoryOverviewEntryVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof Transfer) {
            super.fill(source, vo, excludingProperties, context);
            final Transaction transaction = ((Transfer) source).getTransaction();
            // Without a transaction the names stay as the plain fill left them.
            if (transaction != null) {
                vo.setFromName(transaction.getFromName());
                vo.setToName(transaction.getToName());
            }
        }
    }
}
