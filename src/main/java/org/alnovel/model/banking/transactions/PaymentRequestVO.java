/*
 * Holds the full detail of one payment request on top of the inherited detailed transaction
 * fields. It adds comments, an expiration date with its own comments, a process date, scheduling
 * and installment settings, an SMS code, the status and a linked TransactionVO. Each value sits
 * behind a static descriptor and is read and written through the inherited get and set methods.
 * Two constructors exist: one builds an empty object, and the other hands an id to the superclass.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Value object for payment request.
 */
public class PaymentRequestVO extends TransactionDetailedVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, PaymentRequestVO> COMMENTS = new BasicProperty<String, PaymentRequestVO>("comments", String.class, PaymentRequestVO.class);
    /**
     * EXPIRATION_DATE and PROCESS_DATE use the project's DateTime type, and
     * EXPIRATION_DATE_COMMENTS keeps a separate note for the expiration date apart from the
     * general comments.
     */
    public static final BasicProperty<DateTime, PaymentRequestVO> EXPIRATION_DATE = new BasicProperty<DateTime, PaymentRequestVO>("expirationDate", DateTime.class, PaymentRequestVO.class);
    public static final BasicProperty<String, PaymentRequestVO> EXPIRATION_DATE_COMMENTS = new BasicProperty<String, PaymentRequestVO>("expirationDateComments", String.class, PaymentRequestVO.class);
    /**
     * FIRST_INSTALLMENT_IS_IMMEDIATE and SCHEDULED are the only descriptors here given the extra
     * false argument. Both are read back as primitive booleans by their is-getters.
     */
    public static final BasicProperty<Boolean, PaymentRequestVO> FIRST_INSTALLMENT_IS_IMMEDIATE = new BasicProperty<Boolean, PaymentRequestVO>("firstInstallmentIsImmediate", Boolean.class, PaymentRequestVO.class, false);
    /**
     * INSTALLMENTS_COUNT is a boxed Integer in both its getter and setter, so, unlike the boolean
     * flags, it can be set to null.
     */
    public static final BasicProperty<Integer, PaymentRequestVO> INSTALLMENTS_COUNT = new BasicProperty<Integer, PaymentRequestVO>("installmentsCount", Integer.class, PaymentRequestVO.class);
    public static final BasicProperty<DateTime, PaymentRequestVO> PROCESS_DATE = new BasicProperty<DateTime, PaymentRequestVO>("processDate", DateTime.class, PaymentRequestVO.class);
    public static final BasicProperty<Boolean, PaymentRequestVO> SCHEDULED = new BasicProperty<Boolean, PaymentRequestVO>("scheduled", Boolean.class, PaymentRequestVO.class, false);
    public static final BasicProperty<String, PaymentRequestVO> SMS_CODE = new BasicProperty<String, PaymentRequestVO>("smsCode", String.class, PaymentRequestVO.class);
    public static final BasicProperty<PaymentRequestStatus, PaymentRequestVO> STATUS = new BasicProperty<PaymentRequestStatus, PaymentRequestVO>("status", PaymentRequestStatus.class, PaymentRequestVO.class);
    /**
     * TRANSACTION links the request to a plain TransactionVO, not to a detailed transaction
     * object.
     */
    public static final BasicProperty<TransactionVO, PaymentRequestVO> TRANSACTION = new BasicProperty<TransactionVO, PaymentRequestVO>("transaction", TransactionVO.class, PaymentRequestVO.class);

    /**
     * Does nothing beyond the implicit superclass call, so values are filled in afterwards through
     * the setters.
     */
    public PaymentRequestVO() {
    }

    /**
     * Passes the id up to the superclass constructor, for a request referred to by its id.
     */
    public PaymentRequestVO(final Long id) {
        super(id);
    }

    public String getComments() {
        return get(COMMENTS);
    }

    public void setComments(final String comments) {
        set(COMMENTS, comments);
    }

    public DateTime getExpirationDate() {
        return get(EXPIRATION_DATE);
    }

    public void setExpirationDate(final DateTime expirationDate) {
        set(EXPIRATION_DATE, expirationDate);
    }

    public String getExpirationDateComments() {
        return get(EXPIRATION_DATE_COMMENTS);
    }

    public void setExpirationDateComments(final String expirationDateComments) {
        set(EXPIRATION_DATE_COMMENTS, expirationDateComments);
    }

    public boolean isFirstInstallmentIsImmediate() {
        return get(FIRST_INSTALLMENT_IS_IMMEDIATE);
    }

    public void setFirstInstallmentIsImmediate(final boolean firstInstallmentIsImmediate) {
        set(FIRST_INSTALLMENT_IS_IMMEDIATE, firstInstallmentIsImmediate);
    }

    public Integer getInstallmentsCount() {
        return get(INSTALLMENTS_COUNT);
    }

    public void setInstallmentsCount(final Integer installmentsCount) {
        set(INSTALLMENTS_COUNT, installmentsCount);
    }

    public DateTime getProcessDate() {
        return get(PROCESS_DATE);
    }

    public void setProcessDate(final DateTime processDate) {
        set(PROCESS_DATE, processDate);
    }

    public boolean isScheduled() {
        return get(SCHEDULED);
    }

    public void setScheduled(final boolean scheduled) {
        set(SCHEDULED, scheduled);
    }

    /**
     * The SMS code is held as a plain String property, set and read like the comments.
     */
    public String getSmsCode() {
        return get(SMS_CODE);
    }

    public void setSmsCode(final String smsCode) {
        set(SMS_CODE, smsCode);
    }

    public PaymentRequestStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final PaymentRequestStatus status) {
        set(STATUS, status);
    }

    public TransactionVO getTransaction() {
        return get(TRANSACTION);
    }

    public void setTransaction(final TransactionVO transaction) {
        set(TRANSACTION, transaction);
    }
}
