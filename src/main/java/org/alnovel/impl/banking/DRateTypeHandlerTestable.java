package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.DRateCreationValueForTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.RatedCurrencyAmount;
import org.alnovel.model.banking.rates.DRateCreationValueForTransferTypeDTO;

/**
 * Exposes the d-rate internals as public methods so they can be called directly.
 */
public interface DRateTypeHandlerTestable extends DRateTypeHandler {

    public void appendToRateParametersHistory(DRateCreationValueForTransferTypeDTO dto, TransferType tt);
    
    /**
     * @return either the end date of the closed xxxCreationValueForTransferType or null if 
     * there was none.
     */
    public Date closeDRateCreationValueForTransferTypeInHistory(TransferType tt);
    
    /**
     * Converts the initial local amount of investment and time period to
     * an equivalent amount of the base currency (by definition, the base
     * currency being the local currency at the certain date in the past).
     *  
     * <p>
     * As the rate _grows_ in time, the _result_ of this 
     * method gives us information on how much you would 
     * need to invest now in order to obtain 'amount' of local currency at the time 
     * which you specify by giving the parameter 'd':<br/>
     * 'd' is the total number of days between now and then.
     * </p>
     * 
     * <p>
     * Giving d = 0 is allowed, it means now is the time the proceeds of the investment.
     * A negative d is handled as zero.
     * </p>
     * 
     * @param amount the amount of local currency that would result after a positive d has passed.
     * @param d a positive (or zero) number of days between the present time and the time at which the investment gives the amount 'amount'
     * @param interestPerDay a positive (or zero) decimal number representing the interest rate per day in the local currency per day
     * @return the amount of base currency that would result _now_.
     */
    public BigDecimal getDRateConversionResult(BigDecimal amount, BigDecimal d, BigDecimal interestPerDay);
    
    /**
     * Simply hands over the execution to <code>getDRateConversionResult(BigDecimal amount, BigDecimal d, BigDecimal interestPerDay)</code>, 
     * where the parameter "d" is constructed from the raw rate.
     */
    public BigDecimal getDRateConversionResult(RatedCurrencyAmount<Date> setOfUnits);
    
    /**
     * Returns the creation value valid at the given date, or now when the date is null; null if
     * none covers it.
     */
    public DRateCreationValueForTransferType getDRateCreationValueForTransferType(Long ttId, Date date);
    
    /**
     * Gives the raw rate left on the previous set after the transfer set is taken out of it, so
     * that merging the two again restores the previous set. Null when the d-rate is disabled.
     */
    public Date inverseMerge(
            RatedCurrencyAmount<Date> previousSetOfUnits, 
            RatedCurrencyAmount<Date> transferSetOfUnits, 
            Date date);
    
    /**
     * Merges two set of units (1 and 2), and calculates -- thanks to their original raw rates -- the raw rate of the resulting merged set.
     * @return the raw rate of the resulting merged set.
     * 
     * @throws IllegalArgumentException if the currencies of the two given sets of units were not equal.
     */
    public Date merge(
            RatedCurrencyAmount<Date> setOfUnits1,
            RatedCurrencyAmount<Date> setOfUnits2, Date date) throws IllegalArgumentException;

}
