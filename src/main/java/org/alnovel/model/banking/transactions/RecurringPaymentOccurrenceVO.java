/*
 * Describes one occurrence of a recurring payment as an EntityVO: its number, amount with
 * currency, date, status, the user who processed it, and the resulting transfer's date, id and
 * transaction number. Each accessor passes its BasicProperty constant to the inherited get or set.
 * RecurringPaymentData holds a list of these.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * Value object for recurring payment occurrence.
 */
public class RecurringPaymentOccurrenceVO extends EntityVO {

    /**
     * Serialization version; changing it breaks reading objects written with the previous value.
     */
    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyAmountDTO, RecurringPaymentOccurrenceVO> CURRENCY_AMOUNT = new BasicProperty<CurrencyAmountDTO, RecurringPaymentOccurrenceVO>("currencyAmount", CurrencyAmountDTO.class, RecurringPaymentOccurrenceVO.class);
    /**
     * Kept apart from TRANSFER_DATE; the class does not copy one into the other, so they can
     * differ.
     */
    public static final BasicProperty<DateTime, RecurringPaymentOccurrenceVO> DATE = new BasicProperty<DateTime, RecurringPaymentOccurrenceVO>("date", DateTime.class, RecurringPaymentOccurrenceVO.class);
    /**
     * A boxed Integer with no range check, so any value, including null, is accepted.
     */
    public static final BasicProperty<Integer, RecurringPaymentOccurrenceVO> NUMBER = new BasicProperty<Integer, RecurringPaymentOccurrenceVO>("number", Integer.class, RecurringPaymentOccurrenceVO.class);
    /**
     * Stored as a BasicUserVO with no link to STATUS; the class sets neither from the other.
     */
    public static final BasicProperty<BasicUserVO, RecurringPaymentOccurrenceVO> PROCESSED_BY = new BasicProperty<BasicUserVO, RecurringPaymentOccurrenceVO>("processedBy", BasicUserVO.class, RecurringPaymentOccurrenceVO.class);
    /**
     * Typed by RecurringPaymentOccurrenceStatus, whose only values are PROCESSED and FAILED, so a
     * non-null status is always one of the two.
     */
    public static final BasicProperty<RecurringPaymentOccurrenceStatus, RecurringPaymentOccurrenceVO> STATUS = new BasicProperty<RecurringPaymentOccurrenceStatus, RecurringPaymentOccurrenceVO>("status", RecurringPaymentOccurrenceStatus.class, RecurringPaymentOccurrenceVO.class);
    /**
     * A String, while TRANSFER_ID is a Long; the class does not derive one from the other.
     */
    public static final BasicProperty<String, RecurringPaymentOccurrenceVO> TRANSACTION_NUMBER = new BasicProperty<String, RecurringPaymentOccurrenceVO>("transactionNumber", String.class, RecurringPaymentOccurrenceVO.class);
    public static final BasicProperty<DateTime, RecurringPaymentOccurrenceVO> TRANSFER_DATE = new BasicProperty<DateTime, RecurringPaymentOccurrenceVO>("transferDate", DateTime.class, RecurringPaymentOccurrenceVO.class);
    public static final BasicProperty<Long, RecurringPaymentOccurrenceVO> TRANSFER_ID = new BasicProperty<Long, RecurringPaymentOccurrenceVO>("transferId", Long.class, RecurringPaymentOccurrenceVO.class);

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

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getNumber() {
        return get(NUMBER);
    }

    public void setNumber(final Integer number) {
        set(NUMBER, number);
    }

    public BasicUserVO getProcessedBy() {
        return get(PROCESSED_BY);
    }

    public void setProcessedBy(final BasicUserVO processedBy) {
        set(PROCESSED_BY, processedBy);
    }

    /**
     * May be null when never set, in addition to the two enum values.
     */
    public RecurringPaymentOccurrenceStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final RecurringPaymentOccurrenceStatus status) {
        set(STATUS, status);
    }

    public String getTransactionNumber() {
        return get(TRANSACTION_NUMBER);
    }

    public void setTransactionNumber(final String transactionNumber) {
        set(TRANSACTION_NUMBER, transactionNumber);
    }

    public DateTime getTransferDate() {
        return get(TRANSFER_DATE);
    }

    public void setTransferDate(final DateTime transferDate) {
        set(TRANSFER_DATE, transferDate);
    }

    /**
     * Boxed Long, so it may be null when no transfer id has been set.
     */
    public Long getTransferId() {
        return get(TRANSFER_ID);
    }

    public void setTransferId(final Long transferId) {
        set(TRANSFER_ID, transferId);
    }
}
