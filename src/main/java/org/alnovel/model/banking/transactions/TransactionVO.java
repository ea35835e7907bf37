/*
 * A transaction record built on EntityVO that holds its authorization status, amount with
 * currency, date, description, display text, payer and payee owners, nature, transaction number
 * and transfer type. Each value is read and written by passing one of the static property
 * constants to the inherited get and set methods, so the constants, not Java fields, are where the
 * data is keyed. The class also implements HasTransactionNumber. No accessor checks or converts
 * its value, and no value depends on another.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * Value object for transaction.
 */
public class TransactionVO extends EntityVO implements HasTransactionNumber {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant pairs a property name string with the value's class and the owning class
     * TransactionVO. The matching getter and setter hand that same constant to get and set, so a
     * new property needs a constant here plus an accessor pair that uses it.
     */
    public static final BasicProperty<TransactionAuthorizationStatus, TransactionVO> AUTHORIZATION_STATUS = new BasicProperty<TransactionAuthorizationStatus, TransactionVO>("authorizationStatus", TransactionAuthorizationStatus.class, TransactionVO.class);
    /**
     * The amount is stored as a CurrencyAmountDTO, so the currency travels with the number in this
     * one property.
     */
    public static final BasicProperty<CurrencyAmountDTO, TransactionVO> CURRENCY_AMOUNT = new BasicProperty<CurrencyAmountDTO, TransactionVO>("currencyAmount", CurrencyAmountDTO.class, TransactionVO.class);
    public static final BasicProperty<DateTime, TransactionVO> DATE = new BasicProperty<DateTime, TransactionVO>("date", DateTime.class, TransactionVO.class);
    public static final BasicProperty<String, TransactionVO> DESCRIPTION = new BasicProperty<String, TransactionVO>("description", String.class, TransactionVO.class);
    public static final BasicProperty<String, TransactionVO> DISPLAY = new BasicProperty<String, TransactionVO>("display", String.class, TransactionVO.class);
    /**
     * The payer property is typed InternalAccountOwner, while the payee property below is typed
     * AccountOwner, so setFromOwner and setToOwner accept different types.
     */
    public static final BasicProperty<InternalAccountOwner, TransactionVO> FROM_OWNER = new BasicProperty<InternalAccountOwner, TransactionVO>("fromOwner", InternalAccountOwner.class, TransactionVO.class);
    public static final BasicProperty<TransactionNature, TransactionVO> NATURE = new BasicProperty<TransactionNature, TransactionVO>("nature", TransactionNature.class, TransactionVO.class);
    public static final BasicProperty<AccountOwner, TransactionVO> TO_OWNER = new BasicProperty<AccountOwner, TransactionVO>("toOwner", AccountOwner.class, TransactionVO.class);
    public static final BasicProperty<String, TransactionVO> TRANSACTION_NUMBER = new BasicProperty<String, TransactionVO>("transactionNumber", String.class, TransactionVO.class);
    public static final BasicProperty<TransferTypeVO, TransactionVO> TYPE = new BasicProperty<TransferTypeVO, TransactionVO>("type", TransferTypeVO.class, TransactionVO.class);

    /**
     * Leaves the id unset, as for a transaction that is built up through the setters.
     */
    public TransactionVO() {
    }

    /**
     * Hands the id to the EntityVO constructor; every other value still has to be set through the
     * setters.
     */
    public TransactionVO(final Long id) {
        super(id);
    }

    public TransactionAuthorizationStatus getAuthorizationStatus() {
        return get(AUTHORIZATION_STATUS);
    }

    public void setAuthorizationStatus(final TransactionAuthorizationStatus authorizationStatus) {
        set(AUTHORIZATION_STATUS, authorizationStatus);
    }

    public CurrencyAmountDTO getCurrencyAmount() {
        return get(CURRENCY_AMOUNT);
    }

    public void setCurrencyAmount(final CurrencyAmountDTO currencyAmount) {
        set(CURRENCY_AMOUNT, currencyAmount);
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

    public String getDisplay() {
        return get(DISPLAY);
    }

    public void setDisplay(final String display) {
        set(DISPLAY, display);
    }

    public InternalAccountOwner getFromOwner() {
        return get(FROM_OWNER);
    }

    public void setFromOwner(final InternalAccountOwner fromOwner) {
        set(FROM_OWNER, fromOwner);
    }

    public TransactionNature getNature() {
        return get(NATURE);
    }

    public void setNature(final TransactionNature nature) {
        set(NATURE, nature);
    }

    public AccountOwner getToOwner() {
        return get(TO_OWNER);
    }

    public void setToOwner(final AccountOwner toOwner) {
        set(TO_OWNER, toOwner);
    }

    /**
     * Reads the TRANSACTION_NUMBER property; nothing here derives the number from the id or from
     * any other value.
     */
    public String getTransactionNumber() {
        return get(TRANSACTION_NUMBER);
    }

    public void setTransactionNumber(final String transactionNumber) {
        set(TRANSACTION_NUMBER, transactionNumber);
    }

    public TransferTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final TransferTypeVO type) {
        set(TYPE, type);
    }
}
