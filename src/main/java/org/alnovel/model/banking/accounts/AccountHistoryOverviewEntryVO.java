/*
 * Extends TransferVO with three extra values for an overview row: the from and to names and the
 * transaction id. Each is stored under its own static property constant and moved through the
 * inherited get and set, so everything else about the transfer comes from TransferVO.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * Value object for account history overview entry: a transfer with the names given in its payment
 * and the id of its transaction.
 */
public class AccountHistoryOverviewEntryVO extends TransferVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, AccountHistoryOverviewEntryVO> FROM_NAME = new BasicProperty<String, AccountHistoryOverviewEntryVO>("fromName", String.class, AccountHistoryOverviewEntryVO.class);
    public static final BasicProperty<String, AccountHistoryOverviewEntryVO> TO_NAME = new BasicProperty<String, AccountHistoryOverviewEntryVO>("toName", String.class, AccountHistoryOverviewEntryVO.class);
    /**
     * Declared as Long, so the getter's result may be null and must be checked before unboxing; it
     * matches the transactionId property of AccountHistoryEntryVO in name and type.
     */
    public static final BasicProperty<Long, AccountHistoryOverviewEntryVO> TRANSACTION_ID = new BasicProperty<Long, AccountHistoryOverviewEntryVO>("transactionId", Long.class, AccountHistoryOverviewEntryVO.class);

    public String getFromName() {
        return get(FROM_NAME);
    }

    public void setFromName(final String fromName) {
        set(FROM_NAME, fromName);
    }

    public String getToName() {
        return get(TO_NAME);
    }

    public void setToName(final String toName) {
        set(TO_NAME, toName);
    }

    public Long getTransactionId() {
        return get(TRANSACTION_ID);
    }

    public void setTransactionId(final Long transactionId) {
        set(TRANSACTION_ID, transactionId);
    }
}
