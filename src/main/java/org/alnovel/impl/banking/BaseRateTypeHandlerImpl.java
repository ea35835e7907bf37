package org.alnovel.impl.banking;

import com.querydsl.core.types.Path;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountRates;
import org.alnovel.entities.banking.QRateParameters;
import org.alnovel.entities.banking.RateParameters;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.RatedCurrencyAmount;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.rates.RateParametersDTO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base implementation of the rate type handlers. The parameters of a rate type are kept per currency as a history:
 * each change closes the parameters in use (setting their end date) and starts new ones at the same moment. A rate is
 * carried in two forms: the raw rate (of type T), which is stored, and the decimal rate, which is the raw rate
 * converted at a given date.
 */
public abstract class BaseRateTypeHandlerImpl<T, R extends RateParameters, D extends RateParametersDTO> extends BaseNetworkedHandlerImpl implements RateTypeHandler<T, R, D> {

    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;

    /**
     * Merges the incoming amount into the rated balance: the new raw rate is the merge of the virtual rated balance, at
     * the current raw rate, with the transfer amount, at the raw rate of the transfer. The virtual rated balance itself
     * is left unchanged, as it is shared by all rate types.
     */
    @Override
    public void applyIncomingTransfer(final RatesData rates, final Transfer transfer) {
        // The transfer date, not the current time, decides which rate parameters apply.
        final Date date = transfer.getDate();
        final Currency currency = transfer.getCurrency();
        // When the rate type is not enabled in the currency at the transfer date, the destination
        // rates are left untouched.
        if (!isEnabled(currency.getId(), date)) {
            return;
        }
        // The subclass adjusts the transfer's raw rate before the merge.
        final T transferRawRate = adjustIncomingRawRateInTransfer(getNullSafeRawRate(transfer, currency, date), transfer);
        // A missing rated balance counts as zero.
        final BigDecimal ratedBalance = BigDecimalHelper.zeroWhenNull(rates.getVirtualRatedBalance());
        final T result;
        if (BigDecimalHelper.isPositive(ratedBalance)) {
            final T currentRawRate = getNullSafeRawRate(rates, currency, date);
            // Example with the rate as a plain number: 100 units at 2 merged with 50 units at 5
            // give (200 + 250) / 150 = 3.
            result = merge(new RatedCurrencyAmount<T>(ratedBalance, currentRawRate, currency),
                    new RatedCurrencyAmount<T>(transfer.getAmount(), transferRawRate, currency), date);
        } else {
            // Nothing rated left: the incoming units keep their own rate
            result = transferRawRate;
        }
        // The raw and decimal forms are always set together, from the same result and the same
        // date.
        setRawRate(rates, result);
        setRate(rates, convert(result, date));
    }

    /**
     * Works out the rate of an outgoing transfer. When the amount exceeds the virtual rated balance, the part above it
     * is newly created, at the creation value, and the transfer rate is the merge of both parts.
     */
    @Override
    public void calculateFromRates(final FromRatesData rates, final Account account, final TransferType transferType, final BigDecimal amount) {
        final Currency currency = account.getCurrency();
        // Without a date in the rates data, the parameters in use now apply.
        final Date date = rates.getDate() == null ? DateHelper.now() : rates.getDate();
        if (!isEnabled(currency.getId(), date)) {
            return;
        }
        // A negative rated balance is clamped to zero, so the whole amount then counts as newly
        // created.
        final BigDecimal ratedBalance = BigDecimalHelper.zeroWhenNull(rates.getVirtualRatedBalance()).max(BigDecimal.ZERO);
        // Example: with a rated balance of 80 and an amount of 100, 80 units keep the current rate
        // and 20 are created at the creation value. A null amount never triggers creation.
        if (amount != null && amount.compareTo(ratedBalance) > 0) {
            rates.setChangedDueToCreation(true);
            // The creation value is a decimal rate, so it is converted to the raw form before
            // merging.
            final T creationRawRate = convert(getCreationValue(currency, date), date);
            final T result;
            if (BigDecimalHelper.isPositive(ratedBalance)) {
                final T currentRawRate = getNullSafeRawRate(rates, currency, date);
                result = merge(new RatedCurrencyAmount<T>(ratedBalance, currentRawRate, currency),
                        new RatedCurrencyAmount<T>(amount.subtract(ratedBalance), creationRawRate, currency), date);
            } else {
                result = creationRawRate;
            }
            setRawRate(rates, result);
            setRate(rates, convert(result, date));
        }
        // Transfer type defaults are applied whether or not units were created.
        if (transferType != null) {
            applyTransferTypeDefaults(rates, transferType);
        }
    }

