/*
 * Manages account fees on user account types through the generic CRUD base. It creates new fees
 * with defaults, lists and pages them, builds the data for editing, normalizes fields before
 * saving and builds the validator for incoming DTOs. resolveValidator and onBeforeSave together
 * keep the rules tied to run mode, recurrence, charge mode, payment direction and balance
 * handling: validation rejects inconsistent input, and saving clears fields that do not apply.
 * Queries are built on the QAccountFee path $.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.OrderSpecifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.QAccountFee;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeePaymentDirection;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.alnovel.utils.Percentage;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountFeeServiceImpl extends
        CRUDServiceImpl<AccountFee, QAccountFee, AccountFeeDTO, AccountFeeData, AccountTypeVO> implements AccountFeeServiceLocal {

    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    public AccountFeeServiceImpl() {
        super(AccountFee.class, QAccountFee.accountFee, AccountFeeDTO.class);
    }

    @Override
    public List<AccountFee> listScheduledFeesReservingAmount(final UserAccount account) {
        MemberProductAccessor products = productsHandler.getAccessor(account.getUser()).member(account.getUserAccountType());
        List<AccountFee> accountFees = products.getAccountFees();
        List<AccountFee> result = new ArrayList<AccountFee>();
        Date now = new Date();
        for (AccountFee accountFee : accountFees) {
            if (accountFee.isEnabled() && accountFee.getEnabledSince().before(now) && accountFee.getBalanceHandling() == AccountFeeBalanceHandling.RESERVE) {
                result.add(accountFee);
            }
        }
        return result;
    }

    @Override
    public List<AccountFee> listVisible() throws FrameworkException {
        List<UserAccountType> managedAccounts = getProducts().userManagement().getUserAccountsAccess();
        if (managedAccounts.isEmpty()) {
            return Collections.emptyList();
        } else {
            return from().where($.accountType().in(managedAccounts))
                    .orderBy(new OrderSpecifier[] { $.accountType().name.asc(), $.name.asc() })
                    .list($);
        }
    }

    @Override
    public AccountFee newEntity(final AccountTypeVO param) {
        UserAccountType accountType = conversionHandler.convert(UserAccountType.class, param);
        AccountFee accountFee = new AccountFee();
        accountFee.setAccountType(accountType);
        accountFee.setChargeMode(AccountFeeChargeMode.FIXED);
        accountFee.setRunMode(AccountFeeRunMode.SCHEDULED);
        accountFee.setRecurrence(TimeInterval.ONE_MONTH);
        accountFee.setPaymentDirection(AccountFeePaymentDirection.TO_SYSTEM);
        return accountFee;
    }

    @Override
    public Integer resolveBigDecimalScale(final AccountType accountType, final AccountFeeChargeMode chargeMode) throws FrameworkException {
        if (chargeMode.isFixed()) {
            return accountType.getCurrency().getPrecision();
        } else {
            return BigDecimalHelper.MAX_SCALE;
        }
    }

    @Override
    public Page<AccountFeeVO> search(final AccountFeeQuery params) {
        return search(AccountFeeVO.class, params);
    }

    @Override
    public <T> Page<T> search(final Class<T> returnType, final AccountFeeQuery params) throws FrameworkException {
        DBQuery<?> query = from();

        UserAccountType accountType = conversionHandler.convert(UserAccountType.class, params.getAccountType());
        if (accountType != null) {
            query.where($.accountType().eq(accountType));
        }
        if (!params.isReturnDisabled()) {
            query.where($.enabled.eq(true));
        }

        query.orderBy(new OrderSpecifier[] { $.enabled.desc(), $.name.asc() });

        return query.page(returnType, params, $);
    }

    @Override
    protected AccountFeeData getData(final AccountFee accountFee) {
        AccountFeeData data = new AccountFeeData();
        data.setDto(toDTO(accountFee));
        CurrencyVO currency = conversionHandler.convert(CurrencyVO.class, accountFee.getCurrency());
        data.setCurrency(currency);

        // To members
        TransferTypeQuery tte = new TransferTypeQuery();
        // Unlimited, so every matching transfer type comes back in a single page.
        tte.setUnlimited();
        tte.setNatures(EnumSet.of(TransferTypeNature.GENERATED));
        tte.setCurrency(currency);
        tte.setFromNature(AccountTypeNature.SYSTEM);
        tte.setToAccountTypes(CollectionHelper.<AccountTypeVO> asSet(new AccountTypeVO(accountFee.getAccountType().getId())));
        data.setToUserTransferTypes(transferTypeService.search(tte).getPageItems());

        // To system
        TransferTypeQuery tta = new TransferTypeQuery();
        tta.setUnlimited();
        tta.setNatures(EnumSet.of(TransferTypeNature.GENERATED));
        tta.setCurrency(currency);
        tta.setFromAccountTypes(CollectionHelper.<AccountTypeVO> asSet(new AccountTypeVO(accountFee.getAccountType().getId())));
        tta.setToNature(AccountTypeNature.SYSTEM);
        data.setToSystemTransferTypes(transferTypeService.search(tta).getPageItems());

        // Custom scripts
        data.setCustomScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.ACCOUNT_FEE_CALCULATION)));

        return data;
    }

    @Override
    protected Object onBeforeSave(final AccountFee accountFee, final AccountFee currentCopy) {
        if (accountFee.getPaymentDirection() == AccountFeePaymentDirection.TO_USER) {
            // In TO_USER fees, the balance handling makes no sense
            accountFee.setBalanceHandling(AccountFeeBalanceHandling.FAIL_WHEN_NO_LIMIT);
        }
        // A manual fee has no schedule, so all four schedule fields are cleared.
        if (accountFee.isManual()) {
            // Some properties only makes sense for scheduled fees
            accountFee.setRecurrence(null);
            accountFee.setDayMonth(null);
            accountFee.setDayWeek(null);
            accountFee.setHour(null);
        } else {
            // Some properties only makes sense in some situations
            TimeField recurrenceField = accountFee.getRecurrence().getField();
            if (recurrenceField != TimeField.WEEKS) {
                accountFee.setDayWeek(null);
            }
            if (recurrenceField != TimeField.MONTHS) {
                accountFee.setDayMonth(null);
            }
        }
        // Ensure the "enabled since" field is automatically filled
        if (accountFee.isEnabled() && accountFee.getEnabledSince() == null) {
            accountFee.setEnabledSince(DateHelper.now());
        }
        // Returns null; this override passes no extra object on to the save.
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Ties the fee to the network of its account type's currency.
        networkPathRegistry.register($.accountType().currency().network(), true);
    }

    @Override
    protected Validator resolveValidator(final AccountFeeDTO dto) {
        // Setting up flags to avoid checking the same thing multiple
        // times
        final boolean isScheduled = dto.getRunMode() == AccountFeeRunMode.SCHEDULED;
        final boolean isManual = dto.getRunMode() == AccountFeeRunMode.MANUAL;
        final boolean isVolume = dto.getChargeMode() != null && dto.getChargeMode().isVolume();
        final boolean isCustom = dto.getChargeMode() != null && dto.getChargeMode().isCustom();
        final boolean isFixed = dto.getChargeMode() == AccountFeeChargeMode.FIXED;
        final boolean isReserve = dto.getBalanceHandling() == AccountFeeBalanceHandling.RESERVE;

        Validator validator = new Validator();
        final UserAccountType accountType;
        // A new fee takes its account type from the DTO, which must supply one. An existing fee
        // uses the stored account type, so any account type in the DTO is ignored here.
        if (dto.isTransient()) {
            validator.property(AccountFeeDTO.ACCOUNT_TYPE, BankingKeys.AccountFees.ACCOUNT_TYPE).required();
            accountType = conversionHandler.convert(UserAccountType.class, dto.getAccountType());
        } else {
            accountType = find(dto.getId()).getAccountType();
        }
        validator.property(AccountFeeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        validator.property(AccountFeeDTO.CHARGE_MODE, BankingKeys.AccountFees.CHARGE_MODE).required();
        validator.property(AccountFeeDTO.PAYMENT_DIRECTION, BankingKeys.AccountFees.PAYMENT_DIRECTION).required();
        validator.property(AccountFeeDTO.TRANSFER_TYPE, BankingKeys.AccountFees.TRANSFER_TYPE).required().entity(GeneratedTransferType.class, new BaseEntityValidation<GeneratedTransferType>() {
            @Override
            protected boolean isValid(final Object object, final Object property, final GeneratedTransferType tt) {
                AccountFeeDTO dto = (AccountFeeDTO) object;
                // A missing account type or direction passes here, since its own required check
                // already reports it.
                if (accountType == null) {
                    return true;
                }
                AccountFeePaymentDirection direction = dto.getPaymentDirection();
                if (direction == null) {
                    return true;
                }
                // TO_SYSTEM requires a transfer type from the fee's account type to the system.
                // Any other direction requires one from the system to the account type.
                if (direction == AccountFeePaymentDirection.TO_SYSTEM) {
                    if (tt.getFrom().equals(accountType) && tt.isToSystem()) {
                        return true;
                    }
                    return false;
                } else {
                    if (tt.getTo().equals(accountType) && tt.isFromSystem()) {
                        return true;
                    }
                    return false;
                }
            }
        });
        // A custom fee needs a script of type ACCOUNT_FEE_CALCULATION, and its amount is not
        // validated.
        if (isCustom) {
            validator.property(AccountFeeDTO.CUSTOM_SCRIPT, BankingKeys.AccountFees.CUSTOM_SCRIPT).required().entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                @Override
                protected boolean isValid(final Object source, final Object property, final CustomScript entity) {
                    if (entity.getType() == ScriptType.ACCOUNT_FEE_CALCULATION) {
                        return true;
                    }
                    return false;
                }
            });

        } else {
            MessageKey amountKey = isFixed ? BankingKeys.AccountFees.AMOUNT : BankingKeys.AccountFees.PERCENTAGE;
            Property amount = validator.property(AccountFeeDTO.AMOUNT, amountKey);
            amount.required();
            // A fixed amount must be positive, checked against the account type. Other modes need
            // a positive value at MAX_SCALE between 0 and 1, so 0.05 passes and 1.5 fails.
            if (isFixed) {
                amount.positiveNonZero(accountType);
            } else {
                amount.positiveNonZero(BigDecimalHelper.MAX_SCALE).between(new Percentage(BigDecimal.ZERO), new Percentage(BigDecimal.ONE));
            }
        }

        validator.property(AccountFeeDTO.RUN_MODE, BankingKeys.AccountFees.RUN_MODE).required();
        if (isScheduled) {
            Property recurrenceProp = validator.property(AccountFeeDTO.RECURRENCE, BankingKeys.AccountFees.RECURRENCE);
            recurrenceProp.required().positiveIntegerNonZero();
            TimeIntervalDTO recurrence = dto.getRecurrence();
            if(recurrence != null && recurrence.getField() != null) {
                // The switch is guarded because a null recurrence or field is already reported by
                // required. Any field other than DAYS, WEEKS or MONTHS marks the recurrence
                // invalid.
                switch (recurrence.getField()) {
                    case DAYS:
                        break;
                    case WEEKS:
                        validator.property(AccountFeeDTO.DAY_WEEK, BankingKeys.AccountFees.DAY).required();
                        break;
                    case MONTHS:
                        // Limited to 1 through 28, days that every month has.
                        validator.property(AccountFeeDTO.DAY_MONTH, BankingKeys.AccountFees.DAY).required().between(1, 28);
                        break;
                    default:
                        recurrenceProp.invalid();
                }
            }
            // The hour is a day hour, 0 through 23, required for every scheduled fee.
            validator.property(AccountFeeDTO.HOUR, BankingKeys.AccountFees.HOUR).required().between(0, 23);
        } else if (isManual) {
            // A volume charge is rejected when the fee runs manually.
            if (isVolume) {
                validator.general(GeneralValidations.invalid(BankingKeys.AccountFees.ERROR_VOLUME_FEES_MUST_BE_SCHEDULED));
            }
        }
        // Only volume fees may reserve balance. Together with the manual check, this means a
        // reserving fee must be a scheduled volume fee.
        if (!isVolume && isReserve) {
            validator.general(GeneralValidations.invalid(BankingKeys.AccountFees.ERROR_ONLY_VOLUME_FEES_CAN_RESERVE_AMOUNT));
        }
        return validator;
    }
}
