/*
 * Holds one payment-type rule of an operator group: a TransferTypeWithCurrencyVO, an enabled flag,
 * a BigDecimal daily maximum, and the authorize and requiresAuthorization flags. The three flags
 * are declared with false as their last argument and read through primitive is-getters.
 * maxAmountPerDay has no such argument and comes back as a BigDecimal object. OperatorGroupDTO
 * keeps these entries in its paymentTypes list.
 */
package org.alnovel.model.users.operatorgroups;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * The payments of a type which the operators of a group can perform.
 */
public class OperatorGroupPaymentTypeDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferTypeWithCurrencyVO, OperatorGroupPaymentTypeDTO> PAYMENT_TYPE =
            new BasicProperty<TransferTypeWithCurrencyVO, OperatorGroupPaymentTypeDTO>("paymentType", TransferTypeWithCurrencyVO.class, OperatorGroupPaymentTypeDTO.class);
    public static final BasicProperty<Boolean, OperatorGroupPaymentTypeDTO> ENABLED = new BasicProperty<Boolean, OperatorGroupPaymentTypeDTO>("enabled",
            Boolean.class, OperatorGroupPaymentTypeDTO.class, false);
    /**
     * BigDecimal equality depends on scale, so 10.0 and 10.00 are not equal by equals. Compare
     * limits with compareTo, which returns 0 for that pair. No scale or sign check is made when
     * the value is stored.
     */
    public static final BasicProperty<BigDecimal, OperatorGroupPaymentTypeDTO> MAX_AMOUNT_PER_DAY = new BasicProperty<BigDecimal, OperatorGroupPaymentTypeDTO>("maxAmountPerDay",
            BigDecimal.class, OperatorGroupPaymentTypeDTO.class);
    public static final BasicProperty<Boolean, OperatorGroupPaymentTypeDTO> AUTHORIZE = new BasicProperty<Boolean, OperatorGroupPaymentTypeDTO>("authorize",
            Boolean.class, OperatorGroupPaymentTypeDTO.class, false);
    public static final BasicProperty<Boolean, OperatorGroupPaymentTypeDTO> REQUIRES_AUTHORIZATION = new BasicProperty<Boolean, OperatorGroupPaymentTypeDTO>("requiresAuthorization",
            Boolean.class, OperatorGroupPaymentTypeDTO.class, false);

    public BigDecimal getMaxAmountPerDay() {
        return get(MAX_AMOUNT_PER_DAY);
    }

    public TransferTypeWithCurrencyVO getPaymentType() {
        return get(PAYMENT_TYPE);
    }

    /**
     * authorize and requiresAuthorization are stored independently. Nothing in this class ties
     * either one to the other or to enabled.
     */
    public boolean isAuthorize() {
        return get(AUTHORIZE);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public boolean isRequiresAuthorization() {
        return get(REQUIRES_AUTHORIZATION);
    }

    public void setAuthorize(final boolean authorize) {
        set(AUTHORIZE, authorize);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setMaxAmountPerDay(final BigDecimal maxAmountPerDay) {
        set(MAX_AMOUNT_PER_DAY, maxAmountPerDay);
    }

    public void setPaymentType(final TransferTypeWithCurrencyVO paymentType) {
        set(PAYMENT_TYPE, paymentType);
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        set(REQUIRES_AUTHORIZATION, requiresAuthorization);
    }
}
