/*
 * Adds four filters to QueryParameters: a currency, an owner, a transfer type and a winning
 * transfer id. Each filter is a separate property with its own descriptor. This class sets no
 * defaults and requires none of them.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Query parameters for searching maturity table.
 */
public class MaturityTableQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The currency and the transfer type are passed as the value objects CurrencyVO and
     * TransferTypeVO rather than as ids.
     */
    public static final BasicProperty<CurrencyVO, MaturityTableQuery> CURRENCY = new BasicProperty<CurrencyVO, MaturityTableQuery>("currency", CurrencyVO.class, MaturityTableQuery.class);
    /**
     * Typed InternalAccountOwner, so any instance of that type or one of its subtypes can be
     * stored as the owner.
     */
    public static final BasicProperty<InternalAccountOwner, MaturityTableQuery> OWNER = new BasicProperty<InternalAccountOwner, MaturityTableQuery>("owner", InternalAccountOwner.class, MaturityTableQuery.class);
    public static final BasicProperty<TransferTypeVO, MaturityTableQuery> TRANSFER_TYPE = new BasicProperty<TransferTypeVO, MaturityTableQuery>("transferType", TransferTypeVO.class, MaturityTableQuery.class);
    /**
     * A Long id with the same name and type as MaturityTableItemData.WINNING_TRANSFER, so an
     * item's value can be set here as it is.
     */
    public static final BasicProperty<Long, MaturityTableQuery> WINNING_TRANSFER = new BasicProperty<Long, MaturityTableQuery>("winningTransfer", Long.class, MaturityTableQuery.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public InternalAccountOwner getOwner() {
        return get(OWNER);
    }

    public void setOwner(final InternalAccountOwner owner) {
        set(OWNER, owner);
    }

    public TransferTypeVO getTransferType() {
        return get(TRANSFER_TYPE);
    }

    public void setTransferType(final TransferTypeVO transferType) {
        set(TRANSFER_TYPE, transferType);
    }

    public Long getWinningTransfer() {
        return get(WINNING_TRANSFER);
    }

    public void setWinningTransfer(final Long winningTransfer) {
        set(WINNING_TRANSFER, winningTransfer);
    }
}
