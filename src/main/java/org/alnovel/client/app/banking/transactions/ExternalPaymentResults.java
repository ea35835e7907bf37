/*
 * Result table for external payment searches that adds a status column and, as the related-owner
 * columns, two columns showing the destination principal type and the destination principal value.
 * The constructor passes false to the base results class.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ExternalPaymentEntryVO;

public class ExternalPaymentResults extends BaseTransactionsResults<ExternalPaymentEntryVO> {

    public ExternalPaymentResults() {
        super(false);
    }

    @Override
    protected void addOtherColumns() {
        addColumn(new PropertyColumn<ExternalPaymentEntryVO>(BankingKeys.Transactions.STATUS, ExternalPaymentEntryVO.STATUS));
    }

    @Override
    protected void addRelatedOwnerColumn() {
        PropertyColumn<ExternalPaymentEntryVO> emailColumn = new PropertyColumn<ExternalPaymentEntryVO>(BankingKeys.Transactions.EXTERNAL_PAYMENT_PRINCIPAL_TYPE, ExternalPaymentEntryVO.TO_PRINCIPAL_TYPE);
        // Both principal columns get the no-wrap style so that each principal type and value stays
        // on one line.
        emailColumn.setStyleColumnResolver(() -> "no-wrap");
        addColumn(emailColumn);
        PropertyColumn<ExternalPaymentEntryVO> valueColumn = new PropertyColumn<ExternalPaymentEntryVO>(BankingKeys.Transactions.EXTERNAL_PAYMENT_PRINCIPAL_VALUE, ExternalPaymentEntryVO.TO_PRINCIPAL_VALUE);
        valueColumn.setStyleColumnResolver(() -> "no-wrap");
        addColumn(valueColumn);
    }
}
