/*
 * Mutable holder for one period report's results, written through setters and read through
 * getters, with no logic of its own.
 */
package org.alnovel.impl.system;

import java.math.BigDecimal;

import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Holds all the results of the period subreports queries.
 */
public class PeriodSubReportsResultData {

    /**
     * Left null unless expenditure was requested.
     */
    private CurrencyAmountDTO grossExpenditure;
    /**
     * An int, so it reads 0 when never set, the same as a real count of zero.
     */
    private int numberOfOutgoingTransfers;
    /**
     * Left null unless income was requested.
     */
    private CurrencyAmountDTO grossIncome;
    private int numberOfIncomingTransfers;
    private int numberOfLogins;
    /**
     * Left null when there were no members to divide by, or when the figure was not requested.
     */
    private BigDecimal percentageNotTrading;
    /**
     * A fractional average weighted over the period's length, held as a BigDecimal rather than a
     * count.
     */
    private BigDecimal numberOfMembers;

    public CurrencyAmountDTO getGrossExpenditure() {
        return grossExpenditure;
    }

    public CurrencyAmountDTO getGrossIncome() {
        return grossIncome;
    }

    public int getNumberOfIncomingTransfers() {
        return numberOfIncomingTransfers;
    }

    public int getNumberOfLogins() {
        return numberOfLogins;
    }

    public BigDecimal getNumberOfMembers() {
        return numberOfMembers;
    }

    public int getNumberOfOutgoingTransfers() {
        return numberOfOutgoingTransfers;
    }

    public BigDecimal getPercentageNotTrading() {
        return percentageNotTrading;
    }

    public void setGrossExpenditure(CurrencyAmountDTO grossExpenditure) {
        this.grossExpenditure = grossExpenditure;
    }

    public void setGrossIncome(CurrencyAmountDTO grossIncome) {
        this.grossIncome = grossIncome;
    }

    public void setNumberOfIncomingTransfers(int numberOfIncomingTransfers) {
        this.numberOfIncomingTransfers = numberOfIncomingTransfers;
    }

    public void setNumberOfLogins(int numberOfLogins) {
        this.numberOfLogins = numberOfLogins;
    }

    public void setNumberOfMembers(BigDecimal numberOfMembers) {
        this.numberOfMembers = numberOfMembers;
    }

    public void setNumberOfOutgoingTransfers(int numberOfOutgoingTransfers) {
        this.numberOfOutgoingTransfers = numberOfOutgoingTransfers;
    }

    public void setPercentageNotTrading(BigDecimal percentageNotTrading) {
        this.percentageNotTrading = percentageNotTrading;
    }
}
