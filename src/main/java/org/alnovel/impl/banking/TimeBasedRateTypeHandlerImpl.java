package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.TimeBasedRateParameters;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.model.banking.rates.TimeBasedRateParametersDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.DateTime;

/**
 * Base implementation for a {@link TimeBasedRateTypeHandler}, which uses {@link Date} as the raw values
 */
public abstract class TimeBasedRateTypeHandlerImpl<R extends TimeBasedRateParameters, D extends TimeBasedRateParametersDTO> extends BaseRateTypeHandlerImpl<Date, R, D> implements TimeBasedRateTypeHandler<R, D> {

    /**
     * DateTime variant: converts to Date, delegates, and converts the result back.
     */
    @Override
    public DateTime convert(BigDecimal rate, DateTime instant) {
        // Adjust the date parameter to Date
        Date lDate = convert(Date.class, instant);
        // Perform the conversion using the Date variant
        Date nDate = convert(rate, lDate);
        // Convert the result to DateTime
        return convert(DateTime.class, nDate);
    }

    @Override
    public BigDecimal convert(Date rawRate, Date forDate) {
        // A null raw rate means there is no rate, so the result is null rather than zero.
        if (rawRate == null) {
            // No raw rate, so return null too
            return null;
        }
        // If no date was specified, assumes current date
        final Date lDate = forDate == null ? DateHelper.now() : forDate;
        // The rate is the change from zero between the raw date and lDate, as each subclass
        // defines it.
        return calculateRateChange(BigDecimal.ZERO, rawRate, lDate);
    }

    @Override
    public BigDecimal convert(DateTime rawRate, DateTime instant) {
        Date lRawRate = convert(Date.class, rawRate);
        Date lDate = convert(Date.class, instant);
        return convert(lRawRate, lDate);
    }

    @Override
    public Date getInitValue(Currency currency, Date currentDate) {
        // Without rate parameters for this currency at this date, the init value is null.
        R params = getRateParameters(currency.getId(), currentDate);
        if (params == null) {
            return null;
        }
        return params.getInitValue();
    }

    @Override
    protected Date adjustIncomingRawRateInTransfer(Date incomingRawRate, Transfer transfer) {
        // Nothing to adjust for time based rate type
        return incomingRawRate;
    }

    /**
     * Calculates the change for a rate, based on the given raw rate and date. This is implemented for each handler class.
     */
    protected abstract BigDecimal calculateRateChange(BigDecimal change, Date rate, Date currentDate);

    /**
     * Adds the init value to the base comparison. The entity's Date is converted to DateTime so it
     * can be compared with the DTO value.
     */
    @Override
    protected boolean hasEqualProperties(R entity, D dto) {
        boolean result = super.hasEqualProperties(entity, dto);
        if (!result) {
            return false;
        }
        DateTime initValueEntity = conversionHandler.convert(DateTime.class, entity.getInitValue());
        return initValueEntity.equals(dto.getInitValue());
    }

}
