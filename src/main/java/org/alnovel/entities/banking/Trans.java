package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.alnovel.entities.access.Channel;
import org.alnovel.model.IEntity;
import org.alnovel.model.banking.transactions.HasTransactionNumber;

/**
 * Interface used when a POJO is only used for querying transactions,
 * without having any relationship with the {@link Transaction} entity
 */
public interface Trans extends IEntity, HasTransactionNumber, HasCurrency {
    BigDecimal getAmount();

    Channel getChannel();

    Set<TransactionCustomFieldValue> getCustomValues();

    Date getDate();

    /**
     * Source and destination are exposed as account locators, not as Account entities.
     */
    AccountLocator getDestinationAccountLocator();

    AccountLocator getSourceAccountLocator();

    TransferType getType();
}
