/*
 * Extends TransactionEntryVO with an ExternalPaymentStatus and a toPrincipalType and
 * toPrincipalValue pair. Each is kept through its own property descriptor owned by this class.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Value object for external payment entry.
 */
public class ExternalPaymentEntryVO extends TransactionEntryVO {

    /**
     * Serialization version. Keep it unchanged for compatibility with stored instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Typed to the ExternalPaymentStatus enum, so a stored status can only be one of its five
     * constants.
     */
    public static final BasicProperty<ExternalPaymentStatus, ExternalPaymentEntryVO> STATUS = new BasicProperty<ExternalPaymentStatus, ExternalPaymentEntryVO>("status", ExternalPaymentStatus.class, ExternalPaymentEntryVO.class);
    /**
     * The principal type and its string value are two independent properties, and nothing here
     * keeps them consistent with each other. ExternalPaymentVO declares the same pair with its own
     * descriptors.
     */
    public static final BasicProperty<PrincipalTypeVO, ExternalPaymentEntryVO> TO_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, ExternalPaymentEntryVO>("toPrincipalType", PrincipalTypeVO.class, ExternalPaymentEntryVO.class);
    public static final BasicProperty<String, ExternalPaymentEntryVO> TO_PRINCIPAL_VALUE = new BasicProperty<String, ExternalPaymentEntryVO>("toPrincipalValue", String.class, ExternalPaymentEntryVO.class);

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
