/*
 * Formats an account for display. When the bean is a transfer wrapper and the value is its from or
 * to account, a non-blank transaction name for that side wins. Otherwise a user account is shown
 * as its user and a system account as its type. Any other value, including null, gives an empty
 * string.
 */
package org.alnovel.impl.utils.formatting;

import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.impl.banking.TransactionTransferWrapper;
import org.alnovel.model.INamedEntity;
import org.alnovel.utils.StringHelper;

public class AccountValueFormatter implements ValueFormatter {
    private static final AccountValueFormatter INSTANCE = new AccountValueFormatter();

    public static AccountValueFormatter instance() {
        return INSTANCE;
    }

    private AccountValueFormatter() {
    }

    @Override
    public String format(final Object bean, final Object value, final FormatterImpl formatter) {
        if (bean instanceof TransactionTransferWrapper && value != null) {
            final TransactionTransferWrapper transWrapper = (TransactionTransferWrapper) bean;
            // If the value equals both the from and the to account, only the from name is checked.
            // A blank name falls through to the account-based formatting below.
            if (value.equals(transWrapper.getFrom())) {
                if (StringHelper.isNotBlank(transWrapper.getTransactionFromName())) {
                    return transWrapper.getTransactionFromName();
                }
            } else if (value.equals(transWrapper.getTo())) {
                if (StringHelper.isNotBlank(transWrapper.getTransactionToName())) {
                    return transWrapper.getTransactionToName();
                }
            }
        }
        if (value instanceof UserAccount) {
            final UserAccount account = (UserAccount) value;
            return formatter.format(account.getUser());
        } else if (value instanceof SystemAccount) {
            final SystemAccount account = (SystemAccount) value;
            // The account type is cast to INamedEntity so that the formatter's named-entity
            // overload is chosen.
            return formatter.format((INamedEntity) account.getType());
        }
        return "";
    }
}
