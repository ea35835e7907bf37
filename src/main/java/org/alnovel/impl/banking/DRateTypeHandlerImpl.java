/*
 * Handles the D rate type, a rate counted in days (d) that is stored in raw form as an expiration
 * date and converted back to days against a reference date. Conversions in both directions support
 * a discount function valuing an amount as amount / (1 + interestPerDay)^d. That function drives
 * merging two rated amounts and inverse merging when units leave an amount. The handler also keeps
 * a dated history of creation values per transfer type, closing the open record before attaching a
 * new one. It forces a zero d-rate on outgoing transfers under some maturity policies, using
 * per-currency parameters looked up by date through inherited methods.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Path;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.AccountRates;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.DRateCreationValueForTransferType;
import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.entities.banking.ManualTransferType;
import org.alnovel.entities.banking.QAccountRates;
import org.alnovel.entities.banking.QDRateCreationValueForTransferType;
import org.alnovel.entities.banking.QDRateParameters;
import org.alnovel.entities.banking.QRateParameters;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.RatedCurrencyAmount;
import org.alnovel.entities.utils.RatedEntity;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.rates.DRateCreationValueForTransferTypeDTO;
import org.alnovel.model.banking.rates.DRateParametersDTO;
import org.alnovel.model.banking.rates.HasRates;
import org.alnovel.model.banking.rates.RateType;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation for D-Rate Type handler
 */
@Component
public class DRateTypeHandlerImpl extends TimeBasedRateTypeHandlerImpl<DRateParameters, DRateParametersDTO> implements DRateTypeHandlerTestable {

    /**
     * Used only by immediateDisableActions, to reset the maturity policies of a currency's
     * transfer types when the D rate is switched off.
     */
    @Autowired
    private TransferTypeServiceLocal transferTypeService;

    /**
     * The current record is closed first, so the new one starts exactly at the closing time and
     * the two periods neither overlap nor leave a gap; when nothing was open, the new record
     * starts now.
     */
    @Override
    public void appendToRateParametersHistory(DRateCreationValueForTransferTypeDTO dto, TransferType tt) {
        Date start = closeDRateCreationValueForTransferTypeInHistory(tt);
        if (start == null) {
            start = DateHelper.now();
        }
        // The id is cleared so the DTO describes a new history record rather than the one just
        // closed; the resulting entity is only attached to the transfer type, not persisted here.
        dto.setId(null);
        dto.setTransferType(new TransferTypeVO(tt.getId()));
        dto.setStartDate(conversionHandler.convert(DateTime.class, start));
        DRateCreationValueForTransferType entity = conversionHandler.convert(DRateCreationValueForTransferType.class, dto);
        tt.setdRateCreationValue(entity);
    }

    /**
     * Acts only when D is enabled for the currency at the rates' date, the transfer type is manual
     * with a ZERO or HISTORY maturity policy, and the original d is positive; in every other case
     * result is left untouched.
     */
    @Override
    public void applyMaturityPolicyChangesForFrom(TransferType transferType, BigDecimal amount, RatesData originalRates,
            FromRatesData result) {
        Date date = originalRates.getDate();
        if (isEnabled(transferType.getCurrency().getId(), date) && transferType instanceof ManualTransferType) {
            ManualTransferType manualTT = (ManualTransferType) transferType;
            if ((manualTT.getMaturityPolicy() == MaturityPolicy.ZERO
                    || manualTT.getMaturityPolicy() == MaturityPolicy.HISTORY)
                    && BigDecimalHelper.isPositive(originalRates.getDRate())) {
                // These policies do not allow the transfer to create new units by taking the
                // balance below zero, so that case is rejected outright.
                if (result.isChangedDueToCreation()) {
                    throw new IllegalArgumentException("maturity policy forbids creating units via going negative.");
                }
                // The transferred units leave with a zero d-rate; the remaining units get the inverse merged rate
                RatedCurrencyAmount<Date> previousSetOfUnits = new RatedCurrencyAmount<>(originalRates.getVirtualRatedBalance(),
                        originalRates.getExpirationDate(), transferType.getCurrency());
                // Converting zero days adds nothing to the date, so the transfer's raw rate is the
                // date itself and its d works out to zero.
                Date rawTransferRate = convert(BigDecimal.ZERO, date);
                RatedCurrencyAmount<Date> transferSetOfUnits = new RatedCurrencyAmount<>(amount, rawTransferRate,
                        transferType.getCurrency());
                // inverseMerge sets both amounts' dates to date; it cannot return null here
                // because the same enabled check already passed above.
                Date remainingRawD = inverseMerge(previousSetOfUnits, transferSetOfUnits, date);
                result.setEnforcedZeroDRate(true);
                result.setTransferD(BigDecimal.ZERO);
                result.setTransferExpirationDate(rawTransferRate);
                result.setPreviousD(originalRates.getDRate());
                result.setExpirationDate(remainingRawD);
                // The remainder's d is taken from its new raw rate at the same date, clamped at
                // zero by the Date-to-days conversion.
                result.setDRate(convert(remainingRawD, date));
            }
        }
    }

