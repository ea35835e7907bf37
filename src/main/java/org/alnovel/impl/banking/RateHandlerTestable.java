/*
 * Extends RateHandler so that the snapshot lookup, the enable date, the visible rate set and
 * snapshot persistence, all implemented publicly by RateHandlerImpl, can be called directly.
 */
package org.alnovel.impl.banking;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountRates;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.utils.RatedAccountEntity;
import org.alnovel.model.banking.rates.RateType;
import org.alnovel.model.banking.rates.RateVisibility;

public interface RateHandlerTestable extends RateHandler {

    AccountRates getAccountRatesEntity(Account account, Date time);

    Date getEnableDate(Currency currency, Date requestedDate);

    Set<RateType> getVisibleRates(Account account, Date time, RateVisibility visibility);

    void persist(RatedAccountEntity rates, Account account, Date time);

}
