/*
 * Converts between the A rate, a number of days, and its raw form, the emission date, and fits the
 * generic time-based rate handler to that pair. complete fills in whichever of rate and emission
 * date is missing. convert moves back from a reference date by the rate in days, and
 * calculateRateChange adds the days that have passed to a rate, so the rate and the emission date
 * stay in step. The other overrides bind the handler to the A-specific pieces: the currency's
 * ARateParameters, the emissionDate field of account rates and rated entities, the query root, and
 * validation of the init value.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Path;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.ARateParameters;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QARateParameters;
import org.alnovel.entities.banking.QAccountRates;
import org.alnovel.entities.banking.QRateParameters;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.RatedEntity;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.rates.ARateParametersDTO;
import org.alnovel.model.banking.rates.HasRates;
import org.alnovel.model.banking.rates.RateType;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

/**
 * Implementation for {@link ARateTypeHandler}
 * 
 */
@Component
public class ARateTypeHandlerImpl
		extends
		TimeBasedRateTypeHandlerImpl<ARateParameters, ARateParametersDTO>
		implements ARateTypeHandlerTestable {

	@Override
	public void complete(final RatesData rates) {
		// The emission date takes priority: if both are set, the rate is recomputed from the date
		// by the other convert overload. The date is derived from the rate only when the emission
		// date is absent and a rate exists. If neither is set, nothing changes.
		if (rates.getEmissionDate() != null) {
			rates.setARate(convert(rates.getEmissionDate(), rates.getDate()));
		} else if (rates.getARate() != null) {
			rates.setEmissionDate(convert(rates.getARate(), rates.getDate()));
		}
	}

	/**
	 * Transforms a (negated) 'zoom out' into a raw rate: the date of emission.
	 */
	@Override
	public Date convert(final BigDecimal rate, Date date) {
		if (rate == null) {
			return null;
		}
		date = date == null ? DateHelper.now() : date;
		return DateHelper.addDecimal(date, TimeField.DAYS, rate.negate()
				.doubleValue());
	}

	@Override
	public void copy(final HasRates source, final HasRates destination) {
		if (source != null && destination != null) {
			destination.setARate(source.getARate());
		}
	}

	/**
	 * Returns either the date of emission set on the rated entity, or the init value (see getInitValue) of the
	 * currency.
	 */
	@Override
	public Date getNullSafeRawRate(final RatedEntity entity, final Currency currency, final Date date) {
		if (entity != null && entity.getEmissionDate() != null) {
			return entity.getEmissionDate();
		}
		return getInitValue(currency, date);
	}

	@Override
	public ARateParameters getRateParameters(final Currency currency) {
		return currency.getaRateParameters();
	}

	@Override
	public ARateParametersDTO getRateParametersDTO(final CurrencyDTO currencyDTO) {
		return currencyDTO.getARateParameters();
	}

	@Override
	public RateType getRateType() {
		return RateType.A;
	}

	@Override
	public void setRate(final HasRates destination, final BigDecimal rate) {
		destination.setARate(rate);
	}

	@Override
	public void setRawRate(final RatedEntity destination, final Date rawRate) {
		destination.setEmissionDate(rawRate);
	}

	@Override
	protected void assignEntityToCurrency(final ARateParameters entity, final Currency currency) {
		currency.setaRateParameters(entity);
	}

	@Override
	protected void assignValidator(final Validator currencyValidator, final Validator rateParametersValidator) {
		// The anonymous subclass reads the DTO's INIT_VALUE but reports it under the identifier
		// A_INIT_VALUE.
		PropertyAccess access = new BeanPropertyAccess(ARateParametersDTO.INIT_VALUE) {
			@Override
			public String getIdentifier() {
				return "A_INIT_VALUE";
			}
		};
		// The init value must be present and must be a past date.
		rateParametersValidator.property(access, BankingKeys.Rates.A_INIT_VALUE).required().pastDate();

		// Nests the rate parameter rules under the currency DTO's A_RATE_PARAMETERS property, so
		// they run as part of currency validation.
		currencyValidator.nested(new BeanPropertyAccess(CurrencyDTO.A_RATE_PARAMETERS),
				rateParametersValidator);
	}

	@Override
	protected BigDecimal calculateRateChange(final BigDecimal oldRate, final Date oldDate, Date newDate) {
		newDate = newDate == null ? DateHelper.now() : newDate;
		BigDecimal difference = new BigDecimal(DateHelper.daysBetween(oldDate, newDate));
		return oldRate.add(difference);
	}

	@Override
	protected Path getAccountRatesFieldPath() {
		QAccountRates ar = QAccountRates.accountRates;
		return ar.emissionDate;
	}

	@Override
	protected Class<ARateParameters> getEntityClass() {
		return ARateParameters.class;
	}

	@Override
	protected List<ARateParameters> getParametersList() {
		QARateParameters rp = QARateParameters.aRateParameters;
		// Loads every stored ARateParameters row.
		return from(rp).list(rp);
	}

	@Override
	protected QRateParameters getQuery() {
		// Walks two levels up from the A-specific query type to reach the shared QRateParameters
		// root.
		return QARateParameters.aRateParameters._super._super;
	}

	@Override
	void applyTransferTypeDefaults(final RatesData rates, final TransferType transferType) {
		// Nothing to apply for A rate
	}

}
