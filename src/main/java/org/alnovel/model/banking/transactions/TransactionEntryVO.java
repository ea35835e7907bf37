/*
 * Describes one transaction as an entry: amount, date, description, nature, authorization status,
 * transfer type, related owner and transaction number, built on EntityVO. getTransactionNumber
 * satisfies HasTransactionNumber, and TicketEntryVO extends this class with a ticket status. Every
 * value goes through Bean get and set, keyed by the static descriptors.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for transaction entry.
 */
public class TransactionEntryVO extends EntityVO implements HasTransactionNumber {

    private static final long serialVersionUID = 1L;

    /**
     * Amount is a bare BigDecimal. No currency is stored beside it here, only the transfer type
     * held under TYPE.
     */
    public static final BasicProperty<BigDecimal, TransactionEntryVO> AMOUNT = new BasicProperty<BigDecimal, TransactionEntryVO>("amount", BigDecimal.class, TransactionEntryVO.class);
    /**
     * Uses TransactionAuthorizationStatus, which unlike the other status enums here is not a
     * TransactionStatus.
     */
    public static final BasicProperty<TransactionAuthorizationStatus, TransactionEntryVO> AUTHORIZATION_STATUS = new BasicProperty<TransactionAuthorizationStatus, TransactionEntryVO>("authorizationStatus", TransactionAuthorizationStatus.class, TransactionEntryVO.class);
    public static final BasicProperty<DateTime, TransactionEntryVO> DATE = new BasicProperty<DateTime, TransactionEntryVO>("date", DateTime.class, TransactionEntryVO.class);
    public static final BasicProperty<String, TransactionEntryVO> DESCRIPTION = new BasicProperty<String, TransactionEntryVO>("description", String.class, TransactionEntryVO.class);
    /**
     * Nature tells which kind of transaction the entry is. TransactionNature also groups some
     * natures as inverted, either by transfer type direction or by account owner.
     */
    public static final BasicProperty<TransactionNature, TransactionEntryVO> NATURE = new BasicProperty<TransactionNature, TransactionEntryVO>("nature", TransactionNature.class, TransactionEntryVO.class);
    public static final BasicProperty<AccountOwner, TransactionEntryVO> RELATED_OWNER = new BasicProperty<AccountOwner, TransactionEntryVO>("relatedOwner", AccountOwner.class, TransactionEntryVO.class);
    /**
     * Backs getTransactionNumber, which implements HasTransactionNumber. The value is a String
     * held apart from the entity id.
     */
    public static final BasicProperty<String, TransactionEntryVO> TRANSACTION_NUMBER = new BasicProperty<String, TransactionEntryVO>("transactionNumber", String.class, TransactionEntryVO.class);
    /**
     * The transfer type and its currency are held together as one TransferTypeWithCurrencyVO.
     */
    public static final BasicProperty<TransferTypeWithCurrencyVO, TransactionEntryVO> TYPE = new BasicProperty<TransferTypeWithCurrencyVO, TransactionEntryVO>("type", TransferTypeWithCurrencyVO.class, TransactionEntryVO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public TransactionAuthorizationStatus getAuthorizationStatus() {
        return get(AUTHORIZATION_STATUS);
    }

    public void setAuthorizationStatus(final TransactionAuthorizationStatus authorizationStatus) {
        set(AUTHORIZATION_STATUS, authorizationStatus);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public TransactionNature getNature() {
        return get(NATURE);
    }

    public void setNature(final TransactionNature nature) {
        set(NATURE, nature);
    }

    public AccountOwner getRelatedOwner() {
        return get(RELATED_OWNER);
    }

    public void setRelatedOwner(final AccountOwner relatedOwner) {
        set(RELATED_OWNER, relatedOwner);
    }

    public String getTransactionNumber() {
        return get(TRANSACTION_NUMBER);
    }

    public void setTransactionNumber(final String transactionNumber) {
        set(TRANSACTION_NUMBER, transactionNumber);
    }

    public TransferTypeWithCurrencyVO getType() {
        return get(TYPE);
    }

    public void setType(final TransferTypeWithCurrencyVO type) {
        set(TYPE, type);
    }
}
