/*
 * Holds the settings for performing a payment of a given type, on top of BasePaymentTypeData. The
 * settings are two BigDecimal rates with a creation value, a maturity policy with a winner id and
 * a maximum amount, and two flags. Each value sits behind a public static BasicProperty constant,
 * and each getter or setter only passes that constant to the inherited get or set. The constants,
 * not Java fields, are therefore the keys the values are read and written under.
 * ReceivePaymentFromUserData carries an instance of this class as its paymentTypeData property.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Data for perform payment type.
 */
public class PerformPaymentTypeData extends BasePaymentTypeData {

    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * objects written with the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each constant gives a property name string, the value class and this owner class. A new
     * setting needs its own constant, with a getter and setter that both pass that same constant.
     */
    public static final BasicProperty<BigDecimal, PerformPaymentTypeData> A_RATE = new BasicProperty<BigDecimal, PerformPaymentTypeData>("aRate", BigDecimal.class, PerformPaymentTypeData.class);
    public static final BasicProperty<BigDecimal, PerformPaymentTypeData> D_RATE = new BasicProperty<BigDecimal, PerformPaymentTypeData>("dRate", BigDecimal.class, PerformPaymentTypeData.class);
    public static final BasicProperty<BigDecimal, PerformPaymentTypeData> D_RATE_CREATION_VALUE = new BasicProperty<BigDecimal, PerformPaymentTypeData>("dRateCreationValue", BigDecimal.class, PerformPaymentTypeData.class);
    /**
     * Unlike the non-boolean properties, the Boolean ones here are built with an extra false
     * argument.
     */
    public static final BasicProperty<Boolean, PerformPaymentTypeData> LIMITED_AWAITING_AUTHORIZATION = new BasicProperty<Boolean, PerformPaymentTypeData>("limitedAwaitingAuthorization", Boolean.class, PerformPaymentTypeData.class, false);
    public static final BasicProperty<MaturityPolicy, PerformPaymentTypeData> MATURITY_POLICY = new BasicProperty<MaturityPolicy, PerformPaymentTypeData>("maturityPolicy", MaturityPolicy.class, PerformPaymentTypeData.class);
    public static final BasicProperty<Long, PerformPaymentTypeData> MATURITY_TABLE_WINNER_ID = new BasicProperty<Long, PerformPaymentTypeData>("maturityTableWinnerId", Long.class, PerformPaymentTypeData.class);
    public static final BasicProperty<CurrencyAmountDTO, PerformPaymentTypeData> MAX_AMOUNT_BY_MATURITY_POLICY = new BasicProperty<CurrencyAmountDTO, PerformPaymentTypeData>("maxAmountByMaturityPolicy", CurrencyAmountDTO.class, PerformPaymentTypeData.class);
    public static final BasicProperty<Boolean, PerformPaymentTypeData> NO_NEGATIVES_MATURITY_POLICY = new BasicProperty<Boolean, PerformPaymentTypeData>("noNegativesMaturityPolicy", Boolean.class, PerformPaymentTypeData.class, false);

    /**
     * Returns the boxed BigDecimal as stored; this class sets no default, so the result may be
     * null.
     */
    public BigDecimal getARate() {
        return get(A_RATE);
    }

    public void setARate(final BigDecimal aRate) {
        set(A_RATE, aRate);
    }

    public BigDecimal getDRate() {
        return get(D_RATE);
    }

    public void setDRate(final BigDecimal dRate) {
        set(D_RATE, dRate);
    }

    public BigDecimal getDRateCreationValue() {
        return get(D_RATE_CREATION_VALUE);
    }

    public void setDRateCreationValue(final BigDecimal dRateCreationValue) {
        set(D_RATE_CREATION_VALUE, dRateCreationValue);
    }

    /**
     * get returns a Boolean that is unboxed into the primitive result, so a null stored value
     * would throw NullPointerException here.
     */
    public boolean isLimitedAwaitingAuthorization() {
        return get(LIMITED_AWAITING_AUTHORIZATION);
    }

    /**
     * The primitive parameter is boxed before it is stored, so this setter can never store null.
     */
    public void setLimitedAwaitingAuthorization(final boolean limitedAwaitingAuthorization) {
        set(LIMITED_AWAITING_AUTHORIZATION, limitedAwaitingAuthorization);
    }

    public MaturityPolicy getMaturityPolicy() {
        return get(MATURITY_POLICY);
    }

    public void setMaturityPolicy(final MaturityPolicy maturityPolicy) {
        set(MATURITY_POLICY, maturityPolicy);
    }

    /**
     * Kept as a boxed Long, so unlike the two flags it can be read back as null.
     */
    public Long getMaturityTableWinnerId() {
        return get(MATURITY_TABLE_WINNER_ID);
    }

    public void setMaturityTableWinnerId(final Long maturityTableWinnerId) {
        set(MATURITY_TABLE_WINNER_ID, maturityTableWinnerId);
    }

    /**
     * Amount and currency travel together in one CurrencyAmountDTO, unlike the separate BigDecimal
     * rates above.
     */
    public CurrencyAmountDTO getMaxAmountByMaturityPolicy() {
        return get(MAX_AMOUNT_BY_MATURITY_POLICY);
    }

    public void setMaxAmountByMaturityPolicy(final CurrencyAmountDTO maxAmountByMaturityPolicy) {
        set(MAX_AMOUNT_BY_MATURITY_POLICY, maxAmountByMaturityPolicy);
    }

    /**
     * Same unboxing as isLimitedAwaitingAuthorization: a null stored Boolean would throw instead
     * of returning false.
     */
    public boolean isNoNegativesMaturityPolicy() {
        return get(NO_NEGATIVES_MATURITY_POLICY);
    }

    public void setNoNegativesMaturityPolicy(final boolean noNegativesMaturityPolicy) {
        set(NO_NEGATIVES_MATURITY_POLICY, noNegativesMaturityPolicy);
    }
}
