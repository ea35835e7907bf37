package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This class keeps track of rates data related to the full account which points to the from of the transfer being simulated
 * 
 */
public class FromRatesData extends RatesData {
    /**
     * Indicates if the simulation is about to change the from account, in a way that alters the rates. This will be true for creations, first
     * payments and edits of first payments. If so, the values stored in the FromRatesData will be also put in the rates CustomField of the
     * created transfer, at some point
     * 
     */
    private boolean changedDueToCreation;

    /**
     * When true, the D rate is treated as zero for this simulation, whatever the account's rate
     * says.
     */
    private boolean enforcedZeroDRate;
    /**
     * The D rate at the moment the transfer transaction was actually processed. This is needed to properly simulate edits of inserted transfers
     * which were not yet rated. This is only needed in those specific cases, and will be zero normally
     */
    private BigDecimal previousD;
    /**
     * The effective D rate which will be effective at the simulated date according to the rate of the "from" account. For payments, this is the
     * effective D rate for the transfer itself. For inserted payments in the fix/save, it's the effective D rate for the inserted transfer
     */
    private BigDecimal transferD;
    /**
     * The expiration date of the transfer based on the D rate effective at the moment the payment was processed.
     */
    private Date transferExpirationDate;

    /**
     * Empty constructor
     */
    public FromRatesData() {
    }

    /**
     * Constructs the data from a RatesData instance. Does not clone, just copies the references!
     */
    public FromRatesData(RatesData ratesData) {
        // The RatesData fields are shared by reference, so later changes to the mutable Date
        // values show through both instances. The extra fields defined here stay at their
        // defaults: false flags and null values.
        this();
        setARate(ratesData.getARate());
        setEmissionDate(ratesData.getEmissionDate());
        setDRate(ratesData.getDRate());
        setExpirationDate(ratesData.getExpirationDate());
        setRateBalanceCorrection(ratesData.getRateBalanceCorrection());
        setVirtualRatedBalance(ratesData.getVirtualRatedBalance());
        setDate(ratesData.getDate());
    }

    public BigDecimal getPreviousD() {
        return previousD;
    }

    public BigDecimal getTransferD() {
        return transferD;
    }

    public Date getTransferExpirationDate() {
        return transferExpirationDate;
    }

    public boolean isChangedDueToCreation() {
        return changedDueToCreation;
    }

    public boolean isEnforcedZeroDRate() {
        return enforcedZeroDRate;
    }

    public void setChangedDueToCreation(boolean changed) {
        changedDueToCreation = changed;
    }

    public void setEnforcedZeroDRate(boolean enforcedZeroDRate) {
        this.enforcedZeroDRate = enforcedZeroDRate;
    }

    public void setPreviousD(BigDecimal previousD) {
        this.previousD = previousD;
    }

    public void setTransferD(BigDecimal transferD) {
        this.transferD = transferD;
    }

    public void setTransferExpirationDate(Date transferExpirationDate) {
        this.transferExpirationDate = transferExpirationDate;
    }
}
