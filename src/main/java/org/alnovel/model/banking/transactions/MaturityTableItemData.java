/*
 * Holds the figures of one maturity table item: balances, maturity values, amounts, a date, a day
 * count and a winning transfer id. Nothing is computed here, and every value is stored and read
 * through its own property descriptor. Any relation between the figures, such as a before value
 * against an after value, comes from whoever fills the item, because this class never checks it.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * Data for maturity table item.
 */
public class MaturityTableItemData extends Bean {

    /**
     * Serialization version. Keep it unchanged so stored items still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The numeric figures are BigDecimal, which keeps exact decimal values. Compare them with
     * compareTo rather than equals, since equals also compares scale, so 1.0 and 1.00 are not
     * equal.
     */
    public static final BasicProperty<BigDecimal, MaturityTableItemData> AFTER_BALANCE = new BasicProperty<BigDecimal, MaturityTableItemData>("afterBalance", BigDecimal.class, MaturityTableItemData.class);
    /**
     * The after and before figures come in pairs: AFTER_BALANCE with BEFORE_BALANCE, and
     * AFTER_MATURITY with BEFORE_MATURITY. Each is stored independently, and neither is checked
     * against the other.
     */
    public static final BasicProperty<BigDecimal, MaturityTableItemData> AFTER_MATURITY = new BasicProperty<BigDecimal, MaturityTableItemData>("afterMaturity", BigDecimal.class, MaturityTableItemData.class);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> BEFORE_BALANCE = new BasicProperty<BigDecimal, MaturityTableItemData>("beforeBalance", BigDecimal.class, MaturityTableItemData.class);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> BEFORE_MATURITY = new BasicProperty<BigDecimal, MaturityTableItemData>("beforeMaturity", BigDecimal.class, MaturityTableItemData.class);
    /**
     * Uses the project's DateTime type, the same as the dates in ExternalPaymentVO.
     */
    public static final BasicProperty<DateTime, MaturityTableItemData> DATE = new BasicProperty<DateTime, MaturityTableItemData>("date", DateTime.class, MaturityTableItemData.class);
    /**
     * A boxed Integer and the only count among these properties. This class does not derive it
     * from DATE.
     */
    public static final BasicProperty<Integer, MaturityTableItemData> DAYS_SINCE = new BasicProperty<Integer, MaturityTableItemData>("daysSince", Integer.class, MaturityTableItemData.class);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> MAX_AMOUNT = new BasicProperty<BigDecimal, MaturityTableItemData>("maxAmount", BigDecimal.class, MaturityTableItemData.class);
    /**
     * Stored as its own value, not summed here from any other property.
     */
    public static final BasicProperty<BigDecimal, MaturityTableItemData> SUM_OF_OUTS = new BasicProperty<BigDecimal, MaturityTableItemData>("sumOfOuts", BigDecimal.class, MaturityTableItemData.class);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> TRANSFER_AMOUNT = new BasicProperty<BigDecimal, MaturityTableItemData>("transferAmount", BigDecimal.class, MaturityTableItemData.class);
    public static final BasicProperty<BigDecimal, MaturityTableItemData> TRANSFER_MATURITY = new BasicProperty<BigDecimal, MaturityTableItemData>("transferMaturity", BigDecimal.class, MaturityTableItemData.class);
    /**
     * Holds a Long id rather than a transfer object. It has the same name and type as
     * MaturityTableQuery.WINNING_TRANSFER, so an item's value fits that query property unchanged.
     */
    public static final BasicProperty<Long, MaturityTableItemData> WINNING_TRANSFER = new BasicProperty<Long, MaturityTableItemData>("winningTransfer", Long.class, MaturityTableItemData.class);
    /**
     * A separate stored figure. Nothing here computes it from TRANSFER_MATURITY, TRANSFER_AMOUNT
     * or the balances.
     */
    public static final BasicProperty<BigDecimal, MaturityTableItemData> WOULD_BE_MATURITY = new BasicProperty<BigDecimal, MaturityTableItemData>("wouldBeMaturity", BigDecimal.class, MaturityTableItemData.class);

    public BigDecimal getAfterBalance() {
        return get(AFTER_BALANCE);
    }

    public void setAfterBalance(final BigDecimal afterBalance) {
        set(AFTER_BALANCE, afterBalance);
    }

    public BigDecimal getAfterMaturity() {
        return get(AFTER_MATURITY);
    }

    public void setAfterMaturity(final BigDecimal afterMaturity) {
        set(AFTER_MATURITY, afterMaturity);
    }

    public BigDecimal getBeforeBalance() {
        return get(BEFORE_BALANCE);
    }

    public void setBeforeBalance(final BigDecimal beforeBalance) {
        set(BEFORE_BALANCE, beforeBalance);
    }

    public BigDecimal getBeforeMaturity() {
        return get(BEFORE_MATURITY);
    }

    public void setBeforeMaturity(final BigDecimal beforeMaturity) {
        set(BEFORE_MATURITY, beforeMaturity);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    /**
     * Returns Integer rather than int, so a caller that unboxes a null result gets a
     * NullPointerException.
     */
    public Integer getDaysSince() {
        return get(DAYS_SINCE);
    }

    public void setDaysSince(final Integer daysSince) {
        set(DAYS_SINCE, daysSince);
    }

    public BigDecimal getMaxAmount() {
        return get(MAX_AMOUNT);
    }

    public void setMaxAmount(final BigDecimal maxAmount) {
        set(MAX_AMOUNT, maxAmount);
    }

    public BigDecimal getSumOfOuts() {
        return get(SUM_OF_OUTS);
    }

    public void setSumOfOuts(final BigDecimal sumOfOuts) {
        set(SUM_OF_OUTS, sumOfOuts);
    }

    public BigDecimal getTransferAmount() {
        return get(TRANSFER_AMOUNT);
    }

    public void setTransferAmount(final BigDecimal transferAmount) {
        set(TRANSFER_AMOUNT, transferAmount);
    }

    public BigDecimal getTransferMaturity() {
        return get(TRANSFER_MATURITY);
    }

    public void setTransferMaturity(final BigDecimal transferMaturity) {
        set(TRANSFER_MATURITY, transferMaturity);
    }

    public Long getWinningTransfer() {
        return get(WINNING_TRANSFER);
    }

    public void setWinningTransfer(final Long winningTransfer) {
        set(WINNING_TRANSFER, winningTransfer);
    }

    public BigDecimal getWouldBeMaturity() {
        return get(WOULD_BE_MATURITY);
    }

    public void setWouldBeMaturity(final BigDecimal wouldBeMaturity) {
        set(WOULD_BE_MATURITY, wouldBeMaturity);
    }
}
