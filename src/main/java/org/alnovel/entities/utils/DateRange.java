/*
 * Holds a minimum and a maximum Date as an embeddable value in the owner's min_date and max_date
 * columns, exposed through the Range interface, with no check on their order.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.model.utils.Range;

/**
 * A range of dates
 */
@Embeddable
public class DateRange implements Range<Date>, Cloneable, Serializable {

    private static final long serialVersionUID = 4014566151855377801L;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "max_date")
    private Date max;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "min_date")
    private Date min;

    public DateRange() {
    }

    /**
     * The given Date objects are kept as they are, not copied, so changing one later also changes
     * this range.
     */
    public DateRange(final Date min, final Date max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public Date getMax() {
        return max;
    }

    @Override
    public Date getMin() {
        return min;
    }

    public void setMax(final Date max) {
        this.max = max;
    }

    public void setMin(final Date min) {
        this.min = min;
    }
}
