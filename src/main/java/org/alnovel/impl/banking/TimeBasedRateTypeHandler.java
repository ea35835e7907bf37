/*
 * Extends the rate type handler contract for rates whose raw value is a Date, adding conversions
 * between a numeric rate and a date-based raw rate at a given instant, plus an initial value
 * lookup per currency.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.TimeBasedRateParameters;
import org.alnovel.model.banking.rates.TimeBasedRateParametersDTO;
import org.alnovel.utils.DateTime;

/**
 * Additional methods for handling time based rate types
 */
public interface TimeBasedRateTypeHandler<R extends TimeBasedRateParameters, D extends TimeBasedRateParametersDTO> extends RateTypeHandler<Date, R, D> {

    DateTime convert(BigDecimal rate, DateTime d);

    BigDecimal convert(DateTime rate, DateTime d);

    Date getInitValue(Currency currency, Date nextOccourrence);

}