    @Override
    public BigDecimal getCreationValue(final Currency currency, final Date time) {
        final R parameters = getRateParameters(currency.getId(), time);
        // Null when the rate type is not enabled at that time.
        return parameters == null ? null : parameters.getCreationValue();
    }

    /**
     * Returns the date since which the rate type is enabled without interruption, going back through the parameter
     * changes, or null when it is not enabled at the requested date
     */
    @Override
    public Date getEnableDate(final Currency currency, final Date requestedDate) {
        R parameters = getRateParameters(currency.getId(), requestedDate);
        if (parameters == null) {
            return null;
        }
        final QRateParameters q = getQuery();
        // A null start date means the parameters have applied from the beginning, so the walk
        // stops there.
        Date start = parameters.getStartDate();
        while (start != null) {
            @SuppressWarnings("unchecked")
            final R previous = (R) from(q).where(q.currency().id.eq(currency.getId()), q.endDate.eq(start)).singleResult(q);
            if (previous == null) {
                break;
            }
            start = previous.getStartDate();
        }
        return start;
    }

    /**
     * Returns the parameters in use at the given date (now when null), or null when the rate type was not enabled
     */
    @Override
    @SuppressWarnings("unchecked")
    public R getRateParameters(final Long currencyId, final Date date) {
        if (currencyId == null) {
            return null;
        }
        final Date lDate = date == null ? DateHelper.now() : date;
        final QRateParameters q = getQuery();
        // The start date is inclusive and the end date exclusive, and a null start or end is open.
        // At the moment of a change the closed parameters no longer match, so only the new ones
        // apply. If ranges overlap, the latest start wins.
        return (R) from(q).where(q.currency().id.eq(currencyId),
                q.startDate.isNull().or(q.startDate.loe(lDate)),
                q.endDate.isNull().or(q.endDate.after(lDate)))
                .orderBy(q.startDate.desc())
                .limit(1)
                .singleResult(q);
    }

    /**
     * Returns the raw rate of the remaining units when the transfer units are taken out of the previous units, so that
     * merging the remaining and the transfer units gives the previous ones back. The rates are averaged by amount.
     */
    public T inverseMerge(final RatedCurrencyAmount<T> previousSetOfUnits, final RatedCurrencyAmount<T> transferSetOfUnits, final Date date) {
        checkSameCurrency(previousSetOfUnits, transferSetOfUnits);
        final Date lDate = date == null ? DateHelper.now() : date;
        final BigDecimal remainingAmount = previousSetOfUnits.getAmount().subtract(transferSetOfUnits.getAmount());
        // When the transfer takes the whole amount or more, nothing remains and the previous raw
        // rate is returned as is.
        if (!BigDecimalHelper.isPositive(remainingAmount)) {
            return previousSetOfUnits.getRawRate();
        }
        final BigDecimal previousRate = convert(previousSetOfUnits.getRawRate(), lDate);
        final BigDecimal transferRate = convert(transferSetOfUnits.getRawRate(), lDate);
        // Example: 150 units at 3 minus 50 units at 5 leave (450 - 250) / 100 = 2 for the
        // remaining 100 units.
        final BigDecimal total = previousSetOfUnits.getAmount().multiply(previousRate).subtract(transferSetOfUnits.getAmount().multiply(transferRate));
        return convert(total.divide(remainingAmount, RATE_SCALE, RoundingMode.HALF_UP), lDate);
    }

