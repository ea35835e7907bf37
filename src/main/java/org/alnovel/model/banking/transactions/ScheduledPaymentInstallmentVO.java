/*
 * Represents one installment of a scheduled payment as an entity with an id. It holds the
 * installment's number, due date, amount with currency and status, the user recorded under "by",
 * and the transfer id, transaction number and transfer date. It is the base of
 * ScheduledPaymentInstallmentEntryVO and the type held by ScheduledPaymentEntryVO and
 * ScheduledPaymentInstallmentActionDTO. Values are kept in the inherited property store, each
 * keyed by one of the static constants.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * Value object for scheduled payment installment.
 */
public class ScheduledPaymentInstallmentVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicUserVO, ScheduledPaymentInstallmentVO> BY = new BasicProperty<BasicUserVO, ScheduledPaymentInstallmentVO>("by", BasicUserVO.class, ScheduledPaymentInstallmentVO.class);
    public static final BasicProperty<CurrencyAmountDTO, ScheduledPaymentInstallmentVO> CURRENCY_AMOUNT = new BasicProperty<CurrencyAmountDTO, ScheduledPaymentInstallmentVO>("currencyAmount", CurrencyAmountDTO.class, ScheduledPaymentInstallmentVO.class);
    public static final BasicProperty<DateTime, ScheduledPaymentInstallmentVO> DUE_DATE = new BasicProperty<DateTime, ScheduledPaymentInstallmentVO>("dueDate", DateTime.class, ScheduledPaymentInstallmentVO.class);
    /**
     * A boxed Integer without a trailing argument, so getNumber may hand back null, unlike the
     * primitive int number on ScheduledPaymentInstallmentPreviewVO.
     */
    public static final BasicProperty<Integer, ScheduledPaymentInstallmentVO> NUMBER = new BasicProperty<Integer, ScheduledPaymentInstallmentVO>("number", Integer.class, ScheduledPaymentInstallmentVO.class);
    /**
     * Its values are the six ScheduledPaymentInstallmentStatus constants. Callers can call
     * isTerminal on the returned status once they have checked it for null.
     */
    public static final BasicProperty<ScheduledPaymentInstallmentStatus, ScheduledPaymentInstallmentVO> STATUS = new BasicProperty<ScheduledPaymentInstallmentStatus, ScheduledPaymentInstallmentVO>("status", ScheduledPaymentInstallmentStatus.class, ScheduledPaymentInstallmentVO.class);
    /**
     * TRANSFER_ID, TRANSACTION_NUMBER and TRANSFER_DATE are three independent properties. This
     * class does not fill or clear them together, so any of them may be null while the others are
     * set.
     */
    public static final BasicProperty<String, ScheduledPaymentInstallmentVO> TRANSACTION_NUMBER = new BasicProperty<String, ScheduledPaymentInstallmentVO>("transactionNumber", String.class, ScheduledPaymentInstallmentVO.class);
    public static final BasicProperty<DateTime, ScheduledPaymentInstallmentVO> TRANSFER_DATE = new BasicProperty<DateTime, ScheduledPaymentInstallmentVO>("transferDate", DateTime.class, ScheduledPaymentInstallmentVO.class);
    public static final BasicProperty<Long, ScheduledPaymentInstallmentVO> TRANSFER_ID = new BasicProperty<Long, ScheduledPaymentInstallmentVO>("transferId", Long.class, ScheduledPaymentInstallmentVO.class);

    /**
     * Calls the implicit super(), so the id is whatever EntityVO's own no-argument constructor
     * leaves.
     */
    public ScheduledPaymentInstallmentVO() {
    }

    /**
     * Passes the id to the EntityVO constructor; this class sets no properties of its own in
     * either constructor.
     */
    public ScheduledPaymentInstallmentVO(final Long id) {
        super(id);
    }

    public BasicUserVO getBy() {
        return get(BY);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public CurrencyAmountDTO getCurrencyAmount() {
        return get(CURRENCY_AMOUNT);
    }

    public void setCurrencyAmount(final CurrencyAmountDTO currencyAmount) {
        set(CURRENCY_AMOUNT, currencyAmount);
    }

    public DateTime getDueDate() {
        return get(DUE_DATE);
    }

    public void setDueDate(final DateTime dueDate) {
        set(DUE_DATE, dueDate);
    }

    public Integer getNumber() {
        return get(NUMBER);
    }

    public void setNumber(final Integer number) {
        set(NUMBER, number);
    }

    public ScheduledPaymentInstallmentStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final ScheduledPaymentInstallmentStatus status) {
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

    public Long getTransferId() {
        return get(TRANSFER_ID);
    }

    public void setTransferId(final Long transferId) {
        set(TRANSFER_ID, transferId);
    }
}