    /**
     * Close xxxCreationValueForTransferType in the history of the given transfer type (using now as end date)
     * Return the end date when it was actually closed or null if there was none
     */
    @Override
    public Date closeDRateCreationValueForTransferTypeInHistory(TransferType tt) {
        // The end date is set to now and the record is persisted before being detached from the
        // transfer type. Afterwards getdRateCreationValue is null, and the returned end date can
        // serve as the next record's start.
        DRateCreationValueForTransferType actual = tt.getdRateCreationValue();
        if (actual != null) {
            actual.setEndDate(DateHelper.now());
            entityManagerHandler.persist(actual);
            tt.setdRateCreationValue(null);
            return actual.getEndDate();
        } else {
            return null;
        }
    }

    /**
     * @see this#convert
     */
    @Override
    public void complete(RatesData rates) {
        // The expiration date wins when both values are present; when both are null nothing is
        // changed.
        if (rates.getExpirationDate() != null) {
            rates.setDRate(convert(rates.getExpirationDate(), rates.getDate()));
        } else if (rates.getDRate() != null) {
            rates.setExpirationDate(convert(rates.getDRate(), rates.getDate()));
        }
    }

    /**
     * @return a raw creation value from the given d-rate "archive" value (as stored in account.dRate)
     */
    @SuppressWarnings("unchecked")
    @Override
    public Date convert(BigDecimal rate, Date date) {
        // A null rate gives a null raw rate; callers such as complete rely on this to leave values
        // unset.
        if (rate == null) {
            return null;
        } else {
            // Fractional days are kept, so a rate of 2.5 gives a raw rate two and a half days
            // after the reference date, which defaults to now.
            Date lDate = date == null ? DateHelper.now() : date;
            return DateHelper.addDecimal(lDate, TimeField.DAYS, rate.doubleValue());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public BigDecimal convert(Date rawRate, Date date) {
        // A null raw rate gives a null d, so the max call below never runs on null.
        if (rawRate == null) {
            return null;
        } else {
            // The result is raised to zero when below it, so callers never get a negative d from
            // this method.
            BigDecimal result = super.convert(rawRate, date);
            BigDecimal minimalD = BigDecimal.ZERO;
            return result.max(minimalD);
        }
    }

    @Override
    public void copy(HasRates source, HasRates destination) {
        // Only the d-rate is copied, not the expiration date; with a null side nothing happens.
        if (source != null && destination != null) {
            destination.setDRate(source.getDRate());
        }
    }

    @Override
    public BigDecimal getDRateConversionResult(BigDecimal amount, BigDecimal d, BigDecimal interestPerDay) {
        // Negative d is treated as zero, so the amount comes back unchanged apart from scaling.
        // Example: amount 100, d 2, interest 0.01 gives divisor 1.0201 and about 98.0296049407.
        // The power is computed in double, so results are approximate before being rounded HALF_UP
        // to 10 decimals.
        BigDecimal checkedD = d.max(BigDecimal.ZERO);
        double divisor = Math.pow(BigDecimal.ONE.add(interestPerDay).doubleValue(), checkedD.doubleValue());
        return amount.divide(new BigDecimal(divisor), 10, RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal getDRateConversionResult(RatedCurrencyAmount<Date> setOfUnits) {
        Currency currency = setOfUnits.getCurrency();
        Date date = setOfUnits.getDate();
        // Returns null when D is disabled for the currency at the amount's own date, so merge and
        // inverseMerge must set that date first.
        if (!isEnabled(currency.getId(), date)) {
            return null;
        } else {
            DRateParameters params = getRateParameters(currency.getId(), date);
            BigDecimal amount = setOfUnits.getAmount();
            // The raw rate represents the terminal point of the investment in our backward time axis.
            // It is the date at which the result of this method should achieve zero
            // local currency because any trading at a later time will not give any local currency in return.
            Date rawRate = setOfUnits.getRawRate();
            // d is measured from the amount's own date, so the same raw rate yields a smaller d at
            // a later date.
            BigDecimal d = convert(rawRate, date);
            BigDecimal interestPerDay = params.getInterestRate();
            return getDRateConversionResult(amount, d, interestPerDay);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public DRateCreationValueForTransferType getDRateCreationValueForTransferType(Long ttId, Date date) {
        // Looks up the record whose period contains the date (default now): the start is at or
        // before it and the end is after it or still open. The result is null when none matches.
        QDRateCreationValueForTransferType dRateCreation = QDRateCreationValueForTransferType.dRateCreationValueForTransferType;
        Date lDate = date == null ? DateHelper.now() : date;
        return from(dRateCreation).where(dRateCreation.transferType().id.eq(ttId), 
                dRateCreation.endDate.after(lDate).or(dRateCreation.endDate.isNull()), 
                dRateCreation.startDate.before(lDate).or(dRateCreation.startDate.eq(lDate))).singleResult(dRateCreation);
    }

    @Override
    public Date getNullSafeRawRate(RatedEntity entity, Currency currency, Date date) {
        // With no entity or no stored expiration date, the currency's initial value is used as the
        // raw rate.
        if (entity == null || entity.getExpirationDate() == null) {
            return getInitValue(currency, date);
        } else {
            return this.getRawRate(entity, date);
        }
    }

    @Override
    public DRateParameters getRateParameters(Currency currency) {
        return currency.getdRateParameters();
    }

    @Override
    public DRateParametersDTO getRateParametersDTO(CurrencyDTO currencyDTO) {
        return currencyDTO.getDRateParameters();
    }

    @Override
    public RateType getRateType() {
        return RateType.D;
    }

    /**
     * Finds the raw rate for what remains of a previous amount after the transfer amount leaves
     * it. The remainder's discounted value must equal the previous discounted value minus the
     * transfer's. With zero interest the inherited version is used, since ln(1 + 0) would be a
     * zero divisor.
     */
    @Override
    public Date inverseMerge(
            RatedCurrencyAmount<Date> previousSetOfUnits,
            RatedCurrencyAmount<Date> transferSetOfUnits, Date date) {
        Currency currency1 = previousSetOfUnits.getCurrency();
        Currency currency2 = transferSetOfUnits.getCurrency();
        // Currencies are checked before the enabled lookup, so a mismatch always throws, even when
        // D is disabled.
        if (!currency1.equals(currency2)) {
            throw new IllegalArgumentException("inequal currencies for two to-be-merged sets of units");
        } else if (!isEnabled(currency1.getId(), date)) {
            return null;
        }
        DRateParameters params = getRateParameters(currency1.getId(), date);
        BigDecimal interestPerDay = params.getInterestRate();
        // A zero interest means discounting changes nothing, so the inherited time-based formula
        // is used instead of the logarithmic one below.
        if (BigDecimalHelper.isZero(interestPerDay)) {
            return super.inverseMerge(previousSetOfUnits, transferSetOfUnits, date);
        } else {
            Date lDate = date == null ? DateHelper.now() : date;
            // Part 1: calculating the result value for transferSetOfUnits, in
            // context of the merged d-rate.
            previousSetOfUnits.setDate(lDate);
            transferSetOfUnits.setDate(lDate);
            BigDecimal convertedTransfer = this.getDRateConversionResult(transferSetOfUnits);
            // Part 2.1: divisor term.
            double dPrevious = convert(previousSetOfUnits.getRawRate(), date).doubleValue();
            double convertTermPower = Math.pow(BigDecimal.ONE.add(interestPerDay).doubleValue(), dPrevious);
            BigDecimal convertTerm = convertedTransfer.multiply(new BigDecimal(convertTermPower));
            // This is previous amount minus the transfer's discounted value grown back over the
            // previous d. Solving for the remainder's d gives d = [ln(remaining · (1+i)^dP) −
            // ln(this term)] / ln(1+i).
            double divisorTerm = previousSetOfUnits.getAmount().subtract(convertTerm).doubleValue();
            // Part 2.2: nominator term.
            BigDecimal remainingAmount = previousSetOfUnits.getAmount().subtract(transferSetOfUnits.getAmount());
            double nominatorTerm = remainingAmount.multiply(new BigDecimal(convertTermPower)).doubleValue();
            // Part 2.3: calculating.
            double numerator = Math.log(nominatorTerm) - Math.log(divisorTerm);
            double denominator = Math.log(1 + interestPerDay.doubleValue());
            BigDecimal result = new BigDecimal(numerator).divide(new BigDecimal(denominator), 10, 
                    RoundingMode.HALF_UP);
            // Example: previous 100 at d 2, transfer 50 at d 0, interest 0.01. The terms are
            // 51.005 and 48.995, so d ≈ 0.04021 / 0.00995 ≈ 4.04 days, added to the date to form
            // the raw rate.
            return convert(result, lDate);
        }
    }

    @Override
    public Date merge(
            RatedCurrencyAmount<Date> setOfUnits1,
            RatedCurrencyAmount<Date> setOfUnits2, Date date) throws IllegalArgumentException {
        Currency currency1 = setOfUnits1.getCurrency();
        Currency currency2 = setOfUnits2.getCurrency();
        // Currencies are checked before the enabled lookup, so a mismatch always throws, even when
        // D is disabled.
        if (!currency1.equals(currency2)) {
            throw new IllegalArgumentException("inequal currencies for two to-be-merged sets of units");
        } else if (!isEnabled(currency1.getId(), date)) {
            return null;
        }
        DRateParameters params = getRateParameters(currency1.getId(), date);
        BigDecimal interestPerDay = params.getInterestRate();
        // With zero interest the logarithmic formula would divide by ln(1) = 0, so the inherited
        // merge is used.
        if (BigDecimalHelper.isZero(interestPerDay)) {
            return super.merge(setOfUnits1, setOfUnits2, date);
        } else {
            Date lDate = date == null ? DateHelper.now() : date;
            // Both sets are re-dated in place to the same reference date before being discounted.
            setOfUnits1.setDate(lDate);
            setOfUnits2.setDate(lDate);
            BigDecimal result1 = this.getDRateConversionResult(setOfUnits1);
            BigDecimal result2 = this.getDRateConversionResult(setOfUnits2);
            BigDecimal sumUnits = setOfUnits1.getAmount().add(setOfUnits2.getAmount());
            BigDecimal sumResults = result1.add(result2);
            double lnSumLocals = Math.log(sumUnits.doubleValue());
            double lnSumResults = Math.log(sumResults.doubleValue());
            // The merged d satisfies sumUnits / (1+i)^d = sumResults, so d = ln(sumUnits /
            // sumResults) / ln(1+i).
            BigDecimal nominator = new BigDecimal(lnSumLocals - lnSumResults);
            double divisor = Math.log(BigDecimal.ONE.add(interestPerDay).doubleValue());
            BigDecimal result = nominator.divide(new BigDecimal(divisor), 10, RoundingMode.HALF_UP);
            // Example: 100 at d 0 and 100 at d 2 with interest 0.01 discount to 100 and 98.0296.
            // 200 / 198.0296 gives d ≈ 0.995, slightly under the plain average of 1, then
            // converted to a raw rate from lDate.
            return convert(result, lDate);
        }
    }

    @Override
    public void setRate(HasRates destination, BigDecimal rate) {
        destination.setDRate(rate);
    }

    @Override
    public void setRawRate(RatedEntity destination, Date rawRate) {
        destination.setExpirationDate(rawRate);
    }

    /**
     * Using parameter dto, manage the dRateCreationValueForTransferType object for given transfertype tt.
     * Does not write to the database.
     */
    @Override
    public void toEntity(TransferType tt, DRateCreationValueForTransferTypeDTO dto) {
        // ENABLED_ANEW and CHANGED both append, and appending closes any open record first.
        // DISABLED_ANEW only closes; UNCHANGED and NORATES leave the transfer type as it is.
        RateParametersChangeAction change = haveRateParametersChanged(tt, dto);
        switch (change) {
            case ENABLED_ANEW: 
                appendToRateParametersHistory(dto, tt); 
                break;
            case CHANGED: 
                appendToRateParametersHistory(dto, tt);
                break;
            case DISABLED_ANEW: 
                closeDRateCreationValueForTransferTypeInHistory(tt); 
                break;
            default: 
                break;
        }
    }

    @Override
    protected void assignEntityToCurrency(DRateParameters entity, Currency currency) {
        currency.setdRateParameters(entity);
    }

    @Override
    protected void assignValidator(Validator currencyValidator, Validator rateParametersValidator) {
        // The initial value is required with no range limit, while the creation value must also be
        // zero or more. Both rules are checked under the currency's D rate parameters property.
        rateParametersValidator.property(DRateParametersDTO.INIT_VALUE, BankingKeys.Rates.D_INIT_VALUE).required();
        rateParametersValidator.property(DRateParametersDTO.CREATION_VALUE, BankingKeys.Rates.D_CREATION_VALUE)
            .required().greaterEquals(0);
        currencyValidator.nested(new BeanPropertyAccess(CurrencyDTO.D_RATE_PARAMETERS), rateParametersValidator);
    }

    @Override
    protected BigDecimal calculateRateChange(BigDecimal oldRate, Date oldDate,
            Date newDate) {
        // The rate grows by the whole-day count between the two dates: an old rate of 3 with
        // daysBetween giving 2 becomes 5.
        Date lNewDate = newDate == null ? DateHelper.now() : newDate;
        BigDecimal days = new BigDecimal(DateHelper.daysBetween(lNewDate, oldDate));
        return oldRate.add(days);
    }

    @Override
    protected Path getAccountRatesFieldPath() {
        QAccountRates ar = QAccountRates.accountRates;
        // D raw rates for account rates are stored in the expirationDate column.
        return ar.expirationDate;
    }

    @Override
    protected Class<DRateParameters> getEntityClass() {
        return DRateParameters.class;
    }

    @Override
    protected List<DRateParameters> getParametersList() {
        QDRateParameters rp = QDRateParameters.dRateParameters;
        return from(rp).list(rp);
    }

    @Override
    protected QRateParameters getQuery() {
        // The Q path is walked up two supertypes to reach the general rate parameters path the
        // base class queries with.
        return QDRateParameters.dRateParameters._super._super;
    }

    @Override
    protected boolean hasEqualProperties(DRateParameters entity, DRateParametersDTO dto) {
        // The inherited fields are compared first; interest rate and creation value then use
        // BigDecimal.equals, which treats values of different scale, such as 1.0 and 1.00, as
        // different.
        boolean result = super.hasEqualProperties(entity, dto);
        if (!result) return false;
        boolean equalInterest = entity.getInterestRate().equals(dto.getInterestRate());
        boolean equalCreation = entity.getCreationValue().equals(dto.getCreationValue());
        if (equalInterest && equalCreation) {
            return true;
        }
        return false;
    }

    @Override
    protected void immediateDisableActions(Currency currency) {
        // After the inherited disable steps, the maturity policies of the currency's transfer
        // types are reset.
        super.immediateDisableActions(currency);
        transferTypeService.resetAllMaturityPolicy(currency);
    }


    /**
     * Gets a raw rate amount from a set of units, converting it if needed to the given date
     * @param date the date to convert the raw rate to
     */
    private Date getRawRate(RatedEntity entity, Date date) {
        // For account rates whose account type freezes maturity, the stored gap between storage
        // time and expiration date is reapplied to the requested date. A gap of 10 days therefore
        // gives date plus 10 days. Every other entity returns its stored expiration date as is.
        if (entity instanceof AccountRates) {
            AccountRates accountRates = (AccountRates) entity;
            if (accountRates.getAccount().getType().isMaturityFreeze()) {
                Date expirationDate = accountRates.getExpirationDate();
                Date storeDate = accountRates.getTime();
                double daysToAdd = DateHelper.daysBetween(storeDate, expirationDate);
                Date result = DateHelper.addDecimal(date, TimeField.DAYS, daysToAdd);
                return result;
            }
        }
        return entity.getExpirationDate();
    }

    private RateParametersChangeAction haveRateParametersChanged(TransferType tt, DRateCreationValueForTransferTypeDTO dto) {
        // A DTO without a creation value counts the same as a missing DTO.
        BigDecimal dtoValue = dto == null ? null : dto.getCreationValue();
        // A transient transfer type has no stored history, so only the DTO decides: ENABLED_ANEW
        // if it carries a value, else NORATES.
        if (tt.isTransient()) {
            if (dto != null && dtoValue != null) {
                return RateParametersChangeAction.ENABLED_ANEW;
            } else return RateParametersChangeAction.NORATES;
        } else {
            // The stored record open right now is what the DTO is compared against.
            DRateCreationValueForTransferType dbVersion = this.getDRateCreationValueForTransferType(tt.getId(), null);
            if (dto != null && dtoValue != null) {
                // A DTO without an id is treated as a new record even if one is already open;
                // appending will close that one.
                if (dto.getId() == null) {
                    return RateParametersChangeAction.ENABLED_ANEW;
                } else {
                    BigDecimal dbCreationValue = dbVersion == null ? null : dbVersion.getCreationValue();
                    if (BigDecimalHelper.areEquals(dbCreationValue, dtoValue)) {
                        return RateParametersChangeAction.UNCHANGED;
                    } else {
                        return RateParametersChangeAction.CHANGED;
                    }
                }
            } else {
                // Without a value in the DTO, an open stored record means it must be closed.
                return dbVersion == null ? RateParametersChangeAction.NORATES : RateParametersChangeAction.DISABLED_ANEW;
            }
        }
    }

    @Override
    void applyTransferTypeDefaults(RatesData rates, TransferType transferType) {
        // The transfer type's creation value becomes the d-rate, and its expiration date is that
        // many days after the rates' date, or after now when that date is null.
        if (transferType.getdRateCreationValue() != null) {
            rates.setDRate(transferType.getdRateCreationValue().getCreationValue());
            Date expirationDate = this.convert(transferType.getdRateCreationValue().getCreationValue(), rates.getDate());
            rates.setExpirationDate(expirationDate);
        }
    }

}
