/*
 * One report row about open loans for a single currency, with the number of open loans and their
 * total amount. It offers the currency's name as a property of its own.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.banking.Currency;
import org.alnovel.model.utils.CurrencyAmountDTO;

public class SystemReportLoansVO {
    private Currency currency;
    private Integer numberOpenLoans;
    private CurrencyAmountDTO amountOpenLoans;

    public SystemReportLoansVO() {
    }

    /**
     * The constructor goes through the setters, so any logic added to a setter also applies here.
     */
    public SystemReportLoansVO(Currency currency, Integer number, CurrencyAmountDTO amount) {
        setCurrency(currency);
        setNumberOpenLoans(number);
        setAmountOpenLoans(amount);
    }

    public CurrencyAmountDTO getAmountOpenLoans() {
        return amountOpenLoans;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Reads through the currency and throws a NullPointerException when no currency is set, for
     * example after the no-argument constructor if setCurrency is never called.
     */
    public String getCurrencyName() {
        return currency.getName();
    }

    public Integer getNumberOpenLoans() {
        return numberOpenLoans;
    }

    public void setAmountOpenLoans(CurrencyAmountDTO amountOpenLoans) {
        this.amountOpenLoans = amountOpenLoans;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setNumberOpenLoans(Integer numberOpenLoans) {
        this.numberOpenLoans = numberOpenLoans;
    }
}
