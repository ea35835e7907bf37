package org.alnovel.impl.banking;
import com.querydsl.core.Tuple;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountLimitLog;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.PredefinedPeriodDataValueFormatter;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.PeriodPreselectorOptionType;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private PasswordHandler passwordHandler;
    /**
     * These must stay in step with the 1, 3 and 12 in the switch below, or those default settings
     * never match an option.
     */
    private static final int[] LAST_MONTHS = { 1, 3, 12 };
    private static QTransfer t = QTransfer.transfer;

    /**
     * An account counts as used if it is on either side of any transfer.
     */
    private boolean hasTransfers(final Account account) {
        return from(t).where(t.from().eq(account).or(t.to().eq(account))).hasResults();
    }

    /**
     * Picks the largest positive initial credit among the member products whose credit transfer
     * type is accepted by this account type. On a tie, the first product found is kept. Null, zero
     * and negative credits never win.
     */
    private void insertInitialCredit(final UserAccount account) {
        final UserAccountType type = account.getUserAccountType();
        final User user = account.getUser();
        final ProductsAccessor products = productsHandler.getAccessor(user);
        GeneratedTransferType initialCreditTransferType = null;
        BigDecimal initialCredit = BigDecimal.ZERO;
        final Collection<Product> prods = products.getProducts();
        for (final Product basicProduct : prods) {
            if (basicProduct instanceof MemberProduct) {
                final MemberProduct product = (MemberProduct) basicProduct;
                final BigDecimal value = product.getInitialCredit();
                if (value != null && BigDecimalHelper.compareTo(value, initialCredit) > 0) {
                    if (account.getType().getToTransferTypes().contains(product.getInitialCreditType())) {
                        initialCredit = value;
                        initialCreditTransferType = product.getInitialCreditType();
                    }
                }
            }
        }
        // A failed transfer is not rethrown. Instead the user gets an alert naming the type, the
        // amount and the transfer type, so account creation goes on.
        if (BigDecimalHelper.isPositive(initialCredit) && initialCreditTransferType != null) {
            try {
                transferService.insertInitialCreditTransfer(account, initialCreditTransferType, initialCredit);
            } catch (final TransferException e) {
                alertService.create(user, UserAlertType.INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT, type.getName(),
                        new CurrencyAmount(type.getCurrency(), initialCredit), initialCreditTransferType.getName());
            }
        }
    }

    /**
     * Options are listed in this order: today, this week, the last 1, 3 and 12 months, a range
     * built from the present month, a range built from the present year, and a custom period with
     * no year. The default is flagged by equals() against the options, so only one that equals an
     * entry in the list gets marked.
     */
    private List<PeriodPreselectorOptionData> resolvePreselectedPeriods() {
        final ConfigurationAccessor configuration = getSessionData().getConfiguration();
        final TimeZone timeZone = configuration.getTimeZone();
        final DefaultAccountHistoryPeriod defaultPeriod = configuration.getDefaultAccountHistoryPeriod();
        PredefinedPeriodData defaultPeriodData = null;

        final List<PredefinedPeriodData> rawOptions = new ArrayList<PredefinedPeriodData>();
        final PredefinedPeriodData today = DateHelper.getToday(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.TODAY) {
            defaultPeriodData = today;
        }
        rawOptions.add(today);
        final PredefinedPeriodData thisWeek = DateHelper.getThisWeek(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_WEEK) {
            defaultPeriodData = thisWeek;
        }
        rawOptions.add(thisWeek);
        for (final int lastMonth : LAST_MONTHS) {
            final PredefinedPeriodData periodData = DateHelper.getLastMonthsRange(lastMonth, timeZone);
            Integer defaultIf;
            switch (defaultPeriod) {
                case LAST_MONTH:
                    defaultIf = 1;
                    break;
                case LAST_3_MONTHS:
                    defaultIf = 3;
                    break;
                case LAST_12_MONTHS:
                    defaultIf = 12;
                    break;
                default:
                    defaultIf = null;
            }
            if (defaultIf != null && defaultIf == lastMonth) {
                defaultPeriodData = periodData;
            }
            rawOptions.add(periodData);
        }
        final PredefinedPeriodData monthAndYear = DateHelper.getPresentMonth(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_MONTH) {
            defaultPeriodData = monthAndYear;
        }
        // Only the range is added, not monthAndYear itself, so the current month default is marked
        // only if the range holds an equal entry.
        rawOptions.addAll(DateHelper.createPeriodRange(monthAndYear, -3));
        final PredefinedPeriodData lastYear = DateHelper.getPresentYear(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_YEAR) {
            defaultPeriodData = lastYear;
        }
        rawOptions.addAll(DateHelper.createPeriodRange(lastYear, -3));
        final PredefinedPeriodData customPeriod = new PredefinedPeriodData();
        if (defaultPeriod == DefaultAccountHistoryPeriod.ALL_TIME) {
            defaultPeriodData = customPeriod;
        }
        rawOptions.add(customPeriod);

        final List<PeriodPreselectorOptionData> options = new ArrayList<PeriodPreselectorOptionData>();
        for (final PredefinedPeriodData rawOption : rawOptions) {
            final Pair<Date, Date> pair = DateHelper.createPeriod(rawOption, timeZone);
            final DatePeriod period = new DatePeriod(pair);
            final PeriodPreselectorOptionData option = new PeriodPreselectorOptionData();
            option.setName(PredefinedPeriodDataValueFormatter.instance().format(null, rawOption, getFormatter()));
            // Only the custom period leaves the year null, so it is the one option typed CUSTOM.
            option.setType(rawOption.getYear() == null ? PeriodPreselectorOptionType.CUSTOM : PeriodPreselectorOptionType.PRESELECTED);
            option.setPeriod(conversionHandler.convert(DatePeriodDTO.class, period));
            option.setDefaultOption(rawOption.equals(defaultPeriodData));
            options.add(option);
        }
        return options;
    }

    /**
     * The cache is shared by the caller across tuples, so each status id is loaded and converted
     * at most once. A null id means the transfer has no status in that flow, and it is skipped.
     * Without status paths, an immutable empty list is returned.
     */
    private List<TransferStatusWithFlowVO> resolveStatuses(final TransferQueryBuilder queryBuilder, final Tuple tuple,
            final Map<Long, TransferStatusWithFlowVO> statusCache) {
        List<TransferStatusWithFlowVO> statuses;
        final Map<TransferStatusFlow, QTransferStatus> statusPaths = queryBuilder.getStatusPaths();
        if (CollectionHelper.isEmpty(statusPaths)) {
            statuses = Collections.emptyList();
        } else {
            statuses = new ArrayList<TransferStatusWithFlowVO>();
            for (final QTransferStatus s : statusPaths.values()) {
                final Long statusId = tuple.get(s.id);
                if (statusId != null) {
                    TransferStatusWithFlowVO statusVO = statusCache.get(statusId);
                    if (statusVO == null) {
                        final TransferStatus status = rawEntityManagerHandler.find(TransferStatus.class, statusId);
                        statusVO = conversionHandler.convert(TransferStatusWithFlowVO.class, status);
                        statusCache.put(statusId, statusVO);
                    }
                    statuses.add(statusVO);
                }
            }
        }
        return statuses;
    }

    /**
     * Credit limits are stored in the log as absolute values but announced negated, so a limit of
     * 500 is logged as 500 and notified as -500. When a limit is taken from the product, the log
     * keeps null and the product default is resolved only for the notification.
     */
    private void setBalanceLimit(final AccountLimitDTO dto, final boolean checkConfirmationPassword) {
        final Validator validator = new Validator();

        UserAccount account = conversionHandler.convert(UserAccount.class, dto.getAccount());
        if (!isActive(account)) {
            throw new IllegalActionException("The account is not active");
        }
        final boolean creditLimitFromProduct = dto.isCreditLimitFromProduct();
        BigDecimal newCreditLimit = creditLimitFromProduct ? null : dto.getCreditLimit();
        final boolean upperCreditLimitFromProduct = dto.isUpperCreditLimitFromProduct();
        BigDecimal newUpperCreditLimit = upperCreditLimitFromProduct ? null : dto.getUpperCreditLimit();
        MemberProductAccessor accessor = productsHandler.getAccessor(account.getUser()).member(account.getUserAccountType());
        if (!creditLimitFromProduct) {
            final Property creditLimitProp = validator.property(AccountLimitDTO.CREDIT_LIMIT, BankingKeys.Accounts.CREDIT_LIMIT);
            creditLimitProp.required();
            final BigDecimal individualCreditLimit = accessor.getIndividualCreditLimit();
            // A zero individual limit on the product means the account may not go negative, so any
            // non-zero value is rejected. Otherwise the value may not exceed the absolute
            // individual limit; with an individual limit of -300, 250 passes and 400 fails.
            if (newCreditLimit != null && individualCreditLimit != null) {
                if (BigDecimalHelper.isZero(individualCreditLimit) && !BigDecimalHelper.isZero(dto.getCreditLimit())) {
                    creditLimitProp.invalid(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_CANNOT_GO_NEGATIVE);
                } else {
                    creditLimitProp.lessEquals(individualCreditLimit.abs());
                }
            }
        }
        validator.property(AccountLimitDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(100);

        validate(validator, dto);
        if (checkConfirmationPassword) {
            passwordHandler.checkConfirmationPassword(dto.getConfirmationPassword());
        }

        final AccountLimitLog limitLog = new AccountLimitLog();
        limitLog.setAccount(account);
        limitLog.setBy(getLoggedUser());
        limitLog.setCreditLimitFromProduct(creditLimitFromProduct);
        limitLog.setCreditLimit(newCreditLimit == null ? null : newCreditLimit.abs());
        limitLog.setUpperCreditLimitFromProduct(upperCreditLimitFromProduct);
        limitLog.setUpperCreditLimit(newUpperCreditLimit);
        limitLog.setModifiedAt(new Date(System.currentTimeMillis()));
        limitLog.setDescription(dto.getDescription());

        persist(limitLog);

        // The accessor is fetched again here, after the log has been persisted, rather than
        // reusing the one from the validation step.
        if (creditLimitFromProduct || upperCreditLimitFromProduct) {
            accessor = productsHandler.getAccessor(account.getUser()).member(account.getUserAccountType());
            if (creditLimitFromProduct) {
                // A missing product default counts as zero, so negate() below never sees null on
                // this path. When the limit is set by hand, required() has already rejected a null
                // value.
                newCreditLimit = BigDecimalHelper.zeroWhenNull(accessor.getDefaultCreditLimit());
            }
            if (upperCreditLimitFromProduct) {
                newUpperCreditLimit = accessor.getDefaultUpperCreditLimit();
            }
        }

        // The upper limit may still be null here, either left empty in the DTO or with no product
        // default.
        final CurrencyAmount creditLimitAmount = new CurrencyAmount(account.getCurrency(), newCreditLimit.negate());
        final CurrencyAmount upperCreditLimitAmount = new CurrencyAmount(account.getCurrency(), newUpperCreditLimit);
        notificationHandler.user((User) account.getOwner()).account().limitChange(creditLimitAmount, upperCreditLimitAmount, account.getType());
        publishStatusChange(account);
    }

    /**
     * Builds a VO from projected columns. A null id yields null, so a missing account side stays
     * empty. The caller's type map is filled on each miss and reused across calls.
     */
    private AccountVO toAccountVO(final SessionData sessionData, final Long id, final String number, final Long user, final Long typeId, final Map<Long, AccountTypeVO> accountTypes) {
        if (id == null) {
            return null;
        } else {
            final AccountVO vo = new AccountVO();
            vo.setId(id);
            // The number is shown only when account numbers are enabled and a number exists, and
            // it is always masked with the configured mask.
            if (StringHelper.isNotBlank(number)) {
                final AccountNumberConfiguration config = sessionData.getConfiguration().getAccountNumberConfiguration();
                if (config.isEnabled()) {
                    vo.setNumber(MaskHelper.applyMask(config.getMask(), number));
                }
            }
            // Accounts without a user belong to the system, which has a single owner instance.
            if (user == null) {
                vo.setOwner(SystemAccountOwner.instance());
            } else {
                vo.setOwner(conversionHandler.convert(UserVO.class, rawEntityManagerHandler.find(User.class, user)));
            }
            AccountTypeVO type = accountTypes.get(typeId);
            if (type == null) {
                type = conversionHandler.convert(AccountTypeVO.class, rawEntityManagerHandler.find(AccountType.class, typeId));
                accountTypes.put(typeId, type);
            }
            vo.setType(type);
            return vo;
        }
    }

    /**
     * Entries are wrapped for data translation before the null check. Null values are left out of
     * the form, and so is a null map, which yields an empty form.
     */
    private ReportForm toReportForm(final Map<String, Object> map) {
        final ReportForm form = new ReportForm(null, "formTemplate2cols", customFieldValueHandler);
        form.setLabelWidth(45.0F);
        if (map != null) {
            for (final String key : map.keySet()) {
                Object value = map.get(key);
                if (value instanceof ProcessableForDataTranslation) {
                    value = DataTranslationProxy.proxy((ProcessableForDataTranslation) value, dataTranslationHandler);
                }
                if (value != null) {
                    form.addWithLabelAndValue(key, value);
                }
            }
        }
        return form;
    }

    /**
     * Keeps only payment types that leave from or arrive at the given account type. Returns an
     * immutable empty list for null or empty input.
     */
    private List<TransferTypeVO> toVOs(final AccountType type, final List<PaymentTransferType> paymentTypes) {
        if (CollectionHelper.isEmpty(paymentTypes)) {
            return Collections.emptyList();
        }

        final List<TransferTypeVO> result = new ArrayList<TransferTypeVO>();
        for (final PaymentTransferType paymentType : paymentTypes) {
            if (paymentType.getFrom().equals(type) || paymentType.getTo().equals(type)) {
                result.add(conversionHandler.convert(TransferTypeVO.class, paymentType));
            }
        }
        return result;
    }

    /**
     * One row of account history. It carries transaction custom field values so they can be read
     * the way an entity's custom values are, and it can be passed through data translation.
     */
    public static class HistoryEntry implements ProcessableForDataTranslation, EntityWithCustomValues<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, TransactionCustomFieldValue> {
        private CurrencyAmount amount;
        private Date date;
        private String description;
        private String relatedAccount;
        private Set<TransactionCustomFieldValue> customValues;

        private Map<TransferStatusFlow, TransferStatus> statusByFlow;

        public CurrencyAmount getAmount() {
            return amount;
        }

        @Override
        public Class<TransactionCustomField> getCustomFieldClass() {
            return TransactionCustomField.class;
        }

        @Override
        public Class<TransactionCustomFieldValue> getCustomFieldValueClass() {
            return TransactionCustomFieldValue.class;
        }

        /**
         * Returns the set as stored, which is null until setCustomValues is called.
         */
        @Override
        public Collection<TransactionCustomFieldValue> getCustomValues() {
            return customValues;
        }

        public Date getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getRelatedAccount() {
            return relatedAccount;
        }

        public Map<TransferStatusFlow, TransferStatus> getStatusByFlow() {
            return statusByFlow;
        }

        public void setAmount(final CurrencyAmount amount) {
            this.amount = amount;
        }

        public void setCustomValues(final Set<TransactionCustomFieldValue> customValues) {
            this.customValues = customValues;
        }

        public void setDate(final Date date) {
            this.date = date;
        }

        public void setDescription(final String description) {
            this.description = description;
        }

        public void setRelatedAccount(final String relatedAccount) {
            this.relatedAccount = relatedAccount;
        }

        public void setStatusByFlow(final Map<TransferStatusFlow, TransferStatus> statusByFlow) {
            this.statusByFlow = statusByFlow;
        }
    }
}
