/*
 * One report row for invoices, with a label, how many there were and their total as a currency
 * amount.
 */
package org.alnovel.impl.system;

import org.alnovel.model.utils.CurrencyAmountDTO;

public class SystemReportInvoicesVO {
    private String label;
    /**
     * A boxed Integer, so the count can be left null when the no-argument constructor and setters
     * are used.
     */
    private Integer number;
    private CurrencyAmountDTO sum;

    public SystemReportInvoicesVO() {
    }

    public SystemReportInvoicesVO(String label, Integer number, CurrencyAmountDTO sum) {
        super();
        setLabel(label);
        this.number = number;
        this.sum = sum;
    }

    public String getLabel() {
        return label;
    }

    public Integer getNumber() {
        return number;
    }

    public CurrencyAmountDTO getSum() {
        return sum;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setSum(CurrencyAmountDTO sum) {
        this.sum = sum;
    }
}
