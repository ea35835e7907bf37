/*
 * One row of the first-and-last-day table. Its label, first and last properties match the column
 * property names that createFirstAndLastDayTable reads.
 */
package org.alnovel.impl.system;

public class SystemReportFirstAndLastDayVO {
    private String label;
    /**
     * Typed as Object so that a row can hold a count, an amount or any other formatted value.
     */
    private Object first;
    private Object last;

    public SystemReportFirstAndLastDayVO() {
    }

    public SystemReportFirstAndLastDayVO(String label, Object first, Object last) {
        super();
        this.label = label;
        this.first = first;
        this.last = last;
    }

    public Object getFirst() {
        return first;
    }

    public String getLabel() {
        return label;
    }

    public Object getLast() {
        return last;
    }

    public void setFirst(Object first) {
        this.first = first;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLast(Object last) {
        this.last = last;
    }
}
