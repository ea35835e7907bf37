/*
 * Holds a minimum and a maximum Integer as an embeddable value in the owner's min and max columns,
 * exposed through the Range interface. Either bound may be null, and nothing checks that min is at
 * most max.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.alnovel.model.utils.Range;

/**
 * A range of integers
 */
@Embeddable
public class IntegerRange implements Range<Integer>, Cloneable, Serializable {

    private static final long serialVersionUID = 7836098198159741189L;

    @Basic
    @Column(name = "max")
    private Integer max;

    @Basic
    @Column(name = "min")
    private Integer min;

    public IntegerRange() {
    }

    /**
     * Argument order is min, then max.
     */
    public IntegerRange(final Integer min, final Integer max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public Integer getMax() {
        return max;
    }

    @Override
    public Integer getMin() {
        return min;
    }

    public void setMax(final Integer max) {
        this.max = max;
    }

    public void setMin(final Integer min) {
        this.min = min;
    }
}
