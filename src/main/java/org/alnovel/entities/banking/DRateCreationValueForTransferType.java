package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.MaxScale;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.Network;

/**
 * Holds a creation value of the D rate model for a transfer type,
 * valid from the start date until the end date
 * @see  DRateParameters
 * @see  ARateParameters
 */
@Entity
@Table(name = "d_rate_creation_value_for_transfertype")
public class DRateCreationValueForTransferType extends BaseEntity {

    @OneToOne
    @ReadOnlyFromDTO(onInsert = false)
    @JoinColumn(name = "tt_id")
    private TransferType transferType;
    /**
     * Not updatable, so a changed value is never written to an existing row. A new creation value
     * needs a new row.
     */
    @Basic
    @Column(name = "creation_value", nullable = false, updatable = false)
    @MaxScale
    private BigDecimal creationValue;
    /**
     * Fixed once inserted, like the creation value. Only the end date can change later, which
     * closes the period.
     */
    @Basic
    @Column(name = "start_date", updatable = false, nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date startDate;
 
    /**
     * Null while this value is still the actual one
     */
    @Basic
    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    /**
     * JPA needs a no-argument constructor to build loaded instances.
     */
    public DRateCreationValueForTransferType() {
    }

    /**
     * @return the creationValue
     */
    public BigDecimal getCreationValue() {
        return creationValue;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public Network getNetwork() {
        // The network comes from the transfer type, so this is null while no transfer type is set.
        return getTransferType()==null?null:getTransferType().getNetwork();
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @return the transferType
     */
    public TransferType getTransferType() {
        return transferType;
    }

    /**
     * Any end date makes this not actual, even one still in the future.
     */
    public boolean isActual() {
        if (endDate == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param creationValue the creationValue to set
     */
    public void setCreationValue(BigDecimal creationValue) {
        this.creationValue = creationValue;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @param transferType the transferType to set
     */
    public void setTransferType(TransferType transferType) {
        this.transferType = transferType;
    }
    static final long serialVersionUID = 1460123205059846630L;
}
