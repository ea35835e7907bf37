/*
 * Results table for ticket searches. It keeps the base transaction columns, adds a status column,
 * and drops the related owner column through an empty override. hasTransactionNumber is passed
 * straight to the base table.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TicketEntryVO;

/**
 * Table for showing tickets search results
 */
public class TicketResults extends BaseTransactionsResults<TicketEntryVO> {

    public TicketResults(boolean hasTransactionNumber) {
        super(hasTransactionNumber);
    }

    @Override
    protected void addOtherColumns() {
        addColumn(new PropertyColumn<>(BankingKeys.Transactions.STATUS, TicketEntryVO.STATUS));
    }

    @Override
    protected void addRelatedOwnerColumn() {
        // Do nothing
    }
}
