package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.RatedEntity;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.rates.HasRates;
import org.alnovel.model.banking.rates.RateVisibility;

/**
 * Currency rate operations for accounts, transfers and currency DTOs. Only some methods declare
 * FrameworkException.
 */
public interface RateHandler {
    /**
     * Populates the conversion fee for the given transfer
     */
    <T extends Transfer> void applyTransfer(T transfer) throws FrameworkException;

    /**
     * Copies the rate info from one object to the other
     */
    void copy(HasRates from, HasRates to) throws FrameworkException;

    /**
     * Entity counterpart of copy(HasRates, HasRates). Unlike that overload, it declares no
     * FrameworkException.
     */
    void copy(RatedEntity source, RatedEntity target);

    /**
     * Returns the fee and conversion to populate into a transfer from the given account, type and amount
     */
    FromRatesData getFromRates(Account account, TransferType transferType, BigDecimal amount, Date date, RateVisibility visibility);

    /**
     * Overload taking an amount and a date; the two-argument form takes neither.
     */
    RatesData getRates(Account account, BigDecimal amount, Date date, RateVisibility visibility) throws FrameworkException;

    RatesData getRates(Account account, RateVisibility visibility) throws FrameworkException;

    /**
     * Returns true if any rate is enabled for the given currency
     */
    boolean isAnyRateEnabled(Currency currency, Date date) throws FrameworkException;

    /**
     * Separate from isAnyRateEnabled, and declares no FrameworkException.
     */
    boolean isVisible(Currency currency, Date date);

    /**
     * Resets the rates of the given currency
     */
    void resetCurrency(Currency currency) throws FrameworkException;

    /**
     * Resolve the given validator to validate the given dto
     */
    void resolveValidator(Validator validator, CurrencyDTO dto) throws FrameworkException;

    /**
     * Fills the given DTO in place and returns nothing.
     */
    void setRateParametersToCurrencyDTO(CurrencyDTO targetDtoCurrency) throws FrameworkException;

    /**
     * Modifies the fields of the given currency according to the given dto
     */
    void toEntity(Currency currency, CurrencyDTO currencyDTO) throws FrameworkException;
}
