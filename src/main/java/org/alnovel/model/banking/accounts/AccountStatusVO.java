/*
 * Holds one account's status figures (balances, a reserved amount, credit limits, two rates and a
 * date) as named properties of a Bean instead of plain fields. Each getter and setter passes one
 * of the static BasicProperty descriptors to the inherited get or set, so every value goes through
 * that descriptor. The rate accessors implement HasRates, so code written against that interface
 * can read and write rates on a status object. No value here is derived from another; each one is
 * only stored and read back.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.rates.HasRates;
import org.alnovel.utils.DateTime;

/**
 * Value object for account status.
 */
public class AccountStatusVO extends Bean implements HasRates {

    /**
     * Declared explicitly so Java serialization does not compute an identifier from the class
     * shape, which changes with member edits.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor gets the property name, the value type and the owning class, in that order.
     * Every constant below has the same shape.
     */
    public static final BasicProperty<Long, AccountStatusVO> ACCOUNT_ID = new BasicProperty<Long, AccountStatusVO>("accountId", Long.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> A_RATE = new BasicProperty<BigDecimal, AccountStatusVO>("aRate", BigDecimal.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> AVAILABLE_BALANCE = new BasicProperty<BigDecimal, AccountStatusVO>("availableBalance", BigDecimal.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> BALANCE = new BasicProperty<BigDecimal, AccountStatusVO>("balance", BigDecimal.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> CREDIT_LIMIT = new BasicProperty<BigDecimal, AccountStatusVO>("creditLimit", BigDecimal.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> D_RATE = new BasicProperty<BigDecimal, AccountStatusVO>("dRate", BigDecimal.class, AccountStatusVO.class);
    /**
     * This is the only date-valued property. It uses the project's DateTime type, not a java.time
     * type.
     */
    public static final BasicProperty<DateTime, AccountStatusVO> NEGATIVE_SINCE = new BasicProperty<DateTime, AccountStatusVO>("negativeSince", DateTime.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> RATE_BALANCE_CORRECTION = new BasicProperty<BigDecimal, AccountStatusVO>("rateBalanceCorrection", BigDecimal.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> RESERVED_AMOUNT = new BasicProperty<BigDecimal, AccountStatusVO>("reservedAmount", BigDecimal.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> UPPER_CREDIT_LIMIT = new BasicProperty<BigDecimal, AccountStatusVO>("upperCreditLimit", BigDecimal.class, AccountStatusVO.class);
    public static final BasicProperty<BigDecimal, AccountStatusVO> VIRTUAL_RATED_BALANCE = new BasicProperty<BigDecimal, AccountStatusVO>("virtualRatedBalance", BigDecimal.class, AccountStatusVO.class);

    public Long getAccountId() {
        // The boxed Long return type lets an unset id come back as null, because nothing is
        // unboxed here.
        return get(ACCOUNT_ID);
    }

    public void setAccountId(final Long accountId) {
        set(ACCOUNT_ID, accountId);
    }

    /**
     * Declared by HasRates, so a status can be passed wherever a rate holder is expected.
     */
    @Override
    public BigDecimal getARate() {
        return get(A_RATE);
    }

    /**
     * The argument goes straight to set with no check here, so null is passed on unchanged.
     */
    @Override
    public void setARate(final BigDecimal aRate) {
        set(A_RATE, aRate);
    }

    /**
     * This and BALANCE are separate properties, and nothing here derives one from the other.
     * Whoever fills the status must set each one.
     */
    public BigDecimal getAvailableBalance() {
        return get(AVAILABLE_BALANCE);
    }

    public void setAvailableBalance(final BigDecimal availableBalance) {
        set(AVAILABLE_BALANCE, availableBalance);
    }

    public BigDecimal getBalance() {
        return get(BALANCE);
    }

    public void setBalance(final BigDecimal balance) {
        set(BALANCE, balance);
    }

    public BigDecimal getCreditLimit() {
        return get(CREDIT_LIMIT);
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        set(CREDIT_LIMIT, creditLimit);
    }

    @Override
    public BigDecimal getDRate() {
        return get(D_RATE);
    }

    @Override
    public void setDRate(final BigDecimal dRate) {
        set(D_RATE, dRate);
    }

    /**
     * Unlike the amounts, this getter returns a date.
     */
    public DateTime getNegativeSince() {
        return get(NEGATIVE_SINCE);
    }

    public void setNegativeSince(final DateTime negativeSince) {
        set(NEGATIVE_SINCE, negativeSince);
    }

    public BigDecimal getRateBalanceCorrection() {
        return get(RATE_BALANCE_CORRECTION);
    }

    public void setRateBalanceCorrection(final BigDecimal rateBalanceCorrection) {
        set(RATE_BALANCE_CORRECTION, rateBalanceCorrection);
    }

    public BigDecimal getReservedAmount() {
        return get(RESERVED_AMOUNT);
    }

    public void setReservedAmount(final BigDecimal reservedAmount) {
        set(RESERVED_AMOUNT, reservedAmount);
    }

    public BigDecimal getUpperCreditLimit() {
        return get(UPPER_CREDIT_LIMIT);
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        set(UPPER_CREDIT_LIMIT, upperCreditLimit);
    }

    /**
     * This value is stored on its own and is not computed from BALANCE or the rates in this class.
     */
    public BigDecimal getVirtualRatedBalance() {
        return get(VIRTUAL_RATED_BALANCE);
    }

    public void setVirtualRatedBalance(final BigDecimal virtualRatedBalance) {
        set(VIRTUAL_RATED_BALANCE, virtualRatedBalance);
    }
}
