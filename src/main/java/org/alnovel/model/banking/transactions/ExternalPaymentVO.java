/*
 * A detailed external payment on top of TransactionDetailedVO: status, comments, expiration and
 * process dates, a toPrincipal type and value, and a linked PaymentVO. Every value is stored
 * through a static property descriptor whose owner is ExternalPaymentVO. Each getter and setter
 * pair only passes that descriptor to the inherited get and set, so this class adds no logic and
 * no checks.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for external payment.
 */
public class ExternalPaymentVO extends TransactionDetailedVO {

    /**
     * Serialization version. Keep it unchanged while serialized instances must still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is separate from ExternalPaymentActionDTO.COMMENTS; the two share a name but belong to
     * different owner classes.
     */
    public static final BasicProperty<String, ExternalPaymentVO> COMMENTS = new BasicProperty<String, ExternalPaymentVO>("comments", String.class, ExternalPaymentVO.class);
    /**
     * Both dates use the project's DateTime type. Nothing here orders them against each other or
     * requires either one to be set.
     */
    public static final BasicProperty<DateTime, ExternalPaymentVO> EXPIRATION_DATE = new BasicProperty<DateTime, ExternalPaymentVO>("expirationDate", DateTime.class, ExternalPaymentVO.class);
    /**
     * Links a whole PaymentVO object rather than an id.
     */
    public static final BasicProperty<PaymentVO, ExternalPaymentVO> PAYMENT = new BasicProperty<PaymentVO, ExternalPaymentVO>("payment", PaymentVO.class, ExternalPaymentVO.class);
    /**
     * An independent property. This class neither derives it from EXPIRATION_DATE nor relates it
     * to STATUS.
     */
    public static final BasicProperty<DateTime, ExternalPaymentVO> PROCESS_DATE = new BasicProperty<DateTime, ExternalPaymentVO>("processDate", DateTime.class, ExternalPaymentVO.class);
    /**
     * Uses the same ExternalPaymentStatus enum as ExternalPaymentEntryVO and ExternalPaymentQuery,
     * so a status read here can be checked directly against a query's status set.
     */
    public static final BasicProperty<ExternalPaymentStatus, ExternalPaymentVO> STATUS = new BasicProperty<ExternalPaymentStatus, ExternalPaymentVO>("status", ExternalPaymentStatus.class, ExternalPaymentVO.class);
    /**
     * Mirrors ExternalPaymentEntryVO.TO_PRINCIPAL_TYPE, but with its own descriptor owned by this
     * class.
     */
    public static final BasicProperty<PrincipalTypeVO, ExternalPaymentVO> TO_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, ExternalPaymentVO>("toPrincipalType", PrincipalTypeVO.class, ExternalPaymentVO.class);
    public static final BasicProperty<String, ExternalPaymentVO> TO_PRINCIPAL_VALUE = new BasicProperty<String, ExternalPaymentVO>("toPrincipalValue", String.class, ExternalPaymentVO.class);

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

    public PaymentVO getPayment() {
        return get(PAYMENT);
    }

    public void setPayment(final PaymentVO payment) {
        set(PAYMENT, payment);
    }

    public DateTime getProcessDate() {
        return get(PROCESS_DATE);
    }

    public void setProcessDate(final DateTime processDate) {
        set(PROCESS_DATE, processDate);
    }

    public ExternalPaymentStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final ExternalPaymentStatus status) {
        set(STATUS, status);
    }

    public PrincipalTypeVO getToPrincipalType() {
        return get(TO_PRINCIPAL_TYPE);
    }

    public void setToPrincipalType(final PrincipalTypeVO toPrincipalType) {
        set(TO_PRINCIPAL_TYPE, toPrincipalType);
    }

    public String getToPrincipalValue() {
        return get(TO_PRINCIPAL_VALUE);
    }

    public void setToPrincipalValue(final String toPrincipalValue) {
        set(TO_PRINCIPAL_VALUE, toPrincipalValue);
    }
}
