/*
 * Abstract base for DTOs that perform a transaction to a recipient named by a principal type and a
 * value, rather than by an internal account owner. PerformExternalPaymentDTO extends it.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Data transfer object for perform external transaction.
 */
public abstract class PerformExternalTransactionDTO extends PerformTransactionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PrincipalTypeVO, PerformExternalTransactionDTO> TO_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, PerformExternalTransactionDTO>("toPrincipalType", PrincipalTypeVO.class, PerformExternalTransactionDTO.class);
    /**
     * The recipient's value is a plain String paired with TO_PRINCIPAL_TYPE, and the two are set
     * through separate setters.
     */
    public static final BasicProperty<String, PerformExternalTransactionDTO> TO_PRINCIPAL_VALUE = new BasicProperty<String, PerformExternalTransactionDTO>("toPrincipalValue", String.class, PerformExternalTransactionDTO.class);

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