    @Override
    public boolean isEnabled(final Long currencyId, final Date date) {
        return getRateParameters(currencyId, date) != null;
    }

    @Override
    public boolean isVisible(final Account account, final Date date, final RateVisibility visibility) {
        // A null visibility hides the rate, the same as NOT.
        if (visibility == null || visibility == RateVisibility.NOT) {
            return false;
        }
        final Long currencyId = account.getCurrency().getId();
        switch (visibility) {
            case ALL:
                return isEnabled(currencyId, date);
            case PARAM:
                return isVisibleToUser(currencyId, date);
            case PARAM_NO_UNLIMITED:
                // Accounts whose type has an unlimited limit type never show the rate under this
                // visibility.
                return account.getType().getLimitType() != AccountTypeLimitType.UNLIMITED && isVisibleToUser(currencyId, date);
            default:
                return false;
        }
    }

    @Override
    public boolean isVisibleToUser(final Long currencyId, final Date date) {
        final R parameters = getRateParameters(currencyId, date);
        return parameters != null && parameters.isShowToUser();
    }

    /**
     * Merges two sets of units into one, whose rate is the average of both rates, weighted by their amounts
     */
    public T merge(final RatedCurrencyAmount<T> setOfUnits1, final RatedCurrencyAmount<T> setOfUnits2, final Date date) throws IllegalArgumentException {
        checkSameCurrency(setOfUnits1, setOfUnits2);
        final Date lDate = date == null ? DateHelper.now() : date;
        // Negative amounts are clamped to zero, so they add no weight.
        final BigDecimal amount1 = setOfUnits1.getAmount().max(BigDecimal.ZERO);
        final BigDecimal amount2 = setOfUnits2.getAmount().max(BigDecimal.ZERO);
        final BigDecimal totalAmount = amount1.add(amount2);
        if (!BigDecimalHelper.isPositive(totalAmount)) {
            // When neither set has units, the rate of the second set is returned.
            return setOfUnits2.getRawRate();
        }
        if (!BigDecimalHelper.isPositive(amount1)) {
            return setOfUnits2.getRawRate();
        }
        if (!BigDecimalHelper.isPositive(amount2)) {
            return setOfUnits1.getRawRate();
        }
        final BigDecimal rate1 = convert(setOfUnits1.getRawRate(), lDate);
        final BigDecimal rate2 = convert(setOfUnits2.getRawRate(), lDate);
        final BigDecimal weighted = amount1.multiply(rate1).add(amount2.multiply(rate2));
        // The average is rounded half up to RATE_SCALE decimals before it is converted back to the
        // raw form.
        return convert(weighted.divide(totalAmount, RATE_SCALE, RoundingMode.HALF_UP), lDate);
    }

    /**
     * Clears the raw rate of this type in every rates snapshot of the accounts in the given currency
     */
    @Override
    @SuppressWarnings("unchecked")
    public void nullAllAccountRates(final Currency currency) {
        final QAccountRates ar = QAccountRates.accountRates;
        final QAccount a = new QAccount("a");
        // Clears the field in the rates of every account whose account type is in this currency,
        // in a single bulk update.
        update(ar).setNull(getAccountRatesFieldPath())
                .where(ar.account().id.in(subQuery(a).select(a.id).where(a.type().currency().eq(currency))))
                .execute();
    }

    /**
     * Adds the validation of the rate parameters, when the rate type is enabled in the currency being saved
     */
    @Override
    public void resolveValidator(final Validator v, final CurrencyDTO currencyDTO) {
        final D dto = getRateParametersDTO(currencyDTO);
        // Rate parameters are only validated when the rate type is enabled on the form.
        if (dto != null && dto.isEnabledOnForm()) {
            assignValidator(v, new Validator());
        }
    }

