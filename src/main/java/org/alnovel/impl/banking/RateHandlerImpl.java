/*
 * Combines an A-rate handler and a D-rate handler to compute, store and expose the rate state of
 * accounts and currencies. applyTransfer is the write path: it rejects transfers dated before an
 * account's current AccountRates snapshot, works out the sender's rates (or takes them from the
 * charged-back transfer), puts them on the transfer, lets both handlers fold the transfer into the
 * receiver's rates, and persists new snapshots. getRates reads the newest snapshot at or before a
 * time together with the balance, then complete() clears rate types that are not visible and
 * setScale rounds the numbers. Currency-level methods loop over the handlers that are enabled,
 * either by parameters present on the currency or by date.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountRates;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccountRates;
import org.alnovel.entities.banking.RateParameters;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.RatedAccountEntity;
import org.alnovel.entities.utils.RatedEntity;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.rates.HasRates;
import org.alnovel.model.banking.rates.RateParametersDTO;
import org.alnovel.model.banking.rates.RateType;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RateHandlerImpl extends BaseServiceImpl implements RateHandlerTestable {

    /**
     * Number of decimal places to which setScale rounds the four numeric RatesData fields before
     * getRates returns them; the handlers' own RATE_SCALE of 10 is separate.
     */
    private static final int RATE_IN_OUT_SCALE = 3;

    @Autowired
    private ARateTypeHandler aRateHandler;

    @Autowired
    private DRateTypeHandler dRateHandler;

    @Autowired
    private AccountServiceLocal accountService;

    @Autowired
    private TransferServiceLocal transferService;

    @Autowired
    private CurrencyServiceLocal currencyService;

    /**
     * Does nothing unless the receiving currency has A or D parameters; with a null time
     * isAnyRateEnabled checks only whether those parameters exist. The sender's rates are computed
     * and copied onto the transfer before the receiver's handlers run, so applyIncomingTransfer
     * gets the transfer already carrying the sender's rate values.
     */
    @Override
    public <T extends Transfer> void applyTransfer(final T transfer) {
        if (isAnyRateEnabled(transfer.getTo().getCurrency(), null)) {
            final AccountRates currentFromRates = transfer.getFrom().getAccountRates();
            final AccountRates currentToRates = transfer.getTo().getAccountRates();
            final Date transferDate = transfer.getDate();
            // assert that there are no rates info in future of the new transfere
            // that would be invalid by the creation of the new transfer
            if ((currentFromRates != null && currentFromRates.getTime().after(transferDate)) || (currentToRates != null && currentToRates.getTime().after(transferDate))) {
                throw new ValidationException("A rate exists aftet the given transfer date. Cannot create this transfer, as it would invalidate future rates");
            }
            final FromRatesData fromRates = getFromRates(transfer);
            copy(fromRates, transfer);
            // When a zero D rate is enforced, the expiration date that FromRatesData computed
            // overrides whatever the copy put on the transfer.
            if (fromRates.isEnforcedZeroDRate()) {
                transfer.setExpirationDate(fromRates.getTransferExpirationDate());
            }
            // A null balance makes getRates read the receiver's balance just after transferDate,
            // and RateVisibility.ALL keeps every enabled rate type in the result.
            final RatesData toRates = getRates(transfer.getTo(), null, transferDate, RateVisibility.ALL);
            aRateHandler.applyIncomingTransfer(toRates, transfer);
            dRateHandler.applyIncomingTransfer(toRates, transfer);
            if (fromRates.isChangedDueToCreation() || fromRates.isEnforcedZeroDRate()) {
                // The sender gets a new snapshot only when its rates really changed. The receiver
                // below always gets one, and each persist also becomes that account's current
                // snapshot.
                persist(fromRates, transfer.getFrom(), transferDate);
            }
            persist(toRates, transfer.getTo(), transferDate);
        }
    }

    @Override
    public void copy(final HasRates source, final HasRates destination) {
        // Each handler copies only the value of its own rate type.
        aRateHandler.copy(source, destination);
        dRateHandler.copy(source, destination);
    }

    @Override
    public void copy(final RatedEntity source, final RatedEntity destination) {
        // If either side is null this does nothing. Only the emission and expiration dates are
        // copied; persist sets the rate balance correction on its own.
        if (destination != null && source != null) {
            destination.setEmissionDate(source.getEmissionDate());
            destination.setExpirationDate(source.getExpirationDate());
        }
    }

    @Override
    public AccountRates getAccountRatesEntity(final Account account, final Date time) {
        // A null time means the account's current snapshot, which persist replaces with every new
        // row.
        if (time == null) {
            return account.getAccountRates();
        } else {
            // Otherwise it takes the newest snapshot whose time is at or before the given time, or
            // null when there is none.
            final QAccountRates ar = QAccountRates.accountRates;
            return from(ar).where(ar.account().eq(account), ar.time.loe(time))
                    .orderBy(ar.time.desc())
                    .singleResult(ar);
        }
    }

    @Override
    public Date getEnableDate(final Currency currency, final Date requestedDate) {
        // Asks both handlers, whether or not they are enabled, and returns the earlier of the two
        // dates.
        final Date[] dates = new Date[] {
                aRateHandler.getEnableDate(currency, requestedDate),
                dRateHandler.getEnableDate(currency, requestedDate) };
        return DateHelper.earliest(dates);
    }

    /**
     * Starts from the account's rates at the date, and each visible handler adjusts them for the
     * outgoing amount. The D handler's maturity policy runs last and compares the untouched
     * original rates with the adjusted result.
     */
    @Override
    public FromRatesData getFromRates(final Account fromAccount, final TransferType transferType, final BigDecimal amount, final Date date,
            final RateVisibility visibility) {
        // only delegate the transfer to the rate types that are visible
        final RatesData originalRates = getRates(fromAccount, null, date, visibility);
        final FromRatesData result = new FromRatesData(originalRates);
        if (aRateHandler.isVisible(fromAccount, date, visibility)) {
            aRateHandler.calculateFromRates(result, fromAccount, transferType, amount);
        }
        if (dRateHandler.isVisible(fromAccount, date, visibility)) {
            dRateHandler.calculateFromRates(result, fromAccount, transferType, amount);
        }
        if (result.isChangedDueToCreation()) {
            // recalculate rate correction
            final BigDecimal virtualRatedBalance = result.getVirtualRatedBalance();
            // Only the part of the amount beyond the virtual rated balance counts as newly
            // created. For example, VRB 30 and amount 50 add 20 to the correction, while VRB 30
            // and amount 20 give max(-10, 0) = 0.
            final BigDecimal amountNewlyCreated = amount.subtract(virtualRatedBalance).max(BigDecimal.ZERO);
            result.setRateBalanceCorrection(result.getRateBalanceCorrection().add(amountNewlyCreated));
            // reset VRB, it's meaningless
            result.setVirtualRatedBalance(BigDecimal.ZERO);
        }
        dRateHandler.applyMaturityPolicyChangesForFrom(transferType, amount, originalRates, result);

        return result;
    }

    /**
     * @param account the account of which the rates are requested
     * @param balance the balance to use, or null to default to the account balance at the given time
     */
    @Override
    public RatesData getRates(final Account account, final BigDecimal balance, final Date time, final RateVisibility visibility) {
        // A null time uses now for the handler values and the date. The raw time still goes to
        // getVisibleRates and getAccountRatesEntity, so there null means the current snapshot.
        final RatesData result = new RatesData();
        final Date lDate = time == null ? DateHelper.now() : time;
        result.setDate(lDate);

        final Set<RateType> visibleRates = getVisibleRates(account, time, visibility);
        if (visibleRates.isEmpty()) {
            // Returns before complete and setScale run, so only the date is set and every other
            // field stays null.
            return result;
        }
        final Currency currency = account.getCurrency();
        BigDecimal lBalance = null;

        // Unlimited accounts always get creation values with zero correction and VRB. lBalance
        // stays null, and complete never reads it because VRB is already set.
        if (account.getType().getLimitType() == AccountTypeLimitType.UNLIMITED) {
            if (visibleRates.contains(RateType.A)) {
                result.setARate(aRateHandler.getCreationValue(currency, lDate));
            }
            if (visibleRates.contains(RateType.D)) {
                result.setDRate(dRateHandler.getCreationValue(currency, lDate));
            }
            result.setRateBalanceCorrection(BigDecimal.ZERO);
            result.setVirtualRatedBalance(BigDecimal.ZERO);
        } else {
            final AccountRates entity = getAccountRatesEntity(account, time);
            lBalance = balance;
            if (balance == null) {
                // The balance is read one millisecond past lDate, the same offset complete uses,
                // rather than at lDate itself.
                lBalance = accountService.getBalance(account, new Date(lDate.getTime() + 1));
            }
            boolean doCreationValue = false;
            // With a stored correction, creation values apply when correction plus balance is zero
            // or less: correction 40 and balance -40 sum to 0, so creation values are used.
            if (entity != null && entity.getRateBalanceCorrection() != null) {
                result.setRateBalanceCorrection(entity.getRateBalanceCorrection());
                doCreationValue = BigDecimalHelper.isNegativeOrZero(entity.getRateBalanceCorrection().add(lBalance));
            } else {
                // Without a stored correction, the correction is the negative part of the balance.
                // A balance of -25 gives 25 and creation values; a balance of 10 gives 0 and keeps
                // the stored rates.
                result.setRateBalanceCorrection(lBalance.min(BigDecimal.ZERO).abs());
                doCreationValue = BigDecimalHelper.isNegativeOrZero(lBalance);
            }
            if (doCreationValue) {
                if (visibleRates.contains(RateType.A)) {
                    result.setARate(aRateHandler.getCreationValue(currency, lDate));
                }
                if (visibleRates.contains(RateType.D)) {
                    result.setDRate(dRateHandler.getCreationValue(currency, lDate));
                }
                result.setVirtualRatedBalance(BigDecimal.ZERO);
            } else {
                // Here entity may be null (no snapshot and a positive balance), so the handlers'
                // null-safe lookup supplies the raw values. VRB is balance plus correction, for
                // example 60 + 15 = 75.
                result.setEmissionDate(aRateHandler.getNullSafeRawRate(entity, currency, lDate));
                result.setExpirationDate(dRateHandler.getNullSafeRawRate(entity, currency, lDate));
                result.setVirtualRatedBalance(lBalance.add(result.getRateBalanceCorrection()));
            }
        }
        // complete clears fields of rate types that are not visible and fills VRB if it is still
        // missing; rounding comes after, so it also applies to values filled in by complete.
        complete(result, account, lBalance, visibility);

        setScale(result);
        return result;
    }

    /**
     * Gets the current rates
     */
    @Override
    public RatesData getRates(final Account account, final RateVisibility visibility) {
        // Null balance and time: current snapshot, balance just after now, date now.
        return getRates(account, null, null, visibility);
    }

    /**
     * @return The rates visible for user
     */
    @Override
    public Set<RateType> getVisibleRates(final Account account, final Date time, final RateVisibility visibility) {
        // A rate type is included only if its handler is enabled for the currency at the time and
        // also visible for the account; otherwise the EnumSet is empty.
        final Set<RateType> result = EnumSet.noneOf(RateType.class);
        for (final RateTypeHandler rateHandler : getEnabledRateHandlers(account.getCurrency(), time)) {
            if (rateHandler.isVisible(account, time, visibility)) {
                result.add(rateHandler.getRateType());
            }
        }
        return result;
    }

    /**
     * Iterates all the rates
     * @return <code>true</code> if there is any rate enabled in the currency/currencies at the passed time
     */
    @Override
    public boolean isAnyRateEnabled(final Currency currency, final Date time) {
        // With no time, only the presence of A or D parameters on the currency counts, and
        // currency must be non-null because it is dereferenced.
        if (time == null) {
            if (currency.getaRateParameters() == null && currency.getdRateParameters() == null) {
                return false;
            } else {
                return true;
            }
        }
        // With a time, a null currency means every currency listed on this network; the loop
        // returns true at the first currency with an enabled handler.
        final List<Currency> currencies = currency == null ? currencyService.listOnThisNetwork() : Collections.singletonList(currency);
        for (final Currency tempCurrency : currencies) {
            if (getEnabledRateHandlers(tempCurrency, time).size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Iterates all the rates and return true if any is visible by any user in any account in the passed currency/currencies at the passed
     * time
     */
    @Override
    public boolean isVisible(final Currency currency, final Date date) {
        // Same currency expansion as isAnyRateEnabled, but it also requires a handler that reports
        // the rate visible to users.
        final List<Currency> currencies = currency == null ? currencyService.listOnThisNetwork() : Collections.singletonList(currency);
        for (final Currency tempCurrency : currencies) {
            for (final RateTypeHandler rateHandler : getEnabledRateHandlers(tempCurrency, date)) {
                if (rateHandler.isVisibleToUser(tempCurrency.getId(), date)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void persist(final RatedAccountEntity rates, final Account account, final Date time) {
        // Always inserts a new AccountRates row stamped with time instead of updating the previous
        // one, and makes it the account's current snapshot. That snapshot is what
        // getAccountRatesEntity returns for a null time and what applyTransfer's date check reads.
        final AccountRates entity = new AccountRates();
        copy(rates, entity);
        entity.setRateBalanceCorrection(rates.getRateBalanceCorrection());
        entity.setAccount(account);
        entity.setTime(time);
        getBaseEntityManagerHandler().persist(entity);
        account.setAccountRates(entity);
    }

    @Override
    public void resetCurrency(final Currency entity) {

        // Only handlers whose parameters are present on the currency are visited, and a currency
        // already linked to the parameters is kept.
        for (final RateTypeHandler rateHandler : getEnabledRateHandlers(entity)) {
            final RateParameters rateParams = rateHandler.getRateParameters(entity);
            if (rateParams.getCurrency() == null) {
                rateParams.setCurrency(entity);
            }
        }
    }

    /**
     * Validates the rates
     */
    @Override
    public void resolveValidator(final Validator validator, final CurrencyDTO dto) {
        aRateHandler.resolveValidator(validator, dto);
        dRateHandler.resolveValidator(validator, dto);
    }

    @Override
    public void setRateParametersToCurrencyDTO(final CurrencyDTO result) {
        // Visits both handlers regardless of configuration; a handler with no DTO parameters is
        // skipped, and the rest are flagged as enabled on the form.
        for (final RateTypeHandler rateHandler : getAllRateHandlers()) {
            final RateParametersDTO rateParamsDTO = rateHandler.getRateParametersDTO(result);
            if (rateParamsDTO != null) {
                rateParamsDTO.setEnabledOnForm(true);
            }
        }
    }

    /**
     * updates the given entity with values from the DTO
     */
    @Override
    public void toEntity(final Currency target, final CurrencyDTO dto) {
        // Both handlers are called even when their part of the DTO is null, so each handler
        // decides what a missing part means.
        for (final RateTypeHandler rateHandler : getAllRateHandlers()) {
            rateHandler.toEntity(target, rateHandler.getRateParametersDTO(dto));
        }
    }

    /**
     * This service registers no network path mappings.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Lets both handlers complete their part with no visibility filtering.
     */
    private void complete(final RatesData rates) {
        aRateHandler.complete(rates);
        dRateHandler.complete(rates);
    }

    /**
     * Visibility is judged at rates' own date, which getRates sets to now for a null time, whereas
     * getRates itself passed the raw time.
     */
    private void complete(final RatesData rates, final Account account, final BigDecimal balance, final RateVisibility visibility) {
        final Date date = convert(Date.class, rates.getDate());
        final Set<RateType> visibleRates = getVisibleRates(account, date, visibility);
        if (!visibleRates.isEmpty()) {
            if (visibleRates.contains(RateType.A)) {
                aRateHandler.complete(rates);
            } else {
                // A hidden A rate also loses the emission date, and a hidden D rate below loses
                // the expiration date, since those fields hold each type's raw value.
                rates.setARate(null);
                rates.setEmissionDate(null);
            }
            if (visibleRates.contains(RateType.D)) {
                dRateHandler.complete(rates);
            } else {
                rates.setDRate(null);
                rates.setExpirationDate(null);
            }
            // completing the VRB here is unique for the service. maybe it should not be done here at all
            if (rates.getVirtualRatedBalance() == null) {
                BigDecimal lBalance = balance;
                if (balance == null) {
                    lBalance = accountService.getBalance(account, new Date(date.getTime() + 1));
                }
                rates.setVirtualRatedBalance(lBalance.add(rates.getRateBalanceCorrection()));
            }
        } else {
            // With nothing visible, all six rate fields are cleared, including the correction and
            // VRB.
            rates.setARate(null);
            rates.setDRate(null);
            rates.setEmissionDate(null);
            rates.setExpirationDate(null);
            rates.setRateBalanceCorrection(null);
            rates.setVirtualRatedBalance(null);
        }
    }

    private <T> T convert(final Class<T> toType, final Object object) {
        return conversionHandler.convert(toType, object);
    }

    /**
     * A new list each call, always A then D, whatever the currency's configuration.
     */
    private List<RateTypeHandler> getAllRateHandlers() {
        final List<RateTypeHandler> result = new ArrayList<RateTypeHandler>(4);
        result.add(aRateHandler);
        result.add(dRateHandler);
        return result;
    }

    /**
     * Enabled here means the parameters are present on the currency entity; no date is considered.
     */
    private List<RateTypeHandler> getEnabledRateHandlers(final Currency currency) {
        final List<RateTypeHandler> result = new ArrayList<RateTypeHandler>(4);
        if (currency.getaRateParameters() != null) {
            result.add(aRateHandler);
        }
        if (currency.getdRateParameters() != null) {
            result.add(dRateHandler);
        }
        return result;
    }

    /**
     * Enabled here is each handler's own check for the currency id at the date.
     */
    private List<RateTypeHandler> getEnabledRateHandlers(final Currency currency, final Date date) {
        final List<RateTypeHandler> result = new ArrayList<RateTypeHandler>(4);
        if (aRateHandler.isEnabled(currency.getId(), date)) {
            result.add(aRateHandler);
        }
        if (dRateHandler.isEnabled(currency.getId(), date)) {
            result.add(dRateHandler);
        }
        return result;
    }

    private FromRatesData getFromRates(final Transfer transfer) {
        // A chargeback does not recompute the sender's rates; a fresh FromRatesData is filled by
        // copying from the charged-back original transfer.
        if (transfer instanceof ChargebackTransfer) {
            final ChargebackTransfer chargebackTransfer = (ChargebackTransfer) transfer;
            final Transfer original = chargebackTransfer.getChargebackOf();
            final FromRatesData result = new FromRatesData();
            copy(original, result);
            return result;
        } else {
            return getFromRates(transfer.getFrom(), transfer.getType(), transfer.getAmount(), transfer.getDate(), RateVisibility.ALL);
        }
    }

    @Deprecated
    private RatesData recalculateRateHistory(final Account account, final Date date, final RateVisibility visibility) {
        final RatesData result = new RatesData();
        final Date lDate = date == null ? DateHelper.now() : date;
        final Currency currency = account.getCurrency();

        final Date closedBalanceDate = convert(Date.class, result.getDate());
        final Date startDate = DateHelper.latest(closedBalanceDate, getEnableDate(currency, lDate));
        final Set<RateType> visibleRates = getVisibleRates(account, startDate, visibility);

        if (!visibleRates.isEmpty()) {
            if (startDate.before(lDate)) {
                BigDecimal balance = null;
                if (closedBalanceDate.equals(startDate)) {
                    balance = result.getVirtualRatedBalance().subtract(result.getRateBalanceCorrection());
                } else {
                    balance = accountService.getBalance(account, new Date(startDate.getTime() + 1));
                    result.setRateBalanceCorrection(balance.min(BigDecimal.ZERO).abs());
                    result.setVirtualRatedBalance(balance.add(result.getRateBalanceCorrection()));
                }
                final DatePeriod period = DatePeriod.between(startDate, lDate);
                final List<Transfer> missedTransfers = transferService.getTransfers(account, period, true);
                for (final Transfer transfer : missedTransfers) {
                    final BigDecimal amount = transfer.getAmount();
                    BigDecimal previousRBC = result.getRateBalanceCorrection();
                    final BigDecimal virtualRatedBalance = balance.add(previousRBC);
                    // the rate correction is increasing at the creation time
                    if (virtualRatedBalance.signum() == -1) {
                        // There cannot be negative Virtual Rated Balance.
                        // To prevent damage in the rates, throw an exception, so that the system admin can decide:
                        // - reset the rates from that poin on in that account or
                        // - set RBC to -virtualRatedBalance (which is the real rate balance correction for a virtualRatedBalance of zero)
                        if (BigDecimalHelper.isNegative(virtualRatedBalance)) {
                            // Replay stops with ArithmeticException when balance plus correction
                            // is negative, instead of carrying a negative virtual rated balance
                            // forward.
                            throw new ArithmeticException("negative Virtual Rated Balance");
                        } else {
                            previousRBC = balance;
                            result.setRateBalanceCorrection(previousRBC);
                        }
                    }
                    final Date transferDate = transfer.getDate();
                    result.setDate(transferDate);
                    if (account.equals(transfer.getFrom())) {
                        // outgoing transfer
                        // recalculate rate correction
                        final BigDecimal amountNewlyCreated = amount.subtract(virtualRatedBalance).max(BigDecimal.ZERO);
                        final BigDecimal newRBC = previousRBC.add(amountNewlyCreated);
                        result.setRateBalanceCorrection(newRBC);
                        balance = balance.subtract(amount);
                    } else {
                        // incoming transfer
                        // rates are applied on the virtual rated balance.
                        // we obtain the virtualRatedBalance by adding balance and rate correction;
                        // after that, the rates are set to the virtual balance and the balance is recalculated
                        result.setVirtualRatedBalance(virtualRatedBalance);
                        if (visibleRates.contains(RateType.A)) {
                            aRateHandler.applyIncomingTransfer(result, transfer);
                        }
                        if (visibleRates.contains(RateType.D)) {
                            dRateHandler.applyIncomingTransfer(result, transfer);
                        }
                        balance = balance.add(amount);
                    }
                }
                // Rate types that are visible but still have no raw value after the replay get the
                // handler's initial value at lDate.
                if (result.getEmissionDate() == null && aRateHandler.isVisible(account, date, visibility)) {
                    result.setEmissionDate(aRateHandler.getInitValue(currency, lDate));
                }
                if (result.getExpirationDate() == null && dRateHandler.isVisible(account, date, visibility)) {
                    result.setExpirationDate(dRateHandler.getInitValue(currency, lDate));
                }
            }
        }
        result.setDate(lDate);
        complete(result, account, null, visibility);
        return result;
    }

    private void setScale(final RatesData ratesData) {
        // Only the rate values, the correction and VRB are rounded, to RATE_IN_OUT_SCALE places;
        // dates are left as they are.
        ratesData.setARate(BigDecimalHelper.round(ratesData.getARate(), RATE_IN_OUT_SCALE));
        ratesData.setDRate(BigDecimalHelper.round(ratesData.getDRate(), RATE_IN_OUT_SCALE));
        ratesData.setRateBalanceCorrection(BigDecimalHelper.round(ratesData.getRateBalanceCorrection(), RATE_IN_OUT_SCALE));
        ratesData.setVirtualRatedBalance(BigDecimalHelper.round(ratesData.getVirtualRatedBalance(), RATE_IN_OUT_SCALE));
    }

}
