package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.RateParameters;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.RatedEntity;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.rates.HasRates;
import org.alnovel.model.banking.rates.RateParametersDTO;
import org.alnovel.model.banking.rates.RateType;
import org.alnovel.model.banking.rates.RateVisibility;

/**
 * Handles one rate type. T is its raw rate form, R its parameter entity and D its parameter DTO.
 */
public interface RateTypeHandler<T, R extends RateParameters, D extends RateParametersDTO> {

    /**
     * Ten decimal places, finer than the three that RateHandlerImpl rounds its outputs to.
     */
    static final int RATE_SCALE = 10;

    void applyIncomingTransfer(RatesData rates, Transfer transfer);

    void calculateFromRates(FromRatesData rates, Account account, TransferType transferType, final BigDecimal amount);

    /**
     * Returns the converted raw value of the passed rate
     */
    T convert(BigDecimal rate, Date date);

    /**
     * Returns the converted decimal value of the passed rate
     */
    BigDecimal convert(T rate, Date date);

    /**
     * Copies the rate values from the source to the destination
     */
    void copy(HasRates source, HasRates destination);

    /**
     * Given RATES might contain A and D rates for an account, completes the one relevant to this rate type
     */
    void complete(RatesData rates);

    /**
     * @return The value used in case the account has reached the maximum available amount and a new transfer is credited. The first rates
     *         in an account are taken used this value for that account.
     */
    BigDecimal getCreationValue(Currency currency, Date time);

    /**
     * Returns the enable date of the currency and the rate type
     */
    Date getEnableDate(Currency currency, Date requestedDate);

    /**
     * Must accept a null entity. RateHandlerImpl passes null when an account has no stored
     * snapshot but a positive balance.
     */
    T getNullSafeRawRate(RatedEntity rates, Currency currency, Date date);

    R getRateParameters(Currency currency);

    R getRateParameters(Long currencyId, Date date);

    D getRateParametersDTO(CurrencyDTO currencyDTO);

    RateType getRateType();

    /**
     * Checks whether the rate type applies to the currency at the date, independent of any
     * account.
     */
    boolean isEnabled(Long currencyId, Date date);

    /**
     * Per-account check. RateHandlerImpl calls it only for rate types that are already enabled.
     */
    boolean isVisible(Account account, Date date, RateVisibility visibility);

    boolean isVisibleToUser(Long currencyId, Date date);

    void nullAllAccountRates(Currency currency);

    void resolveValidator(Validator v, CurrencyDTO currencyDTO);

    void setRate(HasRates hasRates, BigDecimal value);

    void setRawRate(RatedEntity ratedAccountEntity, T rate);

    void toEntity(Currency currency, D rateParametersDTO);
}