    /**
     * Applies the rate parameters of the DTO to the currency. Enabling creates new parameters; a change closes the
     * parameters in use and starts new ones; disabling closes them, and the account rates of this type are then cleared
     * in background.
     */
    @Override
    public void toEntity(final Currency currency, final D rateParametersDTO) {
        final boolean enabled = rateParametersDTO != null && rateParametersDTO.isEnabledOnForm();
        final R current = getRateParameters(currency);
        // Disabled and nothing in use: nothing to close or create.
        if (current == null && !enabled) {
            return;
        }
        // Unchanged values add no history entry. Only showToUser is compared, unless a subclass
        // overrides hasEqualProperties.
        if (current != null && enabled && hasEqualProperties(current, rateParametersDTO)) {
            return;
        }
        final Date now = DateHelper.now();
        // Parameters that were never stored are not part of the history, so they are not closed.
        if (current != null && current.isPersistent()) {
            // Close the parameters in use
            current.setEndDate(now);
        }
        if (enabled) {
            // Clearing the id and version makes the conversion build a new entity, so the
            // parameters in use are never overwritten.
            rateParametersDTO.setId(null);
            rateParametersDTO.setVersion(null);
            final R entity = conversionHandler.convert(getEntityClass(), rateParametersDTO);
            entity.setCurrency(currency);
            // The new start equals the end just set on the previous parameters, which keeps the
            // history without gaps and lets getEnableDate chain through it.
            entity.setStartDate(now);
            entity.setEndDate(null);
            assignEntityToCurrency(entity, currency);
        } else {
            assignEntityToCurrency(null, currency);
            // current is non-null here, since disabling with no parameters in use has already
            // returned.
            if (current.isPersistent()) {
                current.setMarkedForResetting(true);
                final Long id = current.getId();
                // The reset is only scheduled once the transaction commits, so it is never
                // scheduled if the save rolls back.
                InvocationContext.ensure().addCommitListener(false, () -> backgroundTaskHandler.schedule(ResetRatesBackgroundTask.class, id));
            }
            immediateDisableActions(currency);
        }
    }

    /**
     * Adjusts the raw rate of an incoming transfer before it is merged into the destination rates
     */
    protected abstract T adjustIncomingRawRateInTransfer(T incomingRawRate, Transfer transfer);

    /**
     * Sets the parameters as the ones in use by the currency (null when disabling)
     */
    protected abstract void assignEntityToCurrency(R entity, Currency currency);

    /**
     * Adds to the currency validator the validation of the rate parameters, with the given validator
     */
    protected abstract void assignValidator(Validator currencyValidator, Validator rateParametersValidator);

    /**
     * Converts a value to the given type
     */
    protected <X> X convert(final Class<X> type, final Object value) {
        return conversionHandler.convert(type, value);
    }

    /**
     * The field of the account rates that holds the raw rate of this type
     */
    @SuppressWarnings("rawtypes")
    protected abstract Path getAccountRatesFieldPath();

    protected abstract Class<R> getEntityClass();

    /**
     * Returns the parameters of this type in all currencies, in use or not
     */
    protected abstract List<R> getParametersList();

    /**
     * The query type of the parameters of this rate type
     */
    protected abstract QRateParameters getQuery();

    /**
     * Returns whether the parameters in use have the same values as the DTO
     */
    protected boolean hasEqualProperties(final R entity, final D dto) {
        // Only the showToUser flag is compared, so subclasses with more parameters must override
        // this.
        return entity.isShowToUser() == dto.isShowToUser();
    }

    /**
     * Invoked when the rate type is disabled in a currency
     */
    protected void immediateDisableActions(final Currency currency) {
    }

    /**
     * Applies to the rates of an outgoing transfer the values defined in its transfer type
     */
    abstract void applyTransferTypeDefaults(RatesData rates, TransferType transferType);

    private void checkSameCurrency(final RatedCurrencyAmount<T> units1, final RatedCurrencyAmount<T> units2) {
        final Currency currency1 = units1.getCurrency();
        final Currency currency2 = units2.getCurrency();
        // When either set has no currency, the check is skipped.
        if (currency1 != null && currency2 != null && !currency1.equals(currency2)) {
            throw new IllegalArgumentException("inequal currencies for two to-be-merged sets of units");
        }
    }
}
