/*
 * Input for working out installments. It gathers the amount, currency, transfer type, the owners
 * on both ends, the installment count and when the first installment falls, each stored through a
 * descriptor on Bean.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for calculate installments.
 */
public class CalculateInstallmentsDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The amount is a bare BigDecimal, and the currency is kept in the separate CURRENCY property
     * rather than combined into one value.
     */
    public static final BasicProperty<BigDecimal, CalculateInstallmentsDTO> AMOUNT = new BasicProperty<BigDecimal, CalculateInstallmentsDTO>("amount", BigDecimal.class, CalculateInstallmentsDTO.class);
    public static final BasicProperty<CurrencyVO, CalculateInstallmentsDTO> CURRENCY = new BasicProperty<CurrencyVO, CalculateInstallmentsDTO>("currency", CurrencyVO.class, CalculateInstallmentsDTO.class);
    /**
     * FIRST_INSTALLMENT_DATE and FIRST_INSTALLMENT_IS_NOW are independent keys. Nothing in this
     * class clears one when the other is set.
     */
    public static final BasicProperty<DateTime, CalculateInstallmentsDTO> FIRST_INSTALLMENT_DATE = new BasicProperty<DateTime, CalculateInstallmentsDTO>("firstInstallmentDate", DateTime.class, CalculateInstallmentsDTO.class);
    /**
     * Takes false as a fourth argument and is read by a primitive getter, which unboxes it.
     */
    public static final BasicProperty<Boolean, CalculateInstallmentsDTO> FIRST_INSTALLMENT_IS_NOW = new BasicProperty<Boolean, CalculateInstallmentsDTO>("firstInstallmentIsNow", Boolean.class, CalculateInstallmentsDTO.class, false);
    /**
     * FROM and TO both use InternalAccountOwner, so each end of the payment is given by its owner
     * rather than by an account.
     */
    public static final BasicProperty<InternalAccountOwner, CalculateInstallmentsDTO> FROM = new BasicProperty<InternalAccountOwner, CalculateInstallmentsDTO>("from", InternalAccountOwner.class, CalculateInstallmentsDTO.class);
    /**
     * Unlike MAX_INSTALLMENTS in BasePaymentTypeData, this has no fourth argument, and its
     * accessors use Integer, so a read never unboxes.
     */
    public static final BasicProperty<Integer, CalculateInstallmentsDTO> INSTALLMENTS_COUNT = new BasicProperty<Integer, CalculateInstallmentsDTO>("installmentsCount", Integer.class, CalculateInstallmentsDTO.class);
    public static final BasicProperty<InternalAccountOwner, CalculateInstallmentsDTO> TO = new BasicProperty<InternalAccountOwner, CalculateInstallmentsDTO>("to", InternalAccountOwner.class, CalculateInstallmentsDTO.class);
    /**
     * The transfer type is a TransferTypeVO reference, the same type that the query classes use in
     * TRANSFER_TYPES.
     */
    public static final BasicProperty<TransferTypeVO, CalculateInstallmentsDTO> TYPE = new BasicProperty<TransferTypeVO, CalculateInstallmentsDTO>("type", TransferTypeVO.class, CalculateInstallmentsDTO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public DateTime getFirstInstallmentDate() {
        return get(FIRST_INSTALLMENT_DATE);
    }

    public void setFirstInstallmentDate(final DateTime firstInstallmentDate) {
        set(FIRST_INSTALLMENT_DATE, firstInstallmentDate);
    }

    /**
     * Auto-unboxing here means a null stored under FIRST_INSTALLMENT_IS_NOW would throw
     * NullPointerException.
     */
    public boolean isFirstInstallmentIsNow() {
        return get(FIRST_INSTALLMENT_IS_NOW);
    }

    public void setFirstInstallmentIsNow(final boolean firstInstallmentIsNow) {
        set(FIRST_INSTALLMENT_IS_NOW, firstInstallmentIsNow);
    }

    public InternalAccountOwner getFrom() {
        return get(FROM);
    }

    public void setFrom(final InternalAccountOwner from) {
        set(FROM, from);
    }

    /**
     * Returns Integer, not int, so a missing count comes back as whatever get yields without an
     * unboxing step.
     */
    public Integer getInstallmentsCount() {
        return get(INSTALLMENTS_COUNT);
    }

    public void setInstallmentsCount(final Integer installmentsCount) {
        set(INSTALLMENTS_COUNT, installmentsCount);
    }

    public InternalAccountOwner getTo() {
        return get(TO);
    }

    public void setTo(final InternalAccountOwner to) {
        set(TO, to);
    }

    public TransferTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final TransferTypeVO type) {
        set(TYPE, type);
    }
}
