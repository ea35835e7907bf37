/*
 * Persisted D rate settings, stored as a TimeBasedRateParameters row tagged "D", adding an
 * interest rate and exposing the inherited creation value.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.entities.MaxScale;

/**
 * Parameters of the D rate model
 */
@Entity
@DiscriminatorValue("D")
public class DRateParameters extends TimeBasedRateParameters {

    /**
     * Not updatable, so JPA writes this column only on insert; later setInterestRate calls change
     * the object but not the stored value.
     */
    @Basic
    @Column(name = "interest_rate", updatable=false)
    @MaxScale
    private BigDecimal interestRate;



    /**
     * JPA needs this no-argument constructor to build instances from loaded rows.
     */
    public DRateParameters() {
    }

   @Override
    public BigDecimal getCreationValue() {
        return creationValue;
    }

    /**
     * @return the interestRate
     */
    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public void setCreationValue(BigDecimal creationValue) {
        this.creationValue = creationValue;
    }

    /**
     * @param interestRate the interestRate to set
     */
    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }
     static final long serialVersionUID = 151226762983981960L;
}
