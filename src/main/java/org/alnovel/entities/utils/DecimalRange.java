/*
 * An embeddable pair of optional BigDecimal bounds, stored in the owning entity's "min" and "max"
 * columns and read through the IDecimalRange getters. Equality and hash code compare both bounds
 * with BigDecimal.equals, so scale matters. Cloning gives a shallow copy that shares the same
 * BigDecimal values.
 */
package org.alnovel.entities.utils;

import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.alnovel.entities.MaxScale;
import org.alnovel.model.utils.IDecimalRange;

@Embeddable
public class DecimalRange implements Cloneable, IDecimalRange {

    /**
     * Serial version id
     */
    static final long serialVersionUID = 523756575428625509L;

    @Basic
    @Column(name = "min")
    @MaxScale
    private BigDecimal min;
    @Basic
    @Column(name = "max")
    @MaxScale
    private BigDecimal max;

    public DecimalRange() {
    }

    /**
     * Neither bound is checked: either may be null, and min is not required to be at most max.
     */
    public DecimalRange(final BigDecimal min, final BigDecimal max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public DecimalRange clone() {
        try {
            return (DecimalRange) super.clone();
        } catch (final CloneNotSupportedException e) {
            // Only reachable if Cloneable were absent, but the checked exception must still be
            // caught.
            return null;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DecimalRange other = (DecimalRange) obj;
        // A null bound matches only a null bound, and 2.0 does not equal 2.00 because their scales
        // differ.
        if (max == null) {
            if (other.max != null) {
                return false;
            }
        } else if (!max.equals(other.max)) {
            return false;
        }
        if (min == null) {
            if (other.min != null) {
                return false;
            }
        } else if (!min.equals(other.min)) {
            return false;
        }
        return true;
    }

    @Override
    public BigDecimal getMax() {
        return max;
    }

    @Override
    public BigDecimal getMin() {
        return min;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With both bounds null the result is 31 * (31 * 1 + 0) + 0 = 961.
        result = prime * result + (max == null ? 0 : max.hashCode());
        result = prime * result + (min == null ? 0 : min.hashCode());
        return result;
    }

    public void setMax(final BigDecimal max) {
        this.max = max;
    }

    public void setMin(final BigDecimal min) {
        this.min = min;
    }

}
